/*
 * Streams Java values as JSON through Android's JsonWriter, acting as both the object and the
 * value context that serializers write into. writeValue dispatches on runtime type in a fixed
 * order: null, Number, arrays, Collection, Map, a serializer registered for the exact class, a
 * type adapter for the exact class, Enum, and finally the reflective adapter. putField and
 * writeNamedValue write one name and value pair, and the nested calls recurse back into
 * writeValue. Checked IOExceptions from the named-value path are rethrown unchecked.
 */
package unnamed;

import android.util.Base64;
import android.util.JsonWriter;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class JsonEncoder implements ObjectEncodingContext, ValueEncodingContext {
    public final JsonWriter writer;
    public final Map<Class<?>, ObjectSerializer> serializers;
    public final Map<Class<?>, LogMarker> typeAdapters;
    public final ObjectSerializer reflectiveAdapter;
    /**
     * When true, a null field is left out entirely, name included, rather than written as null.
     */
    public final boolean ignoreNullValues;
    public final boolean active = true;

    public JsonEncoder(BufferedWriter bufferedWriter, HashMap<Class<?>, ObjectSerializer> hashMap, HashMap<Class<?>, LogMarker> hashMap2, MapEntryEncoder hashMap3, boolean bl) {
        this.writer = new JsonWriter (bufferedWriter);
        this.serializers = hashMap;
        this.typeAdapters = hashMap2;
        this.reflectiveAdapter = hashMap3;
        this.ignoreNullValues = bl;
    }

    @Override
    public final ObjectEncodingContext putField(EncodedField field, Object object) {
        // Serializers call this for each field of the object that writeValue has already opened.
        this.writeNamedValue(object, field.name);
        return this;
    }

    @Override
    public final ValueEncodingContext writeString(String string) throws IOException {
        this.checkNotDetached();
        this.writer.value(string);
        return this;
    }

    @Override
    public final ValueEncodingContext writeBoolean(boolean bl) throws IOException {
        this.checkNotDetached();
        this.writer.value(bl);
        return this;
    }

    @Override
    public final ObjectEncodingContext putLong(EncodedField field, long l) throws IOException {
        String string = field.name;
        this.checkNotDetached ();
        this.writer.name(string);
        this.checkNotDetached();
        this.writer.value(l);
        return this;
    }

    /**
     * Lookups use getClass(), so a serializer or adapter registered for a supertype does not match
     * a subclass instance.
     */
    public final JsonEncoder writeValue (Object object) throws IOException {
        JsonWriter jsonWriter = this.writer;
        if (object == null) {
            jsonWriter.nullValue();
            return this;
        }
        if (object instanceof Number) {
            jsonWriter.value((Number) object);
            return this;
        }
        if (object.getClass().isArray()) {
            // byte[] is checked before the array is opened, so it becomes one Base64 string rather
            // than a JSON array.
            if (object instanceof byte[]) {
                byte[] encode = (byte[])object;
                this.checkNotDetached();
                // Flag 2 is Base64.NO_WRAP, which keeps the string free of line breaks.
                jsonWriter.value(Base64.encodeToString(encode, 2));
                return this;
            }
            jsonWriter.beginArray();
            if (object instanceof int[]) {
                int[] intArray = (int[])object;
                int length = intArray.length;
                for (int i = 0; i < length; ++i) {
                    int value = intArray[i];
                    jsonWriter.value(value);
                }
            } else if (object instanceof long[]) {
                long[] longArray = (long[])object;
                int length = longArray.length;
                for (int i = 0; i < length; ++i) {
                    long l = longArray[i];
                    this.checkNotDetached();
                    jsonWriter.value(l);
                }
            } else if (object instanceof double[]) {
                double[] doubleArray = (double[])object;
                int length = doubleArray.length;
                for (int i = 0; i < length; ++i) {
                    double d = doubleArray[i];
                    jsonWriter.value(d);
                }
            } else if (object instanceof boolean[]) {
                boolean[] booleanArray = (boolean[])object;
                int length = booleanArray.length;
                for (int i = 0; i < length; ++i) {
                    boolean value = booleanArray[i];
                    jsonWriter.value(value);
                }
            } else if (object instanceof Number[]) {
                Number[] numberArray = (Number[])object;
                int length = numberArray.length;
                for (int i = 0; i < length; ++i) {
                    Number number = numberArray[i];
                    this.writeValue(number);
                }
            } else {
                Object[] objectArray = (Object[])object;
                int length = objectArray.length;
                for (int i = 0; i < length; ++i) {
                    Object element = objectArray[i];
                    this.writeValue(element);
                }
            }
            jsonWriter.endArray();
            return this;
        }
        // A Collection is written as an array in its iterator's order.
        if (object instanceof Collection) {
            Collection collection = (Collection)object;
            jsonWriter.beginArray();
            Iterator iterator = collection.iterator();

            while(iterator.hasNext()) {
                Object element = iterator.next();
                this.writeValue(element);
            }

            jsonWriter.endArray();
            return this;
        } else if (object instanceof Map) {
            Map map = (Map)object;
            jsonWriter.beginObject();
            Iterator entries = map.entrySet().iterator();

            while(entries.hasNext()) {
                Map.Entry entry = (Map.Entry)entries.next();

                Object key = entry.getKey();
                try {
                    // Map keys must be Strings. Example: {1: "a"} fails this cast and is reported
                    // as an EncodingException naming the key and its type.
                    String name = (String)key;
                    this.writeNamedValue(entry.getValue(), name);
                } catch (ClassCastException exception) {
                    throw new EncodingException(String.format("Only String keys are currently supported in maps, got %s of type %s instead.", key, key.getClass()), exception);
                }
            }

            jsonWriter.endObject();
            return this;
        } else {
            Class type = object.getClass();
            // A registered serializer only writes fields, so the braces are opened and closed here
            // around its output.
            EncoderFunction serializer = this.serializers.get(type);
            if (serializer != null) {
                jsonWriter.beginObject();
                serializer.encode(object, this);
                jsonWriter.endObject();
                return this;
            } else {
                LogMarker typeAdapter = this.typeAdapters.get(type);
                if (typeAdapter != null) {
                    // Type adapters write a bare value themselves, so they get no surrounding
                    // object.
                    typeAdapter.encode(object, this);
                    return this;
                } else if (object instanceof Enum) {
                    // Enums are written by their constant name.
                    String name = ((Enum)object).name();
                    this.checkNotDetached();
                    this.writer.value(name);
                    return this;
                } else {
                    jsonWriter.beginObject();
                    // Fallback for every other type, wrapped in an object like registered
                    // serializers.
                    this.reflectiveAdapter.encode(object, this);
                    jsonWriter.endObject();
                    return this;
                }
            }
        }
    }

    public final JsonEncoder writeNamedValue (Object object, String string) {
        try {
            boolean bl = this.ignoreNullValues;
            JsonWriter jsonWriter = this.writer;
            // Example: a field holding null gives "name": null when this flag is false, and
            // nothing at all when it is true.
            if (bl) {
                if (object == null) {
                    return this;
                }
                this.checkNotDetached();
                jsonWriter.name(string);
                return this.writeValue(object);
            }
            this.checkNotDetached();
            jsonWriter.name(string);
            if (object == null) {
                jsonWriter.nullValue();
                return this;
            }
            return this.writeValue(object);
        } catch (IOException exception) {
            // Lets callers such as putField avoid declaring IOException.
            throw sneakyThrow(exception);
        }
    }

    public final void checkNotDetached (){
        // Reports an illegal state through Logger2 when this context is no longer active, and
        // writes nothing itself.
        if (!this.active) {
            Logger2.reportIllegalState("Parent context used since this context was created. Cannot use this context anymore.");
        }
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
