/*
 * A message class whose single default instance is created and registered with
 * GeneratedMessageBase when the class loads. dispatch is the only per-class hook, and it answers
 * numbered requests from the base class.
 */
package unnamed;

public final class ProtoMessage extends GeneratedMessageBase {
    private static final ProtoMessage DEFAULT_INSTANCE;
    private int bitField0_;
    private int count_;
    private ProtoList items_ = EmptyProtoList.instance;
    private String label_ = "";

    static {
        ProtoMessage protoMessage = new ProtoMessage();
        DEFAULT_INSTANCE = protoMessage;
        GeneratedMessageBase.registerDefaultInstance(ProtoMessage.class, protoMessage);
    }

    @Override
    public final Object dispatch(int i) {
        // The code is shifted down by one before the switch. For example, dispatch(4) hits case 3
        // and returns a new empty message. Codes 2 and any unlisted code execute throw null, which
        // throws NullPointerException.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new SchemaInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", ""});
            case 3:
                return new ProtoMessage();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }

}
