/*
 * Collects independent static helpers that callers use one by one. The Parcel readers share one
 * layout: a header int whose upper half gives the field size (or flags a following size int), then
 * the payload, then an explicit jump to the payload end so the next field is read from the right
 * place. readObjectHeader and checkParcelEnd bracket a whole object. The composition helpers drive
 * a UiComposerImpl through balanced groups, slot comparisons and node updates, and the two menu
 * functions register restart blocks so they can be recomposed. Other methods map Realm app and
 * sync errors to exceptions with bracketed messages, resolve text selection anchors from packed
 * ranges, split length-prefixed frames out of a ByteBuffer and format dates as ISO 8601 text.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.compose.ui.node.LayoutNode;

import globus.glmap.GLMapMarkerImage;
import globus.glmap.GLMapMarkerStyleCollection;

import io.realm.kotlin.internal.interop.realm_binary_t;
import io.realm.kotlin.internal.interop.realm_decimal128_t;
import io.realm.kotlin.internal.interop.realm_object_id_t;
import io.realm.kotlin.internal.interop.realm_uuid_t;
import io.realm.kotlin.internal.interop.realm_value_t;
import io.realm.kotlin.internal.interop.realmcJNI;
import io.realm.kotlin.internal.interop.sync.AppError;
import io.realm.kotlin.internal.interop.sync.CoreCompensatingWriteInfo;
import io.realm.kotlin.internal.interop.sync.SyncError;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;
import java.util.WeakHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KClass;

import org.mongodb.kbson.BsonObjectId$Companion;

/**
 * Holds only static methods and declares no fields, so callers share no state through this class
 * apart from the map that getOrCreateForView keeps in ViewStateHolder.INSTANCES.
 */
public abstract class ParcelAndMiscHelpers {

    /**
     * Hashes the same parts that keysEqual compares: the key string when present, otherwise id,
     * group, major and minor together. A null key hashes to 0.
     */
    public static final int computeKeyHash(ItemKey itemKey) {
        if (itemKey == null) {
            return 0;
        }
        String string = itemKey.key;
        return string != null ? string.hashCode() : Objects.hash(itemKey.id, itemKey.group, itemKey.major, itemKey.minor);
    }

    /**
     * Writes the value through SET_KEY_HASH only while the composer is inserting new nodes. During
     * recomposition of existing nodes nothing is applied, so an existing node keeps its earlier
     * value.
     */
    public static final void setIntIfInserting(UiComposer composer, Integer num) {
        NodeUpdateFunction setKeyHash = ThemeStyles.SET_KEY_HASH;
        if (((UiComposerImpl) composer).inserting) {
            ((UiComposerImpl) composer).apply(num, setKeyHash);
        }
    }

    /**
     * Returns true when this node's v is set and either the parent from w() is absent or has no v,
     * or U.b is set. A node whose v is null always yields false.
     */
    public static final boolean isLookaheadScopeRoot(LayoutNode layoutNode) {
        if (layoutNode.v != null) {
            LayoutNode parent = layoutNode.w();
            if ((parent != null ? parent.v : null) == null || layoutNode.U.b) {
                return true;
            }
        }
        return false;
    }

    /**
     * Decodes a little-endian base-128 integer: each byte adds its low 7 bits at the next 7-bit
     * position, and a clear high bit ends the value, with at most 8 bytes read. For bytes 0x96
     * 0x01 the first byte gives 22 and continues, and the second adds 1 << 7, so the result is
     * 150. A buffer that runs out first throws BufferUnderflowException, which splitFrames
     * catches.
     */
    public static int readVarint(ByteBuffer byteBuffer) {
        int i = 0;
        int shift = 0;
        while (shift < 8) {
            byte b = byteBuffer.get();
            i |= (b & 127) << (shift * 7);
            shift++;
            if ((b & 128) == 0) {
                break;
            }
        }

        return i;
    }

    /**
     * Interpolates each part of a shadow by fraction: the color through lerpColor, the blur radius
     * directly, and the offset, which is packed into one long as two float bit patterns with x in
     * the upper 32 bits and y in the lower 32.
     */
    public static final TextShadow lerpValue(TextShadow start, TextShadow stop, float fraction) {
        Object none = TextShadow.NONE;
        long color = CategoryStrategy.lerpColor(fraction, start.color, stop.color);
        long startOffset = start.offset;
        long stopOffset = stop.offset;
        float x = LerpUtils.lerpFloat(Float.intBitsToFloat((int) (startOffset >> 32)),
                Float.intBitsToFloat((int) (stopOffset >> 32)), fraction);
        float y = LerpUtils.lerpFloat(Float.intBitsToFloat((int) (startOffset & 0xffffffffL)),
                Float.intBitsToFloat((int) (stopOffset & 0xffffffffL)), fraction);
        // Repacks the interpolated pair the same way it was unpacked. The long mask on the y bits
        // stops a negative int from sign-extending over the x half.
        long offset = (long) Float.floatToRawIntBits(x) << 32 | Float.floatToRawIntBits(y) & 0xffffffffL;
        float blurRadius = LerpUtils.lerpFloat(start.blurRadius, stop.blurRadius, fraction);
        return new TextShadow(blurRadius, color, offset);
    }

    /**
     * Alternates characters, starting with str1, and accepts only when str1 is as long as str2 or
     * one character longer. For ace and bd the result is abcde. Any other length difference goes
     * to failArgument, and null is returned if that call returns.
     */
    public static String interleaveStrings(String str1, String str2) {
        int diff = str1.length() - str2.length();
        if (diff >= 0 && diff <= 1) {
            int capacity = str1.length() + str2.length();
            StringBuilder builder = new StringBuilder(capacity);
            for (int i = 0; i < str1.length(); i++) {
                builder.append(str1.charAt(i));
                // When str1 is the longer string its last character has no partner, so this guard
                // skips the str2 append on the final pass.
                if (str2.length() > i) {
                    builder.append(str2.charAt(i));
                }
            }
            return builder.toString();
        }
        Logger2.failArgument("Invalid input received");
        return null;
    }

    /**
     * The field must be exactly 4 bytes. The int is read as a flag, and any nonzero value means
     * true.
     */
    public static boolean readBooleanField(Parcel parcel, int key) {
        enforceFieldSize(parcel, key, 4);
        int i1 = parcel.readInt();
        if (i1 != 0) {
            int i = 3 & 1;
            return true;
        }
        return false;
    }

    /**
     * A zero size means no binder was stored, so null is returned without reading. Otherwise the
     * binder is read and the position moves to the payload end, so the next field starts correctly
     * however much readStrongBinder consumed.
     */
    public static IBinder readBinderField(Parcel parcel, int key) {
        int size = readFieldSize(parcel, key);
        // Taken after readFieldSize, because a size stored as a separate int has already been
        // consumed at that point and the payload begins here.
        int startPosition = parcel.dataPosition();
        boolean i = size == 0;
        if (i) {
            return null;
        }
        IBinder obj = parcel.readStrongBinder();
        parcel.setDataPosition(startPosition + size);
        return obj;
    }

    /**
     * Requires a size of exactly 4 before reading, so a field written with another width throws
     * ParcelParseException instead of being misread.
     */
    public static int readIntField(Parcel parcel, int key) {
        enforceFieldSize(parcel, key, 4);
        return parcel.readInt();
    }

    /**
     * Same as readIntField, but the size must be exactly 8 for a long.
     */
    public static long readLongField(Parcel parcel, int key) {
        enforceFieldSize(parcel, key, 8);
        return parcel.readLong();
    }

    // The field size sits in the upper 16 bits of the header unless they are all set,
    // in which case it follows as a separate int.
    public static int readFieldSize(Parcel parcel, int value) {
        // For example, a header of 0x00080003 gives size 8 and reads nothing more, while
        // 0xFFFF0003 makes the next int in the parcel the size.
        int high = value & 0xFFFF0000;
        if (high != 0xFFFF0000) {
            return value >> 16 & 0xFFFF;
        } else {
            return parcel.readInt();
        }
    }

    /**
     * Applies UpdateLambda(22) to the current node through the composer's apply, passing Unit as
     * the value.
     */
    public static final void applyUnitUpdate(UiComposer composer) {
        Unit unit = Unit.INSTANCE;
        UpdateLambda updateLambda = new UpdateLambda(22);
        ((UiComposerImpl) composer).apply(unit, updateLambda);
    }

    /**
     * A DESTROYED lifecycle returns Unit at once without starting the block. Otherwise the block
     * is wrapped in CoroutineBlocks and run through runInScope. If that suspends,
     * COROUTINE_SUSPENDED is passed back so the caller suspends too, and any other completion is
     * reported as Unit.
     */
    public static final Object repeatOnLifecycle(LifecycleHandle lifecycle, Function2 function2, SuspendLambdaBase2 coroutineBlocks) {
        if (((LifecycleRegistryHandle) lifecycle).state == LifecycleState.DESTROYED) {
            return Unit.INSTANCE;
        } else {
            CoroutineBlocks blockCoroutine = new CoroutineBlocks(lifecycle, function2, null, 22);
            Object repeatWithLifecycle = CoroutineScopes.runInScope(blockCoroutine, coroutineBlocks);
            CoroutineState state = CoroutineState.COROUTINE_SUSPENDED;

            return repeatWithLifecycle == state ? state : Unit.INSTANCE;
        }
    }

    /**
     * Flag bit 8 means the return type is stored inline, and it wins if bit 16 is also set. Bit 16
     * alone means the type is looked up in the table by returnTypeId. With neither bit set,
     * failState is called and null is returned if that call returns.
     */
    public static final MetadataType getFunctionReturnType(MetadataFunction function, ItemList3 typeAttributeTable) {
        MetadataType returnTypeProto;
        // getClass() here and below serves only as a null check that throws NullPointerException.
        typeAttributeTable.getClass();

        boolean hasReturnTypeInLowerBits = (function.flags & 8) == 8;
        if (hasReturnTypeInLowerBits) {
            returnTypeProto = function.returnType;
            returnTypeProto.getClass();
            return returnTypeProto;
        } else {
            boolean returnTypeId = (function.flags & 16) == 16;
            if (returnTypeId) {
                returnTypeProto = typeAttributeTable.getItem(function.returnTypeId);
                return returnTypeProto;
            }
        }

        Logger2.failState("No returnType in ProtoBuf.Function");
        return null;
    }

    /**
     * Uses the same scheme as getFunctionReturnType for a property: bit 8 for an inline type and
     * bit 16 for a table index. When neither flag is set it reports failState and yields null.
     */
    public static final MetadataType getPropertyReturnType(MetadataProperty property, ItemList3 typeTable) {
        MetadataType typeId;
        int flags = property.flags;
        boolean hasReturnType = (flags & 8) == 8;

        if (hasReturnType) {
            typeId = property.returnType;
            typeId.getClass();
        } else {
            boolean typeTableIndex = (flags & 16) == 16;
            if (typeTableIndex) {
                typeId = typeTable.getItem(property.returnTypeId);
            } else {
                Logger2.failState("No returnType in ProtoBuf.Property");
                typeId = null;
            }
        }

        return typeId;
    }

    /**
     * Keeps the node property and the slot table in step. While inserting, it always stores and
     * applies obj. During recomposition it compares obj with the remembered slot value and skips
     * both steps when they are equal. The slot is updated before apply, so the next comparison
     * sees the new value.
     */
    public static final void updateIfChanged(UiComposer composer, Object obj, Function2 function) {
        UiComposerImpl composerImpl = (UiComposerImpl) composer;
        boolean isInserting = composerImpl.inserting;

        if (!isInserting) {
            Object slotValue = composerImpl.rememberedValue();
            boolean areEqual = ObjectUtils.areEqual(slotValue, obj);
            if (areEqual) {
                return;
            }
        }

        composerImpl.updateRememberedValue(obj);
        composerImpl.apply(obj, function);
    }

    /**
     * Moves past a field's payload without reading it. The size is read first because it may
     * occupy an extra int after the header.
     */
    public static void skipField(Parcel parcel, int key) {
        int p_size = readFieldSize(parcel, key);
        int position = parcel.dataPosition();
        parcel.setDataPosition(position + p_size);
    }

    // Each frame starts with a header byte: bits 3-6 hold the type, bit 2 flags an extra
    // identifier byte and bit 1 flags a varint length (otherwise the frame runs to the end).
    public static ArrayList splitFrames(ByteBuffer buffer) {
        // Works on a read-only view so the caller's buffer keeps its position and limit. Each
        // returned payload is a duplicate of that view and shares its content.
        ByteBuffer byteBuffer = buffer.asReadOnlyBuffer();
        ArrayList parsedFrames = new ArrayList<>();

        while (byteBuffer.hasRemaining()) {
            ByteBuffer frameStartMarker = byteBuffer.duplicate();
            int frameType;
            int payloadLength;
            try {
                // For header byte 0x1A the type is (0x1A >> 3) & 0xF = 3, bit 2 is clear so there
                // is no identifier byte, and bit 1 is set so a varint length follows. The mask
                // drops the sign-extended bits of a negative byte, so bit 7 never affects the
                // type.
                byte b = byteBuffer.get();

                frameType = b >> 3 & 0xF;

                boolean hasFrameIdentifier = (b >> 2 & 1) != 0;
                if (hasFrameIdentifier) {
                    byteBuffer.get();
                }

                if ((b >> 1 & 1) != 0) {
                    payloadLength = readVarint(byteBuffer);
                } else {
                    // Without a length flag the payload takes every remaining byte, so such a
                    // frame is the last one parsed.
                    payloadLength = byteBuffer.remaining();
                }
            } catch (BufferUnderflowException e) {
                return parsedFrames;
            }

            int currentPosition = byteBuffer.position();
            int payloadEnd = currentPosition + payloadLength;
            int bufferLimit = byteBuffer.limit();

            // A declared length that runs past the limit marks the frame as incomplete, so neither
            // it nor anything after it is added.
            boolean isPayloadIncomplete = payloadEnd > bufferLimit;
            if (isPayloadIncomplete) {
                break;
            }

            int headerEndPosition = byteBuffer.position();
            frameStartMarker.limit(headerEndPosition);

            // The payload view starts at the current position and is limited to the declared
            // length; for example, 5 bytes from position 2 give limit 7.
            ByteBuffer payloadBuffer = byteBuffer.duplicate();
            int payloadStartPosition = byteBuffer.position();
            int payloadEndPosition = payloadStartPosition + payloadLength;
            payloadBuffer.limit(payloadEndPosition);

            FramePayload frame = new FramePayload(frameType, payloadBuffer);
            parsedFrames.add(frame);

            int nextStartPosition = byteBuffer.position();
            int skipAmount = nextStartPosition + payloadLength;
            // Advances over the payload so the next iteration reads the following frame's header.
            byteBuffer.position(skipAmount);
        }

        return parsedFrames;
    }

    /**
     * Uses the same inline-or-table scheme as the return type helpers, but with bit 4 for an
     * inline type and bit 8 for a typeId.
     */
    public static final MetadataType getParameterType(MetadataValueParameter parameter, ItemList3 typeTable) {
        typeTable.getClass();

        boolean hasInlineType = (parameter.flags & 4) == 4;
        if (hasInlineType) {
            MetadataType inlineType = parameter.type;
            inlineType.getClass();
            return inlineType;
        } else {
            boolean hasTypeId = (parameter.flags & 8) == 8;
            if (hasTypeId) {
                return typeTable.getItem(parameter.typeId);
            }
        }

        Logger2.failState("No type in ProtoBuf.ValueParameter");
        return null;
    }

    /**
     * Decides where the moving handle's anchor goes. The moving handle is the start handle when
     * isStartHandle is set and the end handle otherwise. Its line and an adjusted anchor from
     * AdjustedAnchorLambda are lazy values, read only by the branches that need them. A sentinel
     * id other than 1, a change of line or a sentinel at a word edge gives the adjusted anchor. A
     * shrinking selection or a sentinel inside a word gives a raw anchor at the handle offset. An
     * unmoved handle returns the sentinel itself.
     */
    public static final SelectionAnchor resolveCrossedValue(SessionEvent selectionState, SelectableInfo bounds, SelectionAnchor sentinelValue) {

        int endIndex = bounds.endHandleOffset;
        int startIndex = bounds.startHandleOffset;

        boolean isStartHandle = selectionState.isStartHandle;

        int firstHandleIndex = isStartHandle ? startIndex : endIndex;

        WordBoundary wordBoundary = (WordBoundary) bounds.layoutResult;
        int previousOffset = bounds.previousHandleOffset;
        boolean z = true;

        HandleLineLambda lineFunc = new HandleLineLambda(bounds, firstHandleIndex, 1);
        LazyThreadMode mode = LazyThreadMode.NONE;
        // Built through createLazyByMode with mode NONE, so the line is computed only if a later
        // branch calls getValue.
        LazyValue firstHandleLine = LerpUtils.createLazyByMode(mode, lineFunc);

        int closestHandleIndex;
        if (isStartHandle) {
            closestHandleIndex = endIndex;
        } else {
            closestHandleIndex = startIndex;
        }

        AdjustedAnchorLambda closestHandleRectFunc = new AdjustedAnchorLambda(bounds, firstHandleIndex, closestHandleIndex, selectionState, firstHandleLine);

        LazyValue secondHandleRect = LerpUtils.createLazyByMode(mode, closestHandleRectFunc);

        if (1L != sentinelValue.selectableId) {
            return (SelectionAnchor) secondHandleRect.getValue();
        }

        // The handle has not moved, because its offset equals the previous one, so the sentinel is
        // returned as is.
        if (firstHandleIndex == previousOffset) {
            return sentinelValue;
        }

        int previousLine = wordBoundary.paragraphs.lineForOffset(previousOffset);
        // A move to another line skips the word checks and uses the adjusted anchor.
        if (((Number) firstHandleLine.getValue()).intValue() != previousLine) {
            return (SelectionAnchor) secondHandleRect.getValue();
        }

        int rawSentinelPosition = sentinelValue.offset;
        long wordRange = wordBoundary.boundaryAt(rawSentinelPosition);

        // A value of -1 marks that there is no previous offset, and the shrink test is then
        // skipped.
        if (previousOffset != -1) {
            if (firstHandleIndex == previousOffset) {
                return bounds.anchorFor(firstHandleIndex);
            }
            CrossStatus crossed = CrossStatus.CROSSED;
            // The crossed status comes from the offsets: start before end is NOT_CROSSED, start
            // after end is CROSSED, and equal offsets are COLLAPSED. XORed with isStartHandle, it
            // picks the shrink direction. An uncrossed start handle moving from 4 to 6 passes
            // because 6 >= 4. An uncrossed end handle shrinks when its offset does not grow.
            if (isStartHandle ^ ((startIndex < endIndex ? CrossStatus.NOT_CROSSED : startIndex > endIndex ? crossed : CrossStatus.COLLAPSED) != crossed ? false : z)
                    ? firstHandleIndex >= previousOffset : firstHandleIndex <= previousOffset) {
                return bounds.anchorFor(firstHandleIndex);
            }
        }

        int packedRangeDefault = PackedRange.DEFAULT;
        // The word range keeps one end in its upper 32 bits and the other in its lower 32 bits. A
        // sentinel at neither end lies inside the word, so the raw handle offset is used.
        if (rawSentinelPosition != (int) (wordRange >> 32) && rawSentinelPosition != (int) (wordRange & 0xFFFFFFFFL)) {
            return bounds.anchorFor(firstHandleIndex);
        }

        return (SelectionAnchor) secondHandleRect.getValue();
    }

    /**
     * Reads the object header and returns the absolute end position of the object's payload, which
     * the caller later passes to checkParcelEnd. The low 16 bits of the header must equal 0x4F45.
     * The end must not wrap around int range and must not exceed dataSize. For start 100 and size
     * 40 the result is 140; with a dataSize of 120 it throws with start=100 end=140.
     */
    public static int readObjectHeader(Parcel parcel) {
        int num1 = parcel.readInt();
        int p_size = readFieldSize(parcel, num1);
        int startPosition = parcel.dataPosition();

        char id = (char) num1;
        // The char cast keeps only the low 16 bits, while the error message shows the full header
        // int in hex.
        if (id != 0x4F45) {
            String s1 = "Expected object header. Got 0x";
            String str2 = Integer.toHexString(num1);
            String s = s1.concat(String.valueOf(str2));
            throw new ParcelParseException(s, parcel);
        } else {
            int totalSize = startPosition + p_size;
            if (totalSize < startPosition || totalSize > parcel.dataSize()) {
                String s1 = "Size read is invalid start=";
                String s2 = " end=";
                // The builder capacity is only a size hint: the fixed text length plus the digit
                // counts of both numbers.
                int i1 = String.valueOf(startPosition).length();
                int i2 = String.valueOf(totalSize).length();
                int length = 32 + i1 + i2;
                StringBuilder stringBuilder = new StringBuilder(length);
                stringBuilder.append(s1);
                stringBuilder.append(startPosition);
                stringBuilder.append(s2);
                stringBuilder.append(totalSize);
                String s = stringBuilder.toString();
                throw new ParcelParseException(s, parcel);
            }

            return totalSize;
        }
    }

    /**
     * Returns a result with all-zero bounds and the given message.
     */
    public static LabeledBounds createEmptyResult(int errorCode, String message) {
        return new LabeledBounds(new IntBounds(0, 0, 0, 0), message);
    }

    /**
     * Despite the parameter name, the size must match exactly, and any larger or smaller size
     * throws ParcelParseException. For an expected 4 and an actual 8 the text begins Expected size
     * 4 got 8, and appendTriple then adds (0x, the hex size 8 and a closing parenthesis.
     */
    public static void enforceFieldSize(Parcel parcel, int key, int minimumFieldSize) {
        int p_size = readFieldSize(parcel, key);
        if (p_size == minimumFieldSize) {
            return;
        } else {
            String hexString = Integer.toHexString(p_size);
            int i6 = String.valueOf(minimumFieldSize).length();
            int i9 = String.valueOf(p_size).length();
            int i7 = String.valueOf(hexString).length();

            int i8 = i6 + 19 + i9 + 4;

            StringBuilder stringBuilder2 = new StringBuilder(i7 + i8 + 1);

            stringBuilder2.append("Expected size ");
            stringBuilder2.append(minimumFieldSize);
            stringBuilder2.append(" got ");
            stringBuilder2.append(p_size);

            String s = MenuItemFactory.appendTriple(stringBuilder2, " (0x", hexString, ")");
            throw new ParcelParseException(s, parcel);
        }
    }

    /**
     * Returns silently when 0 <= index < size. A negative index gets the must not be negative
     * message. A nonnegative index with a nonnegative size gets the must be less than size
     * message, filled with 5 and 3 for index 5 and size 3. A negative size is handed to
     * failNegativeSize.
     */
    public static void checkIndex(int index, int size) {
        String str;
        if (index >= 0 && index < size) {
            return;
        }

        if (index >= 0) {
            if (size >= 0) {
                str = AnalyticsTracker.format("%s (%s) must be less than size (%s)", "index", index, size);
            } else {
                int i6 = String.valueOf(size).length();
                i6 += 15;
                SizeChecks.failNegativeSize(i6, size);
                return;
            }
        } else {
            str = AnalyticsTracker.format("%s (%s) must not be negative", "index", index);
        }

        throw new IndexOutOfBoundsException(str);
    }

    /**
     * Accepts 0 <= fromIndex <= toIndex <= size. On failure the message checks the start index
     * first, then the end index against 0 and size, and reports the order only when both lie in
     * range. From 2, to 1 and size 5 reach that last case.
     */
    public static void checkFromToIndex(int fromIndex, int toIndex, int size) {
        String str2;
        if (fromIndex < 0 || toIndex < fromIndex || toIndex > size) {

            if (fromIndex < 0 || fromIndex > size) {
                str2 = outOfBoundsMessage(fromIndex, size, "start index");
            } else {
                if (toIndex < 0 || toIndex > size) {
                    str2 = outOfBoundsMessage(toIndex, size, "end index");
                } else {
                    str2 = AnalyticsTracker.format("end index (%s) must not be less than start index (%s)", toIndex, fromIndex);
                }

            }

            throw new IndexOutOfBoundsException(str2);
        }
    }

    /**
     * Builds the text for an index outside 0..size: below zero it says must not be negative, and
     * above size it says must not be greater than size. A negative size goes to failNegativeSize,
     * and null is returned if that call returns.
     */
    public static String outOfBoundsMessage(int index, int size, String str3) {
        String str;
        if (index < 0) {
            str = AnalyticsTracker.format("%s (%s) must not be negative", str3, index);
        } else {
            if (size >= 0) {
                str = AnalyticsTracker.format("%s (%s) must not be greater than size (%s)", str3, index, size);
            } else {
                int i = String.valueOf(size).length();
                i += 15;
                SizeChecks.failNegativeSize(i, size);
                int i6 = 6 & 0;
                str = null;
            }

        }

        return str;
    }

    /**
     * Emits the animated menu surface inside a restartable group. The parameters' change bits are
     * packed into temp. Scale (0.8 to 1) and alpha (0 to 1) are animated from the expanded-state
     * transition, a remembered graphics-layer lambda applies them, and MenuSurface.render draws
     * the content inside that layer. The restart block stored at the end captures every argument
     * so the composer can call this function again.
     */
    public static final void dropDownMenuContent(UiModifier modifier, ExpandedState expandedState, TransformOriginState transformOriginState, MenuScrollState scrollState, ShapeSpec shape, long l, float f, ComposableBlock content, UiComposer composer, int i) {
        UiComposerImpl composer3 = (UiComposerImpl) composer;
        composer3.startRestartGroup(848986741);

        // Each parameter takes a 3-bit slot in which the higher value of its pair means changed
        // and the lower means unchanged; for example, modifier gives 4 or 2 in bits 0-2 and
        // expandedState gives 32 or 16 in bits 3-5. Bits 6-8 come only from the incoming i.
        int temp = i | (composer3.changed(modifier) ? 4 : 2) | (composer3.changed(expandedState) ? 32 : 16)
                | (composer3.changed(scrollState) ? 2048 : 1024) | (composer3.changed(shape) ? 16384 : 8192)
                | (composer3.changedLong(l) ? 131072 : 65536) | (composer3.changedFloat(0.0F) ? 1048576 : 524288)
                | (composer3.changedFloat(f) ? 8388608 : 4194304) | (composer3.changed(null) ? 67108864 : 33554432)
                | (composer3.changedInstance(content) ? 536870912 : 268435456);
        boolean z = true;
        // The mask 0x12492493 keeps bit 0 and the lower flag bit of every slot. Only when every
        // slot shows unchanged and bit 0 is clear does the second argument become false and allow
        // a skip; otherwise the body runs.
        if (composer3.shouldExecute(temp & 1, (temp & 0x12492493) != 306783378)) {
            MenuTransition enterTransition2 = TransitionFactory.updateTransition(expandedState, "DropDownMenu", composer3, (temp >> 3 & 0xe | 0x30) & 0x7e);
            MotionSpec fastSpatialSpec = RealmValueConverter.motionSpec(MotionToken.FastSpatial, composer3);
            MotionSpec fastEffectsSpec = RealmValueConverter.motionSpec(MotionToken.FastEffects, composer3);

            ValueConverter floatConverter = ComposeHelpers.FLOAT_CONVERTER;
            ObservableState currentState = enterTransition2.currentState;
            StateValue targetState = enterTransition2.targetState;

            // Scale is 1 for an expanded state and 0.8 otherwise. It is computed once for the
            // current state and once for the target state, each inside its own startReplaceGroup
            // and endGroup pair.
            boolean enterTransitionValue = (Boolean) currentState.read();
            composer3.startReplaceGroup(143964305);
            float f2 = enterTransitionValue ? 1.0f : 0.8f;
            composer3.endGroup(false);
            Float initialScale = f2;

            boolean exitTransitionValue = (Boolean) targetState.getValue();
            composer3.startReplaceGroup(143964305);
            float f3 = exitTransitionValue ? 1.0f : 0.8f;
            composer3.endGroup(false);
            Float targetScale = f3;

            // Each animated value follows the same sequence: refresh the transition, emit an empty
            // replace group, then call animateFloat with the start and target values and a motion
            // spec.
            enterTransition2.refresh();
            composer3.startReplaceGroup(-745957716);
            composer3.endGroup(false);

            AnimatedFloat scaleState = TransitionFactory.animateFloat(enterTransition2, initialScale, targetScale, fastSpatialSpec, floatConverter, composer3, 0);

            // Alpha follows the same pattern, with 1 when expanded and 0 otherwise, and is
            // animated with the FastEffects spec instead of FastSpatial.
            boolean enterAlphaValue = (Boolean) enterTransition2.currentState.read();
            composer3.startReplaceGroup(892761509);
            float f4 = enterAlphaValue ? 1.0f : 0.0f;
            composer3.endGroup(false);
            Float initialAlpha = f4;

            boolean exitAlphaValue = (Boolean) targetState.getValue();
            composer3.startReplaceGroup(892761509);
            float f5 = exitAlphaValue ? 1.0f : 0.0f;
            composer3.endGroup(false);
            Float targetAlpha = f5;

            enterTransition2.refresh();
            composer3.startReplaceGroup(2839488);
            composer3.endGroup(false);

            AnimatedFloat alphaState = TransitionFactory.animateFloat(enterTransition2, initialAlpha, targetAlpha, fastEffectsSpec, floatConverter, composer3, 0);

            boolean inspectionMode = (Boolean) composer3.consume(LocalInspection.current);
            // The layer lambda is rebuilt when inspection mode or either animated state changes,
            // or when (temp & 0x70) holds exactly the changed value 32 for expandedState.
            boolean composerResult = composer3.changedBoolean(inspectionMode) | composer3.changed(scaleState)
                    | ((temp & 0x70) != 32 ? false : z) | composer3.changed(alphaState);

            Object L = composer3.rememberedValue();
            // ComposerSlots.EMPTY marks a slot that has never been written, so the first
            // composition always builds the lambda.
            if (composerResult || L == ComposerSlots.EMPTY) {
                MenuLayerLambda layerBlock = new MenuLayerLambda(inspectionMode, expandedState, transformOriginState, scaleState, alphaState);
                composer3.updateRememberedValue(layerBlock);
                L = layerBlock;
            }

            Function1 layerFn = (Function1) L;

            UiModifier layerModifier = ByteStrings.graphicsLayer(EmptyModifier.EMPTY, layerFn);

            ComposableBlock lambdaBlock = FavoritesHolder.composableLambda(-1463404422, new MenuContentLambda(modifier, scrollState, content), composer3);

            // The flags passed to render reuse this call's change bits, shifted right by 9 and by
            // 6 and masked into the slot positions handed on, with 0xc00000 ORed in.
            int i2 = temp >> 9;
            int i1 = temp >> 6;

            MenuSurface.render(
                layerModifier,
                shape,
                l,
                0L,
                f,
                lambdaBlock,
                composer3,
                i2 & 0x380 | (i2 & 0x70 | 0xc00000) | 0xe000 & i1 | 0x70000 & i1 | i1 & 0x380000,
                8
            );
        } else {
            composer3.skipToGroupEnd();
        }

        // When the group has a restart scope, its restartBlock is set to call this function again
        // with the same arguments.
        SessionState endRestartGroup = composer3.endRestartGroup();
        if (endRestartGroup != null) {
            MenuRestartLambda block = new MenuRestartLambda(modifier, expandedState, transformOriginState, scrollState, shape, l, f, content, i);
            endRestartGroup.restartBlock = block;
        }
    }

    /**
     * Lays out one clickable menu row as a layout node that holds a row measure policy and styled
     * text content. A parameter's change bits are computed only when the caller left that slot of
     * i at zero, so states the caller has already settled are kept.
     */
    public static final void dropDownMenuItem(ComposableBlock text, Function0 function2, UiModifier modifier, boolean z, MenuItemColors colors, PaddingSpec contentPadding, UiComposer composer, int i) {
        UiComposerImpl composer3 = (UiComposerImpl) composer;
        composer3.startRestartGroup(-1325192924);

        int temp;
        if ((i & 6) == 0) {
            temp = (composer3.changedInstance(text) ? 4 : 2) | i;
        } else {
            temp = i;
        }

        if ((i & 0x30) == 0) {
            temp |= composer3.changedInstance(function2) ? 32 : 16;
        }

        if ((i & 0x180) == 0) {
            temp |= composer3.changed(modifier) ? 256 : 128;
        }

        if ((i & 0xc00) == 0) {
            temp |= composer3.changedInstance(null) ? 2048 : 1024;
        }

        if ((i & 0x6000) == 0) {
            temp |= composer3.changedInstance(null) ? 16384 : 8192;
        }

        if ((0x30000 & i) == 0) {
            temp |= composer3.changedBoolean(z) ? 131072 : 65536;
        }

        if ((0x180000 & i) == 0) {
            temp |= composer3.changed(colors) ? 1048576 : 524288;
        }

        if ((0xc00000 & i) == 0) {
            temp |= composer3.changed(contentPadding) ? 8388608 : 4194304;
        }

        if ((0x6000000 & i) == 0) {
            temp |= composer3.changed(null) ? 67108864 : 33554432;
        }

        // Uses the same skip test as dropDownMenuContent, with the mask 0x2492493 covering these
        // nine slots.
        if (composer3.shouldExecute(temp & 1, (0x2492493 & temp) != 38347922)) {
            // The modifier chain is clickable with a ripple and the enabled flag z, then b.c with
            // 1.0, then b.i with 112, 48, 280 and NaN, then contentPadding. The (8 & 2) and (8 &
            // 4) tests are both 0, so 48 and 280 are passed rather than NaN.
            UiModifier composed = ByteStrings.padding(androidx.compose.foundation.layout.b.i(
                androidx.compose.foundation.layout.b.c(
                    ObjectUtils.clickable(modifier, null, Ripples.create(6, 0L), z, null, function2, 24),
                    1.0F
                ),
                112.0F,
                (8 & 2) != 0 ? Float.NaN : 48.0F,
                (8 & 4) != 0 ? Float.NaN : 280.0F,
                Float.NaN
            ), contentPadding);

            AlignmentSpec alignment = ThemeStyles.CENTER_VERTICALLY;
            RowPolicy rowPolicy = ComposeCache.rowMeasurePolicy(CategoryStrategy.HORIZONTAL_ARRANGEMENT, alignment, composer3, 48);
            int keyHash = CategoryColors.currentKeyHash(composer3);
            NodeScope layoutNodeWrapper = composer3.currentLocals();

            UiModifier composed2 = ComposeHelpers.materialize(composer3, composed);

            NodeFactoryHolder.INSTANCE.getClass();
            // Node emission keeps this order: start the reusable node, create it when inserting or
            // reuse the existing one, set the measure policy, locals, key hash and modifier, emit
            // the content, and finally call endGroup(true) to close the node.
            composer3.startReusableNode();

            if (composer3.inserting) {
                composer3.createNode(LayoutNode.g0);
            } else {
                composer3.useNode();
            }

            updateIfChanged(composer3, rowPolicy, ThemeStyles.SET_MEASURE_POLICY);
            updateIfChanged(composer3, layoutNodeWrapper, ThemeStyles.SET_LOCALS);

            NodeUpdateFunction setKeyHash = ThemeStyles.SET_KEY_HASH;
            // The key hash is applied when inserting or when the remembered slot differs from the
            // current hash.
            if (composer3.inserting || !ObjectUtils.areEqual(composer3.rememberedValue(), keyHash)) {
                MenuItemFactory.applyKeyHash(keyHash, composer3, keyHash, setKeyHash);
            }

            updateIfChanged(composer3, composed2, ThemeStyles.SET_MODIFIER);

            // The row's content is the text lambda rendered with menuItemStyle from the type scale
            // read through its composition local.
            ToastPresenter.present(((TypeScale) composer3.consume(TypeScaleLocals.LOCAL)).menuItemStyle,
                    FavoritesHolder.composableLambda(865999929, new MenuItemContentLambda(colors, z, text), composer3), composer3, 48);
            composer3.endGroup(true);
        } else {
            composer3.skipToGroupEnd();
        }

        SessionState endRestartGroup = composer3.endRestartGroup();
        if (endRestartGroup != null) {
            LambdaInvoker block2 = new LambdaInvoker(text, function2, modifier, z, colors, contentPadding, i);
            endRestartGroup.restartBlock = block2;
        }
    }

    /**
     * Resolves both ends of a selection with the same crossed flag, so each endpoint picks the
     * matching half of its own range.
     */
    public static final SelectionRange resolveRangeBounds(SessionEvent selectionState, TypeSystemAdapter selectionAdjustment) {
        CrossStatus crossStatus = selectionState.crossStatus();
        SelectableInfo bounds = (SelectableInfo) selectionState.selectable;

        boolean isCrossedStatus = (crossStatus == CrossStatus.CROSSED);

        boolean isStart = true;
        SelectionAnchor startValue = resolveEndpoint(bounds, isCrossedStatus, isStart, selectionAdjustment);

        isStart = false;
        SelectionAnchor endValue = resolveEndpoint(bounds, isCrossedStatus, isStart, selectionAdjustment);

        SelectionRange newSelection = new SelectionRange(startValue, endValue, isCrossedStatus);
        return newSelection;
    }

    /**
     * Maps a handle offset to an anchor at a word edge. Adjustment ordinal 19 measures the word
     * with findWordStart and findWordEnd over the raw text, and any other ordinal asks the layout
     * result's boundaryAt. The upper 32 bits are used when exactly one of isCrossed and isStart is
     * set, and the lower 32 bits otherwise. An uncrossed start handle therefore takes the upper
     * half, and an uncrossed end handle takes the lower half.
     */
    public static final SelectionAnchor resolveEndpoint(SelectableInfo bounds, boolean isCrossed, boolean isStart, TypeSystemAdapter selectionAdjustment) {
        int coordinate;
        if (isStart) {
            coordinate = bounds.startHandleOffset;
        } else {
            coordinate = bounds.endHandleOffset;
        }

        long offsetPacked;
        switch (selectionAdjustment.ordinal) {
            case 19: {
                String text = ((WordBoundary) bounds.layoutResult).layoutInput.text.content;
                int start = AwaitUtil.findWordStart(text, coordinate);
                int end = AwaitUtil.findWordEnd(text, coordinate);
                offsetPacked = RangePacking.pack(start, end);
                break;
            }
            default:
                offsetPacked = ((WordBoundary) bounds.layoutResult).boundaryAt(coordinate);
                break;
        }

        long resultValue;
        if (isCrossed ^ isStart) {
            int packedRangeDefault = PackedRange.DEFAULT;
            resultValue = offsetPacked >> 32;
        } else {
            int packedRangeDefault = PackedRange.DEFAULT;
            resultValue = offsetPacked & 4294967295L;
        }
        return bounds.anchorFor((int) resultValue);
    }

    /**
     * Two null keys are equal, and a null key never matches a non-null one. If either key has a
     * key string, only the strings are compared. Otherwise id (compared through Objects.toString,
     * so two null ids match), group, major and minor must all agree.
     */
    public static final boolean keysEqual(ItemKey itemKey, ItemKey otherKey) {
        if ((itemKey == null) && (otherKey == null)) {
            return true;
        } else if (itemKey == null || otherKey == null) {
            return false;
        } else {
            var keyString = itemKey.key;
            var String2 = otherKey.key;

            if (keyString != null || String2 != null) {
                return ObjectUtils.areEqual(itemKey.key, otherKey.key);
            } else {
                String s_longPart = Objects.toString(itemKey.id);
                String s_longPart2 = Objects.toString(otherKey.id);
                if (ObjectUtils.areEqual(s_longPart, s_longPart2)) {
                    String s_Part = itemKey.group;
                    String s_Part2 = otherKey.group;
                    if (ObjectUtils.areEqual(s_Part, s_Part2)) {
                        int n_Part = itemKey.major;
                        int n_Part2 = otherKey.major;
                        if (n_Part == n_Part2) {
                            int n_oPart = itemKey.minor;
                            int n_oPart2 = otherKey.minor;
                            if (n_oPart == n_oPart2) {
                                return true;
                            }
                        }
                    }
                }
            }
            return false;
        }
    }

    /**
     * With flatten set, an enum value with a non-null entry is replaced by a string node holding
     * the entry's name from NameResolver. Every other value is returned unchanged. The cast throws
     * ClassCastException when flatten is set and value is not a ValueNode.
     */
    public static final Object convertToStringValue(Object value, boolean flatten) {
        if (flatten) {
            value = (ValueNode) value;
            if (value instanceof EnumValueNode) {
                EnumEntryRef nestedEnum = ((EnumValueNode) value).entry;
                if (nestedEnum != null) {
                    String strName = NameResolver.resolve(nestedEnum.descriptorId).asString();
                    return new StringValueNode(strName);
                }
            }
        }
        return value;
    }

    /**
     * Builds an anchor at newOffset that keeps the current selectable id and takes the text
     * direction at that offset from the layout.
     */
    public static final SelectionAnchor createItemAt(SelectionAnchor currentSelection, SelectableInfo crossedRenderer, int newOffset) {
        TextDirectionKind newAffinity = ((WordBoundary) crossedRenderer.layoutResult).directionAt(newOffset);
        SelectionAnchor newSelection = new SelectionAnchor(newAffinity, newOffset, currentSelection.selectableId);
        return newSelection;
    }

    /**
     * Passes a callback backed by a FilterCollector to AssertionUtils.traverse under
     * EntryKeys.KEY, which fills the collector's entries and filters. The entries are then copied
     * into a list with separators tidied and rejected entries removed. For entries [sep, A, sep,
     * sep, B, sep] with all filters passing, the result is [A, sep, B].
     */
    public static final FilteredList buildFilteredList(NodeInstance rootNode) {
        FilterCollector filterBuilder = new FilterCollector();
        FunctionRef filterBlock = new FunctionRef(1, filterBuilder, FilterCollector.class, "addFilter", "addFilter$foundation(Lkotlin/jvm/functions/Function1;)V", 0, 8);
        FilterLambda filterPredicate = new FilterLambda(11, filterBuilder);
        FilterLambda pruneLogic = new FilterLambda(filterPredicate, filterBlock);
        AssertionUtils.traverse(rootNode, EntryKeys.KEY, pruneLogic);

        ObjectVector mutableList = new ObjectVector();
        ObjectVector nodesToVisit = filterBuilder.entries;
        Object[] visitItems = nodesToVisit.content;
        int size = nodesToVisit.size;

        Object prevNode = null;
        int index = 0;
        boolean atStart = true;
        ListEntry lastAddedNode = null;
        SeparatorEntry separator;
        // Leading and repeated separators are dropped, as are entries that any filter rejects.
        while (true) {
            separator = SeparatorEntry.INSTANCE;
            if (index >= size) {
                break;
            }
            ListEntry currentNode = (ListEntry) visitItems[index];

            kept: {
                // Separators are compared by identity with SeparatorEntry.INSTANCE. Once any
                // non-separator entry has been seen, kept or rejected, atStart stays false, so
                // later separators are no longer treated as leading.
                if (!atStart || currentNode != separator) {
                    rejected: {
                        // A separator that directly follows the last added separator is dropped,
                        // and a separator is never passed to the filters.
                        if (currentNode != separator || lastAddedNode != separator) {
                            if (currentNode != separator) {
                                ObjectVector filtersBuilder = filterBuilder.filters;
                                Object[] filtersArray = filtersBuilder.content;
                                int filterCount = filtersBuilder.size;
                                // A single filter returning false rejects the entry; with no
                                // filters, every non-separator entry is kept.
                                for (int filterIndex = 0; filterIndex < filterCount; filterIndex++) {
                                    if (!(Boolean) ((Function1) filtersArray[filterIndex]).invoke(currentNode)) {
                                        break rejected;
                                    }
                                }
                            }
                            mutableList.add(currentNode);
                            atStart = false;
                            lastAddedNode = currentNode;
                            break kept;
                        }
                    }
                    atStart = false;
                }
            }
            index++;
        }

        // A trailing separator is removed.
        Object chosenNode = (!mutableList.isEmpty())
            ? mutableList.content[mutableList.size - 1]
            : prevNode;

        if ((ListEntry) chosenNode == separator) {
            mutableList.removeAt(mutableList.size - 1);
        }

        // The list view is created on first request and stored on the vector.
        VectorListView list = mutableList.listView;
        if (list == null) {
            list = new VectorListView(0, mutableList);
            mutableList.listView = list;
        }

        return new FilteredList(list);
    }

    /**
     * Looks up the ComposableNavigator registered for that class, builds a destination for route
     * with content, and adds it to the builder's destinations.
     */
    public static void addRoute(RouteGraphBuilder routeBuilder, String route, ComposableBlock content) {
        NavigatorRegistry navigatorProvider = routeBuilder.navigators;

        ComposableNavigator rawNavigator = (ComposableNavigator) navigatorProvider.getNavigator(RealmValueConverter.kotlinClassOf(ComposableNavigator.class));

        ComposableDestinationBuilder mr = new ComposableDestinationBuilder(rawNavigator, route, content);
        routeBuilder.destinations.add(mr.build());
    }

    /**
     * Turns an app error into an exception whose message reads [category][Name(code)], followed by
     * the message and an optional server log reference. The category label is the first match
     * among client, JSON, service, HTTP and custom, with the raw category flags as fallback. The
     * exception type is chosen in a separate order: custom, HTTP, JSON, client, then service, and
     * any other category becomes AppClientException.
     */
    public static final RuntimeException mapAppError(AppError appError) {
        String str1;
        if (appError.contains(RealmErrorCategory.RLM_ERR_CAT_CLIENT_ERROR)) {
            str1 = RealmErrorCategory.RLM_ERR_CAT_CLIENT_ERROR.label;
        } else if (appError.contains(RealmErrorCategory.RLM_ERR_CAT_JSON_ERROR)) {
            str1 = RealmErrorCategory.RLM_ERR_CAT_JSON_ERROR.label;
        } else if (appError.contains(RealmErrorCategory.RLM_ERR_CAT_SERVICE_ERROR)) {
            str1 = RealmErrorCategory.RLM_ERR_CAT_SERVICE_ERROR.label;
        } else if (appError.contains(RealmErrorCategory.RLM_ERR_CAT_HTTP_ERROR)) {
            str1 = RealmErrorCategory.RLM_ERR_CAT_HTTP_ERROR.label;
        } else if (appError.contains(RealmErrorCategory.RLM_ERR_CAT_CUSTOM_ERROR)) {
            str1 = RealmErrorCategory.RLM_ERR_CAT_CUSTOM_ERROR.label;
        } else {
            str1 = null;
        }
        if (str1 == null) {
            str1 = String.valueOf(appError.getCategoryFlags());
        }

        String str2 = appError.getCode().description();

        // Used only when the code has no description of its own. HTTP errors are named after their
        // status, custom errors name 1000 and 1001, and anything else is Unknown.
        if (str2 == null) {
            if (appError.contains(RealmErrorCategory.RLM_ERR_CAT_HTTP_ERROR)) {
                str2 = switch (appError.getCode().value()) {
                    case 300 -> "MultipleChoices";
                    case 301 -> "MovedPermanently";
                    case 302 -> "Found";
                    case 303 -> "SeeOther";
                    case 304 -> "NotModified";
                    case 305 -> "UseProxy";
                    case 307 -> "TemporaryRedirect";
                    case 308 -> "PermanentRedirect";
                    case 400 -> "BadRequest";
                    case 401 -> "Unauthorized";
                    case 402 -> "PaymentRequired";
                    case 403 -> "Forbidden";
                    case 404 -> "NotFound";
                    case 405 -> "MethodNotAllowed";
                    case 406 -> "NotAcceptable";
                    case 407 -> "ProxyAuthenticationRequired";
                    case 408 -> "RequestTimeout";
                    case 409 -> "Conflict";
                    case 410 -> "Gone";
                    case 411 -> "LengthRequired";
                    case 412 -> "PreconditionFailed";
                    case 413 -> "ContentTooLarge";
                    case 414 -> "UriTooLong";
                    case 415 -> "UnsupportedMediaType";
                    case 416 -> "RangeNotSatisfiable";
                    case 417 -> "ExpectationFailed";
                    case 421 -> "MisdirectedRequest";
                    case 422 -> "UnprocessableContent";
                    case 423 -> "Locked";
                    case 424 -> "FailedDependency";
                    case 425 -> "TooEarly";
                    case 426 -> "UpgradeRequired";
                    case 428 -> "PreconditionRequired";
                    case 429 -> "TooManyRequests";
                    case 431 -> "RequestHeaderFieldsTooLarge";
                    case 451 -> "UnavailableForLegalReasons";
                    case 500 -> "InternalServerError";
                    case 501 -> "NotImplemented";
                    case 502 -> "BadGateway";
                    case 503 -> "ServiceUnavailable";
                    case 504 -> "GatewayTimeout";
                    case 505 -> "HttpVersionNotSupported";
                    case 506 -> "VariantAlsoNegotiates";
                    case 507 -> "InsufficientStorage";
                    case 508 -> "LoopDetected";
                    case 510 -> "NotExtended";
                    case 511 -> "NetworkAuthenticationRequired";
                    default -> "Unknown";
                };
            } else if (appError.contains(RealmErrorCategory.RLM_ERR_CAT_CUSTOM_ERROR)) {
                str2 = switch (appError.getCode().value()) {
                    case 1000 -> "IO";
                    case 1001 -> "Interrupted";
                    default -> "Unknown";
                };
            } else {
                str2 = "Unknown";
            }
        }

        String str4 = appError.getMessage();
        // A present message gains a leading space and, if it lacks one, a closing period through
        // StringJoin.concat; a missing message adds nothing.
        if (str4 != null) {
            if (!str4.endsWith(".")) {
                str4 = StringJoin.concat(" ", str4, '.');
            } else {
                str4 = " ".concat(str4);
            }
        } else {
            str4 = "";
        }

        String link = appError.getLinkToServerLog();
        String str3 = "";
        String logErrorPrefix;
        if (link != null) {
            logErrorPrefix = " Server log entry: ".concat(String.valueOf(link));
        } else {
            logErrorPrefix = str3;
        }

        StringBuilder stringBuilder0 = new StringBuilder();
        stringBuilder0.append(str2);
        stringBuilder0.append('(');
        stringBuilder0.append(appError.getCode().value());
        stringBuilder0.append(')');

        StringBuilder stringBuilder = new StringBuilder();

        stringBuilder.append("[");
        stringBuilder.append(str1);
        stringBuilder.append("][");

        stringBuilder.append(stringBuilder0);
        stringBuilder.append(']');

        // For HTTP 404 with no code description, the message Not found. and no server log link,
        // the text is [label][NotFound(404)] Not found., where label is the first matching
        // category label.
        String errorMessage = MenuItemFactory.appendPair(stringBuilder, str4, logErrorPrefix);

        // Custom is tested before HTTP, so an error flagged with both categories becomes
        // MessageException4.
        if (appError.contains(RealmErrorCategory.RLM_ERR_CAT_CUSTOM_ERROR)) {
            return new MessageException4(errorMessage);
        } else if (appError.contains(RealmErrorCategory.RLM_ERR_CAT_HTTP_ERROR)) {
            // The whole 3xx range gives MessageException4, 401 gives MessageException2, and 408,
            // 429 and 5xx also give MessageException4. Every other status gives MessageException8,
            // so 404 becomes MessageException8 and 503 becomes MessageException4.
            int statusCode = appError.getCode().value();

            if (300 <= statusCode && statusCode < 400) {
                return new MessageException4(errorMessage);
            }
            if (statusCode == 401) {
                return new MessageException2(errorMessage);
            }

            if (statusCode != 408 && statusCode != 429 && (500 > statusCode || statusCode >= 600)) {
                return new MessageException8(errorMessage);
            }

            return new MessageException4(errorMessage);

        } else if (appError.contains(RealmErrorCategory.RLM_ERR_CAT_JSON_ERROR)) {
            return new MessageException4(errorMessage);
        } else if (appError.contains(RealmErrorCategory.RLM_ERR_CAT_CLIENT_ERROR)) {
            // A client user-not-found code becomes IllegalStateException, user-already-named gets
            // its own exception, and any other client code becomes AppClientException.
            ErrorCodeInfo errorCodeObj = appError.getCode();
            if (errorCodeObj == RealmErrorCode.RLM_ERR_CLIENT_USER_NOT_FOUND) {
                return new IllegalStateException(errorMessage);
            }
            if (errorCodeObj == RealmErrorCode.RLM_ERR_CLIENT_USER_ALREADY_NAMED) {
                return new UserAlreadyNamedException(errorMessage);
            }
            return new AppClientException(errorMessage);
        } else if (appError.contains(RealmErrorCategory.RLM_ERR_CAT_SERVICE_ERROR)) {
            // Internal server error and invalid session become MessageException8, and user
            // disabled and auth error become MessageException. User not found, account name in
            // use, already confirmed, invalid password and bad request each have a type of their
            // own. The three function errors become FunctionCallException, and unlisted codes
            // become MessageException8.
            var errorCodeObj = appError.getCode();

            if (errorCodeObj == RealmErrorCode.RLM_ERR_INTERNAL_SERVER_ERROR) {
                return new MessageException8(errorMessage);
            } else if (errorCodeObj == RealmErrorCode.RLM_ERR_INVALID_SESSION) {
                return new MessageException8(errorMessage);
            } else {
                if (errorCodeObj != RealmErrorCode.RLM_ERR_USER_DISABLED) {
                    if (errorCodeObj != RealmErrorCode.RLM_ERR_AUTH_ERROR) {
                        if (errorCodeObj == RealmErrorCode.RLM_ERR_USER_NOT_FOUND) {
                            return new MapException2(errorMessage);
                        } else if (errorCodeObj == RealmErrorCode.RLM_ERR_ACCOUNT_NAME_IN_USE) {
                            return new MessageException3(errorMessage);
                        } else if (errorCodeObj == RealmErrorCode.RLM_ERR_USER_ALREADY_CONFIRMED) {
                            return new ValidationException(errorMessage);
                        } else if (errorCodeObj == RealmErrorCode.RLM_ERR_INVALID_PASSWORD) {
                            return new MessageException2(errorMessage);
                        } else if (errorCodeObj == RealmErrorCode.RLM_ERR_BAD_REQUEST) {
                            return new BadRequestException(errorMessage);
                        } else {
                            if (errorCodeObj != RealmErrorCode.RLM_ERR_FUNCTION_NOT_FOUND
                                && errorCodeObj != RealmErrorCode.RLM_ERR_EXECUTION_TIME_LIMIT_EXCEEDED
                                && errorCodeObj != RealmErrorCode.RLM_ERR_FUNCTION_EXECUTION_ERROR) {
                                appError.getCode();
                                return new MessageException8(errorMessage);
                            }
                            return new FunctionCallException(errorMessage);
                        }
                    }
                }
                return new MessageException(errorMessage);
            }
        } else {
            return new AppClientException(errorMessage);
        }
    }

    /**
     * Maps a sync error to an exception carrying the bracketed text from formatErrorMessage. The
     * code's entry in the lookup table picks the type: 1 gives protocol, 2 recoverable, 3 a
     * compensating-write error, and 4 to 6 MessageException7. Any other entry, including -1 for a
     * missing code, gives MessageException7 when fatal and MessageException5 otherwise.
     */
    public static final MessageException5 mapSyncError(SyncError appSyncError) {
        ItemSpec errorCodeObj = appSyncError.getErrorCode();
        String formattedError = formatErrorMessage(errorCodeObj);
        RealmErrorCode code = errorCodeObj.errorCode;

        switch (code == null ? -1 : wy4.$SwitchMap$unnamed$RealmErrorCode[code.ordinal()]) {
            case 1:
                return new ProtocolSyncException(formattedError);
            case 2: {
                appSyncError.isFatal();
                return new RecoverableSyncException(formattedError);
            }
            case 3: {
                CoreCompensatingWriteInfo[] compensatingWrites = appSyncError.getCompensatingWrites();
                boolean isFatal = appSyncError.isFatal();
                compensatingWrites.getClass();
                MessageException6 error = new MessageException6(formattedError);

                ArrayList<LruCache2> compensatingWriteInfo = new ArrayList<>(compensatingWrites.length);
                for (CoreCompensatingWriteInfo writeInfo : compensatingWrites) {
                    String reason = writeInfo.getReason();
                    String objectName = writeInfo.getObjectName();
                    realm_value_t primaryKey = writeInfo.getPrimaryKey_uWG8uMY();
                    // The native value's type is read through JNI and mapped to a kind whose
                    // ordinal selects how the primary key is read. Ordinal 0 reads nothing, and
                    // unlisted ordinals fall to a string value of Unknown.
                    int nativeType = realmcJNI.realm_value_t_type_get(primaryKey.a, primaryKey);
                    RealmValueTypes.COMPANION.getClass();
                    int ordinal = ValueTypeMapper.fromNative(nativeType).ordinal();
                    RealmValueKind stringKind = RealmValueKind.STRING;
                    // The primary key is read into a typed value that is not kept.
                    switch (ordinal) {
                        case 0:
                            break;
                        case 1: {
                            long value = realmcJNI.realm_value_t_integer_get(primaryKey.a, primaryKey);
                            Class<Long> type = long.class;
                            KClass kClass = ReflectionHolder.FACTORY.kotlinClass(type);
                            Long boxed = value;
                            new TypedValue(RealmValueKind.INT, kClass, boxed);
                            break;
                        }
                        case 2: {
                            boolean value = realmcJNI.realm_value_t__boolean_get(primaryKey.a, primaryKey);
                            Class<Boolean> type = boolean.class;
                            KClass kClass = ReflectionHolder.FACTORY.kotlinClass(type);
                            Boolean boxed = value;
                            new TypedValue(RealmValueKind.BOOL, kClass, boxed);
                            break;
                        }
                        case 3: {
                            String value = realmcJNI.realm_value_t_string_get(primaryKey.a, primaryKey);
                            value.getClass();
                            KClass kClass = ReflectionHolder.FACTORY.kotlinClass(String.class);
                            new TypedValue(stringKind, kClass, value);
                            break;
                        }
                        case 4: {
                            realm_binary_t binary = primaryKey.a();
                            byte[] bytes = realmcJNI.realm_binary_t_data_get(binary.a, binary);
                            bytes.getClass();
                            Class type = byte[].class;
                            KClass kClass = ReflectionHolder.FACTORY.kotlinClass(type);
                            new TypedValue(RealmValueKind.BINARY, kClass, bytes);
                            break;
                        }
                        case 5: {
                            NativeTimestamp timestamp = TimestampReader.read(primaryKey);
                            InstantValueImpl instant = new InstantValueImpl(timestamp);
                            KClass kClass = ReflectionHolder.FACTORY.kotlinClass(InstantValue.class);
                            new TypedValue(RealmValueKind.TIMESTAMP, kClass, instant);
                            break;
                        }
                        case 6: {
                            float value = realmcJNI.realm_value_t_fnum_get(primaryKey.a, primaryKey);
                            Class<Float> type = float.class;
                            KClass kClass = ReflectionHolder.FACTORY.kotlinClass(type);
                            Float boxed = value;
                            new TypedValue(RealmValueKind.FLOAT, kClass, boxed);
                            break;
                        }
                        case 7: {
                            double value = realmcJNI.realm_value_t_dnum_get(primaryKey.a, primaryKey);
                            Class<Double> type = double.class;
                            KClass kClass = ReflectionHolder.FACTORY.kotlinClass(type);
                            Double boxed = value;
                            new TypedValue(RealmValueKind.DOUBLE, kClass, boxed);
                            break;
                        }
                        case 8: {
                            realm_decimal128_t decimal = primaryKey.c();
                            long[] words = realmcJNI.realm_decimal128_t_w_get(decimal.a, decimal);
                            words.getClass();
                            // The two 64-bit words are copied before use, and index 1 is passed as
                            // the high word and index 0 as the low word.
                            long[] wordsCopy = Arrays.copyOf(words, words.length);
                            Decimal128Factory factory = Decimal128Value.Companion;
                            long high = wordsCopy[1];
                            long low = wordsCopy[0];
                            factory.getClass();
                            Decimal128Value decimalValue = Decimal128Factory.fromWords(high, low);
                            KClass kClass = ReflectionHolder.FACTORY.kotlinClass(Decimal128Value.class);
                            new TypedValue(RealmValueKind.DECIMAL128, kClass, decimalValue);
                            break;
                        }
                        case 9: {
                            BsonObjectId$Companion companion = ObjectIdValue.Companion;
                            byte[] bytes = new byte[12];
                            realm_object_id_t objectId = primaryKey.d();
                            // The native id bytes arrive as shorts. Each is narrowed into a
                            // 12-byte array, so only the low 8 bits of each short are kept.
                            short[] shorts = realmcJNI.realm_object_id_t_bytes_get(objectId.a, objectId);
                            shorts.getClass();
                            ArrayList copied = new ArrayList<>(shorts.length);
                            int index = 0;
                            int target = 0;
                            while (index < shorts.length) {
                                bytes[target] = (byte) shorts[index];
                                copied.add(Unit.INSTANCE);
                                index++;
                                target++;
                            }
                            companion.getClass();
                            ObjectIdValue objectIdValue = BsonObjectId$Companion.a(bytes);
                            KClass kClass = ReflectionHolder.FACTORY.kotlinClass(ObjectIdValue.class);
                            new TypedValue(RealmValueKind.OBJECT_ID, kClass, objectIdValue);
                            break;
                        }
                        case 11: {
                            byte[] bytes = new byte[16];
                            realm_uuid_t uuid = primaryKey.e();
                            // UUID bytes use the same short-to-byte copy, into a 16-byte array.
                            short[] shorts = realmcJNI.realm_uuid_t_bytes_get(uuid.a, uuid);
                            shorts.getClass();
                            ArrayList copied = new ArrayList<>(shorts.length);
                            int index = 0;
                            int target = 0;
                            while (index < shorts.length) {
                                bytes[target] = (byte) shorts[index];
                                copied.add(Unit.INSTANCE);
                                index++;
                                target++;
                            }
                            UuidValueImpl uuidValue = new UuidValueImpl(bytes);
                            KClass kClass = ReflectionHolder.FACTORY.kotlinClass(UuidValue.class);
                            new TypedValue(RealmValueKind.UUID, kClass, uuidValue);
                            break;
                        }
                        default: {
                            KClass kClass = ReflectionHolder.FACTORY.kotlinClass(String.class);
                            new TypedValue(stringKind, kClass, "Unknown");
                            break;
                        }
                    }
                    reason.getClass();
                    objectName.getClass();
                    compensatingWriteInfo.add(new LruCache2(13));
                }
                return error;
            }
            case 4:
            case 5:
            case 6:
                return new MessageException7(formattedError);
            default: {
                boolean isFatal = appSyncError.isFatal();
                if (!isFatal) {
                    appSyncError.isFatal();
                    return new MessageException5(formattedError);
                }
                if (isFatal) {
                    return new MessageException7(formattedError);
                }
                MultiTypeHelper.throwInternal();
                return null;
            }
        }
    }

    /**
     * Follows the same zero-size-is-null and jump-to-payload-end rule as readBinderField, reading
     * a Bundle.
     */
    public static Bundle readBundleField(Parcel parcel, int key) {
        int size = readFieldSize(parcel, key);
        int position = parcel.dataPosition();
        if (size == 0) {
            Bundle bundle = null;
            return bundle;
        }

        Bundle bundle = parcel.readBundle();
        parcel.setDataPosition(position + size);
        return bundle;
    }

    /**
     * Builds [category][Type(id)] followed by the label. The type is the error code's label, or
     * Unknown when there is no code; a code-less system error shows only the numeric id. For id
     * 201, no code and a non-system category, the text is [name][Unknown(201)] followed by the
     * label.
     */
    public static final String formatErrorMessage(ItemSpec syncError) {
        syncError.getClass();
        int errorCode = syncError.id;
        String categoryString = syncError.category.categoryName;
        String errorType = syncError.errorCode != null ? syncError.errorCode.label :
            syncError.category.contains(RealmErrorCategory.RLM_ERR_CAT_SYSTEM_ERROR) ? null : "Unknown";
        String errorTypeString;
        if (errorType != null) {
            errorTypeString = errorType + '(' + errorCode + ')';
        } else {
            errorTypeString = String.valueOf(errorCode);
        }
        String errorMessage = syncError.label;
        // A label that already ends with a period does not get a second one, and the leading space
        // separates it from the brackets.
        errorMessage = ' ' + errorMessage + (errorMessage.endsWith(".") ? "" : ".");
        return ('[' + categoryString + "][" + errorTypeString + ']' + errorMessage);
    }

    /**
     * A zero size yields null without calling the creator. Otherwise the creator reads the object,
     * and the position jumps to the payload end however much the creator consumed.
     */
    public static Parcelable readParcelableField(Parcel parcel, int key, Parcelable.Creator readable) {
        int size = readFieldSize(parcel, key);

        int position = parcel.dataPosition();
        Parcelable parcelable = null;
        if (size == 0) {
            return null;
        }

        parcelable = (Parcelable) readable.createFromParcel(parcel);
        parcel.setDataPosition(position + size);
        return parcelable;
    }

    /**
     * A zero size yields null. Otherwise the string is read and the position is reset to the
     * payload end.
     */
    public static String readStringField(Parcel parcel, int key) {
        int size = readFieldSize(parcel, key);
        int position = parcel.dataPosition();
        if (size == 0) {
            return null;
        }

        String str = parcel.readString();
        parcel.setDataPosition(position + size);
        return str;
    }

    /**
     * Reads through createTypedArray with the given creator and follows the same null-on-zero-size
     * and reposition rule.
     */
    public static Object[] readTypedArrayField(Parcel parcel, int key, Parcelable.Creator readable) {
        int size = readFieldSize(parcel, key);
        int position = parcel.dataPosition();
        Object[] tArr = null;
        if (size == 0) {
            return null;
        }
        tArr = parcel.createTypedArray((Parcelable.Creator<Object>) readable);
        parcel.setDataPosition(position + size);
        return tArr;
    }

    /**
     * Follows the same rule as readTypedArrayField but builds an ArrayList through
     * createTypedArrayList.
     */
    public static ArrayList readTypedListField(Parcel parcel, int key, Parcelable.Creator readable) {
        int size = readFieldSize(parcel, key);
        int position = parcel.dataPosition();

        ArrayList arrayList = null;
        if (size == 0) {
            return null;
        }
        arrayList = parcel.createTypedArrayList(readable);
        parcel.setDataPosition(position + size);
        return arrayList;
    }

    /**
     * Returns the holder shared by the current View, found through the LOCAL_VIEW composition
     * local. The effect lambda is rebuilt when the holder or view instance changes, and it is
     * registered with disposableEffect keyed on the holder.
     */
    public static ViewStateHolder rememberViewHolder(UiComposer composer) {
        ViewLocal localView = ContinuationInterceptorKey.LOCAL_VIEW;
        UiComposerImpl composerImpl = (UiComposerImpl) composer;
        View view = (View) composerImpl.consume(localView);
        ViewStateHolder holder = getOrCreateForView(view);

        boolean changedInstance = composerImpl.changedInstance(holder) | composerImpl.changedInstance(view);

        Object L = composerImpl.rememberedValue();
        if (changedInstance || L == ComposerSlots.EMPTY) {
            L = new ActionLambda2(holder, view, 24);
            composerImpl.updateRememberedValue(L);
        }

        ContinuationUtils.disposableEffect(holder, (Function1) L, composerImpl);
        return holder;
    }

    /**
     * Compares the position with the end returned by readObjectHeader. Stopping short throws just
     * as reading past the end does, despite the wording of the message.
     */
    public static void checkParcelEnd(Parcel parcel, int endPosition) {
        if (parcel.dataPosition() != endPosition) {
            String s1 = "Overread allowed size end=";
            int allowedSizeLength = String.valueOf(endPosition).length();
            int baseLength = 26;
            StringBuilder stringBuilder = new StringBuilder(baseLength + allowedSizeLength);
            stringBuilder.append(s1);
            stringBuilder.append(endPosition);
            String s = stringBuilder.toString();
            throw new ParcelParseException(s, parcel);
        }
    }

    /**
     * Searches the subtrees of the direct children in order and returns the first match. The view
     * itself is not checked, and a view that is not a ViewGroup yields null.
     */
    public static View findChildViewById(View view, int id) {
        if (!(view instanceof ViewGroup)) {
            return null;
        }

        ViewGroup gViewGroup = (ViewGroup) view;
        int i = gViewGroup.getChildCount();

        for (int j = 0; j < i; j++) {
            View childView = gViewGroup.getChildAt(j);
            View foundView = childView.findViewById(id);

            if (foundView != null) {
                return foundView;
            }
        }

        return null;
    }

    /**
     * Switches on the string's hash and confirms with equals. The cases fall through, so a hash
     * match with different text goes on to later comparisons and ends at failArgument, as does any
     * unlisted name. The accepted values are SSLv3 and TLSv1 through TLSv1.3.
     */
    public static TlsProtocolVersion parseTlsVersion(String str) {
        str.getClass();

        String str3;
        switch (str.hashCode()) {
            case -503070503:
                str3 = "TLSv1.1";
                if (str.equals(str3)) {
                    return TlsProtocolVersion.TLS_1_1;
                }
            case -503070502:
                str3 = "TLSv1.2";
                if (str.equals(str3)) {
                    return TlsProtocolVersion.TLS_1_2;
                }
            case -503070501:
                str3 = "TLSv1.3";
                if (str.equals(str3)) {
                    return TlsProtocolVersion.TLS_1_3;
                }
            case 79201641:
                str3 = "SSLv3";
                if (str.equals(str3)) {
                    return TlsProtocolVersion.SSL_3_0;
                }
            case 79923350:
                str3 = "TLSv1";
                if (str.equals(str3)) {
                    return TlsProtocolVersion.TLS_1_0;
                }
        }

        String str1 = str;
        int templateStringLength = "Unexpected TLS version: ".length();
        int finalStringLength = templateStringLength + str1.length();
        StringBuilder stringBuilder = new StringBuilder(finalStringLength);
        stringBuilder.append("Unexpected TLS version: ");

        // Construct concatenated String
        stringBuilder.append(str1);
        str1 = stringBuilder.toString();
        Logger2.failArgument(str1);
        return null;
    }

    /**
     * Formats the date in IsoDateUtils.TIME_ZONE as year-month-day, T, hour:minute:second.millis,
     * followed by Z for a zero offset or a signed hours:minutes offset.
     */
    public static final String formatIso8601(Date date) {
        date.getClass();
        TimeZone timeZone = IsoDateUtils.TIME_ZONE;

        Locale enLocale = Locale.US;
        GregorianCalendar calendar = new GregorianCalendar(timeZone, enLocale);
        calendar.setTime(date);

        boolean isZeroOffset = timeZone.getRawOffset() == 0;
        // Only sizes the builder: 23 characters for the date and time plus 1 for Z or 6 for an
        // offset. This is judged by the raw offset, even though the suffix uses the offset at that
        // instant.
        int tzLength = isZeroOffset ? 1 : 6;

        int capacity = 23 + tzLength;
        StringBuilder result = new StringBuilder(capacity);

        IsoDateUtils.appendPadded(result, calendar.get(Calendar.YEAR), 4);
        result.append('-');
        // Calendar months count from 0, so 1 is added.
        IsoDateUtils.appendPadded(result, calendar.get(Calendar.MONTH) + 1, 2);

        result.append('-');
        IsoDateUtils.appendPadded(result, calendar.get(Calendar.DAY_OF_MONTH), 2);
        result.append('T');
        IsoDateUtils.appendPadded(result, calendar.get(Calendar.HOUR_OF_DAY), 2);
        result.append(':');

        IsoDateUtils.appendPadded(result, calendar.get(Calendar.MINUTE), 2);
        result.append(':');
        IsoDateUtils.appendPadded(result, calendar.get(Calendar.SECOND), 2);
        result.append('.');
        IsoDateUtils.appendPadded(result, calendar.get(Calendar.MILLISECOND), 3);

        long timeInMillis = calendar.getTimeInMillis();
        int zoneOffset = timeZone.getOffset(timeInMillis);

        if (zoneOffset != 0) {
            // The offset at this instant includes daylight time. An offset of 19800000 ms gives
            // 330 minutes, so hours 5 and minutes 30, written as +05:30. An offset of -12600000 ms
            // gives -210 minutes, and the abs calls turn -3 and -30 into 03 and 30 after the minus
            // sign.
            int offsetMinutes = zoneOffset / 60000;
            int absMinutes = offsetMinutes;
            int offsetHours = Math.abs(absMinutes / 60);
            int minutes = Math.abs(offsetMinutes % 60);

            char sign_delimiter = (zoneOffset < 0) ? '-' : '+';
            result.append(sign_delimiter);
            IsoDateUtils.appendPadded(result, offsetHours, 2);
            result.append(':');
            IsoDateUtils.appendPadded(result, minutes, 2);
        } else {
            result.append('Z');
        }

        String formattedDate = result.toString();
        return formattedDate;
    }

    /**
     * Returns the lifecycle scope for the owner's lifecycle, throwing NullPointerException for a
     * null owner.
     */
    public static final LifecycleScope toFlowOf(LifecycleProvider owner) {
        owner.getClass();

        return CollectionUtils.scopeOf(owner.lifecycle());
    }

    /**
     * Returns one holder per view and creates it on first request. Synchronizing on the shared
     * WeakHashMap makes concurrent callers for the same view get the same holder, and an entry can
     * disappear once its view is no longer strongly reachable.
     */
    public static ViewStateHolder getOrCreateForView(View view) {
        WeakHashMap w = ViewStateHolder.INSTANCES;
        synchronized (w) {
            Object w2 = ViewStateHolder.INSTANCES.get(view);
            if (w2 == null) {
                w2 = new ViewStateHolder(view);
                ViewStateHolder.INSTANCES.put(view, w2);
            }
            return (ViewStateHolder) w2;
        }
    }
}
