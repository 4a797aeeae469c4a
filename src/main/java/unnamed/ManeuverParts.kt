@file:JvmName("ManeuverParts")

package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/*
 * The renamer's names for the maneuver panel's (ManeuverContent) colours, shape, spacing and the
 * Compose calls Java can't make by name (Dp, Color and TextUnit parameters). Sizes in dp, text
 * sizes in sp, colours packed Color values.
 */

/** The panel's background (ColorPalette.panelColor). */
@JvmField val PANEL_COLOR: Long = Color(0xE6263238).value.toLong()

/** Text and icons on the panel (ThemeColors.onSurface). */
@JvmField val ON_PANEL: Long = Color.White.value.toLong()

/** The line over the secondary row (ColorPalette.dividerColor). */
@JvmField val DIVIDER_COLOR: Long = Color(0x4DFFFFFF).value.toLong()

/** PanelShapes.panel. */
@JvmField val PANEL_SHAPE: Shape = RoundedCornerShape(12.dp)

/** The icon and the text of a row stand 8 dp apart (CategoryStrategy.rowArrangement). */
@JvmField val ROW_ARRANGEMENT: Arrangement.Horizontal = Arrangement.spacedBy(8.dp)

/** ToastPresenter.showText: up to maxLines lines, ellipsized; bold in the panel's primary weight. */
@Composable
fun text(text: String, modifier: Modifier, color: Long, fontSize: Float, bold: Boolean, maxLines: Int) {
    Text(text, modifier, Color(color.toULong()), fontSize = fontSize.sp,
        fontWeight = if (bold) FontWeight.Bold else null, overflow = TextOverflow.Ellipsis, maxLines = maxLines)
}

/** CategoryStrategy.drawDivider. */
@Composable
fun divider(modifier: Modifier, thickness: Float, color: Long) {
    HorizontalDivider(modifier, thickness.dp, Color(color.toULong()))
}
