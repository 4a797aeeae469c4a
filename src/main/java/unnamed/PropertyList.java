/*
 * Extendable protocol-buffer style message with an optional int32 level (field 1, default 6),
 * repeated PropertyItem messages (field 2) and repeated int32 values (field 31). The parsing
 * constructor accepts field 31 both one value per tag and packed, and passes unknown tags to
 * parseUnknownField. It also keeps extensions and unknown fields. Sizes, writing and
 * initialization checks are memoized in separate fields. Builders and the default instance start
 * from the same defaults: level 6 and empty lists.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PropertyList extends ExtendableMessageBase {
    public static final MessageParser PARSER = new MessageParser(9);
    public static final PropertyList DEFAULT_INSTANCE;
    public final ByteString unknownFields;
    /**
     * Bit 0 marks level as explicitly set, so it is written even when it equals the default.
     */
    public int bitField0;
    public List items;
    public List packedValues;
    public int level;
    public byte memoizedIsInitialized = -1;
    public int memoizedSerializedSize = -1;

    public PropertyList() {
        this.unknownFields = ByteString.EMPTY;
    }

    public PropertyList(PropertyListBuilder builder) {
        super(builder);
        this.unknownFields = builder.unknownFields;
    }

    public PropertyList(CodedInput input, ResultCache registry) {
        try {
            // Defaults are set before parsing so that absent fields keep them.
            this.level = 6;
            this.packedValues = this.items = Collections.EMPTY_LIST;
            ByteStringOutput output = new ByteStringOutput();
            CodedOutput codedOutput = CodedOutput.newInstance(output, 1);
            boolean done = false;
            int mutableBits = 0;
            try {
                while (!done) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        done = true;
                    } else if (tag == 8) {
                        // Tag 8 is field 1 as a varint.
                        this.bitField0 |= 1;
                        this.level = input.readInt32();
                    } else if (tag == 18) {
                        // Bit 2 tracks items and bit 4 tracks packedValues, so each list is
                        // allocated once to replace the shared empty list.
                        if ((mutableBits & 2) != 2) {
                            this.items = new ArrayList();
                            mutableBits |= 2;
                        }
                        this.items.add(input.readMessage(PropertyItem.PARSER, registry));
                    } else if (tag == 248) {
                        if ((mutableBits & 4) != 4) {
                            this.packedValues = new ArrayList();
                            mutableBits |= 4;
                        }
                        this.packedValues.add(Integer.valueOf(input.readInt32()));
                    } else if (tag == 250) {
                        // packed encoding of field 31
                        int limit = input.pushLimit(input.readInt32());
                        // An empty packed run allocates nothing and leaves the shared empty list.
                        if ((mutableBits & 4) != 4 && input.getBytesUntilLimit() > 0) {
                            this.packedValues = new ArrayList();
                            mutableBits |= 4;
                        }
                        // pushLimit confines reads to the declared length, so this loop stops at
                        // the end of the packed run.
                        while (input.getBytesUntilLimit() > 0) {
                            this.packedValues.add(Integer.valueOf(input.readInt32()));
                        }
                        // Restores the enclosing limit so parsing resumes with the following tag.
                        input.popLimit(limit);
                    } else if (!parseUnknownField(input, codedOutput, registry, tag)) {
                        done = true;
                    }
                }
            } catch (InvalidMessageException exception) {
                exception.unfinishedMessage = this;
                throw exception;
            } catch (IOException ioException) {
                InvalidMessageException exception = new InvalidMessageException(ioException.getMessage());
                exception.unfinishedMessage = this;
                throw exception;
            } finally {
                // Runs on both success and failure, so even a partial message exposes only
                // read-only lists.
                if ((mutableBits & 2) == 2) {
                    this.items = Collections.unmodifiableList(this.items);
                }
                if ((mutableBits & 4) == 4) {
                    this.packedValues = Collections.unmodifiableList(this.packedValues);
                }
                try {
                    codedOutput.flush();
                }
                catch (IOException iOException) {
                }
                finally {
                    this.unknownFields = output.toByteString();
                }
                // Extensions are frozen alongside the lists.
                makeExtensionsImmutable();
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final boolean isInitialized() {
        byte initialized = this.memoizedIsInitialized;
        if (initialized == 1) {
            return true;
        }
        if (initialized == 0) {
            return false;
        }
        // Each item and every extension must be initialized; the result is cached as 1 or 0, and
        // with no items only the extensions decide.
        int n = 0;
        while (n < this.items.size()) {
            if (!((PropertyItem)this.items.get(n)).isInitialized()) {
                this.memoizedIsInitialized = 0;
                return false;
            }
            ++n;
        }
        if (!this.extensionsAreInitialized()) {
            this.memoizedIsInitialized = 0;
            return false;
        }
        this.memoizedIsInitialized = 1;
        return true;
    }

    @Override
    public final AbstractMessage getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final int getSerializedSize() {
        int index;
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        // Level counts only when bit 0 of bitField0 is set.
        size = 1 & this.bitField0;
        int total = 0;
        if (size == 1) {
            size = CodedOutput.computeInt32Size(1, this.level);
        } else {
            size = 0;
        }
        for (index = 0; index < this.items.size(); ++index) {
            size += CodedOutput.computeMessageSize(2, (AbstractMessage)this.items.get(index));
        }
        int packedSize = 0;
        for (index = total; index < this.packedValues.size(); ++index) {
            packedSize += CodedOutput.computeInt32SizeNoTag((Integer)this.packedValues.get(index));
        }
        // Each value pays two tag bytes because 248 needs a two-byte varint. Example: values [5,
        // 300] take 1+2 bytes plus 2*2 tag bytes = 7.
        total = packedSize + size + this.packedValues.size() * 2 + this.extensionsSerializedSize();
        this.memoizedSerializedSize = index = this.unknownFields.size() + total;
        return index;
    }

    @Override
    public final MessageBuilderBase newBuilderForType() {
        PropertyListBuilder builder = new PropertyListBuilder();
        builder.level = 6;
        builder.packedValues = builder.items = Collections.EMPTY_LIST;
        return builder;
    }

    @Override
    public final MessageBuilderBase toBuilder() {
        PropertyListBuilder builder = new PropertyListBuilder();
        builder.level = 6;
        builder.packedValues = builder.items = Collections.EMPTY_LIST;
        builder.mergeFrom(this);
        return builder;
    }

    @Override
    public final void writeTo(CodedOutput output) {
        int index = 0;
        // Fills the memoized sizes before the bytes are written.
        this.getSerializedSize();
        DialogSingleInputBinding extensionWriter = new DialogSingleInputBinding(this);
        // Fields go out in number order: 1, then 2, then 31, with extensions and unknown bytes
        // after them.
        if ((this.bitField0 & 1) == 1) {
            output.writeInt32(1, this.level);
        }
        for (int i = 0; i < this.items.size(); ++i) {
            output.writeMessage(2, (AbstractMessage)this.items.get(i));
        }
        while (index < this.packedValues.size()) {
            // Values are written unpacked, one tag each, which matches the size counted above.
            output.writeInt32(31, (Integer)this.packedValues.get(index));
            ++index;
        }
        // Extensions are written after the regular fields and before the unknown bytes, with 19000
        // passed as the bound.
        extensionWriter.writeUntil(19000, output);
        output.writeRawBytes(this.unknownFields);
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        // Shared default with level 6 and both lists empty and immutable.
        DEFAULT_INSTANCE = new PropertyList();
        DEFAULT_INSTANCE.level = 6;
        List<Object> list = Collections.EMPTY_LIST;
        DEFAULT_INSTANCE.items = list;
        DEFAULT_INSTANCE.packedValues = list;
    }
}
