/*
 * Reads parts of an HPACK header block from a buffered source: prefix-coded integers, string
 * literals in raw or Huffman form, and header names looked up by index. Indexes below the static
 * table's length hit the static table. Higher indexes reach the dynamic table, which fills the
 * array from its end toward the front, so the newest entry sits at nextHeaderIndex + 1. Inserting
 * keeps the table within maxDynamicTableByteCount by evicting the oldest entries from the array's
 * end, and every inserted entry is also appended to headerList.
 */
package unnamed;

import java.io.IOException;
import java.util.ArrayList;

public final class HpackReader {
    public int dynamicTableByteCount;
    public HeaderEntry[] dynamicTable;
    public int nextHeaderIndex;
    public int headerCount;
    public int maxDynamicTableByteCount;

    public final BufferedByteSource source;

    public final ArrayList headerList;

    public HpackReader(HeaderSource source) {

        // Starts with a 4096-byte budget and eight slots; nextHeaderIndex 7 is the last slot,
        // which is filled first.
        maxDynamicTableByteCount = 4096;
        headerList = new ArrayList();

        this.source = new BufferedByteSource(source);
        dynamicTable = new HeaderEntry[8];
        nextHeaderIndex = 7;

    }


    public final void insertIntoDynamicTable(HeaderEntry entry) {
        headerList.add(entry);
        int entrySize = entry.size;
        int size = this.maxDynamicTableByteCount;
        // An entry larger than the whole budget empties the table and is not stored, though it was
        // already added to headerList.
        if (entrySize > size) {
            HeaderEntry[] table = this.dynamicTable;
            ArrayUtils.fill(table, 0, table.length);
            this.nextHeaderIndex = this.dynamicTable.length - 1;
            this.headerCount = 0;
            this.dynamicTableByteCount = 0;
            return;
        }
        // Evicts just enough old bytes: with budget 4096, 4000 bytes in use and a 200-byte entry,
        // 104 bytes must be recovered.
        evictToRecoverBytes((this.dynamicTableByteCount + entrySize) - size);
        int newCount = this.headerCount + 1;
        HeaderEntry[] table = this.dynamicTable;
        if (newCount > table.length) {
            // double the table, keeping the entries at its end
            HeaderEntry[] doubled = new HeaderEntry[table.length * 2];
            // Old entries move to the back half, so eight entries from a full 8-slot table land in
            // slots 8 to 15 of 16 and the next insert goes to slot 7; the length read on the next
            // line is still the old one.
            System.arraycopy(table, 0, doubled, table.length, table.length);
            this.nextHeaderIndex = this.dynamicTable.length - 1;
            this.dynamicTable = doubled;
            table = doubled;
        }
        table[this.nextHeaderIndex--] = entry;
        this.headerCount++;
        this.dynamicTableByteCount += entrySize;
    }

    // throws a checked exception without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }


    public final TrieKey readByteString() {
        BufferedByteSource source = this.source;
        int bits = source.readByte() & 255;
        byte[] emptyBytes = ByteUtils.EMPTY_BYTES;
        // The high bit of the first byte flags Huffman coding; the low seven bits start the
        // length.
        boolean huffman = (bits & 128) == 128;
        long length = readVarInt(bits, 127);
        if (!huffman) {
            return this.source.readByteString(length);
        }
        // Huffman-decode the string literal
        ByteWriter byteString = new ByteWriter();
        HuffmanNode root = HuffmanCodec.root;
        HuffmanNode node = root;
        int bitCount = 0;
        for (long read = 0; read < length; read++) {
            byte nextByte = source.readByte();
            byte[] emptyBytes2 = ByteUtils.EMPTY_BYTES;
            // Older bits can shift out of the int; only the low bitCount bits are read.
            bits = (bits << 8) | (nextByte & 255);
            bitCount += 8;
            while (bitCount >= 8) {
                // Each step indexes a child by the next eight unread bits; a leaf emits its symbol
                // and consumes only its own terminalBits, while an inner node consumes all eight.
                int childIndex = (bits >>> (bitCount - 8)) & 255;
                HuffmanNode[] children = (HuffmanNode[]) node.children;
                node = children[childIndex];
                HuffmanNode[] nextChildren = (HuffmanNode[]) node
                        .children;
                if (nextChildren == null) {
                    byteString.writeByte(node.symbol);
                    bitCount -= node.terminalBits;
                    node = root;
                } else {
                    bitCount -= 8;
                }
            }
        }
        // Leftover bits are left-aligned into an eight-bit index; a leaf that fits in them is
        // emitted, otherwise the rest is treated as padding and decoding stops.
        while (bitCount > 0) {
            HuffmanNode[] children = (HuffmanNode[]) node.children;
            node = children[(bits << (8 - bitCount)) & 255];
            int terminalBits = node.terminalBits;
            if ((HuffmanNode[]) node
                    .children == null && terminalBits <= bitCount) {
                byteString.writeByte(node.symbol);
                bitCount -= terminalBits;
                node = root;
            } else {
                break;
            }
        }
        return byteString.readByteString(byteString.size);
    }

    /**
     * Decodes a prefix integer: a prefix below the mask is the value itself, while a full prefix
     * is followed by 7-bit groups, lowest first, until a byte without the high bit. With mask 31
     * and bytes 154 then 10, the result is 31 + 26 + (10 << 7) = 1337.
     */
    public final int readVarInt(int firstByte, int prefixMask) {
        int prefix = firstByte & prefixMask;
        if (prefix < prefixMask) {
            return prefix;
        }
        int result = prefixMask;
        int shift = 0;
        while (true) {
            byte readByte = this.source.readByte();
            byte[] emptyBytes = ByteUtils.EMPTY_BYTES;
            if ((readByte & 128) == 0) {
                return (readByte << shift) + result;
            }
            result += (readByte & 127) << shift;
            shift += 7;
        }

    }

    /**
     * Indexes 0 up to the static length minus one read the static table; the static length itself
     * reads dynamicTable[nextHeaderIndex + 1], the newest entry, and larger indexes move toward
     * older entries.
     */
    public final TrieKey getEntryName(int item) {
        if (item >= 0 && item <= StaticHeaderTable.entries.length - 1) {
            return StaticHeaderTable.entries[item].name;
        }
        int dynamicIndex = item - StaticHeaderTable.entries.length;
        int tableIndex = this.nextHeaderIndex + 1 + dynamicIndex;
        if (tableIndex >= 0 && tableIndex < this.dynamicTable.length) {
            HeaderEntry entry = this.dynamicTable[tableIndex];
            return entry.name;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("Header index too large ");
        // The message reports the index plus one.
        sb.append(item + 1);

        // sneakyThrow lets the checked IOException escape without a throws clause.
        throw sneakyThrow(new IOException(sb.toString()));
    }

    /**
     * Drops the oldest entries from the array's end until bytesToRecover is covered, then slides
     * the survivors back toward the end by that count. With eight slots holding entries in slots 5
     * to 7, and 40-byte entries in slots 6 and 7, recovering 50 bytes evicts two, copies slot 5 to
     * slot 7 and sets nextHeaderIndex to 6; the number of evicted entries is returned.
     */
    public final int evictToRecoverBytes(int bytesToRecover) {
        int entriesToEvict = 0;
        if (bytesToRecover > 0) {

            int index = this.dynamicTable.length - 1;
            int firstIndex = this.nextHeaderIndex;
            while (index >= firstIndex && bytesToRecover > 0) {
                HeaderEntry entry = this.dynamicTable[index];
                bytesToRecover -= entry.size;
                this.dynamicTableByteCount -= entry.size;
                this.headerCount--;
                entriesToEvict++;
                index--;
            }
            HeaderEntry[] table = this.dynamicTable;
            int from = this.nextHeaderIndex + 1;
            System.arraycopy(table, from, table, from + entriesToEvict, this.headerCount);
            this.nextHeaderIndex += entriesToEvict;
        }
        return entriesToEvict;
    }
}
