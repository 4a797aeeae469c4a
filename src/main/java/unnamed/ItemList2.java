/*
 * Protocol-buffer style message with one repeated bytes field, number 1, plus preserved unknown
 * fields. The parsing constructor reads tags until tag 0 or a field that stops skipping. Each tag
 * 10 (field 1, wire type 2) appends one entry, and every other field is copied into a buffer that
 * becomes unknownFields. getSerializedSize and writeTo use the same layout, and the size is
 * memoized after its first computation.
 */
package unnamed;

import java.io.IOException;

public final class ItemList2 extends MessageBase {
	public static final MessageParser PARSER = new MessageParser(20);
	public static final ItemList2 DEFAULT_INSTANCE;
	public final ByteString unknownFields;
	public ByteStringList elements;
	public byte memoizedIsInitialized = -1;
	public int memoizedSerializedSize = -1;

	public ItemList2() {
		this.unknownFields = ByteString.EMPTY;
	}

	public ItemList2(ItemListBuilder builder) {
		this.unknownFields = builder.unknownFields;
	}

	public ItemList2(CodedInput input) {
		try {
			// Starts on the shared empty list; the first element swaps in a new mutable list.
			this.elements = StringList.EMPTY;
			ByteStringOutput output = new ByteStringOutput();
			CodedOutput codedOutput = CodedOutput.newInstance(output, 1);
			boolean done = false;
			int mutableBits = 0;
			try {
				while (!done) {
					int tag = input.readTag();
					if (tag == 0) {
						done = true;
					} else if (tag == 10) {
						ListMutation value = input.readBytes();
						// mutableBits records that this message owns its list, so later elements
						// reuse it.
						if (mutableBits != 1 ) {
							this.elements = new StringList();
							mutableBits = 1;
						}
						this.elements.add(value);
					} else if (!input.skipField(tag, codedOutput)) {
						done = true;
					}
				}
			} catch (InvalidMessageException exception) {
				exception.unfinishedMessage = this;
				throw exception;
			} catch (IOException io) {
				InvalidMessageException ex = new InvalidMessageException(io.getMessage());
				ex.unfinishedMessage = this;
				throw ex;
			} finally {
				// Runs on both success and failure, so the partial message attached to an
				// exception also has a read-only list and its unknown fields.
				if (mutableBits == 1) {
					this.elements = this.elements.getUnmodifiableView();
				}

				try {
					codedOutput.flush();
				} catch (IOException ignored) {}
				finally {
					this.unknownFields = output.toByteString();
				}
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
		} else if (initialized == 0) {
			return false;
		} else {
			// No required fields, so the first check caches 1 and always succeeds.
			this.memoizedIsInitialized = 1;
			return true;
		}
	}

	@Override
	public final int getSerializedSize() {
		int size = this.memoizedSerializedSize;
		if (size != -1) {
			return size;
		}
		int sum = 0;
		for (int index = 0; index < this.elements.size(); ++index) {
			ByteString element = this.elements.getByteString(index);
			int lengthSize = CodedOutput.computeRawVarint32Size(element.size());
			sum += lengthSize + element.size();
		}
		// Adds one tag byte per element. Example: elements of 3 and 200 bytes give 1+1+3 + 1+2+200
		// = 208, plus the unknown fields.
		int sum2 = sum + this.elements.size();
		sum2 += this.unknownFields.size();
		this.memoizedSerializedSize = sum2;
		return sum2;
	}

	@Override
	public final MessageBuilderBase newBuilderForType() {
		ItemListBuilder builder = new ItemListBuilder(3);
		builder.elements = StringList.EMPTY;
		return builder;
	}

	@Override
	public final MessageBuilderBase toBuilder() {
		ItemListBuilder builder = new ItemListBuilder(3);
		builder.elements = StringList.EMPTY;
		builder.mergeFrom(this);
		return builder;
	}

	@Override
	public final void writeTo(CodedOutput output) {
		// Fills the memoized size before the bytes are written.
		this.getSerializedSize();

		for (int i = 0; i < this.elements.size(); ++i) {
			ByteString element = this.elements.getByteString(i);
			int fieldNumber = 1;
			// Wire type 2 means length-delimited, which is why the varint length comes before the
			// raw bytes.
			output.writeTag(fieldNumber, 2);
			output.writeRawVarint32(element.size());
			output.writeRawBytes(element);
		}
		output.writeRawBytes(this.unknownFields);
	}

	// Rethrows a checked exception without declaring it.
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

	static {
		// The default instance has an empty element list, where the no-argument constructor leaves
		// it unset.
		DEFAULT_INSTANCE = new ItemList2();
		DEFAULT_INSTANCE.elements = StringList.EMPTY;
	}
}
