@file:JvmName("ModifierUtils")

package unnamed

import androidx.compose.foundation.Indication
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.IndicationNodeFactory
import androidx.compose.material3.ripple
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.WindowInfo
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp

/*
 * The renamer's names for Compose modifier factories (and one getter) whose real names Java can't call (their Dp and
 * Color parameters give them mangled JVM names). Sizes are in dp, colours are packed Color values,
 * and a mask bit set means that parameter takes its default, counting from the first parameter
 * after the modifier (as in the compiled $default calls of the real functions).
 */

fun size(modifier: Modifier, size: Float): Modifier = modifier.size(size.dp)

fun height(modifier: Modifier, height: Float): Modifier = modifier.height(height.dp)

/** NaN is Dp.Unspecified: no bound on that side. */
fun widthIn(modifier: Modifier, min: Float, max: Float): Modifier = modifier.widthIn(min.dp, max.dp)

fun offset(modifier: Modifier, x: Float, y: Float, mask: Int): Modifier =
    modifier.offset(if (mask and 1 != 0) 0.dp else x.dp, if (mask and 2 != 0) 0.dp else y.dp)

fun paddingEach(modifier: Modifier, start: Float, top: Float, end: Float, bottom: Float, mask: Int): Modifier =
    modifier.padding(
        start = if (mask and 1 != 0) 0.dp else start.dp,
        top = if (mask and 2 != 0) 0.dp else top.dp,
        end = if (mask and 4 != 0) 0.dp else end.dp,
        bottom = if (mask and 8 != 0) 0.dp else bottom.dp,
    )

fun background(modifier: Modifier, color: Long, shape: Shape): Modifier =
    modifier.background(Color(color.toULong()), shape)

/** Material 3's ripple in the given colour; the mask's bits 0 and 1 leave bounded and radius at their defaults. */
fun ripple(mask: Int, color: Long): IndicationNodeFactory = ripple(color = Color(color.toULong()))

/**
 * Role 0 is Role.Button. The mask follows foundation's clickable (source, indication, enabled, onClickLabel,
 * role, onClick): bit 2 leaves enabled at true; the click label is always unset.
 */
fun clickable(
    modifier: Modifier,
    source: MutableInteractionSource?,
    indication: Indication?,
    enabled: Boolean,
    role: Int,
    onClick: () -> Unit,
    mask: Int,
): Modifier = modifier.clickable(
    interactionSource = source,
    indication = indication,
    enabled = mask and 4 != 0 || enabled,
    role = roleOf(role),
    onClick = onClick,
)

/** Role 0 is Role.Button; enabled, the labels and haptic feedback keep their defaults (all the callers' mask sets). */
fun combinedClickable(
    modifier: Modifier,
    source: MutableInteractionSource?,
    indication: Indication?,
    role: Int,
    onLongClick: (() -> Unit)?,
    onDoubleClick: (() -> Unit)?,
    onClick: () -> Unit,
    mask: Int,
): Modifier = modifier.combinedClickable(
    interactionSource = source,
    indication = indication,
    role = roleOf(role),
    onLongClick = onLongClick,
    onDoubleClick = onDoubleClick,
    onClick = onClick,
)

private fun roleOf(role: Int): Role? = when (role) {
    0 -> Role.Button
    1 -> Role.Checkbox
    2 -> Role.Switch
    3 -> Role.RadioButton
    4 -> Role.Tab
    5 -> Role.Image
    else -> null
}

/** The window's width in pixels (WindowInfo.containerSize, whose getter has a mangled name). */
fun windowWidthPx(info: WindowInfo): Int = info.containerSize.width
