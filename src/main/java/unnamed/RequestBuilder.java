/*
 * Builds RequestMessage values protobuf-style, accumulating three repeated fields and two nested
 * messages across merges before buildPartial snapshots them. In bitField, bits 1, 2 and 4 mark
 * items, extras and entries as lists this builder owns and may append to. Bits 8 and 16 mark
 * options and flags as set and map to message bits 1 and 2. mergeFrom parses input with the
 * extension registry into a message and folds it in through mergeFromMessage, which also merges
 * extension fields and unknown fields.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class RequestBuilder extends ExtendableMessageBuilder {
    public int bitField;
    public List items;
    public List extras;
    public List entries;
    public OptionsMessage options;
    public FlagsMessage flags;

    /**
     * Nested fields start at their default instances with presence bits clear, and
     * mergeFromMessage treats that state as replaceable without merging.
     */
    public static RequestBuilder create() {
        RequestBuilder builder = new RequestBuilder();
        builder.items = Collections.emptyList();
        builder.extras = Collections.emptyList();
        builder.entries = Collections.emptyList();
        builder.options = OptionsMessage.DEFAULT_INSTANCE;
        builder.flags = FlagsMessage.DEFAULT_INSTANCE;
        return builder;
    }

    @Override
    public final ProtoMessage build() {
        RequestMessage buildPartial = buildPartial();
        if (buildPartial.isInitialized()) {
            return buildPartial;
        }
        throw new MissingRequiredFieldException();
    }

    @Override
    public final Object clone() {
        RequestBuilder create = create();
        // buildPartial freezes the lists, so the clone and this builder share them until one of
        // them appends and copies.
        create.mergeFromMessage(buildPartial());
        return create;
    }

    @Override
    public final MessageBuilder mergeFrom(CodedInput input, ExtensionLookup registry) throws ProtoParseException {
        RequestMessage unfinished = null;
        try {
            try {
                RequestMessage.PARSER.getClass();
                RequestMessage parsed = new RequestMessage(input, registry);
                mergeFromMessage(parsed);
                return this;
            } catch (ProtoParseException e) {
                unfinished = (RequestMessage) e.unfinishedMessage;
                throw e;
            }
        } catch (Throwable th) {
            // keep whatever was parsed before the failure
            if (unfinished != null) {
                mergeFromMessage(unfinished);
            }
            throw th;
        }
    }

    @Override
    public final MessageBuilder mergeFrom(BaseMessage message) {
        mergeFromMessage((RequestMessage) message);
        return this;
    }

    public final RequestMessage buildPartial() {
        RequestMessage message = new RequestMessage(this);
        int fromBits = this.bitField;
        // Only presence bits 8 and 16 are translated into the message; list ownership bits are
        // cleared here and never reach it.
        int toBits = 0;
        if ((fromBits & 1) == 1) {
            this.items = Collections.unmodifiableList(this.items);
            // After wrapping, the message shares the list, so clearing bit 1 forces the next merge
            // to copy before appending.
            this.bitField &= -2;
        }
        message.items = this.items;
        if ((this.bitField & 2) == 2) {
            this.extras = Collections.unmodifiableList(this.extras);
            this.bitField &= -3;
        }
        message.extras = this.extras;
        if ((this.bitField & 4) == 4) {
            this.entries = Collections.unmodifiableList(this.entries);
            this.bitField &= -5;
        }
        message.entries = this.entries;
        if ((fromBits & 8) == 8) {
            toBits = 1;
        }
        message.options = this.options;
        if ((fromBits & 16) == 16) {
            toBits |= 2;
        }
        message.flags = this.flags;
        message.bitField = toBits;
        return message;
    }

    public final void mergeFromMessage(RequestMessage other) {
        if (other == RequestMessage.DEFAULT_INSTANCE) {
            return;
        }
        if (!other.items.isEmpty()) {
            if (this.items.isEmpty()) {
                // An empty list is replaced by the other message's list as it is, with bit 1
                // cleared so that list is never mutated. A non-empty list this builder does not
                // own is copied first; e.g. [a] plus [b] gives a new ArrayList [a, b] with bit 1
                // set.
                this.items = other.items;
                this.bitField &= -2;
            } else {
                if ((this.bitField & 1) != 1) {
                    this.items = new ArrayList(this.items);
                    this.bitField |= 1;
                }
                this.items.addAll(other.items);
            }
        }
        if (!other.extras.isEmpty()) {
            if (this.extras.isEmpty()) {
                this.extras = other.extras;
                this.bitField &= -3;
            } else {
                if ((this.bitField & 2) != 2) {
                    this.extras = new ArrayList(this.extras);
                    this.bitField |= 2;
                }
                this.extras.addAll(other.extras);
            }
        }
        if (!other.entries.isEmpty()) {
            if (this.entries.isEmpty()) {
                this.entries = other.entries;
                this.bitField &= -5;
            } else {
                if ((this.bitField & 4) != 4) {
                    this.entries = new ArrayList(this.entries);
                    this.bitField |= 4;
                }
                this.entries.addAll(other.entries);
            }
        }
        if ((other.bitField & 1) == 1) {
            OptionsMessage incomingOptions = other.options;
            OptionsMessage currentOptions;
            // Replaces the value when options was never set or is still the default instance;
            // otherwise it merges the incoming fields into a builder seeded with the current
            // value.
            if ((this.bitField & 8) != 8 || (currentOptions = this.options) == OptionsMessage.DEFAULT_INSTANCE) {
                this.options = incomingOptions;
            } else {
                OptionsMessageBuilder optionsBuilder = OptionsMessage.newBuilder(currentOptions);
                optionsBuilder.mergeOptions(incomingOptions);
                this.options = optionsBuilder.buildPartial();
            }
            this.bitField |= 8;
        }
        if ((other.bitField & 2) == 2) {
            FlagsMessage incomingFlags = other.flags;
            FlagsMessage currentFlags;
            if ((this.bitField & 16) != 16 || (currentFlags = this.flags) == FlagsMessage.DEFAULT_INSTANCE) {
                this.flags = incomingFlags;
            } else {
                // Flags are merged by starting a fresh builder with an empty items list and
                // merging current then incoming, so incoming values apply last.
                FlagsMessageBuilder flagsBuilder = new FlagsMessageBuilder(2);
                flagsBuilder.items = Collections.emptyList();
                flagsBuilder.mergeFlags(currentFlags);
                flagsBuilder.mergeFlags(incomingFlags);
                this.flags = flagsBuilder.buildPartial();
            }
            this.bitField |= 16;
        }
        // Extension fields merge through the base class; unknown fields from both messages are
        // kept, with this builder's first.
        mergeExtensionFields(other);
        this.unknownFields = this.unknownFields.concat(other.unknownFields);
    }
}
