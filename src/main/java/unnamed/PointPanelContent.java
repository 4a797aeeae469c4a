package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.res.PainterResources_androidKt;

import com.garvobex.GalileoPro.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * Content of the map's panels inside their AnimatedVisibility; kind 1 is the recording panel: the
 * recording icon in the accent colour, one button in size.
 */
public final class PointPanelContent implements Function3 {
    public final Modifier modifier;
    public final TrackingState state;
    public final int kind;

    public PointPanelContent(Modifier modifier, TrackingState state, int kind) {
        this.modifier = modifier;
        this.state = state;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object scope, Object composer, Object changed) {
        Composer c = (Composer) composer;
        TintedIcon.draw(PainterResources_androidKt.painterResource(R.drawable.ic_rec, c, 0), "Record Track",
                ModifierUtils.size(modifier, state.buttonSize()), state.accentColor, c, 0, 0);
        return Unit.INSTANCE;
    }
}
