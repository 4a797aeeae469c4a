package unnamed;

import androidx.compose.animation.AnimatedVisibilityKt;
import androidx.compose.foundation.ImageKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.layout.ContentScale;

import kotlin.jvm.functions.Function3;

/**
 * The two Compose functions of ManeuverPanel (the renamer's Card and lanesImageFrame), called with
 * ManeuverPanel's composer: Kotlin code calls a Compose function only from a @Composable function.
 */
final class ManeuverPanelCalls {

    private ManeuverPanelCalls() {
    }

    /** AnimatedVisibility with its modifier, transitions and label at their defaults (mask 30). */
    static void animatedVisibility(boolean visible, Function3 content, Composer composer, int changed, int mask) {
        AnimatedVisibilityKt.AnimatedVisibility(visible, null, null, null, null, content, composer, changed, mask);
    }

    static void image(Painter painter, String description, Modifier modifier, Alignment alignment, ContentScale scale,
            float alpha, Composer composer, int changed, int mask) {
        ImageKt.Image(painter, description, modifier, alignment, scale, alpha, null, composer, changed, mask);
    }
}
