/*
 * Static accessors over one SharedPreferences instance, where every getter supplies its own
 * default for a missing key. Several setters write only when the value differs from the stored
 * one, and the null-accepting string setters remove the key instead. Enums are stored as ordinals,
 * lists as JSON array text, the map center as the long bits of its doubles, and locale codes as
 * comma-joined text. Search categories and locale settings are built once and cached in static
 * fields; setLocaleSettings clears the locale cache so the next read rebuilds it.
 */
package com.garvobex.galileo.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;

import com.garvobex.GalileoPro.R;
import com.garvobex.galileo.support.UuidUtils;
import com.selnerex.GLMapLocaleSettings;
import com.selnerex.GLSearchCategories;
import com.selnerex.ImageManager;
import com.selnerex.MapPoint;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;

public final class AppSettings {
    /**
     * Must be assigned before the first call; while it is null, every method here throws
     * NullPointerException.
     */
    public static SharedPreferences prefs;
    public static String[] localeCodes;

    /**
     * Built on the first loadSearchCategories call and kept for the process; it stays null if that
     * build returned null, so the next call tries again.
     */
    private static GLSearchCategories searchCategories = null;

    /**
     * Cache for getLocaleSettings; setLocaleSettings resets it to null.
     */
    private static GLMapLocaleSettings localeSettings = null;

    /**
     * Stored by ordinal in "coordinates_format", so reordering or removing constants changes what
     * saved values mean.
     */
    public enum CoordinatesFormat {
        Lat_Lon,
        Lat_DMS_Lon_DMS,
        Lat_DM_Lon_DM,
        Lat_D_Lon_D,
        MGRS,
        UTM,
    }

    /**
     * Stored by ordinal in "font_scale", with the same rule about order as CoordinatesFormat.
     */
    public enum FontScale {
        Normal,
        Large,
        Big,
        Huge,
    }

    public enum SortType {
        Distance,
        Alphabet,
    }

    public static boolean isDownloadMapsPrompted() {
        return prefs.getBoolean("did_ask_dl_user_map", false);
    }

    public static boolean isScreenAutolock() { return prefs.getBoolean("screen_autolock", false); }

    public static int getUnitsSystem() { return prefs.getInt("units_system", 0); }

    /**
     * Writes only when the value differs; getAccuracyThreshold returns -1 when nothing has been
     * stored yet.
     */
    public static void setAccuracyThreshold(float value) {
        if (value != getAccuracyThreshold()) {
            prefs.edit().putFloat("accuracy_threshold", value).apply();
        }
    }

    public static float getAccuracyThreshold() {
        return prefs.getFloat("accuracy_threshold", -1.f);
    }

    public static void setDistanceThreshold(float value) {
        if (value != getDistanceThreshold()) {
            prefs.edit().putFloat("distance_threshold", value).apply();
        }
    }

    public static float getDistanceThreshold() {
        return prefs.getFloat("distance_threshold", -1.f);
    }

    public static void setSyncMode(int syncMode) {
        if (getSyncMode() != syncMode) {
            prefs.edit().putInt("sync_mode", syncMode).apply();
        }
    }

    public static int getSyncMode() {
        return prefs.getInt("sync_mode", 0);
    }

    public static int getSessionCounter() {
        return prefs.getInt("session_counter", 0);
    }

    /**
     * Passing null removes the key, so getTileSource falls back to "VectorMap".
     */
    public static void setTileSource(String name) {
        if (name == null) {
            prefs.edit().remove("tile_source").apply();
        } else {
            prefs.edit().putString("tile_source", name).apply();
        }
    }

    public static String getTileSource() {
        return prefs.getString("tile_source", "VectorMap");
    }

    public static long getTileUpdateTime() {
        // The default is 60*60*24*60 = 5,184,000; no unit is applied here.
        return prefs.getLong("tile_update_time", 60*60*24*60);
    }

    public static void setBearingBookmarkUuid(String uuid) {
        if (uuid == null) {
            prefs.edit().remove("bearing_bookmark_uuid").apply();
        } else {
            prefs.edit().putString("bearing_bookmark_uuid", uuid).apply();
        }
    }

    public static String getBearingBookmarkUuid() {
        return prefs.getString("bearing_bookmark_uuid", null);
    }

    public static boolean isNewDefaultUiEnabled() {
        return prefs.getBoolean("new_default_ui_enabled", false);
    }

    public static void setCoordinatesEnabled(boolean enabled) {
        prefs.edit().putBoolean("coordinates_enabled", enabled).apply();
    }

    public static boolean isCoordinatesEnabled() {
        return prefs.getBoolean("coordinates_enabled", false);
    }

    public static CoordinatesFormat getCoordinatesFormat() {
        // Indexes values() with the stored ordinal, so a stored int outside 0..5 throws
        // ArrayIndexOutOfBoundsException.
        return CoordinatesFormat.values()[prefs.getInt("coordinates_format", CoordinatesFormat.Lat_Lon.ordinal())];
    }

    public static void setShowTripComputer(boolean enabled) {
        prefs.edit().putBoolean("show_trip_computer", enabled).apply();
    }

    public static boolean isShowTripComputer() {
        return prefs.getBoolean("show_trip_computer", false);
    }

    public static void setDefaultFolder(String value) {
        if (value == null) {
            prefs.edit().remove("default_folder").apply();
        } else {
            prefs.edit().putString("default_folder", value).apply();
        }
    }

    public static String getDefaultFolder() {
        // Gives an empty string, not null, when no folder is set; setDefaultFolder(null) removes
        // the key and leads back here.
        return prefs.getString("default_folder", "");

    }

    public static FontScale getFontScale() {
        // Defaults to Large, ordinal 1; a stored value outside 0..3 throws
        // ArrayIndexOutOfBoundsException.
        int scale = prefs.getInt("font_scale", FontScale.Large.ordinal());

        return FontScale.values()[scale];
    }

    public static boolean isVoiceToSpeech() {
        return prefs.getBoolean("voice_to_speech", true);
    }

    public static int getRoutingMode() { return prefs.getInt("routing_mode", 0); }

    public static void setTrackRecordingEnabled(boolean enabled) {
        prefs.edit().putBoolean("track_recording_enabled", enabled).apply();
    }

    public static boolean isTrackRecordingEnabled() {
        return prefs.getBoolean("track_recording_enabled", false);
    }

    public static void setDefaultTrackColor(int color) {
        // The check compares against the getter, which includes its default, so saving the default
        // color while nothing is stored writes nothing.
        if (getDefaultTrackColor() != color) {
            prefs.edit().putInt("default_track_color", color).apply();
        }
    }

    public static int getDefaultTrackColor() {
        return prefs.getInt("default_track_color", Common.getDefaultColor(0));
    }

    public static int getDefaultBookmarkCategory() {
        return prefs.getInt("default_bookmark_category", 0);
    }

    public static void setVoiceInputLanguage(String language) {
        prefs.edit().putString("voice_input_language", language).apply();
    }

    public static String getVoiceInputLanguage() {
        return prefs.getString("voice_input_language", "");
    }

    /**
     * Any nonzero stored style maps to 1 or 2 by screen scale: screenScale 2.0 gives 2, and 1.0
     * gives 1. A stored 0 or an absent key gives 0, and the stored number itself is never
     * returned.
     */
    public static int getBookmarkStyle(ImageManager imgMgr) {
        int style = prefs.getInt("bookmark_style", 0);
        if (style != 0) {
            return imgMgr.screenScale < 1.5 ? 1 : 2;
        }

        return 0;
    }

    public static void setZoomButtonsEnabled(boolean enabled) {
        prefs.edit().putBoolean("zoom_buttons_enabled", enabled).apply();
    }

    public static boolean isZoomButtonsEnabled() {
        return prefs.getBoolean("zoom_buttons_enabled", false);
    }

    public static void setEnabledMapOptions(Set<String> set) {
        prefs.edit().putStringSet("enabled_map_options", set).apply();
    }

    public static Set<String> getEnabledMapOptions() {
        // Returns a new HashSet copy, so callers may change it without touching the set held by
        // SharedPreferences; null when nothing has been stored.
        Set<String> result = prefs.getStringSet("enabled_map_options", null);
        return result != null ? new HashSet<>(result) : null;
    }

    /**
     * Clears the cache, then joins codes with commas, so {"en","de"} becomes "en,de". An empty
     * array stores "", which getLocaleSettings later splits into a single empty code.
     */
    public static void setLocaleSettings(String[] localeCodes) {
        localeSettings = null;

        StringBuilder builder = new StringBuilder();
        for (String code: localeCodes) {
            if (builder.length() != 0) {
                builder.append(",");
            }
            builder.append(code);
        }

        prefs.edit().putString("locale_settings", builder.toString()).apply();
    }

    public static GLMapLocaleSettings getLocaleSettings() {
        // Built lazily: a missing key gives the no-argument GLMapLocaleSettings, otherwise the
        // comma text is split back into codes.
        if (localeSettings == null) {
            String codes = prefs.getString("locale_settings", null);

            if (codes == null) {
                localeSettings = new GLMapLocaleSettings();
            } else {
                localeSettings = new GLMapLocaleSettings(codes.split(","));
            }
        }

        return localeSettings;
    }

    public static void setTtsLocale(String locale) {
        prefs.edit().putString("tts_locale", locale).apply();
    }

    public static String getTtsLocale() {
        // Defaults to the device's current language code when no value is stored.
        return prefs.getString("tts_locale", Locale.getDefault().getLanguage());
    }

    public static void setProPurchasedKey(String key) {
        if (key != null) {
            prefs.edit().putString("pro_purchased_key", key).apply();
        } else {
            prefs.edit().remove("pro_purchased_key").apply();
        }
    }

    public static void setProStolenKey(String key) {
        if (key != null) {
            prefs.edit().putString("pro_stolen_key", key).apply();
        } else {
            prefs.edit().remove("pro_stolen_key").apply();
        }
    }

    /**
     * Moves the item to the front, dropping an earlier copy, and keeps at most 50 entries. For
     * example, history [a, b] plus b becomes [b, a]. Null or empty items are ignored.
     */
    public static void addSearchHistoryItem(String item) {
        if (item == null || item.equals("")) return;

        List<String> items = getSearchHistory();
        items.remove(item);
        items.add(0, item);
        // Trims from the end, so the oldest entries go first; items holds at most 51 at this
        // point.
        while (items.size() > 50) {
            items.remove(50);
        }

        prefs.edit().putString("search_history_items", new JSONArray(items).toString()).apply();
    }

    public static void removeSearchHistoryItem(String item) {
        List<String> items = getSearchHistory();
        // Removes only the first equal entry; an absent item leaves the list unchanged, though it
        // is still written back.
        items.remove(item);
        prefs.edit().putString("search_history_items", new JSONArray(items).toString()).apply();
    }

    public static List<String> getSearchHistory() {
        List<String> items = new ArrayList<>();
        try {
            // A missing key yields "", which JSONArray rejects with JSONException, so the result
            // is an empty list; the same holds for any unparseable text.
            JSONArray array = new JSONArray(prefs.getString("search_history_items", ""));
            for (int i=0;i!=array.length();++i) {
                items.add(array.getString(i));
            }
        } catch (JSONException ignored) {
        }
        return items;
    }

    public static List<String> getOfflineMapSourcesOrder() {
        List<String> items = new ArrayList<>();
        try {
            // Same parsing as getSearchHistory, applied to the offline order key.
            JSONArray array = new JSONArray(prefs.getString("offline_map_sources_order", ""));
            for (int i=0;i!=array.length();++i) {
                items.add(array.getString(i));
            }
        } catch (JSONException ignored) {
        }
        return items;
    }

    public static List<String> getOnlineMapSourcesOrder() {
        List<String> items = new ArrayList<>();
        try {
            // Same parsing as getSearchHistory, applied to the online order key.
            JSONArray array = new JSONArray(prefs.getString("online_map_sources_order", ""));
            for (int i=0;i!=array.length();++i) {
                items.add(array.getString(i));
            }
        } catch (JSONException ignored) {
        }
        return items;
    }

    public static Locale getLocaleByCode(String code) {
        // Unknown codes fall through default into the "en" case and give en_US; a null code throws
        // NullPointerException in the string switch.
        switch (code) {
            default:
            case "en":
                return new Locale("en", "US");
            case "de":
                return new Locale("de", "DE");
            case "ca":
                return new Locale("ca", "ES");
            case "es":
                return new Locale("es", "ES");
            case "fr":
                return new Locale("fr", "FR");
            case "it":
                return new Locale("it", "IT");
            case "ru":
                return new Locale("ru", "RU");
            case "cs":
                return new Locale("cs", "CZ");
            case "sl":
                return new Locale("sl", "SL");
            case "hi":
                return new Locale("hi", "IN");
        }
    }

    public static String getUserUuid() {
        String uuid = prefs.getString("user_uuid", null);

        // Generated on the first call and saved, so later calls return the same value. apply
        // updates the in-memory preferences at once, before the disk write finishes.
        if (uuid == null) {
            uuid = UuidUtils.newUuid();
            prefs.edit().putString("user_uuid", uuid).apply();
        }

        return uuid;
    }

    public static void setDownloadMapsPath(String path) {
        // The value "auto" removes the key, and getDownloadMapsPath returns "auto" as its default;
        // a null path throws NullPointerException.
        if (path.equals("auto")) {
            prefs.edit().remove("download_maps_path").apply();
        } else {
            prefs.edit().putString("download_maps_path", path).apply();
        }
    }

    public static String getDownloadMapsPath(Context context) {
        // The saved choice is consulted only when more than one writable storage dir exists;
        // otherwise the preferred dir's absolute path is returned, whatever is stored.
        if (Utils.countWritableStorageDirs(context) > 1) {
            return prefs.getString("download_maps_path", "auto");
        } else {
            return Utils.getPreferredStorageDir(context).getAbsolutePath();
        }
    }

    public static GLSearchCategories loadSearchCategories(Resources resources) {
        if (searchCategories == null) {
            // Both raw resources are read into arrays sized by available(). If an IOException
            // occurs, the array for a stream not yet read stays null and is still passed to
            // CreateFromBytes.
            byte[] categoryBytes = null;
            byte[] icuBytes = null;

            try {
                InputStream is = resources.openRawResource(R.raw.categories);
                int size = is.available();
                categoryBytes = new byte[size];

                is.read(categoryBytes);
                is.close();

                is = resources.openRawResource(R.raw.icudt59l);
                size = is.available();
                icuBytes = new byte[size];

                is.read(icuBytes);
                is.close();

            } catch (IOException e) {
                e.printStackTrace();
            }

            searchCategories = GLSearchCategories.CreateFromBytes(categoryBytes, icuBytes);
        }

        return searchCategories;
    }

    public static MapPoint getMapCenter() {
        // A missing key gives the bits of NaN, which marks an unsaved center and leads to geo (0,
        // 0). setMapCenter stores with the same doubleToLongBits, so any non-NaN coordinate
        // round-trips exactly.
        double cx = Double.longBitsToDouble(prefs.getLong("map_cx", Double.doubleToLongBits(Double.NaN)));
        double cy = Double.longBitsToDouble(prefs.getLong("map_cy", Double.doubleToLongBits(Double.NaN)));

        if (Double.isNaN(cx) || Double.isNaN(cy)) {
            return MapPoint.CreateFromGeoCoordinates(0, 0);
        }

        return new MapPoint(cx, cy);
    }

    public static void setMapCenter(MapPoint center) {
        // Both coordinates go into one editor and a single apply, so they are saved together.
        SharedPreferences.Editor editor = prefs.edit();

        editor.putLong("map_cx", Double.doubleToLongBits(center.x));
        editor.putLong("map_cy", Double.doubleToLongBits(center.y));
        editor.apply();
    }

}
