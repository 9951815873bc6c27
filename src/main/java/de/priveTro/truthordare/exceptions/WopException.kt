/*
 * Exception carrying only a message, raised when a data set lookup fails.
 */
package de.priveTro.truthordare.exceptions

class WopException(message: String) : Exception(message)
