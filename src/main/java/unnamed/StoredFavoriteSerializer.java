/*
 * Reads and writes StoredFavorite records with kotlinx.serialization as a structure of six indexed
 * elements. id and kind are always written, while name, lat, lon and pointName are optional and
 * nullable. The static descriptor fixes each element's index, name and optional flag.
 * childSerializers, deserialize and serialize all rely on those same indices, so reordering one
 * without the others breaks round trips. The kind serializer is taken lazily from
 * StoredFavorite.childSerializers at index 1.
 */
package unnamed;

import kotlin.Lazy;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.builtins.BuiltinSerializersKt;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.internal.DoubleSerializer;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.StringSerializer;

public final class StoredFavoriteSerializer implements GeneratedSerializer {
    public static final StoredFavoriteSerializer INSTANCE;
    /**
     * Built in the static block after INSTANCE, because the descriptor is constructed with the
     * instance.
     */
    private static final SerialDescriptor descriptor;

    public StoredFavoriteSerializer() {
        super();
    }

    @Override
    public final KSerializer[] childSerializers() {
        Lazy[] serializers = StoredFavorite.childSerializers;
        // Element order here must match the descriptor: index 1 resolves the lazy kind serializer,
        // and fields 2 to 5 are wrapped as nullable.
        Object[] result = new KSerializer[]{StringSerializer.INSTANCE, (KSerializer) serializers[1].getValue(), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE), BuiltinSerializersKt.getNullable(DoubleSerializer.INSTANCE), BuiltinSerializersKt.getNullable(DoubleSerializer.INSTANCE), BuiltinSerializersKt.getNullable(StringSerializer.INSTANCE)};
        return (KSerializer[]) result;
    }

    @Override
    public final KSerializer[] typeParametersSerializers() {
        // The type has no type parameters, so the array is empty.
        return new KSerializer[0];
    }

    @Override
    public final SerialDescriptor getDescriptor() {
        return StoredFavoriteSerializer.descriptor;
    }

    @Override
    public final Object deserialize(Decoder decoder) {
        decoder.getClass();
        SerialDescriptor desc = StoredFavoriteSerializer.descriptor;
        CompositeDecoder structure = decoder.beginStructure(desc);
        Lazy[] serializers = StoredFavorite.childSerializers;
        boolean reading = true;
        // seenMask records which element indices arrived, one bit per index. A record with only id
        // and kind gives 1 | 2 = 3, and adding lat gives 11.
        int seenMask = 0;
        String id = null;
        PlaceKind kind = null;
        String name = null;
        Double lat = null;
        Double lon = null;
        String pointName = null;
        // The decoder chooses the order of indices, and the loop ends only when decodeElementIndex
        // returns -1.
        while(reading) {
            int index = structure.decodeElementIndex(desc);
            switch(index) {
                case -1: {
                    reading = false;
                    continue;
                }
                case 0: {
                    id = structure.decodeStringElement(desc, 0);
                    seenMask |= 1;
                    continue;
                }
                case 1: {
                    // The previous kind is passed as the old value, so a repeated index lets the
                    // serializer see what was decoded before.
                    kind = (PlaceKind) structure.decodeSerializableElement(desc, 1, (KSerializer) serializers[1].getValue(), kind);
                    seenMask |= 2;
                    continue;
                }
                case 2: {
                    // Nullable elements decode to null when the input holds an explicit null;
                    // absent elements stay null with their bit unset.
                    name = (String) structure.decodeNullableSerializableElement(desc, 2, StringSerializer.INSTANCE, name);
                    seenMask |= 4;
                    continue;
                }
                case 3: {
                    lat = (Double) structure.decodeNullableSerializableElement(desc, 3, DoubleSerializer.INSTANCE, lat);
                    seenMask |= 8;
                    continue;
                }
                case 4: {
                    lon = (Double) structure.decodeNullableSerializableElement(desc, 4, DoubleSerializer.INSTANCE, lon);
                    seenMask |= 16;
                    continue;
                }
                case 5: {
                    pointName = (String) structure.decodeNullableSerializableElement(desc, 5, StringSerializer.INSTANCE, pointName);
                    seenMask |= 32;
                    continue;
                }
                default: {
                    // Indices outside 0 to 5 throw.
                    throw new UnknownFieldException(index);
                }
            }
        }
        // endStructure must follow the loop so the decoder can finish the structure.
        structure.endStructure(desc);
        // The mask goes to StoredFavorite's constructor along with all six values, and unset
        // optional ones are still null.
        return new StoredFavorite(seenMask, id, kind, name, lat, lon, pointName);
    }

    @Override
    public final void serialize(Encoder encoder, Object value) {
        // The cast throws ClassCastException for anything but a StoredFavorite; both arguments are
        // then null-checked.
        StoredFavorite favorite = (StoredFavorite)value;
        encoder.getClass();
        favorite.getClass();
        SerialDescriptor desc = StoredFavoriteSerializer.descriptor;
        CompositeEncoder structure = encoder.beginStructure(desc);
        Lazy[] serializers = StoredFavorite.childSerializers;
        String id = favorite.id;
        String pointName = favorite.pointName;
        Double lon = favorite.lon;
        Double lat = favorite.lat;
        String name = favorite.name;
        // id and kind are written unconditionally, since the descriptor marks them required.
        structure.encodeStringElement(desc, 0, id);
        structure.encodeSerializableElement(desc, 1, (KSerializer) serializers[1].getValue(), favorite.kind);
        // Optional fields are skipped when null unless the encoder asks for defaults, so a
        // favorite with only id and kind encodes two elements.
        if(structure.shouldEncodeElementDefault(desc, 2) || name != null) {
            structure.encodeNullableSerializableElement(desc, 2, StringSerializer.INSTANCE, name);
        }
        if(structure.shouldEncodeElementDefault(desc, 3) || lat != null) {
            structure.encodeNullableSerializableElement(desc, 3, DoubleSerializer.INSTANCE, lat);
        }
        if(structure.shouldEncodeElementDefault(desc, 4) || lon != null) {
            structure.encodeNullableSerializableElement(desc, 4, DoubleSerializer.INSTANCE, lon);
        }
        if(structure.shouldEncodeElementDefault(desc, 5) || pointName != null) {
            structure.encodeNullableSerializableElement(desc, 5, StringSerializer.INSTANCE, pointName);
        }
        structure.endStructure(desc);
    }

    static {
        StoredFavoriteSerializer instance = new StoredFavoriteSerializer();
        INSTANCE = instance;
        // Six elements; the second addElement argument marks whether each one may be absent when
        // decoding.
        PluginGeneratedSerialDescriptor generated = new PluginGeneratedSerialDescriptor("com.garvobex.galileo.favorites.FavoritesStore.StoredFavorite", instance, 6);
        generated.addElement("id", false);
        generated.addElement("kind", false);
        generated.addElement("name", true);
        generated.addElement("lat", true);
        generated.addElement("lon", true);
        generated.addElement("pointName", true);
        descriptor = generated;
    }
}
