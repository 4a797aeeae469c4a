/*
 * Encodes a Map.Entry into an EncoderContext as two fields, key then value, when variant is 1.
 * Every other variant, including 0, throws EncodingFailure naming the object's class.
 */
package unnamed;

import java.util.Map;

public final class MapEntryEncoder implements ValueEncoder {
    public final int variant;

    public MapEntryEncoder(final int variant) {
        this.variant = variant;
    }

    @Override
    public final void encode(final Object obj, final Object obj2) {
        switch (this.variant) {
            case 0:
                throw new EncodingFailure("Couldn't find encoder for type " + obj.getClass().getCanonicalName());
            case 1: {
                // Casts assume obj is a Map.Entry and obj2 an EncoderContext; anything else throws
                // ClassCastException.
                Map.Entry entry = (Map.Entry) obj;
                EncoderContext context = (EncoderContext) obj2;
                context.add(EntryFields.KEY, entry.getKey());
                context.add(EntryFields.VALUE, entry.getValue());
                return;
            }
            default:
                throw new EncodingFailure("Couldn't find encoder for type " + obj.getClass().getCanonicalName());
        }
    }
}
