package unnamed;

import com.garvobex.galileo.MainActivity;
import com.garvobex.galileo.models.ModelTrack;
import com.garvobex.galileo.utils.Common;

import globus.glmap.GLMapBBox;

import io.realm.kotlin.MutableRealm;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Small jobs handed to a realm write or a callback; kind picks the job. Kind 15: stores the stats
 * recomputed for the track first names (its uuid), second holds the stats bytes. Kind 5: the theme
 * dialog's answer (ThemeChoiceAction; first the settings, second the settings screen): the chosen
 * theme is stored and applied and the screen's list shows it; no answer changes nothing. Kind 3: the
 * search sheet's zoom to its results (first the sheet, second the results' box), once the sheet has
 * its height: the map fits the box in the part the sheet leaves free. Kind 22: an account request's
 * answer (first the activity, second the request's type; a Result of the response body): a refusal
 * or a failed connection shows its message; an accepted sign-in stores the body as the session's
 * token and runs what waits for it (MainActivity.pendingCallback, pendingAction). Kind 14: what
 * the settings' account button waits for: back from the sign-in screen. Kind 13: the track page's
 * colour popup answer. Kind 0: the relation page's Save (SaveRelationAction; first the page, second
 * the relation's lines as track data and stats), a realm write: a new track holds them, under the
 * relation's title.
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
            case 0: {
                byte[][] members = (byte[][]) second;
                ModelTrack track = Common.INSTANCE.createTrack((MutableRealm) p);
                track.setName(Flows.getTitle(((RelationDetailsController) first).model.relation));
                track.setData(members[0]);
                track.setStats(members[1]);
                return track;
            }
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
            case 22: {
                MainActivity activity = (MainActivity) first;
                Throwable error = ContinuationUtils.errorOf(p);
                if (error != null) {
                    activity.runWhenResumed(new ErrorDialogFunction(activity, String.valueOf(error.getMessage()), 0));
                    return Unit.INSTANCE;
                }
                String token = StandardCharsets.UTF_8.decode((ByteBuffer) ContinuationUtils.valueOf(p)).toString();
                AppSettings.setString(AppSettings.realmToken, AppSettings.INSTANCE, AppSettings.settingDescriptors[29], token);
                if (activity.pendingCallback != null) {
                    activity.pendingCallback.invoke();
                    activity.pendingCallback = null;
                }
                if (activity.pendingAction != null) {
                    activity.pendingAction.invoke(second);
                    activity.pendingAction = null;
                }
                return Unit.INSTANCE;
            }
            case 14:
                ((MainActivity) first).popFragmentBack(null);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("ActionLambda2 kind " + kind);
        }
    }
}
