/*
 * Runtime wrapper of an IOException; reportedCause starts as that exception but can be replaced.
 */
package unnamed

import java.io.IOException

class WrappedIoException2(val firstException: IOException) : RuntimeException(firstException) {
    var reportedCause: IOException = firstException
}
