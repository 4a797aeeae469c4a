package unnamed;

import com.garvobex.galileo.models.ModelTrack;

import globus.glmap.GLMapBBox;

import io.realm.kotlin.MutableRealm;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Small jobs handed to a realm write or a callback; kind picks the job. Kind 15: stores the stats
 * recomputed for the track first names (its uuid), second holds the stats bytes. Kind 5: the theme
 * dialog's answer (ThemeChoiceAction; first the settings, second the settings screen): the chosen
 * theme is stored and applied and the screen's list shows it; no answer changes nothing. Kind 3: the
 * search sheet's zoom to its results (first the sheet, second the results' box), once the sheet has
 * its height: the map fits the box in the part the sheet leaves free. Kind 13: the track page's
 * colour popup answer.
 */
public final class ActionLambda2 implements Function1 {
    public final Object first;
    public final Object second;
    public final int kind;

    public ActionLambda2(Object first, Object second, int kind) {
        this.first = first;
        this.second = second;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p) {
        switch (kind) {
            case 15: {
                ModelTrack track = ModelTrack.Companion.findByUUID((String) first, (MutableRealm) p);
                if (track != null) {
                    track.setStats((byte[]) second);
                }
                return Unit.INSTANCE;
            }
            case 3: {
                SearchBottomSheet sheet = (SearchBottomSheet) first;
                MapOverlayManager map = sheet.host.mapController;
                if (map != null) {
                    map.showBBox((GLMapBBox) second, sheet.host, Float.NaN, Double.NaN, true, false, false);
                }
                return Unit.INSTANCE;
            }
            case 13: {
                // The track page's colour popup answer (first the page, second the track's uuid):
                // the track takes the chosen colour; the page follows the database and redraws.
                int color = ((TrackColor) p).color;
                DbHelper.withRealm(realm -> {
                    ModelTrack track = ModelTrack.Companion.findByUUID((String) second, realm);
                    if (track != null) {
                        track.setColor(color);
                    }
                    return Unit.INSTANCE;
                });
                return Unit.INSTANCE;
            }
            case 5:
                if (p instanceof Integer) {
                    AppSettings.setInt(AppSettings.theme, (AppSettings) first, AppSettings.settingDescriptors[79], (Integer) p);
                    ((AppSettings) first).applyTheme();
                    ((SettingsFragment) second).reloadItems();
                }
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("ActionLambda2 kind " + kind);
        }
    }
}
