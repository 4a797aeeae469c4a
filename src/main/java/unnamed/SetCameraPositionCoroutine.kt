package unnamed

import kotlinx.coroutines.CoroutineScope

/**
 * Masking stops a negative longitude's sign extension from overwriting latitude's bits.
 */
fun setCameraPosition(owner: GestureNode, latitude: Float, longitude: Float): suspend CoroutineScope.() -> Unit = {
    // Both floats travel as one packed value: latitude's bits high, longitude's bits low
    owner.neededBeforeAction.load(
        (latitude.toRawBits().toLong() shl 32) or (longitude.toRawBits().toLong() and 0xffffffffL)
    )
}
