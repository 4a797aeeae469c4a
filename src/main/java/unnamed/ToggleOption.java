/*
 * Wraps an int code and serves as several small functional interfaces. apply reads a FieldHolder's
 * value, accept dereferences a RouteHolder's points, and identity returns its input unchanged.
 * Each static helper builds an exception from its arguments and throws it, so none of them returns
 * normally.
 */
package unnamed;

import globus.glroute.CostingOptions;

import java.util.NoSuchElementException;

/**
 * Holds an int code; the PRESET_ codes are 25 to 29. (The car settings that the code selected,
 * onChanged and accept2, moved to CarSettingOption.)
 */
public final class ToggleOption implements ToggleSupplier, Consumer2, DoubleFunction, ValueMapper {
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

   public static void throwIllegalStateWithCode(int code, String message) {
      throw new IllegalStateException(message + code);
   }

   public static void throwIllegalStateWithCause(Object first, Object second, Object third, Throwable cause) {
      // String concatenation turns null parts into "null" rather than failing, so the message is
      // always built.
      throw new IllegalStateException("" + first + second + third, cause);
   }

   public static void throwNoSuchElement(String message) {
      throw new NoSuchElementException(message);
   }

   public static void throwWithArgs(String prefix, Object first, Object second, Object third) {
      // Adds the closing parenthesis after the three parts, for example prefix "f(" with 1, 2 and
      // 3 gives "f(123)".
      throw new MessageError(prefix + first + second + third + ')');
   }

   public static void throwRuntimeWithCause(String prefix, Object detail, Throwable cause) {
      throw new RuntimeException(prefix + detail, cause);
   }

   public static void throwRuntime(String message, Throwable cause) {
      throw new RuntimeException(message, cause);
   }

   public static void throwIllegalArgumentFromBuilder(StringBuilder builder, Object first, Object second, Object third) {
      // Appends to the caller's builder, so that builder is left changed after the throw.
      builder.append(first);
      builder.append(second);
      builder.append(third);
      throw new IllegalArgumentException(builder.toString());
   }

   // accept2 (code 23, the car's theme selection) moved to CarSettingOption.

   @Override
   public Object apply(Object item) {
      // Throws ClassCastException if item is not a FieldHolder.
      return ((FieldHolder)item).value;
   }

   /**
    * Calling getClass on points throws NullPointerException when it is null and otherwise does
    * nothing.
    */
   @Override
   public void accept(Object item) {
      ((RouteHolder)item).points.getClass();
   }

   @Override
   public double identity(double value) {
      return value;
   }

   // onChanged (codes 13 to 17, the car's settings toggles) moved to CarSettingOption.
}
