package unnamed;

import com.garvobex.galileo.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The default mode's listener of the map source (kind 0) and of the online maps switch (kind 1):
 * either decides whether a map download is offered, so the prompt is dropped and the map under
 * the centre is checked again.
 */
public final class SourceChangeCallback implements Function0<Unit> {
    public final DefaultMode mode;
    public final MainActivity activity;
    public final int kind;

    public SourceChangeCallback(DefaultMode mode, MainActivity activity, int kind) {
        this.mode = mode;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Unit invoke() {
        MapOverlayManager controller = mode.fragment.mapController;
        if (mode.detached || controller == null) {
            return Unit.INSTANCE;
        }
        MapDownloadPresenter presenter = mode.trackingState.controller;
        presenter.dismiss(false);
        presenter.onMapChanged(activity, controller.renderer);
        return Unit.INSTANCE;
    }
}
