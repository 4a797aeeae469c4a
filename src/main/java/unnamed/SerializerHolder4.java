/*
 * Returns the shared HolderSerializer instance as its sx2 serializer.
 */
package unnamed;

public final class SerializerHolder4 {

    public final sx2 serializer() {
        return HolderSerializer.INSTANCE;
    }
}
