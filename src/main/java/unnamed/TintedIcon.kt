@file:JvmName("TintedIcon")

package unnamed

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter

/** The renamer's name for material3's Icon(painter, contentDescription, modifier, tint); tint is a packed Color. */
@Composable
fun draw(painter: Painter, description: String?, modifier: Modifier? = Modifier, tint: Long) {
    Icon(painter, description, modifier ?: Modifier, Color(tint.toULong()))
}
