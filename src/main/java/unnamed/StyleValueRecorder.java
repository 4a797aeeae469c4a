/*
 * Forwards density and font scale to its StyleHost and records float property values into the
 * host's property map, creating that map on first use. The map keeps parallel arrays of keys,
 * values and states. putValue sets an entry's state to 3 when it is added and to 1 when its value
 * changes.
 */
package unnamed;

import java.util.Arrays;

public final class StyleValueRecorder implements DensityConverter {
    public final StyleHost host;
    public long lastFlags;
    public boolean hasPending;
    public long pendingFlags = 9223372034707292159L;

    public StyleValueRecorder(StyleHost host) {
        this.host = host;
    }

    @Override
    public final float getFontScale() {
        return this.host.getFontScale();
    }

    public final void putValue(FloatOperation prop, float value) {
        byte newState;
        FloatPropertyMap map = this.host.propertyValues;
        if (map == null) {
            map = new FloatPropertyMap();
            this.host.propertyValues = map;
        }
        // A negative index means the key is not in the map yet, so it is appended.
        int index = ArrayUtils.indexOf(prop, (FloatOperation[]) map.keys);
        if (index >= 0) {
            if (((float[]) map.values)[index] != value) {
                ((float[]) map.values)[index] = value;
                newState = 1;
            } else {
                // a value marked as removed (2) becomes unchanged (0) again
                if (((byte[]) map.states)[index] == 2) {
                    ((byte[]) map.states)[index] = 0;
                }
                // An equal value in any state other than 2 returns without touching it, so the
                // entry stays marked as added or changed.
                return;
            }
        } else {
            int size = map.size;
            if (size == ((FloatOperation[]) map.keys).length) {
                // The three arrays grow together to keep their indices aligned; a full map of 4
                // entries grows to 8 before the fifth key goes in at index 4.
                int capacity = size * 2;
                map.keys = (FloatOperation[]) Arrays.copyOf((FloatOperation[]) map.keys, capacity);
                map.values = Arrays.copyOf((float[]) map.values, capacity);
                map.states = Arrays.copyOf((byte[]) map.states, capacity);
            }
            ((FloatOperation[]) map.keys)[size] = prop;
            ((byte[]) map.states)[size] = 3;
            ((float[]) map.values)[size] = value;
            map.size = size + 1;
            return;
        }
        ((byte[]) map.states)[index] = newState;
    }

    @Override
    public final float getDensity() {
        return this.host.getDensity();
    }
}
