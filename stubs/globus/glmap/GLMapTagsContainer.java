package globus.glmap;

/**
 * Stand-in for the map SDK's missing GLMapTagsContainer: an object that carries tags (key/value
 * pairs), such as a vector object or a relation.
 */
public interface GLMapTagsContainer {
    GLMapValue localizedName(GLMapLocaleSettings settings);

    GLMapValue valueForKey(String key);

    GLMapValue[] valuesForKey(String key);

    void setValueForKey(String key, String value);

    void copyProperties(GLMapTagsContainer tagsContainer);
}
