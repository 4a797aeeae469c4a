@file:JvmName("OverlayHost")

package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

/** Shows the content a map mode put over its buttons (a sheet or a prompt), if any. */
@Composable
fun render(state: MutableState<(@Composable () -> Unit)?>) {
    state.value?.invoke()
}
