/*
 * Maps one float through Sampler.mapPosition by pairing it in a long with half of one 32-bit half
 * of m's length, then returns the matching half of the result.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class FloatOperation {
    public final int mode;

    public final Function2 function;

    public FloatOperation(int mode, Function2 function) {
        this.mode = mode;
        this.function = function;
    }

    public final float transform(float value, final Sampler m, final Sampler im) {
        switch (mode) {
            case 0:
                // Mode 0 puts half the length's high word in the high 32 bits and value in the low
                // 32 bits, then returns the result's low word.
                return Float.intBitsToFloat((int) (im.mapPosition(m, ((long) Float.floatToRawIntBits(((int) (m.getLength() >> 32)) / 2.0f) << 32) | (((long) Float.floatToRawIntBits(value)) & 4294967295L)) & 4294967295L));
            default:
                // Other modes swap the roles: value goes high, half the length's low word goes
                // low, and the result's high word is returned.
                return Float.intBitsToFloat((int) (im.mapPosition(m, ((((long) Float.floatToRawIntBits(value)) & 4294967295L) << 32) | (((long) Float.floatToRawIntBits(((int) (m.getLength() & 4294967295L)) / 2.0f)) & 4294967295L)) >> 32));
        }
    }
}
