/*
 * Builds and merges PropertyProto messages. Fields sit in the builder with a bitField recording
 * which are set. buildPartial copies them into a message and remaps the bits to the message's
 * layout. mergeFromMessage folds another message in: set scalars overwrite, set message fields
 * merge with the current ones, and repeated lists concatenate. Lists are shared between the
 * builder and built messages, and a list is copied into a private ArrayList only when an append
 * needs it. Both mergeFrom overloads, parsing from a reader or taking a message, end in
 * mergeFromMessage.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MessageBuilder2 extends ExtendableProtoBuilder {
    public ValueParameterProto unknownFields;
    /**
     * Shared with built messages unless bit 32 is set, in which case it is this builder's own
     * ArrayList.
     */
    public List repeatedValues;
    public int flagsA;
    public TypeProto mergedValue;
    public int flagsB;
    public List extensionsF;
    public List extensionsB;
    public int packedFlags;
    public int packedFlags2;
    public int packedFlags3;
    public TypeProto defaultValue;
    public int optionalInt;
    public int optionalIntB;
    /**
     * Builder-layout bits: 1, 2, 4, 8 and 16 for packedFlags, packedFlags2, packedFlags3,
     * defaultValue and optionalInt; 64 mergedValue, 128 optionalIntB, 1024 unknownFields, 2048
     * flagsA, 4096 flagsB. Bits 32, 256, 512 and 8192 mark repeatedValues, extensionsA,
     * extensionsB and extensionsF as owned mutable copies.
     */
    public int bitField;
    public List extensionsA;

    @Override
    public final Object clone() {
        // Goes through buildPartial, which freezes owned lists, so this builder and the clone
        // share read-only lists and each copies before its next append.
        MessageBuilder2 newBuilder = newBuilder();
        newBuilder.mergeFromMessage(buildPartial());
        return newBuilder;
    }

    @Override
    public final AbstractProto build() {
        PropertyProto buildPartial = buildPartial();
        // buildPartial never checks required fields; only here does a message that fails
        // isInitialized raise MissingFieldsException.
        if (buildPartial.isInitialized()) {
            return buildPartial;
        }
        throw new MissingFieldsException();
    }

    public static MessageBuilder2 newBuilder() {
        MessageBuilder2 messageBuilder = new MessageBuilder2();
        // No presence bits are set, so buildPartial reports these starting values, the default
        // TypeProto instances and the shared empty lists as absent until a merge sets them.
        messageBuilder.packedFlags = 518;
        messageBuilder.packedFlags2 = 2054;
        TypeProto emptyType = TypeProto.defaultInstance;
        messageBuilder.defaultValue = emptyType;
        List emptyList = Collections.EMPTY_LIST;
        messageBuilder.repeatedValues = emptyList;
        messageBuilder.mergedValue = emptyType;
        messageBuilder.extensionsA = emptyList;
        messageBuilder.extensionsB = emptyList;
        messageBuilder.unknownFields = ValueParameterProto.defaultInstance;
        messageBuilder.extensionsF = emptyList;
        return messageBuilder;
    }

    public final PropertyProto buildPartial() {
        PropertyProto message = new PropertyProto(this);
        int builderBits = this.bitField;
        // Message bits are packed without the list-ownership bits; e.g. builder bit 64
        // (mergedValue) becomes message bit 32, and builder bit 1024 (unknownFields) becomes 128.
        int messageBits = (builderBits & 1) != 1 ? 0 : 1;
        message.packedFlags = this.packedFlags;
        if ((builderBits & 2) == 2) {
            messageBits |= 2;
        }
        message.packedFlags2 = this.packedFlags2;
        if ((builderBits & 4) == 4) {
            messageBits |= 4;
        }
        message.packedFlags3 = this.packedFlags3;
        if ((builderBits & 8) == 8) {
            messageBits |= 8;
        }
        message.defaultValue = this.defaultValue;
        if ((builderBits & 16) == 16) {
            messageBits |= 16;
        }
        message.optionalInt = this.optionalInt;
        if ((builderBits & 32) == 32) {
            // An owned list is wrapped unmodifiable and its ownership bit is cleared. The message
            // then keeps a read-only view, and the next append here copies the list first instead
            // of changing the message.
            this.repeatedValues = Collections.unmodifiableList(this.repeatedValues);
            this.bitField &= -33;
        }
        message.repeatedValues = this.repeatedValues;
        if ((builderBits & 64) == 64) {
            messageBits |= 32;
        }
        message.mergedValue = this.mergedValue;
        if ((builderBits & 128) == 128) {
            messageBits |= 64;
        }
        message.optionalIntB = this.optionalIntB;
        if ((this.bitField & 256) == 256) {
            this.extensionsA = Collections.unmodifiableList(this.extensionsA);
            this.bitField &= -257;
        }
        message.extensionsA = this.extensionsA;
        if ((this.bitField & 512) == 512) {
            this.extensionsB = Collections.unmodifiableList(this.extensionsB);
            this.bitField &= -513;
        }
        message.extensionsB = this.extensionsB;
        if ((builderBits & 1024) == 1024) {
            messageBits |= 128;
        }
        message.unknownFields = this.unknownFields;
        if ((builderBits & 2048) == 2048) {
            messageBits |= 256;
        }
        message.flagsA = this.flagsA;
        if ((builderBits & 4096) == 4096) {
            messageBits |= 512;
        }
        message.flagsB = this.flagsB;
        if ((this.bitField & 8192) == 8192) {
            this.extensionsF = Collections.unmodifiableList(this.extensionsF);
            this.bitField &= -8193;
        }
        message.extensionsF = this.extensionsF;
        // Message bits hold only what was set here; e.g. a bitField of 1 | 64 gives 1 | 32 = 33.
        message.bitField = messageBits;
        return message;
    }

    public final void mergeFromMessage(PropertyProto other) {
        // Merging the shared default instance is skipped entirely.
        if (other != PropertyProto.defaultInstance) {
            int otherBits = other.bitField;
            // The other message's bits use message layout, so each is translated back to builder
            // layout as it is copied.
            if ((otherBits & 1) == 1) {
                int value = other.packedFlags;
                this.bitField |= 1;
                this.packedFlags = value;
            }
            if ((otherBits & 2) == 2) {
                int value = other.packedFlags2;
                this.bitField |= 2;
                this.packedFlags2 = value;
            }
            if ((otherBits & 4) == 4) {
                int value = other.packedFlags3;
                this.bitField |= 4;
                this.packedFlags3 = value;
            }
            if ((otherBits & 8) == 8) {
                TypeProto otherType = other.defaultValue;
                TypeProto currentType;
                // Replaced outright when unset here or still the default. Otherwise both are
                // merged through a TypeProto builder, the current value first and then the other's
                // fields.
                if ((this.bitField & 8) != 8 || (currentType = this.defaultValue) == TypeProto.defaultInstance) {
                    this.defaultValue = otherType;
                } else {
                    TypeProtoBuilder typeBuilder = TypeProto.newBuilderFrom(currentType);
                    typeBuilder.merge(otherType);
                    this.defaultValue = typeBuilder.buildPartial();
                }
                this.bitField |= 8;
            }
            if ((other.bitField & 16) == 16) {
                int value = other.optionalInt;
                this.bitField |= 16;
                this.optionalInt = value;
            }
            // For a repeated list, when ours is empty the other's list is adopted and the
            // ownership bit cleared, because that list belongs to the other message. Otherwise
            // ours is copied once into an ArrayList and appended to.
            if (!other.repeatedValues.isEmpty()) {
                if (this.repeatedValues.isEmpty()) {
                    this.repeatedValues = other.repeatedValues;
                    this.bitField &= -33;
                } else {
                    if ((this.bitField & 32) != 32) {
                        this.repeatedValues = new ArrayList(this.repeatedValues);
                        this.bitField |= 32;
                    }
                    this.repeatedValues.addAll(other.repeatedValues);
                }
            }
            if ((other.bitField & 32) == 32) {
                TypeProto otherType = other.mergedValue;
                TypeProto currentType;
                if ((this.bitField & 64) != 64 || (currentType = this.mergedValue) == TypeProto.defaultInstance) {
                    this.mergedValue = otherType;
                } else {
                    TypeProtoBuilder typeBuilder = TypeProto.newBuilderFrom(currentType);
                    typeBuilder.merge(otherType);
                    this.mergedValue = typeBuilder.buildPartial();
                }
                this.bitField |= 64;
            }
            if ((other.bitField & 64) == 64) {
                int value = other.optionalIntB;
                this.bitField |= 128;
                this.optionalIntB = value;
            }
            if (!other.extensionsA.isEmpty()) {
                if (this.extensionsA.isEmpty()) {
                    this.extensionsA = other.extensionsA;
                    this.bitField &= -257;
                } else {
                    if ((this.bitField & 256) != 256) {
                        this.extensionsA = new ArrayList(this.extensionsA);
                        this.bitField |= 256;
                    }
                    this.extensionsA.addAll(other.extensionsA);
                }
            }
            if (!other.extensionsB.isEmpty()) {
                if (this.extensionsB.isEmpty()) {
                    this.extensionsB = other.extensionsB;
                    this.bitField &= -513;
                } else {
                    if ((this.bitField & 512) != 512) {
                        this.extensionsB = new ArrayList(this.extensionsB);
                        this.bitField |= 512;
                    }
                    this.extensionsB.addAll(other.extensionsB);
                }
            }
            if ((other.bitField & 128) == 128) {
                ValueParameterProto otherParameter = other.unknownFields;
                ValueParameterProto currentParameter;
                if ((this.bitField & 1024) != 1024 || (currentParameter = this.unknownFields) == ValueParameterProto.defaultInstance) {
                    this.unknownFields = otherParameter;
                } else {
                    ValueParameterProtoBuilder parameterBuilder = new ValueParameterProtoBuilder();
                    // The nested builder's two type fields start as the TypeProto default, then
                    // the current and the other parameter are merged in that order.
                    parameterBuilder.elementType = parameterBuilder.type = TypeProto.defaultInstance;
                    parameterBuilder.merge(currentParameter);
                    parameterBuilder.merge(otherParameter);
                    this.unknownFields = parameterBuilder.buildPartial();
                }
                this.bitField |= 1024;
            }
            int laterBits = other.bitField;
            if ((laterBits & 256) == 256) {
                int value = other.flagsA;
                this.bitField |= 2048;
                this.flagsA = value;
            }
            if ((laterBits & 512) == 512) {
                int value = other.flagsB;
                this.bitField |= 4096;
                this.flagsB = value;
            }
            if (!other.extensionsF.isEmpty()) {
                if (this.extensionsF.isEmpty()) {
                    this.extensionsF = other.extensionsF;
                    this.bitField &= -8193;
                } else {
                    if ((this.bitField & 8192) != 8192) {
                        this.extensionsF = new ArrayList(this.extensionsF);
                        this.bitField |= 8192;
                    }
                    this.extensionsF.addAll(other.extensionsF);
                }
            }
            // Extension fields and unknown bytes are merged after all known fields, the unknown
            // bytes by concatenation with ours first.
            mergeExtensionFields(other);
            this.unknownBytes = this.unknownBytes.concat(other.unknownBytes);
        }
    }

    @Override
    public final ProtoBuilder mergeFrom(ProtoInputReader codedInput, ExtensionLookup extensionRegistry) throws ProtoParseException {
        PropertyProto partial = null;
        PropertyProto parsed;
        try {
            try {
                PropertyProto.parser.getClass();
                parsed = new PropertyProto(codedInput, extensionRegistry);
            } catch (ProtoParseException e) {
                partial = (PropertyProto) e.partialMessage;
                throw e;
            }
        } catch (Throwable th) {
            // Other throwables leave partial null and are rethrown without merging anything.
            if (partial != null) {
                mergeFromMessage(partial);
            }
            throw th;
        }
        mergeFromMessage(parsed);
        return this;
    }

    @Override
    public final ProtoBuilder mergeFrom(ProtoMessageBase message) {
        // Any message that is not a PropertyProto fails this cast with ClassCastException.
        mergeFromMessage((PropertyProto) message);
        return this;
    }
}
