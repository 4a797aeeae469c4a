package unnamed;

import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.garvobex.galileo.GalileoApp;
import com.garvobex.galileo.MainActivity;
import com.garvobex.galileo.models.ModelTrack;

import globus.glmap.MapGeoPoint;

import java.util.HashMap;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import androidx.fragment.app.Fragment;

/**
 * Runs one MainActivity action, chosen by id.
 */
public final class MainActivityAction implements Function0 {
    public final int id;
    public final MainActivity activity;

    public MainActivityAction(MainActivity mainActivity, int id) {
        this.id = id;
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke() {
        int id = this.id;
        HttpMethodHolder parametersHolder = HttpMethodHolder.DEFAULT;
        MainActivity mainActivity = this.activity;
        // Ids 0 to 7 have their own branches. Any other id, including negatives, runs the default
        // branch.
        switch (id) {
            case 0: {
                Fragment subscriptionFragment = mainActivity.getSupportFragmentManager().findFragmentByTag(SubscriptionFragment.class.getName());
                // A fragment found by tag but not added counts as absent. A fresh one is then
                // opened with the onboarding flag.
                if (subscriptionFragment == null || !subscriptionFragment.isAdded()) {
                    subscriptionFragment = new SubscriptionFragment();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("is_onboarding", true);
                    subscriptionFragment.setArguments(bundle);
                    mainActivity.replaceFragmentAsync(subscriptionFragment);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                int zero = MainActivity.ZERO;
                // The id-3 action is handed to the permission request, so track recording is what
                // the request leads into.
                mainActivity.requestLocationPermission(new MainActivityAction(mainActivity, 3));
                return Unit.INSTANCE;
            }
            case 2: {
                int zero = MainActivity.ZERO;
                MainActivity currentActivity = this.activity;
                LocationHolder holder = ((GalileoApp)currentActivity.getApplication()).getNavigationController().lastLocation;
                // Without a location holder, no marker is saved.
                if (holder != null) {
                    Location location = holder.location;
                    currentActivity.saveMarker(new MapGeoPoint(location.getLatitude(), location.getLongitude()), Double.NaN, holder.bearing, null);
                }
                return Unit.INSTANCE;
            }
            case 3: {
                int zero = MainActivity.ZERO;
                ModelTrack track = ModelTrack.Companion.findByUUID(AppSettings.getString(AppSettings.lastRecordedTrackUuid, AppSettings.INSTANCE, AppSettings.settingDescriptors[74]), DbHelper.INSTANCE.getRealm());
                // With no track for the stored UUID, recording starts straight away. Otherwise the
                // user picks between a new track and continuing the old one.
                if (track == null) {
                    ((GalileoApp)mainActivity.getApplication()).getNavigationController().startTrackRecording(null, false);
                    Log.v("Wayfinder", "MapFragment starting new Track");
                } else {
                    // The list order matters: "start new" comes first and "continue" second, and
                    // TrackRecordChoice receives the chosen position.
                    ListDialogKt.showListDialog(mainActivity, null, null, ListUtils.listOf(new DialogItem[]{new DialogItem(Objects.requireNonNull(mainActivity.getString(com.garvobex.GalileoPro.R.string.start_new_track)), false, null), new DialogItem(Objects.requireNonNull(mainActivity.getString(com.garvobex.GalileoPro.R.string.continue_last_track)), false, null)}), new TrackRecordChoice(mainActivity, track));
                }
                return Unit.INSTANCE;
            }
            case 4: {
                int zero = MainActivity.ZERO;
                // Only the tag is checked, not isAdded as in case 0. If any fragment holds the
                // tag, nothing opens.
                if (mainActivity.getSupportFragmentManager().findFragmentByTag(DownloadMapsFragment.class.getName()) == null) {
                    mainActivity.replaceFragmentAsync(new DownloadMapsFragment());
                }
                return Unit.INSTANCE;
            }
            case 5: {
                int zero = MainActivity.ZERO;
                // If a downloads fragment already exists, the updateMaps flag is not applied to
                // it.
                if (mainActivity.getSupportFragmentManager().findFragmentByTag(DownloadMapsFragment.class.getName()) == null) {
                    DownloadMapsFragment downloadMapsFragment = new DownloadMapsFragment();
                    Bundle bundle2 = new Bundle();
                    bundle2.putBoolean("updateMaps", true);
                    downloadMapsFragment.setArguments(bundle2);
                    mainActivity.replaceFragmentAsync(downloadMapsFragment);
                }
                return Unit.INSTANCE;
            }
            case 6: {
                MainActivity currentActivity = this.activity;
                ((GalileoApp)currentActivity.getApplication()).getSyncManager().setEnabled(true);
                return Unit.INSTANCE;
            }
            case 7: {
                // The same sign-in sequence as the default branch. Only the provider values
                // differ.
                if (mainActivity != null) {
                    // The provider name is stored before the browser opens, so the result can be
                    // matched to it later.
                    ComposeFragment.pendingTitle = "google";
                    HashMap paramsHashMap = new HashMap(1);
                    paramsHashMap.put("action", "google");
                    // Entries from DEFAULT are added after "action" and overwrite it if they share
                    // that key.
                    paramsHashMap.putAll(parametersHolder);
                    // The analytics event depends on the setting, but the sign-in URL opens either
                    // way.
                    if (AppSettings.INSTANCE.isAppAnalyticsSend()) {
                        AnalyticsTracker.trackEvent$default(AnalyticsCategory.AUTH, "User Auth", null, paramsHashMap, null, null, 122);
                    }
                    AuthService.Companion.getClass();
                    Uri parse = Uri.parse("https://accounts.google.com/signin/oauth");
                    parse.getClass();
                    // A fresh nonce is made on every call, and state carries the API path for this
                    // provider. Under the OAuth implicit flow, "token id_token" returns both
                    // tokens in the redirect.
                    Uri build = parse.buildUpon().appendQueryParameter("client_id", "YOUR_GOOGLE_CLIENT_ID").appendQueryParameter("scope", "openid profile email").appendQueryParameter("nonce", DbHelper.generateUuid()).appendQueryParameter("redirect_uri", "https://oauth.example/").appendQueryParameter("state", "/api/auth/google").appendQueryParameter("response_type", "token id_token").build();
                    String uri = build.toString();
                    uri.getClass();
                    mainActivity.openUrl(uri);
                }
                return Unit.INSTANCE;
            }
            default: {
                if (mainActivity != null) {
                    ComposeFragment.pendingTitle = "facebook";
                    HashMap paramsHashMap = new HashMap(1);
                    paramsHashMap.put("action", "facebook");
                    paramsHashMap.putAll(parametersHolder);
                    if (AppSettings.INSTANCE.isAppAnalyticsSend()) {
                        AnalyticsTracker.trackEvent$default(AnalyticsCategory.AUTH, "User Auth", null, paramsHashMap, null, null, 122);
                    }
                    AuthService.Companion.getClass();
                    // Unlike case 7, this requests only an access token.
                    Uri parse = Uri.parse("https://www.facebook.com/v3.2/dialog/oauth");
                    parse.getClass();
                    Uri build = parse.buildUpon().appendQueryParameter("client_id", "YOUR_FACEBOOK_APP_ID").appendQueryParameter("scope", "public_profile").appendQueryParameter("nonce", DbHelper.generateUuid()).appendQueryParameter("redirect_uri", "https://oauth.example/").appendQueryParameter("state", "/api/auth/facebook").appendQueryParameter("response_type", "token").build();
                    String uri2 = build.toString();
                    uri2.getClass();
                    mainActivity.openUrl(uri2);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
