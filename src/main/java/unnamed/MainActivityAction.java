/*
 * Runs one of several main-screen actions chosen by an integer id, returning Unit. Ids 0, 1, 3, 4
 * and 5 delegate to their own action classes, which also receive the id where it varies. Id 2
 * saves a marker at the last known location, and id 6 turns synchronization on. Id 7 and any other
 * remaining id start a browser sign-in, with Google and Facebook respectively.
 */
package unnamed;

import android.location.Location;
import android.net.Uri;
import android.os.Bundle;

import com.garvobex.galileo.GalileoApp;
import com.garvobex.galileo.MainActivity;

import globus.glmap.MapGeoPoint;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import androidx.fragment.app.Fragment;

/**
 * Implements Function0 so it can be passed where a no-argument callback is expected.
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
        // The default parameters are merged into each sign-in analytics event after the provider
        // name.
        HttpMethodHolder parametersHolder = HttpMethodHolder.DEFAULT;
        MainActivity mainActivity = this.activity;
        switch (id) {
            case 0:
                // Opening the subscription screen after the onboarding is OnboardingSubscriptionAction.
                return new OnboardingSubscriptionAction(mainActivity).invoke();
            case 1:
            case 3:
                // The record action (permission, then a new or continued track) is RecordTrackAction.
                return new RecordTrackAction(mainActivity, id).invoke();
            case 2: {
                int zero = MainActivity.ZERO;
                MainActivity currentActivity = this.activity;
                LocationHolder holder = ((GalileoApp)currentActivity.getApplication()).getNavigationController().lastLocation;
                // Without a location fix nothing is saved; otherwise the marker gets the fix's
                // coordinates and bearing, with NaN passed as the second argument.
                if (holder != null) {
                    Location location = holder.location;
                    currentActivity.saveMarker(new MapGeoPoint(location.getLatitude(), location.getLongitude()), Double.NaN, holder.bearing, null);
                }
                return Unit.INSTANCE;
            }
            case 4:
            case 5:
                // The map downloads screen is OpenDownloadsAction.
                return new OpenDownloadsAction(mainActivity, id).invoke();
            case 6: {
                MainActivity currentActivity = this.activity;
                ((GalileoApp)currentActivity.getApplication()).getSyncManager().setEnabled(true);
                return Unit.INSTANCE;
            }
            case 7: {
                if (mainActivity != null) {
                    // A static field, so the provider name is shared by all instances and later
                    // sign-ins overwrite it.
                    ComposeFragment.pendingTitle = "google";
                    HashMap paramsHashMap = new HashMap(1);
                    paramsHashMap.put("action", "google");
                    paramsHashMap.putAll(parametersHolder);
                    // The event is logged only when analytics sending is enabled in settings; the
                    // sign-in still proceeds otherwise.
                    if (AppSettings.INSTANCE.isAppAnalyticsSend()) {
                        AnalyticsTracker.trackEvent$default(AnalyticsCategory.AUTH, "User Auth", null, paramsHashMap, null, null, 122);
                    }
                    AuthService.Companion.getClass();
                    Uri parse = Uri.parse("https://accounts.google.com/signin/oauth");
                    parse.getClass();
                    // Builds the authorization request with a fresh UUID nonce per attempt, a
                    // redirect URI, and a state naming the backend auth route for this provider.
                    Uri build = parse.buildUpon().appendQueryParameter("client_id", "YOUR_GOOGLE_CLIENT_ID").appendQueryParameter("scope", "openid profile email").appendQueryParameter("nonce", DbHelper.generateUuid()).appendQueryParameter("redirect_uri", "https://oauth.example/").appendQueryParameter("state", "/api/auth/google").appendQueryParameter("response_type", "token id_token").build();
                    String uri = build.toString();
                    uri.getClass();
                    mainActivity.openUrl(uri);
                }
                return Unit.INSTANCE;
            }
            // Every id not listed above, including negative ones, lands here and starts the
            // Facebook sign-in.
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
                    Uri parse = Uri.parse("https://www.facebook.com/v3.2/dialog/oauth");
                    parse.getClass();
                    // Asks for both token kinds on the Google path but only an access token here,
                    // with the profile scope only.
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
