/*
 * A receiver value for an extension receiver that keeps an owner alongside the receiver type and
 * prints as the base description followed by that owner.
 */
package unnamed;

public final class ExtensionReceiverValue extends ReceiverValueBase {
    public final ExtensionOwner type;

    public ExtensionReceiverValue(ExtensionOwner owner, DescriptorBase receiverType) {
        super(receiverType);
        // The check runs after super(receiverType) has received the argument; a null type ends in
        // an IllegalArgumentException naming the parameter.
        if (receiverType == null) {
            String format = String.format("Argument for @NotNull parameter '%s' of %s.%s must not be null", "receiverType", "kotlin/reflect/jvm/internal/impl/resolve/scopes/receivers/ExtensionReceiver", "<init>");
            throw new IllegalArgumentException(format);
        }
        this.type = owner;
    }

    @Override
    public final String toString() {
        return describe() + ": Ext {" + this.type + "}";
    }
}
