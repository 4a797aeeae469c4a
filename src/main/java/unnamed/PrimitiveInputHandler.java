/*
 * Decoder input for a single primitive value. The node is reachable under the "primitive" tag,
 * which the constructor adds to the tag list, and also as the current object.
 */
package unnamed;

public final class PrimitiveInputHandler extends InputHandler {
    public final InputNode primitive;

    public PrimitiveInputHandler(SyncUserSerializer syncUserSerializer, InputNode inputNode, String str) {
        super(syncUserSerializer, str);
        this.primitive = inputNode;
        this.tags.add("primitive");
    }

    @Override
    public final InputNode currentElement(String str) {
        // This is a reference comparison, so a matching tag must be the same string instance as
        // the literal; any other tag logs an error and yields null.
        if (str == "primitive") {
            return this.primitive;
        }
        Logger2.error("This input can only handle primitives with 'primitive' tag");
        return null;
    }

    @Override
    public final InputNode currentObject() {
        return this.primitive;
    }

    @Override
    public final int decodeIndex(ElementDescriptor descriptor) {
        // Always index 0, because there is only one element to decode.
        return 0;
    }
}
