/*
 * Message holding a location and a timestamp, with one presence bit per field and a shared default
 * instance that is registered when the class loads. dynamicMethod answers the base class's
 * numbered requests for the initialized flag, schema info, new instances, builders and the
 * default.
 */
package unnamed;

public final class LocationEvent extends GeneratedMessageBase {
    private static final LocationEvent DEFAULT_INSTANCE;
    private int bitField0;
    private LocationMessage location;
    private long timestamp;

    static {
        // Registering this instance with the base class lets the base find the default for
        // LocationEvent without holding this class directly.
        LocationEvent defaultInstance = new LocationEvent();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageBase.registerDefault(LocationEvent.class, defaultInstance);
    }

    public static StateSetterBase newBuilder() {
        return (StateSetterBase) DEFAULT_INSTANCE.makeBuilder();
    }

    public static void setLocation(LocationEvent locationEvent, LocationMessage location) {
        locationEvent.location = location;
        // Bit 1 records that the location is present, and bit 2 records the timestamp.
        locationEvent.bitField0 |= 1;
    }

    public static void setTimestamp(LocationEvent locationEvent, long timestamp) {
        locationEvent.bitField0 |= 2;
        locationEvent.timestamp = timestamp;
    }

    @Override
    public final Object dynamicMethod(int method) {
        int index = method - 1;
        // Request 1 reports the message as initialized, 3 returns schema info, 4 a new empty
        // message, 5 a builder and 6 the default instance; any other number, 2 included, reaches
        // throw null and fails with a NullPointerException.
        if (index == 0) {
            return (byte) 1;
        }
        if (index == 2) {
            Object[] objects = {"", "", ""};
            LocationEvent defaultInstance = DEFAULT_INSTANCE;
            return new MessageSchemaInfo(defaultInstance, "", objects);
        }
        if (index == 3) {
            return new LocationEvent();
        }
        if (index == 4) {
            return new StateSetterBase(DEFAULT_INSTANCE);
        }
        if (index == 5) {
            return DEFAULT_INSTANCE;
        }
        throw null;
    }
}
