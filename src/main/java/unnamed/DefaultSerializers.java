/*
 * Holds one shared Serializer, created when the class loads, for reuse.
 */
package unnamed;

public abstract class DefaultSerializers {
    public static final Serializer instance = new Serializer(new CompositionLocalDefault(28), 1);
}
