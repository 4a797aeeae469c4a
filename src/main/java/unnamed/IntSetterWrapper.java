/*
 * Builder wrapper whose setter calls ensureMutable first, then writes the message's int field.
 */
package unnamed;

public final class IntSetterWrapper extends LiteBuilder {
    public IntSetterWrapper(LiteMessage message) {
        super(message);
    }

    public final void setValue(int i) {
        ensureMutable();
        IntFieldMessage.setIntField((IntFieldMessage) instance, i);
    }
}
