/*
 * Reacts to a setting change on the receiver bound to the function reference, choosing the branch
 * by mode. Mode 9 copies the one-finger zoom inverse setting into the fragment's gesture detector.
 * Mode 10 allows or blocks tile downloading by the online maps setting. Any other mode does
 * nothing, and every path returns Unit.
 */
package unnamed;

import com.garvobex.galileo.GalileoApp;

import globus.glmap.GLMapGesturesDetector;
import globus.glmap.GLMapManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * A bound reference run as a settings listener: the map screen's one-finger zoom direction (9),
 * tile downloading by the online data setting (10) (moved from FunctionReferenceAdapter cases 9
 * and 10).
 */
public final class MapSettingCallback extends FunctionReferenceImpl implements Function0 {
    /**
     * Set once in the constructor after the reference data goes to the superclass; picks the
     * branch in invoke.
     */
    public final int mode;

    public MapSettingCallback(int i, Object obj, Class cls, String str, String str2, int i2, int m) {
        super(i, obj, cls, str, str2, i2);
        mode = m;
    }

    @Override
    public Object invoke() {
        switch (mode) {
            case 9: {
                GLMapGesturesDetector handleTap = ((MapBaseFragment) receiver).gestureHandler;
                // Without a gesture detector the setting is skipped, and nothing here applies it
                // later.
                if (handleTap != null) {
                    AppSettings handleTap2 = AppSettings.INSTANCE;
                    handleTap.oneFingerZoomInverse = AppSettings.getBoolean(AppSettings.oneFingerZoomInverse, handleTap2, AppSettings.settingDescriptors[17]);
                }
                return Unit.INSTANCE;
            }
            case 10: {
                GalileoApp ddd = (GalileoApp) receiver;
                // getClass() throws on a null receiver before the static call.
                ddd.getClass();
                GLMapManager.SetTileDownloadingAllowed(AppSettings.INSTANCE.getOnlineMapsEnabled());
                return Unit.INSTANCE;
            }
            default:
                return Unit.INSTANCE;
        }
    }
}
