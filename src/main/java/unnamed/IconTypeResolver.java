package unnamed;

/**
 * MapIconType's companion: finds the icon of a name.
 */
public final class IconTypeResolver {
    /** The icon whose constant has this name, or fallback for an unknown or null name. */
    public static MapIconType fromName(String name, MapIconType fallback) {
        if (name == null) {
            return fallback;
        }
        try {
            return MapIconType.valueOf(name);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }
}
