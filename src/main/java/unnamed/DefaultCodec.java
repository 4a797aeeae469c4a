/*
 * Holds one shared Serializer, built once at class load from a lookup created with 26.
 */
package unnamed;

public abstract class DefaultCodec {
    public static final Serializer defaultCodec;

    static {
        CompositionLocalDefault lookup = new CompositionLocalDefault(26);
        defaultCodec = new Serializer(lookup, 0);
    }
}
