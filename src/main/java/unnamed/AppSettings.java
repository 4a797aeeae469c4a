/*
 * Keeps the app's settings in SharedPreferences behind typed static accessors, with an in-memory
 * cache in front of storage and change listeners behind it. Each setting pairs a DevOptionKey,
 * which holds the preference name and default, with an entry in settingDescriptors whose getName()
 * is the cache and listener name. A read goes to the cache, then storageDelegate, then the
 * preference file, then the default, and caches whatever it found. A write updates the cache,
 * queues the preference with apply(), then runs that name's listeners. sp must be assigned before
 * the first read or write.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;

import com.garvobex.GalileoPro.R;
import com.garvobex.galileo.GalileoApp;
import com.garvobex.galileo.data.MapSource;
import com.garvobex.galileo.utils.Common;

import globus.glmap.GLMapLocaleSettings;
import globus.glmap.MapPoint;
import globus.glroute.CostingOptions;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.reflect.KProperty;

import org.json.JSONArray;
import org.json.JSONException;
import androidx.appcompat.app.AppCompatDelegate;

public final class AppSettings {
   public static Throwable lastError;
   /**
    * The preference file behind every accessor. getPreferences throws while this is still null, so
    * it must be assigned before any setting is read or written.
    */
   public static SharedPreferences sp;
   /**
    * Optional lookup asked before the preference file on every cache miss, called with the
    * preference name. A result of the expected type wins over the stored preference; anything
    * else, null included, falls through. Setters never write through it, so a value it supplies
    * lasts only until a setter caches a new one.
    */
   public static Function1 storageDelegate;
   public static boolean mapInitialPointSet;
   public static MapPoint lastMapCenter;
   /**
    * Each element's getName() is the cache and listener name of one setting. Accessors index it by
    * position, from 0 for disableToasts to 108 for recentCategories, so inserting or reordering an
    * element shifts every hard-coded index in this class.
    */
   public static final DevOption[] settingDescriptors;
   /**
    * Created in the static initializer. Instance accessors pass it as the settings argument of the
    * static helpers, which only null-check it.
    */
   public static final AppSettings INSTANCE;
   /**
    * The table of map feature categories. Each entry has an id, an enabled-by-default flag, two
    * strings and a string resource. Both id sets below are derived from it when the class loads.
    */
   public static final FeatureCategory[] featureCategories;
   /**
    * Ids of the categories whose enabled flag is true, 13 of the 18. It is also the default of
    * enabledMapOptions, so while nothing is stored, getEnabledMapOptions returns this same HashSet
    * object.
    */
   public static final HashSet wifiOnlyFeatureKeys;
   /**
    * Ids of all 18 feature categories, whatever their enabled flag.
    */
   public static final HashSet allFeatureKeys;
   /**
    * Maps a setting name to a map from owner to callback. There is one callback per owner per
    * name, so registering again for the same owner replaces the earlier callback.
    */
   public static final HashMap listeners;
   /**
    * Maps a setting name to the value last read or written. Nothing in this class removes entries,
    * so once a value is cached it hides later changes to the preference file made outside these
    * setters.
    */
   public static final HashMap cache;
   /**
    * Starts at 1.0 from the static initializer. getBookmarkStyle compares it against 1.5.
    */
   public static float screenDensity;
   public static final DevOptionKey disableToasts;
   public static final DevOptionKey devSettingsVisible;
   public static final DevOptionKey enabledRenderers;
   public static final DevOptionKey enableOpenGLBackgroundLoading;
   public static final DevOptionKey showFpsMeter;
   public static final DevOptionKey terrainEnabled;
   public static final DevOptionKey terrainDistance;
   public static final DevOptionKey gestureDistanceDisabled;
   public static final DevOptionKey gestureMoveBookmarkDisabled;
   public static final DevOptionKey useFusedLocationProvider;
   public static final DevOptionKey useGoogleServices;
   public static final DevOptionKey headingSensor;
   public static final DevOptionKey showAzimuthAndDistance;
   public static final DevOptionKey exportNameDatePrefix;
   public static final DevOptionKey exportNameAllowSpaces;
   public static final DevOptionKey exportGPXEnableRTE;
   public static final DevOptionKey useMSLAltitude;
   public static final DevOptionKey oneFingerZoomInverse;
   public static final DevOptionKey pitchOnDriveMode;
   public static final DevOptionKey migrationVersion;
   public static final DevOptionKey installReferrerCaptured;
   public static final DevOptionKey installReferrerJson;
   public static final DevOptionKey installReferrerEventDelivered;
   public static final DevOptionKey mapUserStr;
   public static final DevOptionKey mapUserIdLo;
   public static final DevOptionKey mapUserIdHi;
   public static final DevOptionKey activeProductId;
   public static final DevOptionKey userToken;
   public static final DevOptionKey storeCountry;
   public static final DevOptionKey realmToken;
   public static final DevOptionKey notificationPermissionRequested;
   public static final DevOptionKey mapListUpdateTimestamp;
   public static final DevOptionKey delayedScreens;
   public static final DevOptionKey cachedUserInfo;
   public static final DevOptionKey leaveReviewShown;
   public static final DevOptionKey xiaomiBatterySaverShown;
   public static final DevOptionKey routeFavoritesData;
   public static final DevOptionKey ttsEnabled;
   public static final DevOptionKey ttsLocale;
   public static final DevOptionKey navigationMode;
   public static final DevOptionKey navigationModesOrder;
   public static final DevOptionKey navigationAutoZoom;
   public static final DevOptionKey routingMode;
   public static final DevOptionKey recordTrips;
   public static final DevOptionKey recordTripsFolderUuid;
   public static final DevOptionKey navigationAutoOptions;
   public static final DevOptionKey navigationBicycleOptions;
   public static final DevOptionKey navigationMotorcycleOptions;
   public static final DevOptionKey navigationTruckOptions;
   public static final DevOptionKey navigationPedestrianRotateMode;
   public static final DevOptionKey navigationPedestrianOptions;
   public static final DevOptionKey navigationStraightRotateMode;
   public static final DevOptionKey navigationStraightShowOriginalRoute;
   public static final DevOptionKey navigationNorthUp;
   public static final DevOptionKey tileSource;
   public static final DevOptionKey prevMapSource;
   public static final DevOptionKey onlineMapsWifiOnly;
   public static final DevOptionKey mapSourcesOrder;
   public static final DevOptionKey enabledOverlays;
   public static final DevOptionKey hiddenSources;
   /**
    * Holds the same text as the storagePath key's preference name. setStoragePath writes under it
    * directly.
    */
   public static final String storagePathKey;
   public static final DevOptionKey storagePath;
   public static final DevOptionKey tileRefreshInterval;
   public static final DevOptionKey tileExpireEnabled;
   public static final DevOptionKey onlineMapsEnabled;
   public static final DevOptionKey dismissedDownloadRegions;
   public static final DevOptionKey mapZoom;
   public static final DevOptionKey mapAngle;
   public static final DevOptionKey mapPitch;
   public static final DevOptionKey mapCenter;
   public static final DevOptionKey showCoordinates;
   public static final DevOptionKey showZoomButtons;
   public static final DevOptionKey showTripComputer;
   public static final DevOptionKey showDirectionArrows;
   public static final DevOptionKey bearingLineBookmarkUuid;
   public static final DevOptionKey lastRecordedTrackUuid;
   public static final DevOptionKey newUIEnabled;
   public static final DevOptionKey showRoutingButton;
   public static final DevOptionKey showMapSourceButton;
   public static final DevOptionKey mapSourceSelectedTab;
   public static final DevOptionKey theme;
   public static final DevOptionKey defaultBookmarkCategory;
   public static final DevOptionKey disableClustering;
   public static final DevOptionKey defaultFolderUuid;
   public static final DevOptionKey defaultTrackColor;
   public static final DevOptionKey defaultTrackDistanceFilter;
   public static final DevOptionKey defaultTrackAccuracyFilter;
   public static final DevOptionKey coordinatesFormat;
   public static final DevOptionKey fontScale;
   public static final DevOptionKey enabledMapOptions;
   public static final DevOptionKey localeSettings;
   public static final DevOptionKey mapDownloadSortType;
   public static final DevOptionKey collectionsSortType;
   public static final DevOptionKey disableAutoLock;
   public static final DevOptionKey runCount;
   public static final DevOptionKey isAppAnalyticsSend;
   public static final DevOptionKey crashReportingEnabled;
   public static final DevOptionKey isNavigationStatsSend;
   public static final DevOptionKey checkClipboard;
   public static final DevOptionKey showOnLockScreen;
   public static final DevOptionKey backupsPath;
   public static final DevOptionKey androidAutoMapZoom;
   public static final DevOptionKey androidAutoMapTheme;
   public static final DevOptionKey androidAutoShowMarkersAndTracks;
   public static final DevOptionKey realmState;
   public static final DevOptionKey syncEnabled;
   public static final DevOptionKey realmInitialSyncPending;
   public static final DevOptionKey realmSyncUserId;
   public static final DevOptionKey realmClientResetPending;
   public static final DevOptionKey recentCategories;

   /**
    * SharedPreferences has no double type, so the value is stored as its raw 64-bit pattern
    * through putLong. getDouble reads it back with longBitsToDouble, so 2.5 written here reads
    * back as exactly 2.5. The cache keeps the boxed Double, not the bits.
    */
   public static void setDouble(DevOptionKey key, DevOption descriptor, double value) {
      // key.getClass() serves only as a null check. A null key throws NullPointerException before
      // anything is cached or written.
      key.getClass();
      String name = descriptor.getName();
      // The cache is updated before the write is queued. Readers and listeners therefore see the
      // new value even if apply() has not yet reached disk.
      cache.put(name, value);
      SharedPreferences.Editor editor = getPreferences().edit();
      editor.getClass();
      editor.putLong(key.prefKey, Double.doubleToRawLongBits(value));
      // apply() queues the write in the background and reports no failure, unlike the commit()
      // used in updateSync.
      editor.apply();
      notifyListeners(name);
   }

   /**
    * Float counterpart of setDouble: the value goes in as its raw 32-bit pattern through putInt,
    * and getFloat accepts only an Integer back. A value written elsewhere with putFloat is stored
    * as a Float, so getFloat ignores it and returns the key's default.
    */
   public static void setFloat(DevOptionKey key, DevOption descriptor, float value) {
      key.getClass();
      String name = descriptor.getName();
      cache.put(name, value);
      SharedPreferences.Editor editor = getPreferences().edit();
      editor.getClass();
      editor.putInt(key.prefKey, Float.floatToRawIntBits(value));
      editor.apply();
      notifyListeners(name);
   }

   /**
    * Same steps as setDouble: cache, queued write, notification. The settings argument is
    * null-checked only after the write is queued, so a null settings throws NullPointerException
    * with the new value already cached and queued.
    */
   public static void setBoolean(DevOptionKey key, AppSettings settings, DevOption descriptor, boolean value) {
      key.getClass();
      String name = descriptor.getName();
      cache.put(name, value);
      SharedPreferences.Editor editor = getPreferences().edit();
      editor.getClass();
      editor.putBoolean(key.prefKey, value);
      editor.apply();
      settings.getClass();
      notifyListeners(name);
   }

   /**
    * Returns sp or fails. throwUninitialized receives the field name to report; if it ever
    * returned, throw null would raise NullPointerException instead.
    */
   public static SharedPreferences getPreferences() {
      SharedPreferences preferences = sp;
      if (preferences == null) {
         ObjectUtils.throwUninitialized("sp");
         throw null;
      } else {
         return preferences;
      }
   }

   /**
    * Reads a double stored as long bits, as written by setDouble. On a cache miss it accepts only
    * a Long, first from storageDelegate and then from the preference file. Anything else under the
    * same key, such as a Double or an Integer, counts as absent, and the key's default Number is
    * used. The default is cached too, so later reads skip storage.
    */
   public static double getDouble(DevOptionKey key, DevOption descriptor) {
      key.getClass();
      String name = descriptor.getName();
      // A cached entry of another type counts as a miss and is replaced, never cast.
      Double d = cache.get(name) instanceof Double ? (Double)cache.get(name) : null;
      if (d == null) {
         String keyName = key.prefKey;
         // The default is turned into bits so both branches end in one longBitsToDouble call. For
         // an ordinary number this returns the default unchanged, such as 0.0 for mapUserIdLo.
         long defaultBits = Double.doubleToLongBits(((Number)key.defaultValue).doubleValue());
         Object stored;
         if (storageDelegate != null) {
            stored = storageDelegate.invoke(keyName);
         } else {
            stored = null;
         }
         Long l = stored instanceof Long ? (Long)stored : null;
         if (l == null) {
            // The code uses getAll() with an instanceof test instead of getLong. A value of
            // another type under this name then yields the default rather than a
            // ClassCastException.
            Object o = getPreferences().getAll().get(keyName);
            l = o instanceof Long ? (Long)o : null;
         }
         d = Double.longBitsToDouble(l != null ? l : defaultBits);
         cache.put(name, d);
      }
      return d;
   }

   /**
    * Same lookup as getDouble, but for floats kept as Integer bit patterns. With nothing stored,
    * terrainDistance reads as its default 1.5.
    */
   public static float getFloat(DevOptionKey key, DevOption descriptor) {
      key.getClass();
      String name = descriptor.getName();
      Float f = cache.get(name) instanceof Float ? (Float)cache.get(name) : null;
      if (f == null) {
         String keyName = key.prefKey;
         int defaultBits = Float.floatToIntBits(((Number)key.defaultValue).floatValue());
         Object stored;
         if (storageDelegate != null) {
            stored = storageDelegate.invoke(keyName);
         } else {
            stored = null;
         }
         Integer i = stored instanceof Integer ? (Integer)stored : null;
         if (i == null) {
            Object o = getPreferences().getAll().get(keyName);
            i = o instanceof Integer ? (Integer)o : null;
         }
         // Both branches pass through intBitsToFloat, so a missing value still yields the default,
         // converted to float.
         f = Float.intBitsToFloat(i != null ? i : defaultBits);
         cache.put(name, f);
      }
      return f;
   }

   /**
    * Accepts only an Integer from storageDelegate or the preference file. The default may be any
    * Number and is narrowed with intValue(). For example, theme has default 0: with no stored
    * Integer under theme, this returns 0 and caches it under the descriptor name theme.
    */
   public static int getInt(DevOptionKey key, AppSettings settings, DevOption descriptor) {
      key.getClass();
      String name = descriptor.getName();
      Integer i = cache.get(name) instanceof Integer ? (Integer)cache.get(name) : null;
      if (i == null) {
         String keyName = key.prefKey;
         Object defaultValue = key.defaultValue;
         Object stored;
         if (storageDelegate != null) {
            stored = storageDelegate.invoke(keyName);
         } else {
            stored = null;
         }
         Integer i2 = stored instanceof Integer ? (Integer)stored : null;
         if (i2 == null) {
            settings.getClass();
            Object o = getPreferences().getAll().get(keyName);
            i2 = o instanceof Integer ? (Integer)o : null;
         }
         // The chosen value is boxed and cached, so the next call returns at the first cache
         // check.
         i = ((Number)(i2 != null ? i2 : defaultValue)).intValue();
         cache.put(name, i);
      }
      return i;
   }

   /**
    * Long version of getInt; only a Long is accepted from storage. tileRefreshInterval returns its
    * long default until a Long is stored under tile_update_time.
    */
   public static long getLong(DevOptionKey key, AppSettings settings, DevOption descriptor) {
      key.getClass();
      String name = descriptor.getName();
      Long l = cache.get(name) instanceof Long ? (Long)cache.get(name) : null;
      if (l == null) {
         String keyName = key.prefKey;
         Object defaultValue = key.defaultValue;
         Object stored;
         if (storageDelegate != null) {
            stored = storageDelegate.invoke(keyName);
         } else {
            stored = null;
         }
         Long l2 = stored instanceof Long ? (Long)stored : null;
         if (l2 == null) {
            settings.getClass();
            Object o = getPreferences().getAll().get(keyName);
            l2 = o instanceof Long ? (Long)o : null;
         }
         l = ((Number)(l2 != null ? l2 : defaultValue)).longValue();
         cache.put(name, l);
      }
      return l;
   }

   /**
    * A stored value that is not a String is ignored. The default is cast to String, so a key with
    * a non-String default would throw ClassCastException on a miss. An empty string is a real
    * value and is cached like any other; only a null default produces null, and a cached null
    * counts as a miss on the next read.
    */
   public static String getString(DevOptionKey key, AppSettings settings, DevOption descriptor) {
      key.getClass();
      String name = descriptor.getName();
      String string = cache.get(name) instanceof String ? (String)cache.get(name) : null;
      if (string == null) {
         String keyName = key.prefKey;
         Object value = key.defaultValue;
         Object stored;
         if (storageDelegate != null) {
            stored = storageDelegate.invoke(keyName);
         } else {
            stored = null;
         }
         String s = stored instanceof String ? (String)stored : null;
         if (s == null) {
            settings.getClass();
            Object o = getPreferences().getAll().get(keyName);
            s = o instanceof String ? (String)o : null;
         }
         string = (String)(s != null ? s : value);
         cache.put(name, string);
      }
      return string;
   }

   /**
    * The set obtained here, from storage or the default, is cached and returned without this
    * method copying it. A caller that changes it changes what later reads return. For
    * enabledMapOptions with nothing stored, that set is wifiOnlyFeatureKeys itself.
    */
   public static Set getStringSet(DevOptionKey key, AppSettings settings, DevOption descriptor) {
      key.getClass();
      String name = descriptor.getName();
      Set set = cache.get(name) instanceof Set ? (Set)cache.get(name) : null;
      if (set == null) {
         String keyName = key.prefKey;
         Object defaultValue = key.defaultValue;
         Object stored;
         if (storageDelegate != null) {
            stored = storageDelegate.invoke(keyName);
         } else {
            stored = null;
         }
         Set s = stored instanceof Set ? (Set)stored : null;
         if (s == null) {
            settings.getClass();
            Object o = getPreferences().getAll().get(keyName);
            s = o instanceof Set ? (Set)o : null;
         }
         set = (Set)(s != null ? s : defaultValue);
         cache.put(name, set);
      }
      return set;
   }

   /**
    * The default is cast to Boolean and then null-checked with getClass(). A key with a null
    * default therefore throws NullPointerException on its first miss.
    */
   public static boolean getBoolean(DevOptionKey key, AppSettings settings, DevOption descriptor) {
      key.getClass();
      String name = descriptor.getName();
      Boolean b = cache.get(name) instanceof Boolean ? (Boolean)cache.get(name) : null;
      if (b == null) {
         String keyName = key.prefKey;
         Object defaultValue = key.defaultValue;
         Object stored;
         if (storageDelegate != null) {
            stored = storageDelegate.invoke(keyName);
         } else {
            stored = null;
         }
         Boolean b2 = stored instanceof Boolean ? (Boolean)stored : null;
         if (b2 == null) {
            settings.getClass();
            Object o = getPreferences().getAll().get(keyName);
            b2 = o instanceof Boolean ? (Boolean)o : null;
         }
         b = (Boolean)(b2 != null ? b2 : defaultValue);
         b.getClass();
         cache.put(name, b);
      }
      return b;
   }

   // The default value is computed lazily by the key's Function0.
   public static boolean getBooleanLazy(DevOptionKey key, DevOption descriptor) {
      key.getClass();
      String name = descriptor.getName();
      Boolean value = cache.get(name) instanceof Boolean ? (Boolean)cache.get(name) : null;
      if (value == null) {
         String keyName = key.prefKey;
         Object stored;
         if (storageDelegate != null) {
            stored = storageDelegate.invoke(keyName);
         } else {
            stored = null;
         }
         Boolean storedValue = stored instanceof Boolean ? (Boolean)stored : null;
         if (storedValue == null) {
            Object o = getPreferences().getAll().get(keyName);
            storedValue = o instanceof Boolean ? (Boolean)o : null;
         }
         // A stored Boolean, from storageDelegate or the preference file, always wins over the
         // provider.
         if (storedValue != null) {
            value = storedValue;
         } else {
            // Reached only when no Boolean is stored. The provider's answer is cached but not
            // written to preferences, so it runs at most once while the cache holds the value.
            value = ((Boolean)((Function0)key.defaultValue).invoke()).booleanValue();
         }
         cache.put(name, value);
      }
      return value;
   }

   /**
    * Parses a JSON array string into a new ArrayList of Integers. The key's default collection is
    * first turned into JSON, so stored and default values share one parse path. For example,
    * navigationModesOrder's default [0, 1, 2, 3] becomes "[0,1,2,3]" and parses back to the same
    * four numbers.
    */
   public static List getIntList(DevOptionKey key, AppSettings settings, DevOption descriptor) {
      key.getClass();
      String name = descriptor.getName();
      // The cached entry is reused only when TypeChecks.isMutableList accepts it; otherwise the
      // list is rebuilt.
      List list = TypeChecks.isMutableList(cache.get(name)) ? (List)cache.get(name) : null;
      if (list == null) {
         ArrayList arrayList = new ArrayList();
         list = arrayList;
         // A JSONException stops parsing at the bad element. Numbers already added stay in the
         // list, and that partial list is cached like a complete one. For the stored text
         // [3,"x",5], the result is [3].
         try {
            String keyName = key.prefKey;
            Collection defaultValue = (Collection)key.defaultValue;
            String defaultJson = (new JSONArray(defaultValue)).toString();
            defaultJson.getClass();
            Object stored;
            if (storageDelegate != null) {
               stored = storageDelegate.invoke(keyName);
            } else {
               stored = null;
            }
            String json = stored instanceof String ? (String)stored : null;
            if (json == null) {
               settings.getClass();
               Object o = getPreferences().getAll().get(keyName);
               json = o instanceof String ? (String)o : null;
            }
            if (json == null) {
               json = defaultJson;
            }
            // An unparseable stored string throws here, before anything is added, so the cached
            // result is an empty list, not the default.
            JSONArray array = new JSONArray(json);
            int length = array.length();
            for(int i = 0; i < length; ++i) {
               arrayList.add(array.getInt(i));
            }
         } catch (JSONException e) {
            // ignore
         }
         // The same ArrayList is cached and returned. A caller that modifies it changes the cached
         // value without persisting it; setIntList is what writes a change.
         cache.put(name, list);
      }
      return list;
   }

   /**
    * String counterpart of getIntList: the same default-to-JSON step, the same fallback order and
    * the same partial result on a JSONException. The returned list is also the cached object.
    */
   public static List getStringList(DevOptionKey key, AppSettings settings, DevOption descriptor) {
      key.getClass();
      String name = descriptor.getName();
      List list = TypeChecks.isMutableList(cache.get(name)) ? (List)cache.get(name) : null;
      if (list == null) {
         ArrayList arrayList = new ArrayList();
         list = arrayList;
         try {
            String keyName = key.prefKey;
            Collection defaultValue = (Collection)key.defaultValue;
            String defaultJson = (new JSONArray(defaultValue)).toString();
            defaultJson.getClass();
            Object stored;
            if (storageDelegate != null) {
               stored = storageDelegate.invoke(keyName);
            } else {
               stored = null;
            }
            String json = stored instanceof String ? (String)stored : null;
            if (json == null) {
               settings.getClass();
               Object o = getPreferences().getAll().get(keyName);
               json = o instanceof String ? (String)o : null;
            }
            if (json == null) {
               json = defaultJson;
            }
            // The default "[]" of an empty default collection parses to an empty list, which is
            // cached like any other.
            JSONArray array = new JSONArray(json);
            int length = array.length();
            for(int i = 0; i < length; ++i) {
               String string = array.getString(i);
               string.getClass();
               arrayList.add(string);
            }
         } catch (JSONException e) {
            // ignore
         }
         cache.put(name, list);
      }
      return list;
   }

   /**
    * Runs every callback registered for the name, one after another on the caller's thread, in
    * HashMap order, which is unspecified. With no callbacks registered nothing happens. Setters
    * call this after the cache holds the new value, so a callback can read the setting back
    * through its getter. A callback must not add or remove listeners for the same name, because
    * the entry iterator is still open.
    */
   public static void notifyListeners(String name) {
      Map map = (Map)listeners.get(name);
      if (map != null) {
         Iterator iterator = map.entrySet().iterator();
         while(iterator.hasNext()) {
            Function0 it = (Function0)((Map.Entry)iterator.next()).getValue();
            it.invoke();
         }
      }
   }

   /**
    * Drops the owner's callback under every setting name and removes any name whose map becomes
    * empty, so no empty maps are left behind. Owners are matched as HashMap keys, by equals and
    * hashCode.
    */
   public static void removeListeners(Object owner) {
      owner.getClass();
      Set set = listeners.entrySet();
      set.getClass();
      Iterator iterator = ((Iterable)set).iterator();
      while(iterator.hasNext()) {
         Map.Entry entry = (Map.Entry)iterator.next();
         entry.getClass();
         Object value = entry.getValue();
         value.getClass();
         Map listeners = (Map)value;
         listeners.remove(owner);
         if (listeners.isEmpty()) {
            // Removing through the iterator is what allows entries of listeners to be deleted
            // while it is being walked.
            iterator.remove();
         }
      }

   }

   /**
    * Reads bookmark_style straight from the preference file, bypassing the cache and
    * storageDelegate. A stored 0, or no value, gives 0. Any other value gives 1 or 2 depending on
    * density: 1 at the initial 1.0, 2 at 2.0, and 2 at exactly 1.5.
    */
   public static int getBookmarkStyle() {
      if (getPreferences().getInt("bookmark_style", 0) == 0) {
         return 0;
      } else {
         return screenDensity < 1.5f ? 1 : 2;
      }
   }

   /**
    * Persists the list as the JSON array string that getIntList parses; a list of 2 and 0 is
    * stored as "[2,0]". The list object itself is cached, so later changes made to it through the
    * caller's reference are seen by readers but never written.
    */
   public static void setIntList(DevOptionKey key, DevOption descriptor, List list) {
      key.getClass();
      String name = descriptor.getName();
      cache.put(name, list);
      SharedPreferences.Editor editor = getPreferences().edit();
      editor.getClass();
      editor.putString(key.prefKey, (new JSONArray(list)).toString());
      editor.apply();
      notifyListeners(name);
   }

   /**
    * Registers under the property's getName(), the same kind of name the descriptors supply to
    * setters. A listener added here fires when a setter is given a descriptor with that name.
    */
   public static void addPropertyListener(SettingReference property, Object owner, boolean notifyNow, Function0 listener) {
      owner.getClass();
      addListener(property.getName(), owner, notifyNow, listener);
   }

   /**
    * Creates the per-name map on first use. With notifyNow, the callback runs once right after it
    * is registered, so it sees the current value without waiting for a change.
    */
   public static void addListener(String name, Object owner, boolean notifyNow, Function0 listener) {
      name.getClass();
      owner.getClass();
      Object ownerListeners = listeners.get(name);
      if (ownerListeners == null) {
         ownerListeners = new HashMap();
         listeners.put(name, ownerListeners);
      }
      ((Map)ownerListeners).put(owner, listener);
      if (notifyNow) {
         listener.invoke();
      }
   }

   /**
    * Registers the owner's listener for the property's name; it first runs on the next change.
    */
   public static void addListenerNoInvoke(KProperty property, Object owner, Function0 listener) {
      addListener(property.getName(), owner, false, listener);
   }

   /**
    * Registers without an immediate call, like addListenerNoInvoke but taking a SettingReference;
    * settings is only null-checked.
    */
   public static void subscribe(AppSettings settings, SettingReference property, Object owner, Function0 listener) {
      settings.getClass();
      addPropertyListener(property, owner, false, listener);
   }

   // Returns the stored user UUID, otherwise derives one from the Android ID or generates a new one.
   public static String getUserUuid(Context context) {
      context.getClass();
      SharedPreferences preferences = getPreferences();
      String androidId = null;
      String storedUuid = preferences.getString("user_uuid", null);
      try {
         // Any exception from the secure settings lookup is swallowed and leaves androidId null,
         // which leads to UuidUtils.newUuid() unless an id is already stored.
         androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
      } catch (Exception e) {
      }
      String uuid;
      // A stored user_uuid always wins. Once saved, the id stays fixed even if the Android ID
      // later changes.
      if (storedUuid != null) {
         uuid = storedUuid;
      } else if (androidId != null && !TextUtil.isBlank(androidId)) {
         // nameUUIDFromBytes builds a name-based version 3 UUID from the UTF-8 bytes. The same
         // Android ID therefore yields the same UUID again after the app's preferences are
         // cleared.
         byte[] bytes = androidId.getBytes(Encodings.UTF_8);
         bytes.getClass();
         uuid = UUID.nameUUIDFromBytes(bytes).toString();
         uuid.getClass();
      } else {
         uuid = UuidUtils.newUuid();
      }
      // Only a newly derived or generated id is written, with apply(). The value written and the
      // value returned are the same string.
      if (storedUuid == null) {
         SharedPreferences.Editor editor = getPreferences().edit();
         editor.getClass();
         editor.putString("user_uuid", uuid);
         editor.apply();
      }
      return uuid;
   }

   /**
    * Stores the language order as one comma-joined string under the localeSettings key, and the
    * unit system as an int under units_system, in the same editor. Both reach the file in one
    * apply(). For the order de, en the string is "de,en". An empty order is stored as "native", so
    * getLocaleSettings reads it back as the one-entry order [native], not its empty-string
    * default.
    */
   public static void setLocaleSettings(GLMapLocaleSettings settings) {
      // Index 89 is the localeSettings descriptor; its name is the cache and listener key.
      DevOption descriptor = settingDescriptors[89];
      DevOptionKey localeKey = localeSettings;
      localeKey.getClass();
      String name = descriptor.getName();
      // The object passed in is cached as is, so getLocaleSettings returns this same object until
      // something replaces it.
      cache.put(name, settings);
      SharedPreferences.Editor editor = getPreferences().edit();
      editor.getClass();
      StringBuilder builder = new StringBuilder();
      String[] order = settings.order;
      order.getClass();
      for (String language : order) {
         // A comma goes before every language except the first.
         if (builder.length() > 0) {
            builder.append(",");
         }
         builder.append(language);
      }
      String[] currentOrder = settings.order;
      currentOrder.getClass();
      if (currentOrder.length == 0) {
         builder.append("native");
      }
      editor.putString(localeKey.prefKey, builder.toString());
      editor.putInt("units_system", settings.unitSystem);
      editor.apply();
      notifyListeners(name);
   }

   /**
    * Serializes the car costing options with getJson() under navigation_car_settings and caches
    * the object itself. getAutoOptions then returns this cached object instead of parsing JSON.
    */
   public static void setAutoOptions(CostingOptions.Auto auto) {
      DevOption descriptor = settingDescriptors[45];
      DevOptionKey optionsKey = navigationAutoOptions;
      optionsKey.getClass();
      String name = descriptor.getName();
      cache.put(name, auto);
      SharedPreferences.Editor editor = getPreferences().edit();
      editor.getClass();
      editor.putString(optionsKey.prefKey, auto.getJson());
      editor.apply();
      notifyListeners(name);
   }

   /**
    * Bicycle version of setAutoOptions: descriptor 46, preference navigation_bicycle_settings,
    * with the object cached as passed.
    */
   public static void setBicycleOptions(CostingOptions.Bicycle bicycle) {
      DevOption descriptor = settingDescriptors[46];
      DevOptionKey optionsKey = navigationBicycleOptions;
      optionsKey.getClass();
      String name = descriptor.getName();
      cache.put(name, bicycle);
      SharedPreferences.Editor editor = getPreferences().edit();
      editor.getClass();
      editor.putString(optionsKey.prefKey, bicycle.getJson());
      editor.apply();
      notifyListeners(name);
   }

   /**
    * Motorcycle options go under navigation_motorcycle_settings with descriptor 47. The argument
    * is null-checked before anything is cached or written.
    */
   public static void setMotorcycleOptions(CostingOptions.Motorcycle motorcycle) {
      motorcycle.getClass();
      DevOption descriptor = settingDescriptors[47];
      DevOptionKey optionsKey = navigationMotorcycleOptions;
      optionsKey.getClass();
      String name = descriptor.getName();
      cache.put(name, motorcycle);
      SharedPreferences.Editor editor = getPreferences().edit();
      editor.getClass();
      editor.putString(optionsKey.prefKey, motorcycle.getJson());
      editor.apply();
      notifyListeners(name);
   }

   /**
    * On a cache miss, rebuilds GLMapLocaleSettings from two stored values: the comma-joined
    * language order under the localeSettings key and the unit system under units_system. Each is
    * looked up in storageDelegate before the preference file. A missing order counts as an empty
    * string, and a missing or non-Integer unit system counts as 0.
    */
   public static GLMapLocaleSettings getLocaleSettings() {
      DevOption descriptor = settingDescriptors[89];
      DevOptionKey localeKey = localeSettings;
      localeKey.getClass();
      String name = descriptor.getName();
      GLMapLocaleSettings settings = cache.get(name) instanceof GLMapLocaleSettings ? (GLMapLocaleSettings)cache.get(name) : null;
      if (settings == null) {
         String keyName = localeKey.prefKey;
         Object stored;
         if (storageDelegate != null) {
            stored = storageDelegate.invoke(keyName);
         } else {
            stored = null;
         }
         String order = stored instanceof String ? (String)stored : null;
         if (order == null) {
            Object o = getPreferences().getAll().get(keyName);
            order = o instanceof String ? (String)o : null;
         }
         if (order == null) {
            order = "";
         }
         Object storedUnits;
         if (storageDelegate != null) {
            storedUnits = storageDelegate.invoke("units_system");
         } else {
            storedUnits = null;
         }
         Integer units = storedUnits instanceof Integer ? (Integer)storedUnits : null;
         if (units == null) {
            Object o = getPreferences().getAll().get("units_system");
            units = o instanceof Integer ? (Integer)o : null;
         }
         int unitSystem = units != null ? units : 0;
         String[] languages;
         // An empty order yields the device's current language followed by native, for example
         // [fr, native] on a device set to French.
         if (order.length() == 0) {
            languages = new String[]{Locale.getDefault().getLanguage(), "native"};
         } else {
            // Example: "de,en,," splits into de, en and two empty strings. The backward walk stops
            // at en, index 1, and takes the first 2 entries, giving [de, en]. Empty entries in the
            // middle are kept. An order made only of commas leaves nothing and gives an empty
            // language array.
            List parts = TextUtil.split(order, new char[]{','});
            Collection trimmed;
            // drop trailing empty entries
            trim: {
               if (!parts.isEmpty()) {
                  ListIterator iterator = parts.listIterator(parts.size());
                  while (iterator.hasPrevious()) {
                     if (((String)iterator.previous()).length() != 0) {
                        trimmed = ListUtils.take(parts, iterator.nextIndex() + 1);
                        break trim;
                     }
                  }
               }
               trimmed = EmptyListHolder.INSTANCE;
            }
            languages = (String[])trimmed.toArray(new String[0]);
         }
         // The built object is cached, so the parsing runs once until setLocaleSettings replaces
         // it.
         settings = new GLMapLocaleSettings(languages, unitSystem);
         cache.put(name, settings);
      }
      return settings;
   }

   /**
    * Pedestrian options go under navigation_pedestrian_settings with descriptor 50; the argument
    * is null-checked first.
    */
   public static void setPedestrianOptions(CostingOptions.Pedestrian pedestrian) {
      pedestrian.getClass();
      DevOption descriptor = settingDescriptors[50];
      DevOptionKey optionsKey = navigationPedestrianOptions;
      optionsKey.getClass();
      String name = descriptor.getName();
      cache.put(name, pedestrian);
      SharedPreferences.Editor editor = getPreferences().edit();
      editor.getClass();
      editor.putString(optionsKey.prefKey, pedestrian.getJson());
      editor.apply();
      notifyListeners(name);
   }

   // The center is stored as two raw long bit patterns under "<key>x" and "<key>y".
   public static MapPoint getMapCenter() {
      DevOption descriptor = settingDescriptors[68];
      DevOptionKey centerKey = mapCenter;
      centerKey.getClass();
      Object defaultValue = centerKey.defaultValue;
      String keyName = centerKey.prefKey;
      String name = descriptor.getName();
      MapPoint point = cache.get(name) instanceof MapPoint ? (MapPoint)cache.get(name) : null;
      if (point == null) {
         // With the key map_c, the two preference names are map_cx and map_cy. Each half falls
         // back to the default point's coordinate on its own, so a stored x with a missing y still
         // gives a point.
         String xKey = keyName.concat("x");
         MapPoint defaultPoint = (MapPoint)defaultValue;
         long defaultX = Double.doubleToLongBits(defaultPoint.x);
         Object storedX;
         if (storageDelegate != null) {
            storedX = storageDelegate.invoke(xKey);
         } else {
            storedX = null;
         }
         // Only a Long is accepted for either half, the same bit-pattern format getDouble uses.
         Long x = storedX instanceof Long ? (Long)storedX : null;
         if (x == null) {
            Object o = getPreferences().getAll().get(xKey);
            x = o instanceof Long ? (Long)o : null;
         }
         long xBits = x != null ? x : defaultX;
         String yKey = keyName.concat("y");
         long defaultY = Double.doubleToLongBits(defaultPoint.y);
         Object storedY;
         if (storageDelegate != null) {
            storedY = storageDelegate.invoke(yKey);
         } else {
            storedY = null;
         }
         Long y = storedY instanceof Long ? (Long)storedY : null;
         if (y == null) {
            Object o = getPreferences().getAll().get(yKey);
            y = o instanceof Long ? (Long)o : null;
         }
         long yBits = y != null ? y : defaultY;
         // The point is rebuilt from both bit patterns and cached under the mapCenter descriptor
         // name, so later calls skip both lookups.
         point = new MapPoint(Double.longBitsToDouble(xBits), Double.longBitsToDouble(yBits));
         cache.put(name, point);
      }
      return point;
   }

   /**
    * Truck options go under navigation_truck_settings with descriptor 48, and the object is cached
    * as passed.
    */
   public static void setTruckOptions(CostingOptions.Truck truck) {
      DevOption descriptor = settingDescriptors[48];
      DevOptionKey optionsKey = navigationTruckOptions;
      optionsKey.getClass();
      String name = descriptor.getName();
      cache.put(name, truck);
      SharedPreferences.Editor editor = getPreferences().edit();
      editor.getClass();
      editor.putString(optionsKey.prefKey, truck.getJson());
      editor.apply();
      notifyListeners(name);
   }

   /**
    * Writes the path under download_maps_path and caches it under storagePath, the name of
    * descriptor 60, so getStoragePath sees the new value at once. Listeners for storagePath run
    * first; app.onStoragePathChanged() is called once they have returned.
    */
   public static void setStoragePath(String path, GalileoApp app) {
      cache.put("storagePath", path);
      SharedPreferences.Editor editor = getPreferences().edit();
      editor.getClass();
      editor.putString(storagePathKey, path);
      editor.apply();
      notifyListeners("storagePath");
      app.onStoragePathChanged();
   }

   /**
    * On a cache miss, builds new default car options and loads them from the stored JSON only when
    * that string is non-empty; with no string, the defaults come back. The object built here is
    * not cached. Until setAutoOptions caches one, every call creates and parses a new object, and
    * changes made to it are not kept.
    */
   public static CostingOptions.Auto getAutoOptions() {
      DevOption descriptor = settingDescriptors[45];
      DevOptionKey optionsKey = navigationAutoOptions;
      optionsKey.getClass();
      String name = descriptor.getName();
      CostingOptions.Auto auto = cache.get(name) instanceof CostingOptions.Auto ? (CostingOptions.Auto)cache.get(name) : null;
      if (auto == null) {
         auto = new CostingOptions.Auto();
         String keyName = optionsKey.prefKey;
         Object stored;
         if (storageDelegate != null) {
            stored = storageDelegate.invoke(keyName);
         } else {
            stored = null;
         }
         String json = stored instanceof String ? (String)stored : null;
         if (json == null) {
            Object o = getPreferences().getAll().get(keyName);
            json = o instanceof String ? (String)o : null;
         }
         if (json == null) {
            json = "";
         }
         if (json.length() > 0) {
            auto.initFromJson(json);
         }
      }
      return auto;
   }

   /**
    * Stores the list as the JSON array string that getStringList parses. A list holding
    * ElevationLines and Hillshades is stored as ["ElevationLines","Hillshades"]. The list object
    * itself is what gets cached.
    */
   public static void setStringList(DevOptionKey key, DevOption descriptor, List list) {
      key.getClass();
      String name = descriptor.getName();
      cache.put(name, list);
      SharedPreferences.Editor editor = getPreferences().edit();
      editor.getClass();
      editor.putString(key.prefKey, (new JSONArray(list)).toString());
      editor.apply();
      notifyListeners(name);
   }

   /**
    * Bicycle version of getAutoOptions. On a cache miss it builds a new object, fills it from
    * navigation_bicycle_settings only when that JSON is non-empty, and does not cache it.
    */
   public static CostingOptions.Bicycle getBicycleOptions() {
      DevOption descriptor = settingDescriptors[46];
      DevOptionKey optionsKey = navigationBicycleOptions;
      optionsKey.getClass();
      String name = descriptor.getName();
      CostingOptions.Bicycle bicycle = cache.get(name) instanceof CostingOptions.Bicycle ? (CostingOptions.Bicycle)cache.get(name) : null;
      if (bicycle == null) {
         bicycle = new CostingOptions.Bicycle();
         String keyName = optionsKey.prefKey;
         Object stored;
         if (storageDelegate != null) {
            stored = storageDelegate.invoke(keyName);
         } else {
            stored = null;
         }
         String json = stored instanceof String ? (String)stored : null;
         if (json == null) {
            Object o = getPreferences().getAll().get(keyName);
            json = o instanceof String ? (String)o : null;
         }
         if (json == null) {
            json = "";
         }
         if (json.length() > 0) {
            bicycle.initFromJson(json);
         }
      }
      return bicycle;
   }

   /**
    * Motorcycle version of getAutoOptions. A cache miss reads navigation_motorcycle_settings, and
    * the object built is not cached.
    */
   public static CostingOptions.Motorcycle getMotorcycleOptions() {
      DevOption descriptor = settingDescriptors[47];
      DevOptionKey optionsKey = navigationMotorcycleOptions;
      optionsKey.getClass();
      String name = descriptor.getName();
      CostingOptions.Motorcycle motorcycle = cache.get(name) instanceof CostingOptions.Motorcycle ? (CostingOptions.Motorcycle)cache.get(name) : null;
      if (motorcycle == null) {
         motorcycle = new CostingOptions.Motorcycle();
         String keyName = optionsKey.prefKey;
         Object stored;
         if (storageDelegate != null) {
            stored = storageDelegate.invoke(keyName);
         } else {
            stored = null;
         }
         String json = stored instanceof String ? (String)stored : null;
         if (json == null) {
            Object o = getPreferences().getAll().get(keyName);
            json = o instanceof String ? (String)o : null;
         }
         if (json == null) {
            json = "";
         }
         if (json.length() > 0) {
            motorcycle.initFromJson(json);
         }
      }
      return motorcycle;
   }

   /**
    * Stores with putInt, the only type getInt accepts from storage, then notifies listeners of the
    * descriptor's name.
    */
   public static void setInt(DevOptionKey key, AppSettings settings, DevOption descriptor, int value) {
      key.getClass();
      String name = descriptor.getName();
      cache.put(name, value);
      SharedPreferences.Editor editor = getPreferences().edit();
      editor.getClass();
      editor.putInt(key.prefKey, value);
      editor.apply();
      settings.getClass();
      notifyListeners(name);
   }

   /**
    * Pedestrian version of getAutoOptions. It falls back to a new default object when
    * navigation_pedestrian_settings is missing or empty, and does not cache the result.
    */
   public static CostingOptions.Pedestrian getPedestrianOptions() {
      DevOption descriptor = settingDescriptors[50];
      DevOptionKey optionsKey = navigationPedestrianOptions;
      optionsKey.getClass();
      String name = descriptor.getName();
      CostingOptions.Pedestrian pedestrian = cache.get(name) instanceof CostingOptions.Pedestrian ? (CostingOptions.Pedestrian)cache.get(name) : null;
      if (pedestrian == null) {
         pedestrian = new CostingOptions.Pedestrian();
         String keyName = optionsKey.prefKey;
         Object stored;
         if (storageDelegate != null) {
            stored = storageDelegate.invoke(keyName);
         } else {
            stored = null;
         }
         String json = stored instanceof String ? (String)stored : null;
         if (json == null) {
            Object o = getPreferences().getAll().get(keyName);
            json = o instanceof String ? (String)o : null;
         }
         if (json == null) {
            json = "";
         }
         if (json.length() > 0) {
            pedestrian.initFromJson(json);
         }
      }
      return pedestrian;
   }

   /**
    * Stores with putLong, because getLong accepts only a Long from storage. The settings null
    * check comes after the write is queued.
    */
   public static void setLong(DevOptionKey key, AppSettings settings, DevOption descriptor, long value) {
      key.getClass();
      String name = descriptor.getName();
      cache.put(name, value);
      SharedPreferences.Editor editor = getPreferences().edit();
      editor.getClass();
      editor.putLong(key.prefKey, value);
      editor.apply();
      settings.getClass();
      notifyListeners(name);
   }

   /**
    * Truck version of getAutoOptions. A miss reads navigation_truck_settings, and the result stays
    * uncached.
    */
   public static CostingOptions.Truck getTruckOptions() {
      DevOption descriptor = settingDescriptors[48];
      DevOptionKey optionsKey = navigationTruckOptions;
      optionsKey.getClass();
      String name = descriptor.getName();
      CostingOptions.Truck truck = cache.get(name) instanceof CostingOptions.Truck ? (CostingOptions.Truck)cache.get(name) : null;
      if (truck == null) {
         truck = new CostingOptions.Truck();
         String keyName = optionsKey.prefKey;
         Object stored;
         if (storageDelegate != null) {
            stored = storageDelegate.invoke(keyName);
         } else {
            stored = null;
         }
         String json = stored instanceof String ? (String)stored : null;
         if (json == null) {
            Object o = getPreferences().getAll().get(keyName);
            json = o instanceof String ? (String)o : null;
         }
         if (json == null) {
            json = "";
         }
         if (json.length() > 0) {
            truck.initFromJson(json);
         }
      }
      return truck;
   }

   /**
    * Caches the value under the descriptor name and writes it under the key's preference name.
    * Listeners run only after the settings null check passes.
    */
   public static void setString(DevOptionKey key, AppSettings settings, DevOption descriptor, String value) {
      key.getClass();
      String name = descriptor.getName();
      cache.put(name, value);
      SharedPreferences.Editor editor = getPreferences().edit();
      editor.getClass();
      editor.putString(key.prefKey, value);
      editor.apply();
      settings.getClass();
      notifyListeners(name);
   }

   /**
    * Stores the set with putStringSet and caches the same object, so getStringSet returns the
    * caller's set until something replaces it.
    */
   public static void setStringSet(DevOptionKey key, AppSettings settings, DevOption descriptor, Set set) {
      key.getClass();
      String name = descriptor.getName();
      cache.put(name, set);
      SharedPreferences.Editor editor = getPreferences().edit();
      editor.getClass();
      editor.putStringSet(key.prefKey, set);
      editor.apply();
      settings.getClass();
      notifyListeners(name);
   }

   /**
    * Same steps as setBoolean: cache, queued putBoolean, a settings null check, then notification.
    */
   public static void setBooleanValue(DevOptionKey key, AppSettings settings, DevOption descriptor, boolean value) {
      key.getClass();
      String name = descriptor.getName();
      cache.put(name, value);
      SharedPreferences.Editor editor = getPreferences().edit();
      editor.getClass();
      editor.putBoolean(key.prefKey, value);
      editor.apply();
      settings.getClass();
      notifyListeners(name);
   }

   static {
      // Locals reused as boxed defaults below. The getters narrow a Number default to their own
      // type, so boxing one or zeroInt gives Integer defaults for the int settings.
      float zero = 0.0f;
      double zeroDouble = 0.0;
      int one = 1;
      int zeroInt = 0;

      // The order of this array is fixed by the index each accessor passes. Its names are cache
      // and listener names, which are not always the preference names: index 18 is
      // tiltMapInNavigation while its key stores pitchOnDriveMode, and index 54 is mapSourceName
      // for the tile_source key. Only index 60, storagePath, is a MutablePropertyReference2.
      settingDescriptors = new DevOption[]{
              new PropertyReference2(AppSettings.class, "disableToasts", "getDisableToasts()Z", 0),
              new PropertyReference2(AppSettings.class, "devSettingsVisible", "getDevSettingsVisible()Z", 0),
              new PropertyReference2(AppSettings.class, "enabledRenderers", "getEnabledRenderers()I", 0),
              new PropertyReference2(AppSettings.class, "enableOpenGLBackgroundLoading", "getEnableOpenGLBackgroundLoading()Z", 0),
              new PropertyReference2(AppSettings.class, "showFpsMeter", "getShowFpsMeter()Z", 0),
              new PropertyReference2(AppSettings.class, "terrainEnabled", "getTerrainEnabled()Z", 0),
              new PropertyReference2(AppSettings.class, "terrainDistance", "getTerrainDistance()F", 0),
              new PropertyReference2(AppSettings.class, "gestureDistanceDisabled", "getGestureDistanceDisabled()Z", 0),
              new PropertyReference2(AppSettings.class, "gestureMoveBookmarkDisabled", "getGestureMoveBookmarkDisabled()Z", 0),
              new PropertyReference2(AppSettings.class, "useFusedLocationProvider", "getUseFusedLocationProvider()Z", 0),
              new PropertyReference2(AppSettings.class, "useGoogleServices", "getUseGoogleServices()Z", 0),
              new PropertyReference2(AppSettings.class, "headingSensor", "getHeadingSensor()I", 0),
              new PropertyReference2(AppSettings.class, "showAzimuthAndDistance", "getShowAzimuthAndDistance()Z", 0),
              new PropertyReference2(AppSettings.class, "exportNameDatePrefix", "getExportNameDatePrefix()Z", 0),
              new PropertyReference2(AppSettings.class, "exportNameAllowSpaces", "getExportNameAllowSpaces()Z", 0),
              new PropertyReference2(AppSettings.class, "exportGPXEnableRTE", "getExportGPXEnableRTE()Z", 0),
              new PropertyReference2(AppSettings.class, "useMSLAltitude", "getUseMSLAltitude()Z", 0),
              new PropertyReference2(AppSettings.class, "oneFingerZoomInverse", "getOneFingerZoomInverse()Z", 0),
              new PropertyReference2(AppSettings.class, "tiltMapInNavigation", "getTiltMapInNavigation()Z", 0),
              new PropertyReference2(AppSettings.class, "migrationVersion", "getMigrationVersion()Ljava/lang/String;", 0),
              new PropertyReference2(AppSettings.class, "installReferrerCaptured", "getInstallReferrerCaptured()Z", 0),
              new PropertyReference2(AppSettings.class, "installReferrerJson", "getInstallReferrerJson()Ljava/lang/String;", 0),
              new PropertyReference2(AppSettings.class, "installReferrerEventDelivered", "getInstallReferrerEventDelivered()Z", 0),
              new PropertyReference2(AppSettings.class, "billingNonce", "getBillingNonce()Ljava/lang/String;", 0),
              new PropertyReference2(AppSettings.class, "afterExpireTimestamp", "getAfterExpireTimestamp()D", 0),
              new PropertyReference2(AppSettings.class, "expireTimestamp", "getExpireTimestamp()D", 0),
              new PropertyReference2(AppSettings.class, "activeProductID", "getActiveProductID()Ljava/lang/String;", 0),
              new PropertyReference2(AppSettings.class, "dateSign", "getDateSign()Ljava/lang/String;", 0),
              new PropertyReference2(AppSettings.class, "storeCountry", "getStoreCountry()Ljava/lang/String;", 0),
              new PropertyReference2(AppSettings.class, "userToken", "getUserToken()Ljava/lang/String;", 0),
              new PropertyReference2(AppSettings.class, "notificationPermissionRequested", "getNotificationPermissionRequested()Z", 0),
              new PropertyReference2(AppSettings.class, "mapListUpdateTimestamp", "getMapListUpdateTimestamp()J", 0),
              new PropertyReference2(AppSettings.class, "delayedScreensRaw", "getDelayedScreensRaw()Ljava/util/Set;", 0),
              new PropertyReference2(AppSettings.class, "cachedUserInfo", "getCachedUserInfo()Ljava/lang/String;", 0),
              new PropertyReference2(AppSettings.class, "isLeaveReviewShown", "isLeaveReviewShown()Z", 0),
              new PropertyReference2(AppSettings.class, "isXiaomiBatterySaverShown", "isXiaomiBatterySaverShown()Z", 0),
              new PropertyReference2(AppSettings.class, "routeFavoritesData", "getRouteFavoritesData()Ljava/lang/String;", 0),
              new PropertyReference2(AppSettings.class, "ttsEnabled", "getTtsEnabled()Z", 0),
              new PropertyReference2(AppSettings.class, "ttsLocale", "getTtsLocale()Ljava/lang/String;", 0),
              new PropertyReference2(AppSettings.class, "navigationMode", "getNavigationMode()I", 0),
              new PropertyReference2(AppSettings.class, "navigationModesOrder", "getNavigationModesOrder()Ljava/util/List;", 0),
              new PropertyReference2(AppSettings.class, "navigationAutoZoom", "getNavigationAutoZoom()Z", 0),
              new PropertyReference2(AppSettings.class, "routingMode", "getRoutingMode()I", 0),
              new PropertyReference2(AppSettings.class, "recordTrips", "getRecordTrips()Z", 0),
              new PropertyReference2(AppSettings.class, "recordTripsFolderUUID", "getRecordTripsFolderUUID()Ljava/lang/String;", 0),
              new PropertyReference2(AppSettings.class, "navigationAutoOptions", "getNavigationAutoOptions()Lglobus/glroute/CostingOptions$Auto;", 0),
              new PropertyReference2(AppSettings.class, "navigationBicycleOptions", "getNavigationBicycleOptions()Lglobus/glroute/CostingOptions$Bicycle;", 0),
              new PropertyReference2(AppSettings.class, "navigationMotorcycleOptions", "getNavigationMotorcycleOptions()Lglobus/glroute/CostingOptions$Motorcycle;", 0),
              new PropertyReference2(AppSettings.class, "navigationTruckOptions", "getNavigationTruckOptions()Lglobus/glroute/CostingOptions$Truck;", 0),
              new PropertyReference2(AppSettings.class, "navigationPedestrianRotateMode", "getNavigationPedestrianRotateMode()I", 0),
              new PropertyReference2(AppSettings.class, "navigationPedestrianOptions", "getNavigationPedestrianOptions()Lglobus/glroute/CostingOptions$Pedestrian;", 0),
              new PropertyReference2(AppSettings.class, "navigationStraightRotateMode", "getNavigationStraightRotateMode()I", 0),
              new PropertyReference2(AppSettings.class, "navigationStraightShowOriginalRoute", "getNavigationStraightShowOriginalRoute()Z", 0),
              new PropertyReference2(AppSettings.class, "navigationNorthUp", "getNavigationNorthUp()Z", 0),
              new PropertyReference2(AppSettings.class, "mapSourceName", "getMapSourceName()Ljava/lang/String;", 0),
              new PropertyReference2(AppSettings.class, "prevMapSourceName", "getPrevMapSourceName()Ljava/lang/String;", 0),
              new PropertyReference2(AppSettings.class, "isOnlineMapsWifiOnly", "isOnlineMapsWifiOnly()Z", 0),
              new PropertyReference2(AppSettings.class, "mapSourcesOrder", "getMapSourcesOrder()Ljava/util/List;", 0),
              new PropertyReference2(AppSettings.class, "enabledOverlays", "getEnabledOverlays()Ljava/util/List;", 0),
              new PropertyReference2(AppSettings.class, "hiddenSources", "getHiddenSources()Ljava/util/Set;", 0),
              new MutablePropertyReference2(AppSettings.class, "storagePath", "getStoragePath()Ljava/lang/String;", 0),
              new PropertyReference2(AppSettings.class, "tileRefreshInterval", "getTileRefreshInterval()J", 0),
              new PropertyReference2(AppSettings.class, "tileExpireEnabled", "getTileExpireEnabled()Z", 0),
              new PropertyReference2(AppSettings.class, "onlineMapsEnabled", "getOnlineMapsEnabled()Z", 0),
              new PropertyReference2(AppSettings.class, "dismissedDownloadRegions", "getDismissedDownloadRegions()Ljava/util/Set;", 0),
              new PropertyReference2(AppSettings.class, "mapZoom", "getMapZoom()D", 0),
              new PropertyReference2(AppSettings.class, "mapAngle", "getMapAngle()F", 0),
              new PropertyReference2(AppSettings.class, "mapPitch", "getMapPitch()F", 0),
              new PropertyReference2(AppSettings.class, "mapCenter", "getMapCenter()Lglobus/glmap/MapPoint;", 0),
              new PropertyReference2(AppSettings.class, "showCoordinates", "getShowCoordinates()Z", 0),
              new PropertyReference2(AppSettings.class, "showZoomButtons", "getShowZoomButtons()Z", 0),
              new PropertyReference2(AppSettings.class, "showTripComputer", "getShowTripComputer()Z", 0),
              new PropertyReference2(AppSettings.class, "showDirectionArrows", "getShowDirectionArrows()Z", 0),
              new PropertyReference2(AppSettings.class, "bearingLineBookmarkUuid", "getBearingLineBookmarkUuid()Ljava/lang/String;", 0),
              new PropertyReference2(AppSettings.class, "lastRecordedTrackUuid", "getLastRecordedTrackUuid()Ljava/lang/String;", 0),
              new PropertyReference2(AppSettings.class, "newUIEnabled", "getNewUIEnabled()Z", 0),
              new PropertyReference2(AppSettings.class, "showRoutingButton", "getShowRoutingButton()Z", 0),
              new PropertyReference2(AppSettings.class, "showMapSourceButton", "getShowMapSourceButton()Z", 0),
              new PropertyReference2(AppSettings.class, "mapSourceSelectedTab", "getMapSourceSelectedTab()I", 0),
              new PropertyReference2(AppSettings.class, "theme", "getTheme()I", 0),
              new PropertyReference2(AppSettings.class, "defaultBookmarkCategory", "getDefaultBookmarkCategory()I", 0),
              new PropertyReference2(AppSettings.class, "disableClustering", "getDisableClustering()Z", 0),
              new PropertyReference2(AppSettings.class, "defaultFolderUUID", "getDefaultFolderUUID()Ljava/lang/String;", 0),
              new PropertyReference2(AppSettings.class, "defaultTrackColor", "getDefaultTrackColor()I", 0),
              new PropertyReference2(AppSettings.class, "defaultTrackDistanceFilter", "getDefaultTrackDistanceFilter()I", 0),
              new PropertyReference2(AppSettings.class, "defaultTrackAccuracyFilter", "getDefaultTrackAccuracyFilter()I", 0),
              new PropertyReference2(AppSettings.class, "coordinatesFormat", "getCoordinatesFormat()I", 0),
              new PropertyReference2(AppSettings.class, "fontScale", "getFontScale()I", 0),
              new PropertyReference2(AppSettings.class, "enabledMapOptions", "getEnabledMapOptions()Ljava/util/Set;", 0),
              new PropertyReference2(AppSettings.class, "localeSettings", "getLocaleSettings()Lglobus/glmap/GLMapLocaleSettings;", 0),
              new PropertyReference2(AppSettings.class, "mapDownloadSortType", "getMapDownloadSortType()I", 0),
              new PropertyReference2(AppSettings.class, "collectionsSortType", "getCollectionsSortType()I", 0),
              new PropertyReference2(AppSettings.class, "disableAutoLock", "getDisableAutoLock()Z", 0),
              new PropertyReference2(AppSettings.class, "runCount", "getRunCount()I", 0),
              new PropertyReference2(AppSettings.class, "isAppAnalyticsSend", "isAppAnalyticsSend()Z", 0),
              new PropertyReference2(AppSettings.class, "crashReportingEnabled", "getCrashReportingEnabled()Z", 0),
              new PropertyReference2(AppSettings.class, "isNavigationStatsSend", "isNavigationStatsSend()Z", 0),
              new PropertyReference2(AppSettings.class, "checkClipboard", "getCheckClipboard()Z", 0),
              new PropertyReference2(AppSettings.class, "showOnLockScreen", "getShowOnLockScreen()Z", 0),
              new PropertyReference2(AppSettings.class, "backupsPath", "getBackupsPath()Ljava/lang/String;", 0),
              new PropertyReference2(AppSettings.class, "androidAutoMapZoom", "getAndroidAutoMapZoom()D", 0),
              new PropertyReference2(AppSettings.class, "androidAutoMapTheme", "getAndroidAutoMapTheme()I", 0),
              new PropertyReference2(AppSettings.class, "androidAutoShowMarkersAndTracks", "getAndroidAutoShowMarkersAndTracks()Z", 0),
              new PropertyReference2(AppSettings.class, "realmState", "getRealmState()I", 0),
              new PropertyReference2(AppSettings.class, "syncEnabled", "getSyncEnabled()Z", 0),
              new PropertyReference2(AppSettings.class, "realmInitialSyncPending", "getRealmInitialSyncPending()Z", 0),
              new PropertyReference2(AppSettings.class, "realmSyncUserId", "getRealmSyncUserId()Ljava/lang/String;", 0),
              new PropertyReference2(AppSettings.class, "realmClientResetPending", "getRealmClientResetPending()Z", 0),
              new PropertyReference2(AppSettings.class, "recentCategories", "getRecentCategories()Ljava/util/List;", 0)
      };
      INSTANCE = new AppSettings();
      // Category ids are the values of the enabledMapOptions default set. Each id is used exactly
      // as spelled here, Entertaiment included.
      FeatureCategory[] array = featureCategories = (new FeatureCategory[]{
              new FeatureCategory("AllShops", false, "shop", "blabla", R.string.feature_all_shops),
              new FeatureCategory("Beauty", false, "shop", "beauty", R.string.feature_beauty),
              new FeatureCategory("CityService", false, "amenity", "police", R.string.feature_city_service),
              new FeatureCategory("Postal", true, "amenity", "post_office", R.string.feature_postal),
              new FeatureCategory("Financial", false, "amenity", "bank", R.string.feature_financial),
              new FeatureCategory("PublicTransport", false, "amenity", "bus_station", R.string.feature_public_transport),
              new FeatureCategory("Bar", true, "amenity", "bar", R.string.feature_bar),
              new FeatureCategory("Food", true, "amenity", "restaurant", R.string.feature_food),
              new FeatureCategory("Hotel", true, "tourism", "camp_site", R.string.feature_hotel),
              new FeatureCategory("Entertaiment", true, "amenity", "nightclub", R.string.feature_entertainment),
              new FeatureCategory("Culture", true, "tourism", "museum", R.string.feature_culture),
              new FeatureCategory("Education", true, "amenity", "university", R.string.feature_education),
              new FeatureCategory("Medical", true, "amenity", "hospital", R.string.feature_medical),
              new FeatureCategory("Railway", true, "railway", "station", R.string.feature_railway),
              new FeatureCategory("Shop", true, "shop", "supermarket", R.string.feature_shop),
              new FeatureCategory("Sport", true, "leisure", "sports_centre", R.string.feature_sport),
              new FeatureCategory("BuildingName", true, "entrance", "true", R.string.feature_building_name),
              new FeatureCategory("PistesAndLifts", true, "entrance", "true", R.string.pistes_and_lifts)
      });
      // The first pass keeps the categories whose enabled flag is true. With the table above that
      // is 13 of the 18, from Postal to PistesAndLifts.
      ArrayList tmp1 = new ArrayList();
      for(int i = 0; i < array.length; i++) {
         FeatureCategory element = array[i];
         if (element.enabledByDefault) {
            tmp1.add(element);
         }
      }
      ArrayList collectionSizeOrDefault = new ArrayList(CollectionUtils.collectionSizeOrDefault(tmp1, 10));
      Iterator iterator = tmp1.iterator();
      while(iterator.hasNext()) {
         String id = ((FeatureCategory)iterator.next()).id;
         collectionSizeOrDefault.add(id);
      }
      // Every id in the table is distinct, so the set keeps all 13.
      wifiOnlyFeatureKeys = new HashSet((Collection)collectionSizeOrDefault);
      FeatureCategory[] categories = featureCategories;
      ArrayList allIds = new ArrayList(categories.length);
      for (FeatureCategory category : categories) {
         allIds.add(category.id);
      }
      // allFeatureKeys ends up with all 18 ids.
      allFeatureKeys = new HashSet((Collection)allIds);
      // The listener and cache maps are created only at this point. No accessor may run during the
      // earlier part of this initializer.
      listeners = new HashMap();
      cache = new HashMap();
      screenDensity = 1.0F;
      disableToasts = new DevOptionKey(Boolean.FALSE, "disableToasts");
      devSettingsVisible = new DevOptionKey(Boolean.FALSE, "devSettingsVisible");
      enabledRenderers = new DevOptionKey(one, "gpu");
      // A key built with a FlagDefault holds a Function0 as its default, so it may only
      // be read through getBooleanLazy. If getBoolean read it while nothing is stored, it would
      // cast the provider to Boolean and throw ClassCastException.
      enableOpenGLBackgroundLoading = new DevOptionKey("background-gl-load", new FlagDefault("background-gl-load", 29));
      showFpsMeter = new DevOptionKey(Boolean.FALSE, "showFpsMeter");
      terrainEnabled = new DevOptionKey(Boolean.TRUE, "terrainEnabled");
      terrainDistance = new DevOptionKey(1.5F, "terrainDistance");
      gestureDistanceDisabled = new DevOptionKey(Boolean.FALSE, "disableDistanceGesture");
      gestureMoveBookmarkDisabled = new DevOptionKey(Boolean.FALSE, "gestureMoveBookmarkDisabled");
      useFusedLocationProvider = new DevOptionKey(Boolean.TRUE, "useFusedLocationProvider");
      // Build.MANUFACTURER is read once, when the class loads. A null manufacturer keeps the
      // default true. The default is false only when TextUtil.contains matches the given name in
      // the manufacturer string.
      String manufacturer = Build.MANUFACTURER;
      useGoogleServices = new DevOptionKey(!(manufacturer != null && TextUtil.contains(manufacturer, "huawei", true)), "useGoogleServices");
      headingSensor = new DevOptionKey(zeroInt, "headingSensor");
      showAzimuthAndDistance = new DevOptionKey(Boolean.FALSE, "showAzimuthAndDistance");
      exportNameDatePrefix = new DevOptionKey(Boolean.TRUE, "exportNameDatePrefix");
      exportNameAllowSpaces = new DevOptionKey(Boolean.TRUE, "exportNameAllowSpaces");
      exportGPXEnableRTE = new DevOptionKey(Boolean.TRUE, "exportGPXEnableRTE");
      // Like enableOpenGLBackgroundLoading, this key's default is a FlagDefault provider, not a
      // Boolean.
      useMSLAltitude = new DevOptionKey("useMSLAltitude", new FlagDefault("use-msl-altitude", 0));
      oneFingerZoomInverse = new DevOptionKey(Boolean.TRUE, "oneFingerZoomInverse");
      pitchOnDriveMode = new DevOptionKey(Boolean.TRUE, "pitchOnDriveMode");
      migrationVersion = new DevOptionKey("", "migrationVersion");
      installReferrerCaptured = new DevOptionKey(Boolean.FALSE, "install_referrer_captured");
      installReferrerJson = new DevOptionKey("", "install_referrer_json");
      installReferrerEventDelivered = new DevOptionKey(Boolean.FALSE, "install_referrer_event_delivered");
      mapUserStr = new DevOptionKey("", "map_user_str");
      // These two doubles are read with getDouble, so their values are kept as long bit patterns
      // under map_user_id_lo and map_user_id_hi.
      mapUserIdLo = new DevOptionKey(zeroDouble, "map_user_id_lo");
      mapUserIdHi = new DevOptionKey(zeroDouble, "map_user_id_hi");
      // The preference name must stay exactly as spelled, active_subscirption_id; a different
      // spelling would no longer find the stored value.
      activeProductId = new DevOptionKey("", "active_subscirption_id");
      userToken = new DevOptionKey("", "map_user_token");
      storeCountry = new DevOptionKey("", "storeCountry");
      realmToken = new DevOptionKey("", "realmToken");
      notificationPermissionRequested = new DevOptionKey(Boolean.FALSE, "notification_permission_requested");
      mapListUpdateTimestamp = new DevOptionKey(0L, "map_list_update_timestamp");
      delayedScreens = new DevOptionKey(EmptySetHolder.INSTANCE, "boardingDelayedScreens");
      cachedUserInfo = new DevOptionKey("", "cached_user_info");
      leaveReviewShown = new DevOptionKey(Boolean.FALSE, "do_not_show_leave_review_alert");
      xiaomiBatterySaverShown = new DevOptionKey(Boolean.FALSE, "xiaomi_battery_saver_alert");
      routeFavoritesData = new DevOptionKey("", "route_favorites_v1");
      ttsEnabled = new DevOptionKey(Boolean.TRUE, "voice_to_speech");
      // The voice locale default is resolved once, when the class loads. A device language found
      // in VoiceLocales.byLanguage gives that entry's tag; otherwise the english entry's tag is
      // used. A later change of device language does not change this default.
      VoiceLocale defaultLocale = VoiceLocales.english;
      String lang = Locale.getDefault().getLanguage();
      lang.getClass();
      VoiceLocale locale = (VoiceLocale)VoiceLocales.byLanguage.get(lang);
      if (locale == null) {
         locale = defaultLocale;
      }
      ttsLocale = new DevOptionKey(locale.tag, "tts_locale");
      navigationMode = new DevOptionKey(one, "navigation_mode");
      // Default order of the four navigation modes, 0 to 3. getIntList turns this list into JSON
      // when nothing is stored.
      navigationModesOrder = new DevOptionKey(CollectionUtils2.listOf(new Integer[]{zeroInt, one, 2, 3}), "navigation_modes_order");
      navigationAutoZoom = new DevOptionKey(Boolean.TRUE, "navigation_auto_zoom");
      routingMode = new DevOptionKey(zeroInt, "routing_mode");
      recordTrips = new DevOptionKey(Boolean.FALSE, "record_trips");
      recordTripsFolderUuid = new DevOptionKey("default", "record_trips_folder_uuid");
      // The CostingOptions defaults on these keys are not consulted by the get...Options methods,
      // which build their own default objects.
      navigationAutoOptions = new DevOptionKey(new CostingOptions.Auto(), "navigation_car_settings");
      navigationBicycleOptions = new DevOptionKey(new CostingOptions.Bicycle(), "navigation_bicycle_settings");
      navigationMotorcycleOptions = new DevOptionKey(new CostingOptions.Motorcycle(), "navigation_motorcycle_settings");
      navigationTruckOptions = new DevOptionKey(new CostingOptions.Truck(), "navigation_truck_settings");
      navigationPedestrianRotateMode = new DevOptionKey(zeroInt, "navigation_pedestrian_rotate_mode");
      navigationPedestrianOptions = new DevOptionKey(new CostingOptions.Pedestrian(), "navigation_pedestrian_settings");
      navigationStraightRotateMode = new DevOptionKey(zeroInt, "navigation_straight_rotate_mode");
      navigationStraightShowOriginalRoute = new DevOptionKey(Boolean.TRUE, "navigation_straight_show_original_route");
      navigationNorthUp = new DevOptionKey(Boolean.FALSE, "navigation_north_up");
      // Both source names default to VectorMap. getMapSource falls back to the registry's default
      // source when a stored name is not registered.
      tileSource = new DevOptionKey("VectorMap", "tile_source");
      prevMapSource = new DevOptionKey("VectorMap", "prev_map_source");
      onlineMapsWifiOnly = new DevOptionKey(Boolean.FALSE, "online_maps_wifi_only");
      mapSourcesOrder = new DevOptionKey(EmptyListHolder.INSTANCE, "map_sources_order");
      enabledOverlays = new DevOptionKey(CollectionUtils2.listOf(new String[]{"ElevationLines", "Hillshades"}), "enabled_overlays");
      // The default is a set built from these six source names.
      hiddenSources = new DevOptionKey(ArrayUtils.toSet(new String[]{"Mobile Atlas", "Neighbourhood", "Humanitarian OSM", "Stamen - Toner Lite", "Stamen - Terrain (USA only)", "USGS - Satellite"}), "hidden_sources");
      storagePathKey = "download_maps_path";
      storagePath = new DevOptionKey("auto", "download_maps_path");
      tileRefreshInterval = new DevOptionKey(10368000L, "tile_update_time");
      tileExpireEnabled = new DevOptionKey(Boolean.FALSE, "tile_expire_enabled");
      onlineMapsEnabled = new DevOptionKey(Boolean.TRUE, "online_maps_enabled");
      dismissedDownloadRegions = new DevOptionKey(EmptySetHolder.INSTANCE, "dismissed_download_regions");
      mapZoom = new DevOptionKey(2.5, "map_zoom");
      mapAngle = new DevOptionKey(zero, "map_angle");
      mapPitch = new DevOptionKey(zero, "map_pitch");
      // getMapCenter uses this point's x and y separately, each when the matching map_cx or map_cy
      // is missing.
      mapCenter = new DevOptionKey(new MapPoint(5.36870912E08, 5.36870912E08), "map_c");
      showCoordinates = new DevOptionKey(Boolean.FALSE, "coordinates_enabled");
      showZoomButtons = new DevOptionKey(Boolean.FALSE, "zoom_buttons_enabled");
      showTripComputer = new DevOptionKey(Boolean.TRUE, "show_trip_computer");
      showDirectionArrows = new DevOptionKey(Boolean.TRUE, "show_direction_arrows");
      bearingLineBookmarkUuid = new DevOptionKey("", "bearing_bookmark_uuid");
      lastRecordedTrackUuid = new DevOptionKey("", "last_recorded_track_uuid");
      newUIEnabled = new DevOptionKey(Boolean.TRUE, "new_default_ui_enabled");
      showRoutingButton = new DevOptionKey(Boolean.TRUE, "show_routing_button");
      showMapSourceButton = new DevOptionKey(Boolean.TRUE, "show_source_button");
      mapSourceSelectedTab = new DevOptionKey(one, "map_source_tab");
      theme = new DevOptionKey(zeroInt, "theme");
      defaultBookmarkCategory = new DevOptionKey(zeroInt, "default_bookmark_category");
      disableClustering = new DevOptionKey(Boolean.FALSE, "disableClustering");
      defaultFolderUuid = new DevOptionKey("", "default_folder");
      // Color.argb packs alpha 200, red 243, green 150 and blue 33 into one int, the type getInt
      // reads back.
      defaultTrackColor = new DevOptionKey(Integer.valueOf(Color.argb(200, 243, 150, 33)), "default_track_color");
      defaultTrackDistanceFilter = new DevOptionKey(zeroInt, "distance_filter");
      int one16 = 65535;
      defaultTrackAccuracyFilter = new DevOptionKey(one16, "accuracy_filter");
      coordinatesFormat = new DevOptionKey(zeroInt, "coordinates_format");
      fontScale = new DevOptionKey(one, "font_scale");
      // Its default is the wifiOnlyFeatureKeys set object itself.
      enabledMapOptions = new DevOptionKey(wifiOnlyFeatureKeys, "enabled_map_options");
      // getLocaleSettings and setLocaleSettings never use this key's default; they apply their own
      // rules for empty or missing values.
      localeSettings = new DevOptionKey(zeroInt, "locale_settings", false);
      mapDownloadSortType = new DevOptionKey(zeroInt, "default_dlmaps_sort_type");
      collectionsSortType = new DevOptionKey(zeroInt, "default_collections_sort_type");
      disableAutoLock = new DevOptionKey(Boolean.FALSE, "screen_autolock");
      runCount = new DevOptionKey(zeroInt, "session_counter");
      isAppAnalyticsSend = new DevOptionKey(Boolean.TRUE, "app_analytics_send");
      crashReportingEnabled = new DevOptionKey(Boolean.TRUE, "crash_data_send");
      isNavigationStatsSend = new DevOptionKey(Boolean.TRUE, "navigation_stats_send");
      checkClipboard = new DevOptionKey(Boolean.FALSE, "checkClipboard");
      showOnLockScreen = new DevOptionKey(Boolean.FALSE, "showOnLockScreen");
      backupsPath = new DevOptionKey("auto", "backups_path");
      // Its descriptor declares a double, so the value is kept as long bits like the other
      // doubles.
      androidAutoMapZoom = new DevOptionKey(14.0D, "aa_map_zoom");
      androidAutoMapTheme = new DevOptionKey(zeroInt, "aa_theme");
      androidAutoShowMarkersAndTracks = new DevOptionKey(Boolean.FALSE, "aa_show_realm_objects");
      realmState = new DevOptionKey(zeroInt, "sync_mode");
      syncEnabled = new DevOptionKey(Boolean.FALSE, "sync_enabled");
      realmInitialSyncPending = new DevOptionKey(Boolean.FALSE, "realm_initial_sync_pending");
      realmSyncUserId = new DevOptionKey("", "realm_sync_user_id");
      realmClientResetPending = new DevOptionKey(Boolean.FALSE, "realm_client_reset_pending");
      // The nine default entries are in the order withRecentCategory keeps, with its newest
      // insertions at the front.
      ArrayList defaultRecentCategories = CollectionUtils2.arrayListOf(new Integer[]{89, 72, 27, 118, 29, 28, zeroInt, 26, 73});
      recentCategories = new DevOptionKey(defaultRecentCategories, "recent_categories");
   }

   /** Online routing is allowed: the navigation mode's values 0 and 1, as RouteManager reads it. */
   public final boolean useOnlineRouting() {
      // Descriptor 39 is navigationMode. A missing or non-Integer stored mode falls back to the
      // default 1, which counts as online.
      int mode = getInt(navigationMode, this, settingDescriptors[39]);
      return mode == 0 || mode == 1;
   }

   /**
    * Defaults to false under record_trips until a Boolean is stored there.
    */
   public final boolean getRecordTrips() {
      DevOption descriptor = settingDescriptors[43];
      return getBoolean(recordTrips, this, descriptor);
   }

   public final int getRoutingMode() {
      DevOption descriptor = settingDescriptors[42];
      return getInt(routingMode, this, descriptor);
   }

   public final int getRunCount() {
      // runCount's preference name is session_counter; this getter only reads it.
      DevOption descriptor = settingDescriptors[93];
      return getInt(runCount, this, descriptor);
   }

   public final boolean getSyncEnabled() {
      // Reads sync_enabled under the cache name syncEnabled, the same name updateSync writes into
      // the cache.
      DevOption descriptor = settingDescriptors[104];
      return getBoolean(syncEnabled, this, descriptor);
   }

   /**
    * Looks up the stored source name in CacheRegistry.INSTANCE.sources. An unregistered name gives
    * the registry's defaultSource, and the stored name is left as it was.
    */
   public final MapSource getMapSource() {
      CacheRegistry registry = CacheRegistry.INSTANCE;
      registry.getClass();
      MapSource source = (MapSource)registry.sources.get(getMapSourceName());
      return source == null ? registry.defaultSource : source;
   }

   /**
    * Reads the pitchOnDriveMode key under descriptor 18, tiltMapInNavigation, which is the name
    * its listeners must use.
    */
   public final boolean getTiltMapInNavigation() {
      DevOption descriptor = settingDescriptors[18];
      return getBoolean(pitchOnDriveMode, this, descriptor);
   }

   public final boolean getTtsEnabled() {
      DevOption descriptor = settingDescriptors[37];
      return getBoolean(ttsEnabled, this, descriptor);
   }

   public final String getTtsLocale() {
      // With nothing stored, this returns the tag picked from the device language when the class
      // loaded.
      DevOption descriptor = settingDescriptors[38];
      return getString(ttsLocale, this, descriptor);
   }

   /**
    * Cached under descriptor 29's name, userToken, while the preference name is realmToken. The
    * userToken field is a different setting.
    */
   public final String getRealmToken() {
      DevOption descriptor = settingDescriptors[29];
      return getString(realmToken, this, descriptor);
   }

   /**
    * Collects stored purchase data and passes it to Common.verifyPurchase with the current time.
    * Any exception is swallowed, including the IllegalArgumentException Base64.decode throws on
    * malformed input, so a bad value simply skips verification.
    */
   public final void checkSubscription() {
      try {
         DevOptionKey signKey = userToken;
         DevOption[] descriptors = settingDescriptors;
         // The signature comes from the userToken key, whose preference name is map_user_token and
         // whose cache name is dateSign, and is decoded with Base64 default flags. The empty
         // default decodes to zero bytes and returns early.
         byte[] sign = Base64.decode(getString(signKey, this, descriptors[27]), 0);
         sign.getClass();
         if (sign.length == 0) {
            return;
         }
         // Arguments in order: the string from map_user_str, cached as billingNonce; the
         // map_user_id_hi double, cached as expireTimestamp; the active product id; the
         // map_user_id_lo double, cached as afterExpireTimestamp; the current time in
         // milliseconds; and the decoded signature bytes.
         Common.INSTANCE.verifyPurchase(getString(mapUserStr, this, descriptors[23]), getDouble(mapUserIdHi, descriptors[25]), getActiveProductId(), getDouble(mapUserIdLo, descriptors[24]), System.currentTimeMillis(), sign);
      } catch (Exception e) {
      }
   }

   public final boolean isAppAnalyticsSend() {
      // Defaults to true under app_analytics_send until a Boolean is stored.
      DevOption descriptor = settingDescriptors[94];
      return getBoolean(isAppAnalyticsSend, this, descriptor);
   }

   // Moves the given category to the front and keeps at most 11 entries.
   public final ArrayList withRecentCategory(Integer category) {
      DevOption descriptor = settingDescriptors[108];
      List stored = getIntList(recentCategories, this, descriptor);
      // A copy is taken so the list cached by getIntList is left untouched. The result is not
      // stored here; a caller persists it with the list setter.
      ArrayList categories = new ArrayList(stored);
      if (category != null) {
         // Example: with the defaults [89, 72, 27, 118, 29, 28, 0, 26, 73] and category 27, the 27
         // at index 2 is removed and reinserted first, giving [27, 89, 72, 118, 29, 28, 0, 26,
         // 73]. A new category 5 would make ten entries, still under the cap.
         int index = categories.indexOf(category);
         if (index >= 0) {
            categories.remove(index);
         }
         categories.add(0, category);
      }
      // Trimming drops entries from the end, the oldest ones, and applies even when category is
      // null.
      while (categories.size() > 11) {
         categories.remove(categories.size() - 1);
      }
      return categories;
   }

   public final void setBearingLineBookmarkUuid(String value) {
      // A null value throws NullPointerException before anything is cached or written.
      value.getClass();
      DevOption descriptor = settingDescriptors[73];
      setString(bearingLineBookmarkUuid, this, descriptor, value);
   }

   // Maps the theme setting to a night mode and applies it to all active delegates.
   public final void applyTheme() {
      // Theme 1 maps to AppCompatDelegate.MODE_NIGHT_NO (1) and 2 to MODE_NIGHT_YES (2). Any other
      // value, including the default 0, maps to MODE_NIGHT_FOLLOW_SYSTEM (-1).
      int themeMode = getInt(theme, this, settingDescriptors[79]);
      int nightMode;
      if (themeMode != 1) {
         if (themeMode != 2) {
            nightMode = -1;
         } else {
            nightMode = 2;
         }
      } else {
         nightMode = 1;
      }
      // AppCompatDelegate ignores an unknown mode and an unchanged one, and re-applies the mode
      // to every live delegate.
      AppCompatDelegate.setDefaultNightMode(nightMode);
   }

   public final void setDefaultFolderUuid(String value) {
      // Null-checked first; descriptor 82 caches the value under defaultFolderUUID, while the
      // preference name is default_folder.
      value.getClass();
      DevOption descriptor = settingDescriptors[82];
      setString(defaultFolderUuid, this, descriptor, value);
   }

   public final String getActiveProductId() {
      // Cached under activeProductID, descriptor 26; the preference name is the key's
      // active_subscirption_id.
      DevOption descriptor = settingDescriptors[26];
      return getString(activeProductId, this, descriptor);
   }

   public final void setEnabledOverlays(List value) {
      // Stored as a JSON array string; getEnabledOverlays parses it back and caches the list.
      DevOption descriptor = settingDescriptors[58];
      setStringList(enabledOverlays, descriptor, value);
   }

   public final String getBearingLineBookmarkUuid() {
      DevOption descriptor = settingDescriptors[73];
      return getString(bearingLineBookmarkUuid, this, descriptor);
   }

   public final void setHiddenSources(Set value) {
      // The set passed in is cached as is, so later reads return the caller's object.
      DevOption descriptor = settingDescriptors[59];
      setStringSet(hiddenSources, this, descriptor, value);
   }

   public final int getMapDownloadSortType() {
      DevOption descriptor = settingDescriptors[90];
      return getInt(mapDownloadSortType, this, descriptor);
   }

   public final boolean getNotificationPermissionRequested() {
      DevOption descriptor = settingDescriptors[30];
      return getBoolean(notificationPermissionRequested, this, descriptor);
   }

   public final int getCollectionsSortType() {
      DevOption descriptor = settingDescriptors[91];
      return getInt(collectionsSortType, this, descriptor);
   }

   public final int getDefaultBookmarkCategory() {
      DevOption descriptor = settingDescriptors[80];
      return getInt(defaultBookmarkCategory, this, descriptor);
   }

   public final String getDefaultFolderUuid() {
      DevOption descriptor = settingDescriptors[82];
      return getString(defaultFolderUuid, this, descriptor);
   }

   public final boolean getDisableToasts() {
      DevOption descriptor = settingDescriptors[0];
      return getBoolean(disableToasts, this, descriptor);
   }

   public final void setMapSourceName(String value) {
      // Writes tile_source, which getMapSource resolves through the registry. prevMapSource is a
      // separate key and is not changed here.
      value.getClass();
      DevOption descriptor = settingDescriptors[54];
      setString(tileSource, this, descriptor, value);
   }

   public final Set getEnabledMapOptions() {
      // With nothing stored, returns the shared wifiOnlyFeatureKeys set.
      DevOption descriptor = settingDescriptors[88];
      return getStringSet(enabledMapOptions, this, descriptor);
   }

   public final void setMapSourcesOrder(List value) {
      // Stored as a JSON array string. An empty list is stored as "[]", which getMapSourcesOrder
      // reads back as empty.
      DevOption descriptor = settingDescriptors[57];
      setStringList(mapSourcesOrder, descriptor, value);
   }

   public final List getEnabledOverlays() {
      DevOption descriptor = settingDescriptors[58];
      return getStringList(enabledOverlays, this, descriptor);
   }

   public final int getEnabledRenderers() {
      DevOption descriptor = settingDescriptors[2];
      return getInt(enabledRenderers, this, descriptor);
   }

   public final int getHeadingSensor() {
      DevOption descriptor = settingDescriptors[11];
      return getInt(headingSensor, this, descriptor);
   }

   public final void setNavigationModesOrder(List value) {
      // Stored as a JSON array of numbers, the format getNavigationModesOrder parses.
      DevOption descriptor = settingDescriptors[40];
      setIntList(navigationModesOrder, descriptor, value);
   }

   public final Set getHiddenSources() {
      DevOption descriptor = settingDescriptors[59];
      return getStringSet(hiddenSources, this, descriptor);
   }

   public final String getMapSourceName() {
      // Reads tile_source under the cache name mapSourceName, descriptor 54, the name that
      // setMapSourceName notifies.
      DevOption descriptor = settingDescriptors[54];
      return getString(tileSource, this, descriptor);
   }

   // Stores the sync state in one commit; listeners are notified only for values that changed.
   /** This device's id as the account server lists its devices: the id its sign-in sent. */
   public static String deviceId(Context context) {
      // Calling this persists the id on first use, because getUserUuid saves any id it derives or
      // generates.
      return getUserUuid(context);
   }

   /**
    * Previous values are read before writing so they can be compared afterwards. The three names
    * written are the preference names of syncEnabled, realmInitialSyncPending and realmSyncUserId,
    * and the cache names are their descriptor names. realmInitialSyncPending is always reset to
    * false. When commit() reports failure, the method returns false and leaves the cache and
    * listeners untouched.
    */
   public final boolean updateSync(String userId, boolean enabled, boolean notify) {
      userId.getClass();
      boolean wasEnabled = getSyncEnabled();
      DevOption descriptor = settingDescriptors[105];
      boolean wasInitialSyncPending = getBoolean(realmInitialSyncPending, this, descriptor);
      String previousUserId = getRealmSyncUserId();
      if (!getPreferences().edit().putBoolean("sync_enabled", enabled).putBoolean("realm_initial_sync_pending", false)
              .putString("realm_sync_user_id", userId).commit()) {
         return false;
      }
      // The cache is updated only after a successful commit, so readers never see values that
      // failed to persist.
      cache.put("syncEnabled", enabled);
      cache.put("realmInitialSyncPending", Boolean.FALSE);
      cache.put("realmSyncUserId", userId);
      // Example: going from disabled with user "" to enabled with user "u1" notifies syncEnabled
      // and realmSyncUserId. realmInitialSyncPending is notified only if it was true, since its
      // new value is always false. With notify false, the cache still changes, but no listener
      // runs.
      if (notify) {
         if (wasEnabled != enabled) {
            notifyListeners("syncEnabled");
         }
         if (wasInitialSyncPending) {
            notifyListeners("realmInitialSyncPending");
         }
         if (!ObjectUtils.areEqual(previousUserId, userId)) {
            notifyListeners("realmSyncUserId");
         }
      }
      return true;
   }

   public final List getMapSourcesOrder() {
      DevOption descriptor = settingDescriptors[57];
      return getStringList(mapSourcesOrder, this, descriptor);
   }

   public final void setTtsEnabled(boolean value) {
      // Goes through setBooleanValue, so listeners run even when the value is unchanged.
      DevOption descriptor = settingDescriptors[37];
      setBooleanValue(ttsEnabled, this, descriptor, value);
   }

   public final List<Integer> getNavigationModesOrder() {
      // The returned list is the cached object; changes to it persist only through
      // setNavigationModesOrder.
      DevOption descriptor = settingDescriptors[40];
      return getIntList(navigationModesOrder, this, descriptor);
   }

   public final void setTtsLocale(String value) {
      // Null-checked before the value reaches setString.
      value.getClass();
      DevOption descriptor = settingDescriptors[38];
      setString(ttsLocale, this, descriptor, value);
   }

   public final boolean getOnlineMapsEnabled() {
      // Defaults to true under online_maps_enabled.
      DevOption descriptor = settingDescriptors[63];
      return getBoolean(onlineMapsEnabled, this, descriptor);
   }

   public final String getRealmSyncUserId() {
      // Empty string by default. updateSync writes this value together with the two other sync
      // values.
      DevOption descriptor = settingDescriptors[106];
      return getString(realmSyncUserId, this, descriptor);
   }

   // Accessors that the data layer and Common read (descriptor index as in settingDescriptors).
   public final int getDefaultTrackColor() {
      DevOption descriptor = settingDescriptors[83];
      // With nothing stored, returns the argb colour built in the static initializer.
      return getInt(defaultTrackColor, this, descriptor);
   }

   public final int getDefaultTrackDistanceFilter() {
      DevOption descriptor = settingDescriptors[84];
      // Default 0 under distance_filter.
      return getInt(defaultTrackDistanceFilter, this, descriptor);
   }

   public final int getDefaultTrackAccuracyFilter() {
      DevOption descriptor = settingDescriptors[85];
      // Reads accuracy_filter; its default is the 65535 set in the static initializer.
      return getInt(defaultTrackAccuracyFilter, this, descriptor);
   }

   public final boolean getRealmInitialSyncPending() {
      DevOption descriptor = settingDescriptors[105];
      return getBoolean(realmInitialSyncPending, this, descriptor);
   }

   public final void setRealmInitialSyncPending(boolean value) {
      DevOption descriptor = settingDescriptors[105];
      // Goes through setBoolean, so it notifies on every call, even when the value is unchanged,
      // unlike updateSync.
      setBoolean(realmInitialSyncPending, this, descriptor, value);
   }

   public final boolean getRealmClientResetPending() {
      DevOption descriptor = settingDescriptors[107];
      return getBoolean(realmClientResetPending, this, descriptor);
   }

   public final void setRealmClientResetPending(boolean value) {
      DevOption descriptor = settingDescriptors[107];
      // Writes realm_client_reset_pending and notifies its listeners on every call.
      setBoolean(realmClientResetPending, this, descriptor, value);
   }

   public final String getStoragePath() {
      // Default auto. After setStoragePath, returns the value it cached under the same storagePath
      // name.
      DevOption descriptor = settingDescriptors[60];
      return getString(storagePath, this, descriptor);
   }

   // The local Realm's state is kept under realmState ("sync_mode"), which nothing else writes.
   public final int getLocalRealmVersion() {
      DevOption descriptor = settingDescriptors[103];
      return getInt(realmState, this, descriptor);
   }

   public final void setLocalRealmVersion(int value) {
      // Notifies listeners of the realmState name on every call, including when the value is
      // unchanged.
      DevOption descriptor = settingDescriptors[103];
      setInt(realmState, this, descriptor, value);
   }

   // The map's display settings, read by MapOverlayManager.

   public final int getFontScale() {
      DevOption descriptor = settingDescriptors[87];
      // Default 1 under font_scale.
      return getInt(fontScale, this, descriptor);
   }

   public final boolean getShowDirectionArrows() {
      // Default true under show_direction_arrows.
      DevOption descriptor = settingDescriptors[72];
      return getBoolean(showDirectionArrows, this, descriptor);
   }

   public final boolean getTileExpireEnabled() {
      // Default false under tile_expire_enabled.
      DevOption descriptor = settingDescriptors[62];
      return getBoolean(tileExpireEnabled, this, descriptor);
   }

   public final long getTileRefreshInterval() {
      // Only a Long stored under tile_update_time replaces the default.
      DevOption descriptor = settingDescriptors[61];
      return getLong(tileRefreshInterval, this, descriptor);
   }

   public final boolean getDisableClustering() {
      // Default false; the preference name is disableClustering.
      DevOption descriptor = settingDescriptors[81];
      return getBoolean(disableClustering, this, descriptor);
   }

   public final boolean getTerrainEnabled() {
      // Default true under terrainEnabled.
      DevOption descriptor = settingDescriptors[5];
      return getBoolean(terrainEnabled, this, descriptor);
   }

   public final float getTerrainDistance() {
      // Read as an int bit pattern through getFloat; 1.5 until a value is stored.
      DevOption descriptor = settingDescriptors[6];
      return getFloat(terrainDistance, descriptor);
   }

   public final boolean getShowFpsMeter() {
      // Default false under showFpsMeter.
      DevOption descriptor = settingDescriptors[4];
      return getBoolean(showFpsMeter, this, descriptor);
   }
}
