/*
 * Content intensity levels that PreferenceService parses from stored setting strings.
 */
package de.priveTro.truthordare.enums;

public enum Rank {
	FOR_KIDS,
	HARMLESS,
	HEAVY,
	VERY_HARD;
}
