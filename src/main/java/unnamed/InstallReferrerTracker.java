/*
 * Turns a referrer query string into a payload and saves it to the in-memory settings cache and to
 * SharedPreferences with the delivery flag cleared, then tries delivery right away. Delivery
 * checks the stored state and the analytics setting, decodes the payload, sets user properties and
 * logs the event. Only after that does it mark the flag delivered. Both the cache map and the
 * preference keys are written each time, followed by listener notifications.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.BaseBundle;
import android.os.Bundle;
import android.util.Log;

import com.android.installreferrer.api.ReferrerDetails;

import com.garvobex.galileo.GalileoApp;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.sentry.Sentry;

import kotlin.Unit;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.json.Json;

/**
 * Reads the install referrer from the Play Install Referrer client's details and stores it as JSON
 * with an undelivered flag.
 * It then sends one "install_attributed" analytics event per stored referrer.
 */
public abstract class InstallReferrerTracker {
    public static final Json json;

    static {
        // The builder of FunctionDispatcher's case 7: one flag on, read as ignoreUnknownKeys.
        json = CategoryStrategy.create(builder -> {
            builder.setIgnoreUnknownKeys(true);
            return Unit.INSTANCE;
        });
    }

    public static final void storeReferrer(GalileoApp app, ReferrerDetails result) {
        String raw = result.getInstallReferrer();
        // A missing referrer becomes an empty string, so the payload's raw field is never null and
        // the blank check below treats it as having no parameters.
        if (raw == null) {
            raw = "";
        }
        Map utm;
        if (StringHelpers.isBlank(raw)) {
            // With no parameters, every UTM field and gclid read below is null.
            utm = HttpMethodHolder.EMPTY_MAP;
        } else {
            utm = new LinkedHashMap<>();
            // Pairs are split on '&' and empty ones are skipped; for
            // "utm_source=a%20b&&utm_source=c" the empty middle pair is dropped and utm_source
            // ends as "a b", provided KNOWN_KEYS contains it.
            for (String pair : (List<String>) StringHelpers.split(raw, new char[]{'&'})) {
                if (pair.length() == 0) {
                    continue;
                }
                int separator = StringHelpers.indexOf(pair, '=', 0, 6);
                // Any index below 1 drops the pair, including an '=' at position 0, which would
                // leave an empty key.
                if (separator > 0) {
                    String key = pair.substring(0, separator);
                    String value;
                    try {
                        // Only the value is percent-decoded; a malformed escape makes decode
                        // throw, and the pair is skipped rather than failing the whole referrer.
                        value = URLDecoder.decode(pair.substring(separator + 1), StandardCharsets.UTF_8.name());
                    } catch (Exception e) {
                        continue;
                    }
                    // Only known keys are kept; the first non-blank value for a key wins.
                    if (ReferrerParams.KNOWN_KEYS.contains(key)) {
                        if (!StringHelpers.isBlank(value) && !utm.containsKey(key)) {
                            utm.put(key, value);
                        }
                    }
                }
            }
        }
        String version;
        // UTM fields stay null when absent from the map; a null install version is stored as an
        // empty string.
        GoogleInstallReferrer payload = new GoogleInstallReferrer(
            raw,
            (String) utm.get("utm_source"),
            (String) utm.get("utm_medium"),
            (String) utm.get("utm_campaign"),
            (String) utm.get("utm_term"),
            (String) utm.get("utm_content"),
            (String) utm.get("gclid"),
            result.getReferrerClickTimestampSeconds(),
            result.getInstallBeginTimestampSeconds(),
            (version = result.getInstallVersion()) == null ? "" : version,
            result.getGooglePlayInstantParam());
        KSerializer referrerPayloadSerializer = GoogleInstallReferrer.serializer();
        // Encoded with the shared Json instance, which also ignores unknown keys when this string
        // is decoded later.
        String encoded = json.encodeToString(referrerPayloadSerializer, payload);
        HashMap cache = AppSettings.cache;
        cache.put("installReferrerJson", encoded);
        // Clearing the flag on every store means a newly stored referrer is reported again, even
        // if an earlier one was delivered.
        cache.put("installReferrerEventDelivered", Boolean.FALSE);
        SharedPreferences.Editor editor = AppSettings.getPreferences().edit();
        editor.putString("install_referrer_json", encoded);
        editor.putBoolean("install_referrer_event_delivered", false);
        // commit writes synchronously; listeners are notified only after both the cache and the
        // preferences hold the new values.
        editor.commit();
        AppSettings.notifyListeners("installReferrerJson");
        AppSettings.notifyListeners("installReferrerEventDelivered");
        reportInstallReferrer(app);
    }

    public static final void reportInstallReferrer(Context context) {
        ReferrerState state = readReferrerState();
        AppSettings settings = AppSettings.INSTANCE;
        boolean appAnalyticsSend2 = settings.isAppAnalyticsSend();

        boolean hasJson = state.hasJson;
        if (hasJson) {
            boolean eventDelivered = state.eventDelivered;
            // Sent only when the delivery flag exists in preferences and is still false.
            if ((hasJson && !state.deliveredInPrefs ? false : !eventDelivered) && appAnalyticsSend2) {
                String json = AppSettings.getString(
                    AppSettings.installReferrerJson, settings, AppSettings.settingDescriptors[21]);
                // Blank JSON is skipped without touching the delivery flag.
                if (!StringHelpers.isBlank(json)) {
                    GoogleInstallReferrer payload;
                    try {
                        KSerializer referrerPayloadSerializer = GoogleInstallReferrer.serializer();
                        payload = (GoogleInstallReferrer) InstallReferrerTracker.json.decodeFromString(referrerPayloadSerializer, json);
                    } catch (Exception e) {
                        String message = "InstallReferrer decode failed: " + e.getMessage();
                        Log.e("GuruMaps", message);
                        Sentry.captureMessage(message);
                        return;
                    }
                    // Insertion order keeps the five fixed keys first; UTM and gclid keys are
                    // added only when non-null, so absent ones are left out rather than sent as
                    // null.
                    Map params = new LinkedHashMap();
                    params.put("install_referrer_raw", payload.raw);
                    params.put("install_click_ts", payload.clickTs);
                    params.put("install_begin_ts", payload.installTs);
                    params.put("install_version", payload.installVersion);
                    params.put("install_is_instant", payload.isInstant);
                    if (payload.utmSource != null) params.put("install_utm_source", payload.utmSource);
                    if (payload.utmMedium != null) params.put("install_utm_medium", payload.utmMedium);
                    if (payload.utmCampaign != null) params.put("install_utm_campaign", payload.utmCampaign);
                    if (payload.utmTerm != null) params.put("install_utm_term", payload.utmTerm);
                    if (payload.utmContent != null) params.put("install_utm_content", payload.utmContent);
                    if (payload.gclid != null) params.put("install_gclid", payload.gclid);
                    Map realParams = params;

                    AnalyticsCategory category = AnalyticsCategory.DEFAULT;
                    // The same map is applied as user properties before the event is logged.
                    UserProperties.set(context, realParams);
                    AnalyticsTracker.logEvent(
                        category,
                        "install_attributed",
                        null,
                        realParams,
                        null,
                        null,
                        122);

                    // The flag is set only after the event is logged, first in the cache and then
                    // in preferences, so later calls stop at the delivery check.
                    Boolean b = Boolean.TRUE;
                    HashMap cache = AppSettings.cache;
                    cache.put("installReferrerEventDelivered", b);
                    android.content.SharedPreferences prefs = AppSettings.getPreferences();
                    SharedPreferences.Editor editor = (SharedPreferences.Editor) prefs.edit();
                    editor.putBoolean("install_referrer_event_delivered", true);
                    editor.commit();
                    AppSettings.notifyListeners("installReferrerEventDelivered");
                }
            }
        }
    }

    public static final ReferrerState readReferrerState() {
        AppSettings settings = AppSettings.INSTANCE;
        // Presence is judged by length alone, so a whitespace-only string counts here even though
        // reporting later treats it as blank.
        boolean hasJson = AppSettings.getString(
            AppSettings.installReferrerJson, settings,
            AppSettings.settingDescriptors[21]).length() > 0;
        boolean captured = AppSettings.getBoolean(
            AppSettings.installReferrerCaptured, settings,
            AppSettings.settingDescriptors[20]);
        // Records whether the delivery key exists in preferences at all, which the report check
        // needs separately from the flag's value.
        boolean delivered = AppSettings.getPreferences()
            .contains("install_referrer_event_delivered");
        boolean eventDelivered = AppSettings.getBoolean(
            AppSettings.installReferrerEventDelivered, settings,
            AppSettings.settingDescriptors[22]);
        return new ReferrerState(hasJson, captured, delivered, eventDelivered);
    }
}
