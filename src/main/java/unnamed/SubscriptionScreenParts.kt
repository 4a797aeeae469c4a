@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:JvmName("SubscriptionScreenParts")

package unnamed

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/*
 * The renamer's names for the Compose calls of the subscription screen (SubscriptionScreenUi)
 * whose real forms Java can't call (Dp, Color, TextUnit and Role parameters give them mangled JVM
 * names). Sizes are in dp, text sizes in sp, colours are packed Color values, a text size of 0 is
 * unspecified and a text alignment of 3 is centred, 0 none.
 */

/** The shape of the comparison table and of the savings badge. */
@JvmField val cardShape: Shape = RoundedCornerShape(8.dp)

/** A packed sp text size (q03.C, q03.K). */
fun sp(size: Float): Long = size.sp.packedValue

/** The value of a packed text size, as the animated sizes read it. */
fun spValue(size: Long): Float = TextUnit(size).value

/** A text style of the size in sp, with the weight when given. */
fun textStyle(size: Float, weight: FontWeight?): TextStyle = TextStyle(fontSize = size.sp, fontWeight = weight)

/** A style's text size, packed (TextStyle.spanStyle.fontSize). */
fun fontSize(style: TextStyle): Long = style.fontSize.packedValue

/** Color.Unspecified, packed: the text's own colour. */
@JvmField val UNSPECIFIED: Long = Color.Unspecified.value.toLong()

private fun colorOf(color: Long): Color = if (color == 0L) Color.Unspecified else Color(color.toULong())

fun colorSpan(color: Long): SpanStyle = SpanStyle(color = colorOf(color))

fun boldSpan(): SpanStyle = SpanStyle(fontWeight = FontWeight.Bold)

fun italicSpan(): SpanStyle = SpanStyle(fontStyle = FontStyle.Italic)

fun withAlpha(color: Long, alpha: Float): Long = Color(color.toULong()).copy(alpha = alpha).value.toLong()

fun padding(modifier: Modifier, horizontal: Float, vertical: Float): Modifier = modifier.padding(horizontal.dp, vertical.dp)

fun padding(modifier: Modifier, all: Float): Modifier = modifier.padding(all.dp)

fun width(modifier: Modifier, width: Float): Modifier = modifier.width(width.dp)

fun spacedBy(space: Float, alignment: Alignment.Horizontal): Arrangement.Horizontal = Arrangement.spacedBy(space.dp, alignment)

/** foundation's clickable with the role's number (3 RadioButton) or none. */
fun clickable(modifier: Modifier, role: Int, onClick: () -> Unit): Modifier =
    modifier.clickable(role = if (role == 3) Role.RadioButton else null, onClick = onClick)

fun buttonColors(container: Long, content: Long, disabledContainer: Long, disabledContent: Long): ButtonColors =
    ButtonColors(Color(container.toULong()), Color(content.toULong()), Color(disabledContainer.toULong()), Color(disabledContent.toULong()))

@Composable
fun button(onClick: () -> Unit, modifier: Modifier, enabled: Boolean, colors: ButtonColors, content: @Composable RowScope.() -> Unit) {
    Button(onClick = onClick, modifier = modifier, enabled = enabled, colors = colors, content = content)
}

@Composable
fun text(text: String, modifier: Modifier?, color: Long, fontSize: Long, weight: FontWeight?, align: Int, style: TextStyle?) {
    Text(text, modifier ?: Modifier, colorOf(color), fontSize = TextUnit(fontSize), fontWeight = weight,
        textAlign = alignOf(align), style = style ?: TextStyle.Default)
}

@Composable
fun text(text: AnnotatedString, modifier: Modifier?, color: Long, align: Int, style: TextStyle?) {
    Text(text, modifier ?: Modifier, colorOf(color),
        textAlign = alignOf(align), style = style ?: TextStyle.Default)
}

/** The alignment numbers of the calls: 3 is Center; 0 leaves it unset. */
private fun alignOf(align: Int): TextAlign? = if (align == 3) TextAlign.Center else null

@Composable
fun icon(painter: Painter, description: String, modifier: Modifier?, tint: Long) {
    Icon(painter, description, modifier ?: Modifier, Color(tint.toULong()))
}

@Composable
fun progress(color: Long) {
    CircularProgressIndicator(color = Color(color.toULong()))
}

@Composable
fun animateFloat(target: Float): State<Float> = animateFloatAsState(target)

@Composable
fun animateColor(target: Long): State<Color> = animateColorAsState(Color(target.toULong()))

fun colorValue(color: State<Color>): Long = color.value.value.toLong()

/** The promo images side by side, one page each, swiped sideways. */
@Composable
fun promoImages(images: List<Int>) {
    val pager = rememberPagerState { images.size }
    HorizontalPager(pager, Modifier.fillMaxWidth().height(200.dp)) { page ->
        Image(painterResource(images[page]), "promo image", Modifier.fillMaxWidth().height(200.dp), contentScale = ContentScale.Crop)
    }
}

/** The top edge of the content fades out over lengthPx (none at 0), as under a scrolled header. */
fun fadeTop(modifier: Modifier, lengthPx: Float): Modifier =
    if (lengthPx <= 0f) modifier else modifier.graphicsLayer { compositingStrategy = CompositingStrategy.Offscreen }.drawWithContent {
        drawContent()
        drawRect(Brush.verticalGradient(0f to Color.Transparent, 1f to Color.Black, startY = 0f, endY = lengthPx), blendMode = BlendMode.DstIn)
    }

/** The close button's cross, in the text colour. */
fun closeCross(): DrawScope.() -> Unit = {
    val color = Color(ColorTokens.text.toULong())
    val width = 2.dp.toPx()
    drawLine(color, Offset.Zero, Offset(size.width, size.height), width)
    drawLine(color, Offset(size.width, 0f), Offset(0f, size.height), width)
}

/** The rounded square behind a feature's icon. */
fun featureCircle(radius: Float): DrawScope.() -> Unit = {
    drawRoundRect(Color(ColorTokens.accent.toULong()).copy(alpha = 0.15f), cornerRadius = CornerRadius(radius, radius))
}

/** A comparison row: the row of the feature the screen was opened for is highlighted. */
fun rowHighlight(index: Int, state: QueryState): DrawScope.() -> Unit = {
    if (index == state.selectedIndex) {
        drawRect(Color(ColorTokens.highlight.toULong()).copy(alpha = 0.15f))
    }
}

/** A product card: its (animated) background, outlined in the accent colour when selected. */
fun productCard(selected: Boolean, accent: Long, background: State<Color>): DrawScope.() -> Unit = {
    val corner = CornerRadius(8.dp.toPx())
    drawRoundRect(background.value, cornerRadius = corner)
    if (selected) {
        drawRoundRect(Color(accent.toULong()), cornerRadius = corner, style = Stroke(2.dp.toPx()))
    }
}

/** The savings badge sits half above the card's top edge. */
fun badgeOffset(height: MutableIntState): Density.() -> IntOffset = { IntOffset(0, -height.intValue / 2) }

fun badgeHeight(height: MutableIntState): (IntSize) -> Unit = { size -> height.intValue = size.height }
