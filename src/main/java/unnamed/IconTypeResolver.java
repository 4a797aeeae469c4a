package unnamed;

/**
 * Map icons by name (moved from ProPurchaseScreen's iconOrDefault, here fromName as CellFactory
 * calls it, and iconForName: helpers the renamer merged into ProPurchaseScreen); MapIconType's
 * iconCache is the resolver its callers hand in.
 */
public final class IconTypeResolver {

   /**
    * A name starting with "poi_" returns fallback if either exclusion set holds it. Otherwise its
    * "poi_" becomes "icon_". A name with neither prefix gets "icon_" in front. A null name gives
    * fallback.
    */
   public static MapIconType fromName(String name, MapIconType fallback) {
      if (name != null) {
         String iconName = kotlin.text.StringsKt.removeSuffix(name, ".svg");
         if (kotlin.text.StringsKt.startsWith(iconName, "poi_", false)) {
            if (MapIconType.passablePoiTypes.contains(iconName) || MapIconType.markerPoiTypes.contains(iconName)) {
               return fallback;
            }

            iconName = kotlin.text.StringsKt.replace(iconName, "poi_", "icon_", false);
         } else if (!kotlin.text.StringsKt.startsWith(iconName, "icon_", false)) {
            iconName = "icon_" + iconName;
         }

         // valueOf throws IllegalArgumentException when no constant matches. The catch turns that
         // into fallback.
         try {
            return MapIconType.valueOf(iconName);
         } catch (Exception e) {
            return fallback;
         }
      }

      return fallback;
   }

   /**
    * screen.getClass() throws NullPointerException for a null screen before any lookup is done.
    */
   public static MapIconType iconForName(IconTypeResolver screen, String name) {
      MapIconType circle = MapIconType.icon_circle;
      screen.getClass();
      return fromName(name, circle);
   }
}
