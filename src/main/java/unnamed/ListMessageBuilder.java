/*
 * Builds ListMessage values protobuf-style, holding fields in mutable form between merges and
 * snapshotting them in buildPartial. Bits 1, 2, 4 and 8 of bitField record which of version,
 * count, name and mode were set, and they are copied into the message. Bits 16 and 32 instead
 * record that entries and options are lists this builder owns and may append to. buildPartial
 * freezes owned lists and hands them to the message, so the next merge copies a list before
 * appending to it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ListMessageBuilder extends MessageBuilder implements ListMessageOrBuilder {
    public int bitField;
    public int version;
    public int count;
    public Object name;
    public EntryMode mode;
    public List entries;
    public List options;

    /**
     * Defaults are version 1, mode NONE and shared empty lists with ownership bits clear, so the
     * first append always copies.
     */
    public static ListMessageBuilder create() {
        ListMessageBuilder listMessageBuilder = new ListMessageBuilder();
        listMessageBuilder.version = 1;
        listMessageBuilder.name = "";
        listMessageBuilder.mode = EntryMode.NONE;
        listMessageBuilder.entries = Collections.emptyList();
        listMessageBuilder.options = Collections.emptyList();
        return listMessageBuilder;
    }

    @Override
    public final ProtoMessage build() {
        ListMessage buildPartial = buildPartial();
        if (buildPartial.isInitialized()) {
            return buildPartial;
        }
        throw new MissingRequiredFieldException();
    }

    @Override
    public final Object clone() {
        ListMessageBuilder create = create();
        // buildPartial freezes this builder's lists, so the clone and the original then share
        // them, and each copies before its next append.
        create.mergeFromMessage(buildPartial());
        return create;
    }

    @Override
    public final MessageBuilder mergeFrom(CodedInput input, ExtensionLookup registry) throws ProtoParseException {
        ListMessage unfinished = null;
        try {
            try {
                ListMessage.PARSER.getClass();
                ListMessage parsed = new ListMessage(input);
                mergeFromMessage(parsed);
                return this;
            } catch (ProtoParseException e) {
                unfinished = (ListMessage) e.unfinishedMessage;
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
        mergeFromMessage((ListMessage) message);
        return this;
    }

    public final ListMessage buildPartial() {
        ListMessage message = new ListMessage(this);
        int fromBits = this.bitField;
        // Presence bits are copied, but field values are copied unconditionally, so an unset
        // version still carries the builder's current value.
        int toBits = (fromBits & 1) == 1 ? 1 : 0;
        message.version = this.version;
        if ((fromBits & 2) == 2) {
            toBits |= 2;
        }
        message.count = this.count;
        if ((fromBits & 4) == 4) {
            toBits |= 4;
        }
        message.name = this.name;
        if ((fromBits & 8) == 8) {
            toBits |= 8;
        }
        message.mode = this.mode;
        if ((fromBits & 16) == 16) {
            this.entries = Collections.unmodifiableList(this.entries);
            // Once the list is wrapped, the message shares it; clearing bit 16 makes a later merge
            // copy the list rather than append in place.
            this.bitField &= -17;
        }
        message.entries = this.entries;
        if ((this.bitField & 32) == 32) {
            this.options = Collections.unmodifiableList(this.options);
            this.bitField &= -33;
        }
        message.options = this.options;
        message.bitField = toBits;
        return message;
    }

    public final void mergeFromMessage(ListMessage other) {
        // Merging the default instance would change nothing, so it returns early.
        if (other == ListMessage.DEFAULT_INSTANCE) {
            return;
        }
        int otherBits = other.bitField;
        if ((otherBits & 1) == 1) {
            int otherVersion = other.version;
            this.bitField |= 1;
            this.version = otherVersion;
        }
        if ((otherBits & 2) == 2) {
            int otherCount = other.count;
            this.bitField = 2 | this.bitField;
            this.count = otherCount;
        }
        if ((otherBits & 4) == 4) {
            this.bitField |= 4;
            this.name = other.name;
        }
        if ((otherBits & 8) == 8) {
            EntryMode otherMode = other.mode;
            otherMode.getClass();
            this.bitField |= 8;
            this.mode = otherMode;
        }
        if (!other.entries.isEmpty()) {
            if (this.entries.isEmpty()) {
                // Adopting the other message's list without copying is allowed only because bit 16
                // is cleared. For example, entries [a] merged with [b] copies [a] into a new
                // ArrayList, sets bit 16 and yields [a, b].
                this.entries = other.entries;
                this.bitField &= -17;
            } else {
                if ((this.bitField & 16) != 16) {
                    this.entries = new ArrayList(this.entries);
                    this.bitField |= 16;
                }
                this.entries.addAll(other.entries);
            }
        }
        if (!other.options.isEmpty()) {
            if (this.options.isEmpty()) {
                this.options = other.options;
                this.bitField &= -33;
            } else {
                if ((this.bitField & 32) != 32) {
                    this.options = new ArrayList(this.options);
                    this.bitField |= 32;
                }
                this.options.addAll(other.options);
            }
        }
        // Unknown fields from both sides accumulate rather than being replaced.
        this.unknownFields = this.unknownFields.concat(other.unknownFields);
    }
}
