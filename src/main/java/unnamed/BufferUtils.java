/*
 * Helpers over a segmented byte buffer. readUtf8Line consumes one line, dropping a trailing CR LF
 * or LF. select walks an option trie stored as a flat int array across the buffer's circular list
 * of segments, reading bytes without consuming them. It returns the longest option fully matched,
 * or reports that the data ended too early when asked to.
 */
package unnamed;

public abstract class BufferUtils {
  /**
   * ASCII bytes of the lowercase hexadecimal digits, indexed by nibble value 0 to 15.
   */
  public static final byte[] HEX_DIGITS;

  static {
    byte[] bytes = "0123456789abcdef".getBytes(Charsets.UTF_8);
    bytes.getClass();
    HEX_DIGITS = bytes;
  }

  /**
   * newline is the index of the LF byte; when the byte before it is 13 (CR), both are skipped, so
   * "ab\r\n" with newline 3 yields "ab" and consumes four bytes.
   */
  public static final String readUtf8Line(BufferSink source, long newline) {
    String utf8;
    if (newline > 0 && source.getByte(newline - 1) == 13) {
      String utf82 = source.readString(newline - 1, Charsets.UTF_8);
      source.skip(2L);
      utf8 = utf82;
    } else {
      utf8 = source.readString(newline, Charsets.UTF_8);
      source.skip(1L);
    }
    return utf8;
  }

  // Matches the buffered bytes against the trie in options and returns the selected index,
  // -1 when nothing matches, or -2 when selectTruncated is set and more data could extend a match.
  public static final int select(BufferSink $this$commonSelect, ElementList options, boolean selectTruncated) {
    Segment head = $this$commonSelect.head;
    if (head != null) {
      byte[] data = head.data;
      int pos = head.pos;
      int limit = head.limit;
      int[] trie = options.indices;
      Segment segment = head;
      int prefixIndex = -1;
      int trieIndex = 0;
      scan:
      while (true) {
        // Each trie node begins with a count and an option index, where -1 means no option ends at
        // this node.
        int selectionIndex = trieIndex + 1;
        int scanOrSelectCount = trie[trieIndex];
        trieIndex += 2;
        int possibleSelection = trie[selectionIndex];
        if (possibleSelection != -1) {
          // Remembers the last complete option passed, which is returned when a later byte
          // mismatches.
          prefixIndex = possibleSelection;
        }
        // A null segment means every buffered byte has been read.
        if (segment == null) {
          break;
        }
        int nextPos;
        int nextStep;
        if (scanOrSelectCount < 0) {
          // A negative count marks a scan node: its absolute value is the length of a byte run
          // that must match exactly, followed by one next step.
          int trieLimit = scanOrSelectCount * -1 + trieIndex;
          while (true) {
            nextPos = pos + 1;
            int b = data[pos] & 255;
            int nextTrieIndex = trieIndex + 1;
            if (b != trie[trieIndex]) {
              return prefixIndex;
            }
            boolean scanComplete = nextTrieIndex == trieLimit;
            if (nextPos == limit) {
              segment.getClass();
              segment = segment.next;
              segment.getClass();
              nextPos = segment.pos;
              data = segment.data;
              limit = segment.limit;
              // The segments form a ring, so returning to head means the data is exhausted;
              // stopping mid-run is a truncated match.
              if (segment == head) {
                if (!scanComplete) {
                  break scan;
                }
                segment = null;
              }
            }
            if (scanComplete) {
              nextStep = trie[nextTrieIndex];
              break;
            }
            pos = nextPos;
            trieIndex = nextTrieIndex;
          }
        } else {
          nextPos = pos + 1;
          int b = data[pos] & 255;
          // A positive count marks a select node: that many candidate bytes, then the same number
          // of next steps in matching order.
          int selectLimit = trieIndex + scanOrSelectCount;
          while (true) {
            if (trieIndex == selectLimit) {
              return prefixIndex;
            }
            if (b == trie[trieIndex]) {
              nextStep = trie[trieIndex + scanOrSelectCount];
              if (nextPos == limit) {
                segment = segment.next;
                segment.getClass();
                nextPos = segment.pos;
                data = segment.data;
                limit = segment.limit;
                if (segment == head) {
                  segment = null;
                }
              }
              break;
            }
            trieIndex++;
          }
        }
        // A non-negative step is a final option index; a negative step is the negated trie offset
        // of the next node.
        if (nextStep >= 0) {
          return nextStep;
        }
        trieIndex = -nextStep;
        pos = nextPos;
      }
      return selectTruncated ? -2 : prefixIndex;
    }
    // An empty buffer matches nothing, or counts as truncated when selectTruncated is set.
    return selectTruncated ? -2 : -1;
  }
}
