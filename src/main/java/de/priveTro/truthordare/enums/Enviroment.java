/*
 * Two deployment environments, development and production, as named constants.
 */
package de.priveTro.truthordare.enums;

public enum Enviroment {
    DEVELOPMENT,
    PRODUCTION;
}
