package unnamed

/** The renamer's name for R8's outlined hashCode steps of data classes: (acc + hash(value)) * multiplier. */
object DataClassUtils {
    @JvmStatic fun mixIntHash(value: Int, acc: Int, multiplier: Int): Int = (acc + value) * multiplier
    @JvmStatic fun mixFloatHash(acc: Int, multiplier: Int, value: Float): Int = (acc + value.hashCode()) * multiplier
}
