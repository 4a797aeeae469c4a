/*
 * A no-argument callback whose effect is chosen by id: id 0 may start a map state capture when
 * several fingers touch the map, and any other id notifies the fragment with state 2. Every path
 * returns Unit.INSTANCE.
 */
package unnamed;

import com.garvobex.galileo.MainActivity;

import globus.glmap.GLMapGesturesDetector;
import globus.glmap.SelneRexRenderer;

import kotlin.Unit;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.functions.Function0;
import androidx.fragment.app.FragmentActivity;

public final class MapStateAction implements Function0 {
    public final int id;
    public final MapBaseFragment fragment;

    public MapStateAction(MapBaseFragment mapBaseFragment, int i) {
        this.id = i;
        this.fragment = mapBaseFragment;
    }

    @Override
    public final Object invoke() {
        // Case 0 does nothing unless the host is a MainActivity and the fragment has both a map
        // controller and a gesture detector.
        switch (this.id) {
            case 0:
                MapBaseFragment mapBaseFragment = this.fragment;
                FragmentActivity hostActivity = mapBaseFragment.getHostActivity();
                MainActivity mainActivity = hostActivity instanceof MainActivity ? (MainActivity) hostActivity : null;
                if (mainActivity != null) {
                    MapOverlayManager mapOverlayManager = mapBaseFragment.mapController;
                    if (mapOverlayManager != null) {
                        SelneRexRenderer selneRexRenderer = mapOverlayManager.renderer;
                        GLMapGesturesDetector gLMapGesturesDetector = mapBaseFragment.gestureHandler;
                        if (gLMapGesturesDetector != null) {
                            // With returnToMap false the case ends here, before the setting or the
                            // touch count is read.
                            if (!mapBaseFragment.returnToMap) {
                                return Unit.INSTANCE;
                            }
                            AppSettings appSettings = AppSettings.INSTANCE;
                            appSettings.getClass();
                            // A capture needs the setting at descriptor 7 to be false and at least
                            // two touches; tap detection is stopped before the capture starts.
                            if (!AppSettings.getBoolean(AppSettings.gestureDistanceDisabled, appSettings, AppSettings.settingDescriptors[7]) && gLMapGesturesDetector.getNumberOfTouches() >= 2) {
                                gLMapGesturesDetector.stopDetectingTaps();
                                Ref.ObjectRef overlaysHolder = new Ref.ObjectRef();
                                MapOverlays mapOverlays = mapBaseFragment.mapOverlays;
                                // The fragment's overlays are created on first use and stored back
                                // on the fragment, so later captures reuse the same instance; the
                                // holder carries them to the capture handler.
                                if (mapOverlays == null) {
                                    mapOverlays = new MapOverlays(mainActivity, selneRexRenderer);
                                    overlaysHolder.element = mapOverlays;
                                    mapBaseFragment.mapOverlays = mapOverlays;
                                } else {
                                    overlaysHolder.element = mapOverlays;
                                }
                                selneRexRenderer.captureState(new CaptureStateHandler(mapBaseFragment, gLMapGesturesDetector, overlaysHolder, mapOverlayManager));
                            }
                        }
                    }
                }
                return Unit.INSTANCE;
            default:
                // Every id other than 0 lands here.
                this.fragment.notifyMapState(2);
                return Unit.INSTANCE;
        }
    }
}
