@file:JvmName("AnimationState")

package unnamed

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** The renamer's name for animateDpAsState with the default spring; the target is in dp. */
@Composable
fun animateDp(target: Float): State<Dp> = animateDpAsState(target.dp)
