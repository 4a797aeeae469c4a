package unnamed

import android.util.Log

/**
 * The renamer's name for the throw helpers that R8 outlined from several libraries (each builds and
 * throws the exception the original `check`/`require`/`error` threw), and for plain log calls.
 */
object Logger2 {
    private const val TAG = "Galileo"

    @JvmStatic fun fail(message: String?): Nothing = throw IllegalStateException(message)
    @JvmStatic fun failState(message: String?): Nothing = throw IllegalStateException(message)
    @JvmStatic fun illegalState(message: String?): Nothing = throw IllegalStateException(message)
    @JvmStatic fun throwIllegalState(message: String?): Nothing = throw IllegalStateException(message)
    @JvmStatic fun reportIllegalState(message: String?): Nothing = throw IllegalStateException(message)
    @JvmStatic fun error(message: String?): Nothing = throw IllegalStateException(message)
    @JvmStatic fun report(message: String?): Nothing = throw IllegalStateException(message)

    @JvmStatic fun illegalArgument(message: String?): Nothing = throw IllegalArgumentException(message)
    @JvmStatic fun throwIllegalArgument(message: String?): Nothing = throw IllegalArgumentException(message)
    @JvmStatic fun failArgument(message: String?): Nothing = throw IllegalArgumentException(message)
    @JvmStatic fun reportInvalid(message: String?): Nothing = throw IllegalArgumentException(message)

    @JvmStatic fun throwIndexOutOfBounds(message: String?): Nothing = throw IndexOutOfBoundsException(message)
    @JvmStatic fun throwConcurrentModification(): Nothing = throw ConcurrentModificationException()

    @JvmStatic fun log(message: String?) { Log.e(TAG, message ?: "") }
    @JvmStatic fun logError(message: String?) { Log.e(TAG, message ?: "") }
    @JvmStatic fun warn(message: String?) { Log.w(TAG, message ?: "") }
}
