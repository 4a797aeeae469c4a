/*
 * A multi-purpose adapter in which the kind field and the value object select what each method
 * does. Each constructor stores a kind-specific object in value, such as a container, an audio
 * attributes builder, a content info builder, an EditText pair or gradient segments. Each method
 * then casts value to the type it needs, so a method only works on an instance built with matching
 * contents. The realm* methods build native realm_value_t transports: they tag each with a type
 * code and set the payload through JNI. realmString and realmBinary also record the transport in a
 * ProviderHolder set, which releaseAll later frees. Further methods cover ID3 tag peeking, a
 * single-cue subtitle, popup positioning, fragment result delivery and Parcel writes.
 */
package unnamed;

import android.content.ClipData;
import android.content.Context;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.util.Log;
import android.view.ContentInfo;
import android.widget.EditText;

import androidx.media.AudioAttributesImpl;
import androidx.media.AudioAttributesImplApi21;

import io.realm.kotlin.internal.interop.realm_binary_t;
import io.realm.kotlin.internal.interop.realm_decimal128_t;
import io.realm.kotlin.internal.interop.realm_link_t;
import io.realm.kotlin.internal.interop.realm_query_arg_t;
import io.realm.kotlin.internal.interop.realm_timestamp_t;
import io.realm.kotlin.internal.interop.realm_value_t;
import io.realm.kotlin.internal.interop.realmcJNI;

import java.io.EOFException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.jvm.functions.Function0;

public class RealmValueConverter implements ContentInfoBuilder, SubtitleSource, RealmValueAllocator, PositionProvider,
        ResultHandler, PageListener, ValueProvider, SessionFactory, InstanceConstructor, LockHandle, ValueWriter {
    /**
     * Lazily created singleton, handed out by getInstance under the class lock.
     */
    public static RealmValueConverter instance;
    public static final DefaultOptions DEFAULT_OPTIONS = new DefaultOptions(0, 0, 0, false, false);
    /**
     * Kind 1 instance holding the nine matrix floats as value; toString reports it as "Bradford".
     */
    public static final RealmValueConverter BRADFORD;
    /**
     * Selects the branch in the constructor, get, construct and toString.
     */
    public final int kind;
    /**
     * Per-kind payload. Each method casts it to the type it expects, so the instance's kind and
     * its methods must match.
     */
    public Object value;

    static {
        // Bradford chromatic adaptation matrix.
        float[] bradfordTransform = new float[]{
                0.8951f, -0.7502f, 0.0389f,
                0.2664f, 1.7135f, -0.0685f,
                -0.1614f, 0.0367f, 1.0296f
        };
        BRADFORD = new RealmValueConverter(1, bradfordTransform);
    }

    /**
     * Kinds 15, 16, 18, 19, 27 and 29 each get their own container. Any other kind, including 0,
     * gets an AudioAttributes.Builder, which setUsageMedia and buildAttributes use. Kind 27's
     * ScanBuffer serves peekId3Metadata. realmString, realmBinary and releaseAll cast value to
     * ProviderHolder, which is what kind 29 stores.
     */
    public RealmValueConverter(int kind) {
        this.kind = kind;
        switch (kind) {
            case 15:
                this.value = new HashSet<>();
                return;
            case 16:
                this.value = new ValuePair(22);
                return;
            case 18:
                this.value = new KeyedStore();
                return;
            case 19:
                this.value = new ConcurrentHashMap<>(16);
                return;
            case 27:
                this.value = new ScanBuffer(10);
                return;
            case 29:
                this.value = new ProviderHolder(28);
                return;
            default:
                this.value = new AudioAttributes.Builder();
                return;
        }
    }

    public RealmValueConverter(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    /**
     * The flag is ignored and value stays null. Methods such as realmInt, realmNull, realmLink and
     * realmTimestamp never read value, so they work on such an instance; getInstance uses this
     * constructor.
     */
    public RealmValueConverter(int kind, boolean value) {
        this.kind = kind;
    }

    /**
     * Kind 12 wraps a platform ContentInfo builder, which build, setLinkUri, setFlags and
     * setExtras all cast value to.
     */
    public RealmValueConverter(ClipData clip, int source) {
        this.kind = 12;
        this.value = ContentInfoHelper.newBuilder(clip, source);
    }

    /**
     * Kind 21 attaches a text watcher to the field and keeps the field and watcher as a pair for
     * createSession. It also installs one editable factory shared by all fields.
     */
    public RealmValueConverter(EditText editText) {
        this.kind = 21;
        ValuePair pair = new ValuePair();
        pair.first = editText;
        EditTextWatcher watcher = new EditTextWatcher(editText);
        pair.second = watcher;
        editText.addTextChangedListener(watcher);
        // Double-checked creation under the factory's lock means the factory is built, and the
        // change-watcher class looked up, only once. A failed lookup leaves watcherClass unset but
        // still publishes the factory.
        if (SpannableEditableFactory.instance == null) {
            synchronized (SpannableEditableFactory.LOCK) {
                if (SpannableEditableFactory.instance == null) {
                    SpannableEditableFactory editableFactory = new SpannableEditableFactory(0);
                    try {
                        ClassLoader cl = SpannableEditableFactory.class.getClassLoader();
                        SpannableEditableFactory.watcherClass = Class.forName("android.text.DynamicLayout$ChangeWatcher", false, cl);
                    } catch (Throwable t) {
                        // the watcher class is optional
                    }
                    SpannableEditableFactory.instance = editableFactory;
                }
            }
        }
        editText.setEditableFactory(SpannableEditableFactory.instance);
        this.value = pair;
    }

    /**
     * Kind 4 builds one row of curve segments per interval between consecutive positions. Each row
     * pairs the values at indices (0,1), (2,3) and so on, at both interval ends. For example,
     * positions {0, 0.5, 1} with four floats per color give two rows of two segments.
     */
    public RealmValueConverter(int[] types, float[] positions, float[][] colors) {
        this.kind = 4;
        CurveSegment[][] gradientList = new CurveSegment[positions.length - 1][];
        int lastType = 1;
        // an unknown type keeps the previous segment's type
        int id = 1;
        for (int i = 0; i < positions.length - 1; i++) {
            int type = types[i];
            // Type codes map to segment ids: 0 to 3, 1 to 1, 2 to 2, 4 to 4 and 5 to 5. Code 3
            // flips between 1 and 2 relative to the last 1 or 2 seen. For example, types {1, 3, 3}
            // give ids 1, 2, 1, and types {2, 0, 3} give 2, 3, 1.
            switch (type) {
                case 0:
                    id = 3;
                    break;
                case 1:
                    lastType = 1;
                    id = lastType;
                    break;
                case 2:
                    lastType = 2;
                    id = lastType;
                    break;
                case 3:
                    lastType = lastType == 1 ? 2 : 1;
                    id = lastType;
                    break;
                case 4:
                    id = 4;
                    break;
                case 5:
                    id = 5;
                    break;
            }
            float[] startValues = colors[i];
            float[] endValues = colors[i + 1];
            float startPosition = positions[i];
            float endPosition = positions[i + 1];
            CurveSegment[] gradientArr = new CurveSegment[startValues.length / 2 + startValues.length % 2];
            for (int j = 0; j < gradientArr.length; j++) {
                float start = startValues[j * 2];
                float start0 = startValues[(j * 2) + 1];
                float end = endValues[j * 2];
                float end0 = endValues[(j * 2) + 1];

                CurveSegment wrapper = new CurveSegment(id, startPosition, endPosition, start, start0, end, end0);

                gradientArr[j] = wrapper;
            }
            gradientList[i] = gradientArr;
        }
        this.value = gradientList;
    }

    /**
     * Creates the shared instance on first call with a null value; later calls return the same
     * object.
     */
    public static RealmValueConverter getInstance() {
        RealmValueConverter realmValueFactory;
        synchronized (RealmValueConverter.class) {
            if (instance == null) {
                instance = new RealmValueConverter(0, false);
            }
            realmValueFactory = instance;
        }
        return realmValueFactory;
    }

    /**
     * Type tag 1 marks an integer and 0 marks null. A null argument leaves the payload unset. The
     * sibling methods use 2 for boolean, 3 string, 4 binary, 5 timestamp, 6 float, 7 double, 8
     * decimal128 and 10 link.
     */
    public realm_value_t realmInt(Long l) {
        realm_value_t transport = new realm_value_t();
        transport.g(l == null ? 0 : 1);
        if (l != null) {
            long v = l.longValue();
            realmcJNI.realm_value_t_integer_set(transport.a, transport, v);
        }
        return transport;
    }

    public realm_value_t realmNull() {
        realm_value_t transport = new realm_value_t();
        transport.g(0);
        return transport;
    }

    /**
     * Skips any ID3 tags at the current peek position and decodes only the first one found. It
     * then scans forward one byte at a time for a valid audio frame header, for at most
     * maxSkipBytes steps. In every non-error exit, the peek position is left just after the ID3
     * bytes.
     */
    public TagMetadata peekId3Metadata(PeekableInput input, FramePredicate predicate, int maxSkipBytes) {
        ScanBuffer buffer = (ScanBuffer) this.value;
        int peekedId3Bytes = 0;
        TagMetadata metadata = null;
        while (true) {
            int searched = 0;
            while (true) {
                // The 10-byte window under test starts at offset within data. Each step moves it
                // one byte further.
                int offset = searched % 10;
                int end = offset + 10;
                // When offset wraps back to 0, bytes 10..18 move to 0..8 so the window keeps
                // following the stream. The new byte then lands in data[9]. For example, the
                // window at searched 9 is data[9..19], and at searched 10 it is data[0..10].
                if (offset == 0 && searched != 0) {
                    byte[] data = buffer.data;
                    System.arraycopy(data, 10, data, 0, 9);
                }
                int length;
                if (searched == 0) {
                    length = 10;
                } else {
                    length = 1;
                }
                try {
                    // lets the EOFException catch compile
                    if (false) {
                        throw (EOFException) null;
                    }
                    // The first pass fills all 10 window bytes. Later passes peek one new byte
                    // into the window's last slot: at searched 3, the window is data[3..13] and
                    // the byte goes to data[12].
                    input.peekFully(buffer.data, end - length, length);
                } catch (EOFException e) {
                    // At end of input, the peek position is restored to just past the ID3 tags
                    // found so far, and any decoded metadata is returned.
                    input.resetPeekPosition();
                    input.advancePeekPosition(peekedId3Bytes);
                    return metadata;
                }
                buffer.setPosition(offset);
                buffer.setLimit(end);
                if (buffer.bytesLeft() < 3) {
                    ParseErrors.insufficientBytes(buffer.position, buffer.limit);
                    return null;
                }
                int tag = buffer.readUnsignedInt24();
                // Rewinds to the window start so the header fields, or the 4-byte frame check
                // below, are read from the same place.
                int tagStart = buffer.position -= 3;
                // "ID3"
                if (tag == 4801587) {
                    // Skips the tag marker and the next three bytes to reach the synchsafe size.
                    // The 10-byte header is added on top, so a size of 1000 gives 1010 bytes.
                    buffer.skipBytes(6);
                    int tagLength = buffer.readSynchSafeInt();
                    int totalLength = tagLength + 10;
                    if (metadata == null) {
                        byte[] tagBytes = new byte[totalLength];
                        System.arraycopy(buffer.data, tagStart, tagBytes, 0, 10);
                        // The header bytes already in the window are copied, and the rest of the
                        // tag is peeked directly after them.
                        input.peekFully(tagBytes, 10, tagLength);
                        metadata = new Id3Parser(predicate).decode(tagBytes, totalLength);
                    } else {
                        input.advancePeekPosition(tagLength);
                    }
                    peekedId3Bytes += totalLength;
                    // Restarts the search with a fresh 10-byte read, looking for another tag
                    // directly after this one.
                    break;
                }
                if (AudioHeaderUtil.frameSize(buffer.readInt()) == -1) {
                    // On the first miss, reset(20) is called before the search moves to one-byte
                    // steps.
                    if (searched == 0) {
                        buffer.reset(20);
                    }
                    if (++searched <= maxSkipBytes) {
                        continue;
                    }
                }
                // Reached when a frame header is valid or the skip budget is spent.
                input.resetPeekPosition();
                input.advancePeekPosition(peekedId3Bytes);
                return metadata;
            }
        }
    }

    /**
     * Tag 10 holds a link built from the object's native pointer; a null handle gives a null-typed
     * value.
     */
    public realm_value_t realmLink(ObjectHandle handle) {
        realm_value_t transport = new realm_value_t();
        transport.g(handle == null ? 0 : 10);
        if (handle != null) {
            long pointer = handle.objectPointer.getPtr$cinterop();
            // touches the native support class before the JNI call
            int state = NativeSupport.state;
            transport.f(new realm_link_t(realmcJNI.realm_object_as_link(pointer), true));
        }
        return transport;
    }

    /**
     * Usage value 1 is AudioAttributes.USAGE_MEDIA. withDefaultUsage delegates here.
     */
    public RealmValueConverter setUsageMedia() {
        ((AudioAttributes.Builder) this.value).setUsage(1);
        return this;
    }

    public RealmValueConverter withDefaultUsage() {
        return setUsageMedia();
    }

    /**
     * Tag 3 for a string. Every transport, even a null-typed one, is added to the tracked set so
     * that releaseAll can free it.
     */
    public realm_value_t realmString(String s) {
        realm_value_t transport = new realm_value_t();
        transport.g(s == null ? 0 : 3);
        if (s != null) {
            realmcJNI.realm_value_t_string_set(transport.a, transport, s);
        }
        ((LinkedHashSet) ((ProviderHolder) this.value).values).add(transport);
        return transport;
    }

    /**
     * Tag 5. Seconds and nanoseconds are set on a separate native timestamp struct, which is then
     * set into the value.
     */
    public realm_value_t realmTimestamp(TimestampValue timestampValue) {
        realm_value_t transport = new realm_value_t();
        transport.g(timestampValue == null ? 0 : 5);
        if (timestampValue != null) {
            realm_timestamp_t timestamp = new realm_timestamp_t(realmcJNI.new_realm_timestamp_t(), true);
            long seconds = timestampValue.seconds();
            realmcJNI.realm_timestamp_t_seconds_set(timestamp.a, timestamp, seconds);
            int nanoseconds = timestampValue.nanoseconds();
            realmcJNI.realm_timestamp_t_nanoseconds_set(timestamp.a, timestamp, nanoseconds);
            realmcJNI.realm_value_t_timestamp_set(transport.a, transport, timestamp.a, timestamp);
        }
        return transport;
    }

    /**
     * Together with eventCount, eventTime and cuesAt, this describes one event at time 0. Negative
     * times point to index 0 as the next event, and any later time returns -1 because no event
     * follows.
     */
    @Override
    public int nextEventIndex(long timeUs) {
        if (timeUs < 0L) {
            return 0;
        }
        return -1;
    }

    @Override
    public realm_value_t newRealmValue() {
        return new realm_value_t();
    }

    @Override
    public ContentInfoWrapper build() {
        // Builds the platform ContentInfo from the stored builder and wraps it twice.
        return new ContentInfoWrapper(new PlatformContentInfo(ContentInfoOps.build((ContentInfo.Builder) this.value)));
    }

    @Override
    public long eventTime(int index) {
        AssertionUtils.checkArgument(index == 0);
        return 0L;
    }

    /**
     * At and after time 0, the whole stored list is returned as the active cues; before it, an
     * empty list is returned.
     */
    @Override
    public List cuesAt(long timeUs) {
        if (timeUs >= 0L) {
            return (List) this.value;
        }
        return Collections.EMPTY_LIST;
    }

    /**
     * Positions are packed with x in the high 32 bits and y in the low 32. The container offset
     * comes from the stored function. Horizontal alignment follows the layout direction, and
     * vertical alignment always passes true. For example, a container offset of (5, 7) shifts the
     * anchor to left+5 and top+7 before aligning.
     */
    @Override
    public long calculatePosition(PixelBounds layoutPosition, long position, WritingDirection direction, long contentSize) {
        Function0 node = (Function0) this.value;
        long containerOffset = ((PackedOffset) node.invoke()).packed;
        int x = PopupMath.align(layoutPosition.left + (int) (containerOffset >> 32), (int) (contentSize >> 32), (int) (position >> 32), direction == WritingDirection.Ltr);
        int y = PopupMath.align(layoutPosition.top + (int) (containerOffset & 0xFFFFFFFFL), (int) (contentSize & 0xFFFFFFFFL), (int) (position & 0xFFFFFFFFL), true);
        return ((long) x << 32) | (((long) y) & 0xFFFFFFFFL);
    }

    @Override
    public void setLinkUri(Uri uri) {
        ContentInfoHelper.setLinkUri((ContentInfo.Builder) this.value, uri);
    }

    @Override
    public void onResult(Object obj) {
        ResultPayload result = (ResultPayload) obj;
        FragmentCoordinator fragmentManager = (FragmentCoordinator) this.value;
        // Takes the oldest pending launch. The entry is consumed even when its fragment is no
        // longer found, so later results pair with later launches.
        LaunchedRequest pendingFragmentResult = (LaunchedRequest) fragmentManager.pendingLaunches.pollFirst();
        if (pendingFragmentResult == null) {
            Log.w("FragmentManager", "No IntentSenders were started for " + this);
            return;
        }
        String resultWho = pendingFragmentResult.who;
        int requestCode = pendingFragmentResult.requestCode;
        HostedFragment fragment = fragmentManager.fragmentStore.findFragmentByWho(resultWho);
        if (fragment == null) {
            Log.w("FragmentManager", "Intent Sender result delivered for unknown Fragment " + resultWho);
            return;
        }
        fragment.deliverResult(requestCode, result.resultCode, result.data);
    }

    /**
     * Kind 14 builds a context factory from a boxed Context and two time sources. Other kinds
     * treat value as a provider of a Context and return its package name, reporting a null name
     * through failNullProvision.
     */
    @Override
    public Object get() {
        switch (this.kind) {
            case 14: {
                Context context = (Context) ((ObjectBox) this.value).content;
                TimeSource firstSource = new TimeSource(17);
                TimeSource secondSource = new TimeSource(10);
                return new ClockedContextFactory(context, firstSource, secondSource);
            }
            default: {
                String packageName = ((Context) ((ValueProvider) this.value).get()).getPackageName();
                if (packageName == null) {
                    ProvisionChecks.failNullProvision("Cannot return null from a non-@Nullable @Provides method");
                }
                return packageName;
            }
        }
    }

    @Override
    public int eventCount() {
        return 1;
    }

    @Override
    public void setFlags(int flags) {
        ContentInfoOps.setFlags((ContentInfo.Builder) this.value, flags);
    }

    @Override
    public void onStateChanged(int state) {
    }

    @Override
    public InputSession createSession() {
        return new PairSession((ValuePair) this.value);
    }

    @Override
    public void onSelected(int position) {
    }

    /**
     * Requires value to be a ReentrantLock; each call should be paired with unlock.
     */
    @Override
    public void lock() {
        ((ReentrantLock) this.value).lock();
    }

    /**
     * Kind 10 allocates an instance of the stored class through InstanceAllocator, and reports
     * failures with the class name and remedies. Other kinds build an EnumMap from a parameterized
     * type whose first argument is a Class. Any other type goes to throwWithMessage, and result
     * stays null on those paths.
     */
    @Override
    public Object construct() {
        switch (this.kind) {
            case 10: {
                Class type = (Class) this.value;
                Object target = type;
                try {
                    target = InstanceAllocator.INSTANCE.newInstance(type);
                    return target;
                } catch (Exception e) {
                    throw new RuntimeException("Unable to create instance of " + target + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.", e);
                }
            }
            default: {
                EnumMap result = null;
                Type type = (Type) this.value;

                if (type instanceof ParameterizedType) {
                    Type elementType = ((ParameterizedType) type).getActualTypeArguments()[0];
                    if (elementType instanceof Class) {
                        Class<?> elementClass = (Class<?>) elementType;
                        result = new EnumMap(elementClass);
                    } else {
                        TextBundleMapper.throwWithMessage(type, "Invalid EnumMap type: ");
                    }
                } else {
                    TextBundleMapper.throwWithMessage(type, "Invalid EnumMap type: ");
                }

                return result;
            }
        }
    }

    @Override
    public void onProgress(int position, float offset) {
    }

    /**
     * Tag 2 for a boolean.
     */
    public realm_value_t realmBoolean(Boolean b) {
        realm_value_t transport = new realm_value_t();
        transport.g(b == null ? 0 : 2);
        if (b != null) {
            boolean v = b;
            realmcJNI.realm_value_t__boolean_set(transport.a, transport, v);
        }
        return transport;
    }

    /**
     * Builds the platform attributes from the stored builder and wraps them for the API 21
     * implementation.
     */
    public AudioAttributesImpl buildAttributes() {
        return new AudioAttributesImplApi21(((AudioAttributes.Builder) this.value).build());
    }

    /**
     * Tag 4. The bytes and their length are set on a native binary struct, and the transport is
     * tracked for releaseAll.
     */
    public realm_value_t realmBinary(byte[] bytes) {
        realm_value_t transport = new realm_value_t();
        transport.g(bytes == null ? 0 : 4);
        if (bytes != null) {
            realm_binary_t binary = new realm_binary_t(realmcJNI.new_realm_binary_t(), true);
            realmcJNI.realm_binary_t_data_set(binary.a, binary, bytes);
            long length = bytes.length;
            realmcJNI.realm_binary_t_size_set(binary.a, binary, length);
            realmcJNI.realm_value_t_binary_set(transport.a, transport, binary.a, binary);
        }
        ((LinkedHashSet) ((ProviderHolder) this.value).values).add(transport);
        return transport;
    }

    /**
     * Only checks the type: the cast throws ClassCastException unless value is a StateHolder, and
     * getClass throws NullPointerException when value is null.
     */
    public void checkState() {
        ((StateHolder) this.value).getClass();
    }

    /**
     * Tag 8. The low word goes first and the high word second into a two-element array passed to
     * the native struct.
     */
    public realm_value_t realmDecimal128(Decimal128Value decimalValue) {
        realm_value_t transport = new realm_value_t();
        transport.g(decimalValue == null ? 0 : 8);
        if (decimalValue != null) {
            realm_decimal128_t decimal = new realm_decimal128_t(realmcJNI.new_realm_decimal128_t(), true);
            long[] words = {decimalValue.value.low, decimalValue.value.high};
            long[] wordsCopy = Arrays.copyOf(words, 2);
            realmcJNI.realm_decimal128_t_w_set(decimal.a, decimal, wordsCopy);
            realmcJNI.realm_value_t_decimal128_set(transport.a, transport, decimal.a, decimal);
        }
        return transport;
    }

    @Override
    public void setExtras(Bundle bundle) {
        ContentInfoHelper.setExtras((ContentInfo.Builder) this.value, bundle);
    }

    public realm_value_t realmDouble(Double d) {
        realm_value_t transport = new realm_value_t();
        transport.g(d == null ? 0 : 7);
        if (d != null) {
            double v = d.doubleValue();
            realmcJNI.realm_value_t_dnum_set(transport.a, transport, v);
        }
        return transport;
    }

    /**
     * Only the kind 1 matrix instance has a readable name.
     */
    @Override
    public String toString() {
        switch (this.kind) {
            case 1:
                return "Bradford";
            default:
                return super.toString();
        }
    }

    /**
     * Requires value to be a Parcel; writeFloatValue uses it the same way.
     */
    public void writeByteValue(byte b) {
        ((Parcel) this.value).writeByte(b);
    }

    @Override
    public void unlock() {
        ((ReentrantLock) this.value).unlock();
    }

    public void writeFloatValue(float f) {
        ((Parcel) this.value).writeFloat(f);
    }

    /**
     * Writes a type byte, then the float value whenever the unit type is not 0. Unit type 1L<<32
     * gives code 1 and 2L<<32 gives code 2, so a value of type 1L<<32 writes byte 1 followed by
     * its float.
     */
    public void writeSizedLong(long j) {
        long unitType = TextUnitBits.type(j);
        boolean unspecified = UnitTypes.equal(unitType, 0L);
        int typeCode = 0;
        if (!unspecified) {
            if (UnitTypes.equal(unitType, 4294967296L)) {
                typeCode = 1;
            } else if (UnitTypes.equal(unitType, 8589934592L)) {
                typeCode = 2;
            }
        }
        writeByteValue((byte) typeCode);
        if (!UnitTypes.equal(TextUnitBits.type(j), 0L)) {
            writeFloatValue(TextUnitBits.value(j));
        }
    }

    /**
     * Tag 6 for a float.
     */
    public realm_value_t realmFloat(Float f) {
        realm_value_t transport = new realm_value_t();
        transport.g(f == null ? 0 : 6);
        if (f != null) {
            float v = f.floatValue();
            realmcJNI.realm_value_t_fnum_set(transport.a, transport, v);
        }
        return transport;
    }

    /**
     * Frees native memory for each tracked entry in insertion order. Plain values are cleaned up,
     * and query argument arrays and value arrays are deleted. Other object types are skipped.
     */
    public void releaseAll() {
        for (Object item : (LinkedHashSet) ((ProviderHolder) this.value).values) {
            if (item instanceof realm_value_t) {
                realm_value_t transport = (realm_value_t) item;
                int state = NativeSupport.state;
                realmcJNI.realm_value_t_cleanup(transport.a, transport);
                continue;
            }
            if (item instanceof QueryArgsHandle) {
                realm_query_arg_t args = ((QueryArgsHandle) item).args;
                int state = NativeSupport.state;
                realmcJNI.delete_queryArgArray(args.a, args);
                continue;
            }
            if (item instanceof ValueArrayHandle) {
                realm_value_t values = (realm_value_t) ((ValueArrayHandle) item).buffer.pointer;
                int state = NativeSupport.state;
                realmcJNI.delete_valueArray(realm_value_t.b(values), values);
            }
        }
    }
}
