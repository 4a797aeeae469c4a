/*
 * Source of bytes read into a SegmentBuffer, with a timeout policy and skipping.
 */
package unnamed;

import java.io.EOFException;

public interface ByteSource {
   long read(SegmentBuffer sink) throws EOFException;

   TimeoutPolicy timeout();

   void skip(long byteCount);
}
