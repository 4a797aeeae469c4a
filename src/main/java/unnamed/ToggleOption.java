package unnamed;

import globus.glroute.CostingOptions;

import java.util.NoSuchElementException;

/**
 * The int code selects which setting onChanged writes; the PRESET_ codes 25 to 29 are none of 13
 * to 16, so they take the ferry branch.
 */
public final class ToggleOption implements ToggleSupplier, Consumer2, FlagListener, DoubleFunction, IntCallback, ValueMapper {
   public final int code;

   public ToggleOption(int code) {
      this.code = code;
   }

   public static final int ZERO = 0;
   public static final ToggleOption PRESET_25 = new ToggleOption(25);
   public static final ToggleOption PRESET_26 = new ToggleOption(26);
   public static final ToggleOption PRESET_27 = new ToggleOption(27);
   public static final ToggleOption PRESET_28 = new ToggleOption(28);
   public static final ToggleOption PRESET_29 = new ToggleOption(29);


   public static void throwIllegalArgument() {
      throw new IllegalArgumentException();
   }

   /**
    * The code is appended after the message, so "bad: " with 5 gives "bad: 5".
    */
   public static void throwIllegalStateWithCode(int code, String message) {
      throw new IllegalStateException(message + code);
   }

   public static void throwIllegalStateWithCause(Object first, Object second, Object third, Throwable cause) {
      // Starting from "" makes every argument a string, so a null reads as "null" instead of
      // failing.
      throw new IllegalStateException("" + first + second + third, cause);
   }

   public static void throwNoSuchElement(String message) {
      throw new NoSuchElementException(message);
   }

   public static void throwWithArgs(String prefix, Object first, Object second, Object third) {
      throw new MessageError(prefix + first + second + third + ')');
   }

   public static void throwRuntimeWithCause(String prefix, Object detail, Throwable cause) {
      throw new RuntimeException(prefix + detail, cause);
   }

   public static void throwRuntime(String message, Throwable cause) {
      throw new RuntimeException(message, cause);
   }

   public static void throwIllegalArgumentFromBuilder(StringBuilder builder, Object first, Object second, Object third) {
      builder.append(first);
      builder.append(second);
      builder.append(third);
      throw new IllegalArgumentException(builder.toString());
   }

   @Override
   public void accept2(int value) {
      AppSettings settings = AppSettings.INSTANCE;
      // Stores the int under settings descriptor index 101.
      AppSettings.setInt(AppSettings.androidAutoMapTheme, settings, AppSettings.settingDescriptors[101], value);
   }

   @Override
   public Object apply(Object item) {
      return ((FieldHolder)item).value;
   }

   @Override
   public void accept(Object item) {
      ((RouteHolder)item).points.getClass();
   }

   @Override
   public double identity(double value) {
      return value;
   }

   @Override
   public void onChanged(boolean value) {
      // Each branch writes one setting; codes other than 13 to 16 fall to the ferry branch.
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
         // Read, change one field, then write back so the other auto options are kept.
         CostingOptions.Auto options = AppSettings.getAutoOptions();
         float preference;
         // Enabled maps to 0.0F and disabled to NaN, for highways, tolls and ferries alike.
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
