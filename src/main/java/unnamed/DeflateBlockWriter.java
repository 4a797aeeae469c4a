/*
 * Walks a sequence of entries and, for the current one, reports flags and writes a header block
 * through a BitWriter. bitIndex selects the entry. While active, runIndex and runCount also track
 * progress through state.runLengths, and advance moves all three. findMatch supplies the Match
 * used by getFlags and writeBlock: state.match if set, else table.info.matches at
 * state.header.index, and only if valid. reset runs from the constructor, so a new writer starts
 * inactive at entry 0.
 */
package unnamed;

public final class DeflateBlockWriter {

    public TrackFormat source;
    public int bitIndex;
    public int runIndex;
    public int flags;
    public final BitWriter writer;
    public boolean active;
    public final ByteBuf scratch;
    public TreeData table;
    public final BlockState state;
    public Header2 header;
    public TrackFormat fallback;
    public final ByteBuf buffer;
    public int runCount;
    public final ByteBuf headerBuffer;

    public DeflateBlockWriter(BitWriter writer, TreeData table, Header2 header, TrackFormat source) {
        this.writer = writer;
        this.table = table;
        this.header = header;
        this.source = source;
        this.state = new BlockState();
        this.scratch = new ByteBuf();
        this.headerBuffer = new ByteBuf(1);
        this.buffer = new ByteBuf();

        // fallback keeps source only when ByteStrings.isKnown accepts its type; otherwise the
        // writer gets the source format immediately.
        this.fallback = ByteStrings.isKnown(this.source.type) ? source : null;
        this.table = table;
        this.header = header;
        if (fallback == null) {
            writer.setFormat(this.source);
        }

        this.reset();
    }

    public int getFlags() {
        int result = !this.active ? this.table.tableBuffer[this.bitIndex] : (this.state.keyFlags[this.bitIndex] ? 1 : 0);
        if (this.findMatch() != null) {
            // Bit 30 (0x40000000) marks that the current entry has a valid match.
            result |= 1073741824;
        }

        return result;
    }

    /**
     * Always moves to the next entry. Returns false when inactive or when the current run ends;
     * e.g. with runLengths[0] = 3, three calls return true, true, false and leave runIndex at 1
     * and runCount at 0.
     */
    public boolean advance() {
        bitIndex++;
        if (!this.active) {
            return false;
        } else {
            int count = ++this.runCount;
            int[] runLengths = this.state.runLengths;
            int index = this.runIndex;
            if (count == runLengths[index]) {
                this.runIndex = index + 1;
                this.runCount = 0;
                return false;
            }

            return true;
        }
    }

    /**
     * Returns the number of bytes written, or 0 when there is no valid match and nothing is
     * written.
     */
    public int writeBlock(int value, int extra) {
        Match match = this.findMatch();
        if (match == null) {
            return 0;
        } else {
            int length = match.size;
            ByteBuf source;
            // A nonzero match.size takes that many bytes from state.data; size 0 wraps the match's
            // own bytes in buffer and uses their length.
            if (length != 0) {
                source = this.state.data;
            } else {
                byte[] bytes = match.bytes;
                String label = Main.label;
                int count = bytes.length;
                source = this.buffer;
                source.wrap(bytes, count);
                length = bytes.length;
            }

            boolean extended = this.state.extended && this.state.extendedFlags[this.bitIndex];
            boolean flagged = extended || extra != 0;
            // The high bit flags that more data follows and the low bits hold the length; e.g.
            // length 8 with the flag gives 0x88.
            this.headerBuffer.data[0] = (byte)((flagged ? 128 : 0) | length);
            this.headerBuffer.setPosition(0);
            BitWriter writer = this.writer;
            writer.write(this.headerBuffer, 1, 1);
            writer.write(source, length, 1);
            if (!flagged) {
                return length + 1;
            } else {
                ByteBuf scratch = this.scratch;
                if (!extended) {
                    // Fixed 8 bytes: 00 01, then 00 and the low byte of extra, then value
                    // big-endian; extra 5 and value 0x01020304 give 00 01 00 05 01 02 03 04.
                    scratch.resize(8);
                    byte[] data = scratch.data;
                    data[0] = 0;
                    data[1] = 1;
                    data[2] = 0;
                    data[3] = (byte)(extra & 255);
                    data[4] = (byte)(value >> 24 & 255);
                    data[5] = (byte)(value >> 16 & 255);
                    data[6] = (byte)(value >> 8 & 255);
                    data[7] = (byte)(value & 255);
                    writer.write(scratch, 8, 1);
                    return length + 9;
                } else {
                    ByteBuf stateData = this.state.data;
                    int entries = stateData.readUnsignedShort();
                    // Stepping back 2 leaves the position on the count, so the written block
                    // starts with it; total is 2 + 6 per entry, e.g. 3 entries give 20 bytes.
                    stateData.skip(-2);
                    int total = entries * 6 + 2;
                    if (extra != 0) {
                        // The block is copied into scratch so the count can change without
                        // altering state.data; with no extra, state.data is written as is.
                        scratch.resize(total);
                        byte[] data = scratch.data;
                        stateData.read(data, 0, total);
                        // adds the extra count to the 16-bit value at bytes 2..3
                        int adjusted = ((data[2] & 255) << 8 | data[3] & 255) + extra;
                        // E.g. a stored 0x00FF plus extra 2 becomes 0x0101.
                        data[2] = (byte)(adjusted >> 8 & 255);
                        data[3] = (byte)(adjusted & 255);
                    } else {
                        scratch = stateData;
                    }

                    writer.write(scratch, total, 1);
                    return length + 1 + total;
                }
            }
        }
    }

    public Match findMatch() {
        if (!this.active) {
            return null;
        } else {
            String label = Main.label;
            int index = this.state.header.index;
            Match match = this.state.match;
            if (match == null) {
                Match[] matches = this.table.info.matches;
                match = matches == null ? null : matches[index];
            }
            return match != null && match.valid ? match : null;
        }
    }

    public void reset() {
        this.state.entryCount = 0;
        this.state.offset = 0L;
        this.state.complete = false;
        this.state.extended = false;
        this.state.pending = false;
        this.state.match = null;
        this.bitIndex = 0;
        this.runIndex = 0;
        this.runCount = 0;
        this.flags = 0;
        this.active = false;
    }
}
