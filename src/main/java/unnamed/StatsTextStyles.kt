@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:JvmName("StatsTextStyles")

package unnamed

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/*
 * The track stats' (TrackStatsUi) text sizes, packed sp as the app's font_size_primary and
 * font_size_secondary, their card's shape, and the Compose text call Java can't make by name.
 */

@JvmField val PRIMARY: Long = 17.sp.packedValue

@JvmField val SECONDARY: Long = 14.sp.packedValue

/** The stats card's corners, 10 dp. */
@JvmField val CARD_SHAPE: Shape = RoundedCornerShape(10.dp)

/** material3's Text in the packed colour and size, with the weight when given; maxLines 0 is no limit. */
@Composable
fun text(text: String, modifier: Modifier?, color: Long, fontSize: Long, weight: FontWeight?, maxLines: Int) {
    Text(text, modifier ?: Modifier, Color(color.toULong()), fontSize = TextUnit(fontSize), fontWeight = weight,
        maxLines = if (maxLines == 0) Int.MAX_VALUE else maxLines)
}

/** The label buttons' (MarkdownText.ResourceLabelButton) default text size, packed sp. */
object DefaultColors {
    @JvmField val FOREGROUND: Long = 17.sp.packedValue
}
