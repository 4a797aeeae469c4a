/*
 * Subclass of BaseException carrying the given message and nothing more.
 */
package unnamed

class MapException2(s: String) : BaseException(s)
