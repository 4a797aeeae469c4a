package unnamed;

import java.util.HashMap;

/** Map icons by name: the MapIconType constant whose name() is the name. */
public final class IconTypeResolver {
    private static HashMap<String, MapIconType> byName;

    /** The icon named name, or fallback for a null or unknown name. */
    public static synchronized MapIconType fromName(String name, MapIconType fallback) {
        if (byName == null) {
            byName = new HashMap<>();
            for (MapIconType type : MapIconType.values()) {
                byName.put(type.name(), type);
            }
        }
        MapIconType type = name != null ? byName.get(name) : null;
        return type != null ? type : fallback;
    }

    /** ProPurchaseScreen's form: the resolver held in MapIconType.iconCache. */
    public static MapIconType iconForName(IconTypeResolver resolver, String name) {
        resolver.getClass();
        return fromName(name, MapIconType.icon_circle);
    }
}
