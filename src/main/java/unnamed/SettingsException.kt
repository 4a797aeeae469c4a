/*
 * Exception with no message or cause, told apart only by its class.
 */
package unnamed

class SettingsException : Exception()
