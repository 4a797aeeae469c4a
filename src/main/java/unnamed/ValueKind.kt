/*
 * Groups unrelated helpers under one class keyed by an integer code. It holds one shared instance
 * per code, and it parses and prints JVM type descriptors. It turns a pending JSON object name
 * into a value and wraps Realm object ids and UUIDs in realm_value_t. It also picks a metadata
 * decoder by MIME type. Only neighbors reads code.
 */
package unnamed

import io.realm.kotlin.internal.interop.realm_object_id_t
import io.realm.kotlin.internal.interop.realm_uuid_t
import io.realm.kotlin.internal.interop.realm_value_t
import io.realm.kotlin.internal.interop.realmcJNI

class ValueKind(@JvmField val code: Int) :
    ValueAllocator,
    NeighborProvider<Any?>,
    Lockable,
    DecoderFactory,
    ContentBlock {
    companion object {
        @JvmField
        var cachedState: CachedState? = null

        @JvmField
        var sharedInstance: ValueKind? = null

        /**
         * These are preallocated instances, one per code. neighbors handles 17 one way and every
         * other code another way.
         */
        @JvmField
        val KIND_0 = ValueKind(0)

        @JvmField
        val KIND_1 = ValueKind(1)

        @JvmField
        val KIND_2 = ValueKind(2)

        @JvmField
        val KIND_3 = ValueKind(3)

        @JvmField
        val KIND_4 = ValueKind(4)

        /**
         * All four coordinates are NaN. Because NaN is unequal even to itself, test for this
         * rectangle with isNaN and not with ==.
         */
        @JvmField
        val UNSPECIFIED_RECT = FloatRect(Float.NaN, Float.NaN, Float.NaN, Float.NaN)

        @JvmField
        val KIND_6 = ValueKind(6)

        @JvmField
        val KIND_7 = ValueKind(7)

        @JvmField
        val KIND_8 = ValueKind(8)

        @JvmField
        val KIND_9 = ValueKind(9)

        @JvmField
        val KIND_10 = ValueKind(10)

        @JvmField
        val KIND_11 = ValueKind(11)

        @JvmField
        val KIND_13 = ValueKind(13)

        @JvmField
        val KIND_14 = ValueKind(14)

        @JvmField
        val KIND_15 = ValueKind(15)

        @JvmField
        val KIND_17 = ValueKind(17)

        @JvmField
        val KIND_18 = ValueKind(18)

        @JvmField
        val KIND_19 = ValueKind(19)

        @JvmField
        val KIND_21 = ValueKind(21)

        @JvmField
        val KIND_22 = ValueKind(22)

        @JvmField
        val KIND_23 = ValueKind(23)

        @JvmField
        val KIND_24 = ValueKind(24)

        @JvmField
        val KIND_25 = ValueKind(25)

        @JvmField
        val KIND_26 = ValueKind(26)

        @JvmField
        val KIND_27 = ValueKind(27)

        @JvmField
        val KIND_28 = ValueKind(28)

        @JvmField
        val KIND_29 = ValueKind(29)

        @JvmStatic
        fun toMutableCollection(descriptor: ClassSymbol): ClassSymbol? {
            // The method returns the mutable counterpart found through READ_ONLY_TO_MUTABLE in the
            // same built-ins. A class with no mapping returns null.
            val qualifiedName = FqNames.unsafeNameOf(descriptor)
            val mutableName = CollectionMappings.READ_ONLY_TO_MUTABLE.get(qualifiedName)
            if (mutableName != null) {
                return BuiltIns.of(descriptor).getClassByName(mutableName)
            }
            io.sentry.z1.o(descriptor, " is not a read-only collection", "Given class ")
            return null
        }

        @JvmStatic
        fun parseType(s: String): JvmType {
            // s must not be empty, or s[0] throws. Primitive kinds are matched on the first
            // character of their descriptor before the V, [ and L checks run.
            val charAt = s[0]
            val primitive: PrimitiveKind? = PrimitiveKind.values()
                .find {
                    it.descriptor[0] == charAt
                }
            if (primitive != null) {
                return PrimitiveJvmType(primitive)
            }
            if (charAt == 'V') {
                return PrimitiveJvmType(null)
            }
            if (charAt == '[') {
                return ArrayJvmType(parseType(s.substring(1)))
            }
            if (charAt == 'L') {
                s.endsWith(';')
            }
            // This strips the first and last characters, so Ljava/lang/String; becomes
            // java/lang/String.
            return ObjectJvmType(s.substring(1, s.length - 1))
        }

        @JvmStatic
        fun promoteNameToValue(reader: JsonReader) {
            // A tree reader takes the next entry from the iterator on top of its stack. It pushes
            // the value first and then the key as a JsonPrimitive, so the key is on top and is
            // read first.
            if (reader is JsonTreeReader) {
                reader.expect(5)
                val entry = (reader.peekStack() as Iterator<*>).next() as Map.Entry<*, *>
                reader.push(entry.value)
                reader.push(JsonPrimitive(entry.key as String))
                return
            }
            var peeked = reader.peeked
            if (peeked == 0) peeked = reader.doPeek()
            // Each of the three accepted peek codes is replaced in place without reading input.
            // Any other token reaches the error below.
            if (peeked == 13) {
                reader.peeked = 9
                return
            }
            if (peeked == 12) {
                reader.peeked = 8
                return
            }
            if (peeked == 14) {
                reader.peeked = 10
                return
            }
            ErrorMessages.raise(JsonTokens.nameOf(reader.peek()), reader.locationString(), "Expected a name but was ")
        }

        /**
         * Builds descriptor text recursively. ArrayJvmType(ObjectJvmType("java/lang/String"))
         * gives [Ljava/lang/String;, and a null primitive kind gives V, matching the V branch of
         * parseType.
         */
        @JvmStatic
        fun toDescriptor(type: JvmType): String {
            if (type is ArrayJvmType) {
                return "[" + toDescriptor(type.elementType)
            }
            if (type is PrimitiveJvmType) {
                val kind = type.kind
                if (kind != null) {
                    return kind.descriptor
                }
                return "V"
            }
            if (type is ObjectJvmType) {
                return "L" + type.internalName + ';'
            }
            throw NoWhenBranchMatchedException()
        }
    }

    override fun lock() {
    }

    override fun unlock() {
    }

    override fun allocateValue(): realm_value_t {
        return realm_value_t()
    }

    fun objectIdValue(bytes: ByteArray?): realm_value_t {
        val realmValue = realm_value_t()

        // A null array passes 0 and copies nothing. Otherwise 9 is passed and exactly 12 bytes are
        // read, so a shorter array throws ArrayIndexOutOfBoundsException.
        realmValue.g(if (bytes == null) 0 else 9)
        if (bytes != null) {
            val objectId = realm_object_id_t(realmcJNI.new_realm_object_id_t(), true)
            val array = ShortArray(12)
            (0 until 12).forEach {
                // toShort sign-extends, so a byte of 0xFF is stored as the short -1.
                array[it] = bytes[it].toShort()
            }
            realmcJNI.realm_object_id_t_bytes_set(objectId.a, objectId, array)
            realmcJNI.realm_value_t_object_id_set(realmValue.a, realmValue, objectId.a, objectId)
        }
        return realmValue
    }

    fun uuidValue(bytes: ByteArray?): realm_value_t {
        val realmValue = realm_value_t()
        // This mirrors objectIdValue but passes 11 and copies 16 bytes, so a non-null array
        // shorter than 16 throws.
        realmValue.g(if (bytes == null) 0 else 11)
        if (bytes != null) {
            val uuidRef = realm_uuid_t(realmcJNI.new_realm_uuid_t(), true)
            val array = ShortArray(16)
            (0 until 16).forEach {
                array[it] = bytes[it].toShort()
            }
            realmcJNI.realm_uuid_t_bytes_set(uuidRef.a, uuidRef, array)

            realmcJNI.realm_value_t_uuid_set(realmValue.a, realmValue, uuidRef.a, uuidRef)
        }

        return realmValue
    }

    suspend fun loadInBackground(): Any {
        return withContext(IoDispatcher.INSTANCE, BackgroundTask(2, null, 1))
    }

    /**
     * A null or unlisted MIME type calls Failures.fail and then returns null.
     */
    fun createDecoder(format: TrackFormat): MetadataDecoder? {
        val mimeType = format.sampleMimeType
        if (mimeType != null) {
            when (mimeType) {
                "application/vnd.dvb.ait" -> return TableDecoder(0)
                "application/x-icy" -> return IcyDecoder()
                "application/id3" -> return Id3Decoder(null)
                "application/x-emsg" -> return TableDecoder(1)
                "application/x-scte35" -> return SpliceInfoDecoder()
            }
        }
        Failures.fail("Attempted to create decoder for unsupported MIME type: " + mimeType)
        return null
    }

    fun supportsFormat(format: TrackFormat): Boolean {
        val p1 = format.sampleMimeType
        // Accepts the same five MIME types that createDecoder handles, so any type accepted here
        // but not handled there reaches Failures.fail.
        return "application/id3" == p1 || "application/x-emsg" == p1 || "application/x-scte35" == p1 || "application/x-icy" == p1 || "application/vnd.dvb.ait" == p1
    }

    override fun neighbors(node: Any?): Iterable<Any?> {
        return when (code) {
            // Code 17 expects a SupertypeSource and returns its lazily computed supertypes. Every
            // other code casts the node to ClassSymbol, which throws for any other node type.
            17 -> (node as SupertypeSource).lazySupertypes().compute() as Iterable<Any?>
            else -> {
                val descriptor: ClassifierSymbol = node as ClassSymbol
                val supertypes = descriptor.typeConstructor().supertypes
                // Supertypes whose mapping gives null are dropped, and because the sequence is
                // lazy, mapping happens only as the caller iterates.
                supertypes.asSequence().mapNotNull(TypeMappers.TO_CLASS_SYMBOL).asIterable()
            }
        }
    }
}
