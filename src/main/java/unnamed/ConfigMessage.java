/*
 * Protocol-buffer style message with one static default instance, registered with the base class
 * at class load. dynamicMethod answers the base class's requests for message info, new instances,
 * builders and the default. A new message starts with an empty name and empty integer and key
 * lists.
 */
package unnamed;

public final class ConfigMessage extends GeneratedMessageBase {
    private static final ConfigMessage DEFAULT_INSTANCE;
    private int bitField0;
    private int revision;
    private HeaderType header;
    private boolean hasHeader;
    private boolean initialized;
    private String name;
    private IntList items;
    private ProtoList keys;

    static {
        ConfigMessage defaultInstance = new ConfigMessage();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageBase.registerDefaultInstance(ConfigMessage.class, defaultInstance);
    }

    public ConfigMessage() {
        IntArrays intArrays = IntArrays.EMPTY;
        this.name = "";
        this.items = intArrays;
        this.keys = EmptyProtoList.EMPTY;
    }

    @Override
    public final Object dynamicMethod(int i) {
        // The request code is shifted down by one. Code 1 yields the byte 1, 3 the schema info, 4
        // a fresh message, 5 a builder over the default and 6 the default itself. Any other code,
        // including 2, reaches the default branch.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", FieldTypes.TYPE_F, "", FieldTypes.TYPE_E, "", ProtoMessage.class, "", "", ""});
            case 3:
                return new ConfigMessage();
            case 4:
                return new ImmutableBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }
}
