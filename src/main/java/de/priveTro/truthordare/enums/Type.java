/*
 * The kind of prompt requested: a truth question or a dare.
 */
package de.priveTro.truthordare.enums;

public enum Type {
    TRUTH,
    DARE;
}
