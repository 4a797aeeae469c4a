/*
 * Two Compose functions that drive the Composer directly. render wraps the maneuver content in an
 * animated visibility that follows the item's expanded state. renderLanesImage draws a lanes
 * bitmap that is kept across recompositions. Each one opens a restart group and reads the change
 * bits of its arguments to decide whether to run or skip. It then registers itself to be called
 * again when that group has to recompose.
 */
package unnamed

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalWindowInfo
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize

/**
 * The maneuver panel over the navigation map (RouteSheetUi.drawRouteScreen): ManeuverContent,
 * animated in and out with the panel (SettingsItem.expanded), and the lanes picture it shows. Moved out of ValueKind,
 * where the renamer merged it; the composer calls are the real runtime's, the two Compose
 * functions go through ManeuverPanelCalls (Kotlin calls them only from @Composable code).
 */
@OptIn(InternalComposeApi::class)
object ManeuverPanel {

    fun render(
        modifier: Modifier,
        item: SettingsItem,
        composer: Composer,
        flags: Int,
    ) {
        val impl = composer
        impl.startRestartGroup(-1366912303)
        var changed = flags
        // Bits 6 describe modifier: when the caller left them 0 (unknown), the composer compares
        // it with its last value and sets 4 (changed) or 2 (same).
        if ((flags and 6) == 0) {
            changed = (if (impl.changed(modifier)) 4 else 2) or flags
        }
        if ((flags and 48) == 0) {
            // Bits 48 do the same for item, giving 32 or 16; with bit 64 set, item is compared by
            // identity (changedInstance) instead of by equality.
            changed = changed or if (if ((flags and 64) == 0) impl.changed(item) else impl.changedInstance(item)) 32 else 16
        }
        // For example, 2|16 = 18 gives (18 and 19) == 18, so the body is skipped unless the
        // composer must run it anyway; 4|16 = 20 runs it.
        if (impl.shouldExecute((changed and 19) != 18, changed and 1)) {
            impl.startReplaceGroup(657272450)
            // The container width is the window's width in pixels and is converted to dp here.
            val maxWidth = (impl.consume(LocalDensity) as Density)
                .run { windowWidthPx(impl.consume(LocalWindowInfo)).toDp().value }
            impl.endReplaceGroup()
            ManeuverPanelCalls.animatedVisibility(
                item.expanded.value as Boolean,
                composableLambda(impl, -168120071, true, ManeuverContent(modifier, item, maxWidth)),
                impl, 196608, 30
            )
        } else {
            impl.skipToGroupEnd()
        }
        // A non-null scope lets this group recompose on its own: the lambda re-enters render with
        // the same arguments and the original flags, so the change bits are worked out afresh.
        val scope = impl.endRestartGroup()
        if (scope != null) {
            scope.updateScope { nextComposer: Composer, _: Int -> render(modifier, item, nextComposer, flags) }
        }
    }

    fun renderLanesImage(
        list: List<*>,
        composer: Composer,
        flags: Int,
    ) {
        val impl = composer
        impl.startRestartGroup(1695286707)
        // The caller's flags are not checked first: list is always compared, giving 4 (changed) or
        // 2 (same) over the caller's bits.
        val changed = (if (impl.changed(list)) 4 else 2) or flags
        var force = false
        if (impl.shouldExecute((changed and 3) != 2, changed and 1)) {
            val context = impl.consume(LocalContext) as Context
            val density = (impl.consume(LocalDensity) as Density).density

            // Bits 14 equal to 4 mean list changed, so the bitmap is rebuilt even though a
            // remembered one exists.
            if ((changed and 14) == 4) {
                force = true
            }
            // Remembered slots are positional: the bitmap slot is read before the painter slot on
            // every run. Composer.Empty marks a slot that is being filled for the first time.
            var tempBitmap = impl.rememberedValue()
            val empty = Composer.Empty
            if (force || tempBitmap === empty) {
                val bitmap = LaneBitmap.buildLaneBitmap(context, density, list)
                val holder = bitmap.asImageBitmap()
                impl.updateRememberedValue(holder)
                tempBitmap = holder
            }
            val goodLaneBitmap = tempBitmap as ImageBitmap
            val destBitmap = Alignment.Center
            // A rebuilt bitmap is a new instance, so this reports a change and the painter is made
            // again over it. An unchanged bitmap keeps the remembered painter.
            val bitmapChanged = impl.changed(goodLaneBitmap)
            var imgPainter = impl.rememberedValue()
            if (bitmapChanged || imgPainter === empty) {
                val width = goodLaneBitmap.width
                // The whole bitmap is drawn, width by height.
                val size = IntSize(width, goodLaneBitmap.height)
                val painter = BitmapPainter(goodLaneBitmap, IntOffset.Zero, size, FilterQuality.Low)
                imgPainter = painter
                impl.updateRememberedValue(imgPainter)
            }
            ManeuverPanelCalls.image(
                imgPainter as BitmapPainter,
                "Lanes Image",
                Modifier,
                destBitmap,
                ContentScale.Fit,
                1.0f,
                impl,
                56,
                0
            )
        } else {
            impl.skipToGroupEnd()
        }

        // As in render, the scope recalls renderLanesImage with the same list and flags.
        val scope = impl.endRestartGroup()
        if (scope != null) {
            scope.updateScope { nextComposer: Composer, _: Int -> renderLanesImage(list, nextComposer, flags) }
        }
    }
}
