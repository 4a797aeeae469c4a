package unnamed

import java.io.File

/**
 * Names for files set aside next to the originals.
 */
object FileNames {
    /**
     * A file in dir named after name that does not exist yet: the name itself, else "base 1.ext",
     * "base 2.ext", and so on.
     */
    @JvmStatic
    fun nextAvailable(dir: File, name: String): File {
        var file = File(dir, name)
        val base = name.substringBeforeLast('.')
        val ext = if (name.contains('.')) "." + name.substringAfterLast('.') else ""
        var n = 1
        while (file.exists()) {
            file = File(dir, "$base $n$ext")
            n++
        }
        return file
    }
}
