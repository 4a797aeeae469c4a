/*
 * An IOException whose message reads "source -> target: reason", leaving out the arrow part when
 * target is null.
 */
package unnamed

import java.io.File
import java.io.IOException

open class FileMoveException(source: File, target: File?, reason: String) :
    IOException(StringBuilder().apply {
        append(source.toString())
        if (target != null) append(" -> $target")
        append(": $reason")
    }.toString())
