package unnamed;

/**
 * A map feature category that can be shown or hidden: its id, whether it is on by default, the OSM
 * tag (key and value) that stands for it, and its title.
 */
public final class FeatureCategory {
    public final String id;
    public final boolean enabledByDefault;
    public final String tagKey;
    public final String tagValue;
    public final int titleRes;

    public FeatureCategory(String id, boolean enabledByDefault, String tagKey, String tagValue, int titleRes) {
        this.id = id;
        this.enabledByDefault = enabledByDefault;
        this.tagKey = tagKey;
        this.tagValue = tagValue;
        this.titleRes = titleRes;
    }
}
