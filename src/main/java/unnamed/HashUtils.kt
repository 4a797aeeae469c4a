package unnamed

import android.util.Log
import java.io.Closeable

/**
 * The renamer's name for R8's outlined data-class helpers: one step of a hashCode
 * ((acc + hash(value)) * multiplier), toString builders, and a quiet close and log.
 */
object HashUtils {
    @JvmStatic fun combine(acc: Int, multiplier: Int, value: Any?): Int = (acc + (value?.hashCode() ?: 0)) * multiplier
    @JvmStatic fun combine(acc: Int, multiplier: Int, value: Float): Int = (acc + value.hashCode()) * multiplier
    @JvmStatic fun combine(acc: Int, multiplier: Int, value: Int): Int = (acc + value.hashCode()) * multiplier
    @JvmStatic fun combine(acc: Int, multiplier: Int, value: Long): Int = (acc + value.hashCode()) * multiplier
    @JvmStatic fun mixHash(acc: Int, multiplier: Int, value: Any?): Int = (acc + (value?.hashCode() ?: 0)) * multiplier
    @JvmStatic fun mixHash(acc: Int, multiplier: Int, value: Int): Int = (acc + value.hashCode()) * multiplier
    @JvmStatic fun mixHash(acc: Int, multiplier: Int, value: Long): Int = (acc + value.hashCode()) * multiplier
    @JvmStatic fun mixHash(acc: Int, multiplier: Int, value: Float): Int = (acc + value.hashCode()) * multiplier
    @JvmStatic fun mixHash(acc: Int, multiplier: Int, value: Boolean): Int = (acc + value.hashCode()) * multiplier
    @JvmStatic fun mixBoolean(acc: Int, multiplier: Int, value: Boolean): Int = (acc + value.hashCode()) * multiplier
    @JvmStatic fun combineHash(acc: Int, value: Any?, multiplier: Int): Int = (acc + (value?.hashCode() ?: 0)) * multiplier
    @JvmStatic fun combineHash(acc: Int, value: Long, multiplier: Int): Int = (acc + value.hashCode()) * multiplier
    @JvmStatic fun combineHash(acc: Int, value: Int, multiplier: Int): Int = (acc + value.hashCode()) * multiplier
    @JvmStatic fun combineHash(acc: Int, value: Float, multiplier: Int): Int = (acc + value.hashCode()) * multiplier
    @JvmStatic fun hashLong(acc: Int, value: Long, multiplier: Int): Int = (acc + value.hashCode()) * multiplier
    @JvmStatic fun combineHash(acc: Int, multiplier: Int, value: Boolean): Int = (acc + value.hashCode()) * multiplier

    /** prefix + value. */
    @JvmStatic fun concat(value: Int, prefix: String): String = prefix + value
    @JvmStatic fun prefixed(value: Long, prefix: String): String = prefix + value
    @JvmStatic fun withPrefix(value: Any?, prefix: String): String = prefix + value

    /** Appends value, separator, next value, next separator: one stretch of a data class's toString. */
    @JvmStatic fun appendFields(builder: StringBuilder, value: Any?, separator: String, next: Any?, nextSeparator: String) {
        builder.append(value).append(separator).append(next).append(nextSeparator)
    }

    @JvmStatic fun appendAndClose(builder: StringBuilder, value: Any?, end: Char): String =
        builder.append(value).append(end).toString()

    @JvmStatic fun close(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (rethrown: RuntimeException) {
            throw rethrown
        } catch (ignored: Exception) {
        }
    }

    @JvmStatic fun log(message: String?) { Log.w("Galileo", message ?: "") }
    @JvmStatic fun logError(message: String?) { Log.e("Galileo", message ?: "") }
}
