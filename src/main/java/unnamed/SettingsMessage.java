/*
 * Message type holding a bit field, a boolean flag, a list and a string. A single default instance
 * is created and registered with GeneratedMessageBase at class load. dynamicMethod answers
 * numbered requests from the base class with the initialization marker, schema info, a new
 * instance, a builder, or the default instance.
 */
package unnamed;

public final class SettingsMessage extends GeneratedMessageBase {
    private static final SettingsMessage DEFAULT_INSTANCE;

    private int bitField;
    private boolean flag;
    private ProtoList items = EmptyProtoList.EMPTY;
    private String text = "";

    static {
        SettingsMessage defaultInstance = new SettingsMessage();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageBase.registerDefaultInstance(SettingsMessage.class, defaultInstance);
    }

    public static SettingsMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void setFlag(SettingsMessage message, boolean value) {
        // Bit 2 of bitField marks flag as set; no code here clears it.
        message.bitField |= 2;
        message.flag = value;
    }

    @Override
    public final Object dynamicMethod(int operation) {
        // Operation numbers start at 1, so operation 4 lands on case 3 and yields a fresh
        // instance. Operation 2 (case 1) and any unlisted value reach default, where throw null
        // raises a NullPointerException.
        switch (operation - 1) {
            case 0:
                return (byte) 1;
            case 2: {
                Object[] raw = {
                        "", "",
                        MessageType.class, "",
                        ""
                };
                SettingsMessage template = DEFAULT_INSTANCE;
                String encoded = "";
                return new MessageSchemaInfo(template, encoded, raw);
            }
            case 3:
                return new SettingsMessage();
            case 4:
                // Builders start from the shared default instance.
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }
}
