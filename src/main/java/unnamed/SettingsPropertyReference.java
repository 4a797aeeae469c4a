/*
 * Works as a Kotlin mutable property reference whose get and set switch on kind to read or write
 * one AppSettings setting. Some kinds share a setting: 0 and 7 for TTS enabled, 2 and 21 for
 * locale settings, 4 and 11 for online maps, 10, 17 and any other number for map source name, and
 * 18 and 25 for overlays. Reads and writes for a kind do not always take the same route. Some go
 * through an AppSettings getter or setter, while others call a typed static helper with a
 * settingDescriptors entry.
 */
package unnamed;

import globus.glmap.GLMapLocaleSettings;

import kotlin.jvm.internal.MutablePropertyReference0Impl;

import java.util.List;
import java.util.Set;

public final class SettingsPropertyReference extends MutablePropertyReference0Impl implements SettingReference {
  public final int kind;

  /**
   * The first argument becomes the last argument of the base constructor, and kind picks the
   * setting.
   */
  public SettingsPropertyReference(int i, int kind, Class receiverClass, Object receiver, String name, String signature0) {
    super(receiver, receiverClass, name, signature0, i);
    this.kind = kind;
  }

  @Override
  public Object get() {
    // Any kind outside 0 to 28 falls to the default branch and reads the map source name.
    switch (kind) {
      case 0:
        return ((AppSettings) receiver).getTtsEnabled();
      case 1:
        return AppSettings.getString(AppSettings.routeFavoritesData, (AppSettings) receiver, AppSettings.settingDescriptors[36]);
      case 2:
        // Locale settings are read statically; receiver is not used.
        return AppSettings.getLocaleSettings();
      case 3:
        return AppSettings.getBoolean(AppSettings.oneFingerZoomInverse, (AppSettings) receiver, AppSettings.settingDescriptors[17]);
      case 4:
        return ((AppSettings) receiver).getOnlineMapsEnabled();
      case 5:
        return AppSettings.getString(AppSettings.userToken, (AppSettings) receiver, AppSettings.settingDescriptors[27]);
      case 6:
        return ((AppSettings) receiver).getTtsLocale();
      case 7:
        return ((AppSettings) receiver).getTtsEnabled();
      case 8:
        // Reads through getBooleanLazy without the receiver, while set for kind 8 passes it.
        return AppSettings.getBooleanLazy(AppSettings.useMSLAltitude, AppSettings.settingDescriptors[16]);
      case 9:
        return AppSettings.getBoolean(AppSettings.showRoutingButton, (AppSettings) receiver, AppSettings.settingDescriptors[76]);
      case 10:
        return ((AppSettings) receiver).getMapSourceName();
      case 11:
        return ((AppSettings) receiver).getOnlineMapsEnabled();
      case 12:
        return AppSettings.getBoolean(AppSettings.newUIEnabled, (AppSettings) receiver, AppSettings.settingDescriptors[75]);
      case 13:
        return AppSettings.getBoolean(AppSettings.showTripComputer, (AppSettings) receiver, AppSettings.settingDescriptors[71]);
      case 14:
        return AppSettings.getBoolean(AppSettings.showZoomButtons, (AppSettings) receiver, AppSettings.settingDescriptors[70]);
      case 15:
        return AppSettings.getBoolean(AppSettings.showMapSourceButton, (AppSettings) receiver, AppSettings.settingDescriptors[77]);
      case 16:
        return ((AppSettings) receiver).getHiddenSources();
      case 17:
        return ((AppSettings) receiver).getMapSourceName();
      case 18:
        return ((AppSettings) receiver).getEnabledOverlays();
      case 19:
        return ((AppSettings) receiver).getMapSourcesOrder();
      case 20:
        return ((AppSettings) receiver).getEnabledMapOptions();
      case 21:
        return AppSettings.getLocaleSettings();
      case 22:
        return AppSettings.getBoolean(AppSettings.disableClustering, (AppSettings) receiver, AppSettings.settingDescriptors[81]);
      case 23:
        return AppSettings.getBoolean(AppSettings.terrainEnabled, (AppSettings) receiver, AppSettings.settingDescriptors[5]);
      case 24:
        return AppSettings.getBoolean(AppSettings.showFpsMeter, (AppSettings) receiver, AppSettings.settingDescriptors[4]);
      case 25:
        return ((AppSettings) receiver).getEnabledOverlays();
      case 26:
        return AppSettings.getBoolean(AppSettings.showDirectionArrows, (AppSettings) receiver, AppSettings.settingDescriptors[72]);
      case 27:
        return ((AppSettings) receiver).getBearingLineBookmarkUuid();
      case 28:
        // The only branch here that returns an int setting.
        return AppSettings.getInt(AppSettings.androidAutoMapTheme, (AppSettings) receiver, AppSettings.settingDescriptors[101]);
      default:
        return ((AppSettings) receiver).getMapSourceName();
    }
  }

  @Override
  public void set(Object p0) {
    // Each kind must match the setting read by get for the same kind; the cast on p0 throws
    // ClassCastException when the value has the wrong type.
    switch (kind) {
      case 0:
        ((AppSettings) receiver).setTtsEnabled((Boolean) p0);
        return;
      case 1:
        AppSettings.setString(AppSettings.routeFavoritesData, (AppSettings) receiver, AppSettings.settingDescriptors[36], (String) p0);
        return;
      case 2:
        AppSettings.setLocaleSettings((GLMapLocaleSettings) p0);
        return;
      case 3:
        AppSettings.setBoolean(AppSettings.oneFingerZoomInverse, (AppSettings) receiver, AppSettings.settingDescriptors[17], (Boolean) p0);
        return;
      case 4:
        // Kind 4 writes through setBoolean with descriptor 63, while its read uses
        // getOnlineMapsEnabled; kind 11 does the same.
        AppSettings.setBoolean(AppSettings.onlineMapsEnabled, (AppSettings) receiver, AppSettings.settingDescriptors[63], (Boolean) p0);
        return;
      case 5:
        AppSettings.setString(AppSettings.userToken, (AppSettings) receiver, AppSettings.settingDescriptors[27], (String) p0);
        return;
      case 6:
        ((AppSettings) receiver).setTtsLocale((String) p0);
        return;
      case 7:
        ((AppSettings) receiver).setTtsEnabled((Boolean) p0);
        return;
      case 8:
        AppSettings.setBoolean(AppSettings.useMSLAltitude, (AppSettings) receiver, AppSettings.settingDescriptors[16], (Boolean) p0);
        return;
      case 9:
        AppSettings.setBoolean(AppSettings.showRoutingButton, (AppSettings) receiver, AppSettings.settingDescriptors[76], (Boolean) p0);
        return;
      case 10:
        ((AppSettings) receiver).setMapSourceName((String) p0);
        return;
      case 11:
        AppSettings.setBoolean(AppSettings.onlineMapsEnabled, (AppSettings) receiver, AppSettings.settingDescriptors[63], (Boolean) p0);
        return;
      case 12:
        AppSettings.setBoolean(AppSettings.newUIEnabled, (AppSettings) receiver, AppSettings.settingDescriptors[75], (Boolean) p0);
        return;
      case 13:
        AppSettings.setBoolean(AppSettings.showTripComputer, (AppSettings) receiver, AppSettings.settingDescriptors[71], (Boolean) p0);
        return;
      case 14:
        AppSettings.setBoolean(AppSettings.showZoomButtons, (AppSettings) receiver, AppSettings.settingDescriptors[70], (Boolean) p0);
        return;
      case 15:
        AppSettings.setBoolean(AppSettings.showMapSourceButton, (AppSettings) receiver, AppSettings.settingDescriptors[77], (Boolean) p0);
        return;
      case 16:
        ((AppSettings) receiver).setHiddenSources((Set) p0);
        return;
      case 17:
        ((AppSettings) receiver).setMapSourceName((String) p0);
        return;
      case 18:
        ((AppSettings) receiver).setEnabledOverlays((List) p0);
        return;
      case 19:
        ((AppSettings) receiver).setMapSourcesOrder((List) p0);
        return;
      case 20:
        // The write goes through setStringSet with descriptor 88, while get for kind 20 uses
        // getEnabledMapOptions.
        AppSettings.setStringSet(AppSettings.enabledMapOptions, (AppSettings) receiver, AppSettings.settingDescriptors[88], (Set) p0);
        return;
      case 21:
        AppSettings.setLocaleSettings((GLMapLocaleSettings) p0);
        return;
      case 22:
        AppSettings.setBoolean(AppSettings.disableClustering, (AppSettings) receiver, AppSettings.settingDescriptors[81], (Boolean) p0);
        return;
      case 23:
        AppSettings.setBoolean(AppSettings.terrainEnabled, (AppSettings) receiver, AppSettings.settingDescriptors[5], (Boolean) p0);
        return;
      case 24:
        AppSettings.setBoolean(AppSettings.showFpsMeter, (AppSettings) receiver, AppSettings.settingDescriptors[4], (Boolean) p0);
        return;
      case 25:
        ((AppSettings) receiver).setEnabledOverlays((List) p0);
        return;
      case 26:
        AppSettings.setBoolean(AppSettings.showDirectionArrows, (AppSettings) receiver, AppSettings.settingDescriptors[72], (Boolean) p0);
        return;
      case 27:
        ((AppSettings) receiver).setBearingLineBookmarkUuid((String) p0);
        return;
      case 28:
        // Any Number is accepted and narrowed with intValue, so a Long 2 is stored as 2. A null
        // value throws.
        AppSettings.setInt(AppSettings.androidAutoMapTheme, (AppSettings) receiver, AppSettings.settingDescriptors[101], ((Number) p0).intValue());
        return;
      // Unknown kinds write the map source name, matching the default read.
      default:
        ((AppSettings) receiver).setMapSourceName((String) p0);
        return;
    }
  }
}
