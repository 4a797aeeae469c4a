/*
 * Writes the car screen's settings: a theme list selection stores the chosen index as the car map
 * theme, and a toggle stores its checked state into the setting its code picks. Codes 13 and 14
 * are plain boolean settings; the other codes change one road field of the auto costing options.
 */
package unnamed;

import androidx.car.app.model.ItemList;
import androidx.car.app.model.Toggle;

import globus.glroute.CostingOptions;

/**
 * The car's settings (moved from ToggleOption's onChanged, codes 13 to 17, and accept2, code 23):
 * a settings toggle writes its setting; the theme list's selection is the car map's theme.
 */
public final class CarSettingOption implements Toggle.OnCheckedChangeListener, ItemList.OnSelectedListener {
   public final int code;

   public CarSettingOption(int code) {
      this.code = code;
   }

   @Override
   public void onSelected(int value) {
      AppSettings settings = AppSettings.INSTANCE;
      // The list's selected index is stored as is, so the theme list's order must match the stored
      // theme values.
      AppSettings.setInt(AppSettings.androidAutoMapTheme, settings, AppSettings.settingDescriptors[101], value);
   }

   @Override
   public void onCheckedChange(boolean value) {
      // Code 13 is markers and tracks, 14 north-up, 15 highways and 16 tolls; every other code, 17
      // included, falls to default and sets ferries.
      switch(this.code) {
      case 13:
         AppSettings settings = AppSettings.INSTANCE;
         AppSettings.setBooleanValue(AppSettings.androidAutoShowMarkersAndTracks, settings, AppSettings.settingDescriptors[102], value);
         break;
      case 14:
         settings = AppSettings.INSTANCE;
         AppSettings.setBooleanValue(AppSettings.navigationNorthUp, settings, AppSettings.settingDescriptors[53], value);
         break;
      case 15:
         // Read, change one road field, write back; a checked toggle writes 0.0 and an unchecked
         // one NaN, e.g. unchecking code 15 stores NaN in useHighways.
         CostingOptions.Auto options = AppSettings.getAutoOptions();
         float preference;
         if (value) {
            preference = 0.0F;
         } else {
            preference = Float.NaN;
         }

         options.road.useHighways = preference;
         AppSettings.setAutoOptions(options);
         break;
      case 16:
         options = AppSettings.getAutoOptions();
         if (value) {
            preference = 0.0F;
         } else {
            preference = Float.NaN;
         }

         options.road.useTolls = preference;
         AppSettings.setAutoOptions(options);
         break;
      default:
         // Same read-change-write as the cases above, on useFerry.
         options = AppSettings.getAutoOptions();
         if (value) {
            preference = 0.0F;
         } else {
            preference = Float.NaN;
         }

         options.road.useFerry = preference;
         AppSettings.setAutoOptions(options);
      }

   }
}
