package unnamed;

/**
 * Finds the map icon named by a map style or a search category (MapIconType's companion,
 * MapIconType.iconCache): "cafe", "cafe.svg" and "icon_cafe" name icon_cafe, "poi_cafe" too unless
 * it is one of the POI types drawn without an icon.
 */
public final class IconTypeResolver {

    public static MapIconType fromName(String name, MapIconType fallback) {
        if (name == null) {
            return fallback;
        }
        String iconName = name.endsWith(".svg") ? name.substring(0, name.length() - 4) : name;
        if (iconName.startsWith("poi_")) {
            if (MapIconType.passablePoiTypes.contains(iconName) || MapIconType.markerPoiTypes.contains(iconName)) {
                return fallback;
            }
            iconName = "icon_" + iconName.substring(4);
        } else if (!iconName.startsWith("icon_")) {
            iconName = "icon_" + iconName;
        }
        try {
            return MapIconType.valueOf(iconName);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }

    /** The icon of [name], the circle when there is none. */
    public static MapIconType iconForName(IconTypeResolver resolver, String name) {
        resolver.getClass();
        return fromName(name, MapIconType.icon_circle);
    }
}
