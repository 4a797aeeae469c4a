@file:JvmName("RouteSheetParts")

package unnamed

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.foundation.gestures.DraggableAnchors
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.anchoredDraggable
import androidx.compose.foundation.gestures.animateTo
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.RadioButton
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import com.garvobex.GalileoPro.R
import com.garvobex.galileo.MainActivity
import com.garvobex.galileo.views.RouteStats
import kotlin.math.roundToInt
import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/*
 * The renamer's names for the Compose calls of the route sheet (RouteSheetUi) whose real forms Java
 * can't call (Dp, Color and TextUnit parameters give them mangled JVM names, suspend lambdas).
 * Sizes are in dp, text sizes in sp, colours are packed Color values.
 */

@JvmField val CLEAR: Long = Color.Transparent.value.toLong()
@JvmField val WHITE: Long = Color.White.value.toLong()
@JvmField val TITLE_SIZE: Float = 16f
@JvmField val SUBTITLE_SIZE: Float = 14f

fun size(modifier: Modifier, width: Float, height: Float): Modifier = modifier.size(width.dp, height.dp)

fun topRoundedShape(radius: Float): Shape = RoundedCornerShape(topStart = radius.dp, topEnd = radius.dp)

/** One line (ellipsized) when singleLine, else wrapping text. */
@Composable
fun text(text: String, color: Long, fontSize: Float, singleLine: Boolean) {
    if (singleLine) {
        Text(text, color = Color(color.toULong()), fontSize = fontSize.sp, maxLines = 1, softWrap = false,
            overflow = TextOverflow.Ellipsis)
    } else {
        Text(text, color = Color(color.toULong()), fontSize = fontSize.sp)
    }
}

@Composable
fun divider(modifier: Modifier) {
    HorizontalDivider(modifier)
}

/**
 * A round button of the given size on a background colour, with its icon tinted (mask bit 6: white,
 * the default) and an optional long click.
 */
@Composable
fun iconButton(modifier: Modifier?, onClick: () -> Unit, onLongClick: (() -> Unit)?, size: Float, background: Long,
        icon: Int, tint: Long, description: String?, mask: Int) {
    Box(
        (modifier ?: Modifier).size(size.dp).clip(CircleShape).background(Color(background.toULong()))
            .combinedClickable(onLongClick = onLongClick, onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Icon(painterResource(icon), description, tint = if (mask and 64 != 0) Color.White else Color(tint.toULong()))
    }
}

@Composable
fun filledIconButton(onClick: () -> Unit, modifier: Modifier, containerColor: Long, content: @Composable () -> Unit) {
    FilledIconButton(onClick, modifier, shape = CircleShape,
        colors = IconButtonDefaults.filledIconButtonColors(containerColor = Color(containerColor.toULong())),
        content = content)
}

@Composable
fun rememberScope(): CoroutineScope = rememberCoroutineScope()

/** The sheet's two anchors: 1 (expanded) at offset 0, 0 (collapsed) collapsedPx down. */
fun sheetState(initial: Int, collapsedPx: Float): AnchoredDraggableState<Int> =
    AnchoredDraggableState(initial, DraggableAnchors { 1 at 0f; 0 at collapsedPx })

fun anchoredDraggable(modifier: Modifier, state: AnchoredDraggableState<Int>): Modifier =
    modifier.anchoredDraggable(state, Orientation.Vertical)

/** The sheet follows the panel's display mode (MapGestureHandler.toggleMode). */
fun settleToAnchor(state: AnchoredDraggableState<Int>, item: SettingsItem): suspend CoroutineScope.() -> Unit = {
    state.animateTo(item.displayMode.intValue)
}

/** A drag that settles on the other anchor becomes the panel's display mode. */
fun keepAnchor(state: AnchoredDraggableState<Int>, item: SettingsItem): suspend CoroutineScope.() -> Unit = {
    item.displayMode.intValue = state.targetValue
}

/** The expand button: to the other anchor. */
fun toggleSheet(state: AnchoredDraggableState<Int>, scope: CoroutineScope): () -> Unit = {
    scope.launch { state.animateTo(if (state.currentValue == 0) 1 else 0) }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun rememberSheet(): SheetState = rememberModalBottomSheetState()

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun bottomSheet(show: Boolean, onDismiss: () -> Unit, state: SheetState, content: @Composable ColumnScope.() -> Unit) {
    if (show) {
        ModalBottomSheet(onDismiss, sheetState = state, content = content)
    }
}

/** The voice sheet opens with the voices and hides when they are cleared. */
@OptIn(ExperimentalMaterial3Api::class)
fun followVoiceSheet(show: Boolean, state: SheetState): suspend CoroutineScope.() -> Unit = {
    if (show) state.show() else state.hide()
}

fun fadeIn(): EnterTransition = androidx.compose.animation.fadeIn()

fun fadeOut(): ExitTransition = androidx.compose.animation.fadeOut()

/** The route button (RouteContentLambda kind 1): the icon over its round background; a tap switches following the location. */
@Composable
fun routeButton(item: SettingsItem, background: Painter, icon: Painter) {
    val activity = item.owner.fragment.hostActivity as? MainActivity
    Box(Modifier.clickable { if (activity != null) item.owner.toggleLocation(activity) }, contentAlignment = Alignment.Center) {
        Image(background, null)
        Image(icon, if (item.isTracking()) "Route" else "Location")
    }
}

/**
 * The voice list (RouteContentLambda kind 0): each offered language with its radio button; the
 * chosen one becomes the voice language and closes the list.
 */
@Composable
fun voiceList(item: SettingsItem, selection: MutableIntState) {
    @Suppress("UNCHECKED_CAST")
    val voices = item.voices.value as? List<VoiceLocale> ?: return
    voices.forEachIndexed { index, voice ->
        Row(Modifier.fillMaxWidth().clickable {
            selection.intValue = index
            AppSettings.INSTANCE.setTtsLocale(voice.tag)
            item.voices.value = null
        }.padding(horizontal = 16.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            RadioButton(voice.tag == AppSettings.INSTANCE.getTtsLocale(), null)
            Text(voice.displayName, Modifier.padding(start = 8.dp))
        }
    }
}

/** The route controls (SheetContentLambda kind 5): the speed of the last fix, while it is known. */
@Composable
fun speedBadge(item: SettingsItem) {
    val speed = item.speed.floatValue
    if (!speed.isNaN()) {
        Box(Modifier.size(56.dp).clip(CircleShape).background(Color.White), contentAlignment = Alignment.Center) {
            Text(CoordinateFormatter.formatSpeed(speed.toDouble()), color = Color.Black, fontSize = 13.sp)
        }
    }
}

/** The expand button's arrow: up while collapsed (anchor 0), down while expanded. */
fun expandIconContent(state: AnchoredDraggableState<Int>): @Composable () -> Unit = {
    Icon(painterResource(R.drawable.ic_sheet_expand), "Expand",
        Modifier.rotate(if (state.currentValue == 0) 0f else 180f))
}

/**
 * The sheet's layout (OnDrawLambda): placed as measured; the part of it shown over the map (its
 * height less the offset it is pushed down by, sheetOffset dp) is what MapGestureHandler.applyPadding
 * keeps free.
 */
fun panelLayout(item: SettingsItem, sheetOffset: Float):
        MeasureScope.(Measurable, Constraints) -> MeasureResult = { measurable, constraints ->
    val placeable = measurable.measure(constraints)
    item.panelWidth = placeable.width
    item.panelHeight = (placeable.height - sheetOffset * density).coerceAtLeast(0f).roundToInt()
    layout(placeable.width, placeable.height) { placeable.place(0, 0) }
}

/** The sheet's handle: a grey rounded bar across the canvas. */
fun handleDrawer(): DrawScope.() -> Unit = {
    val y = size.height / 2
    drawLine(Color.LightGray, Offset(0f, y), Offset(size.width, y), strokeWidth = 4.dp.toPx(), cap = StrokeCap.Round)
}

/** The stats row's view. */
fun statsFactory(): (Context) -> RouteStats = { context -> RouteStats(context) }

/**
 * The route's statistics (the stats row, SwitchingLambda kind 8): remaining distance on the left,
 * remaining time in the centre and the arrival time on the right.
 */
fun updateStats(density: Density, item: SettingsItem): (RouteStats) -> Unit = { stats ->
    stats.spacing = (16 * density.density).roundToInt()
    stats.setLeftValue(CoordinateFormatter.makeDistanceForUnit(item.distance.doubleValue, item.unitSystem).toText())
    stats.setCenterValue(CoordinateFormatter.formatDuration(item.duration.doubleValue))
    val arrival = CoordinateFormatter.formatHourMinute(item.duration.doubleValue * 1000.0 + System.currentTimeMillis())
    stats.setRightValue(arrival.toDisplayString())
}
