/*
 * Holds one shared Serializer built from DefaultValueFactory(6) and 1.
 */
package unnamed;

public abstract class ConfigHolder {
    public static final Serializer DEFAULT_INSTANCE = new Serializer(new DefaultValueFactory(6), 1);
}
