/*
 * Built-in font family whose string form is FontFamily.SansSerif.
 */
package unnamed;

public final class SansSerifFontFamily extends BuiltInFontFamily {
   @Override
   public final String toString() {
      return "FontFamily.SansSerif";
   }
}
