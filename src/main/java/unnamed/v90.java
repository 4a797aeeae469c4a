/*
 * Byte sink that is also a WritableByteChannel; its write methods return the sink itself so calls
 * can be chained.
 */
package unnamed;

import java.io.OutputStream;
import java.nio.channels.WritableByteChannel;

public interface v90 extends to5, WritableByteChannel {
  OutputStream j0();

  v90 write(byte[] data);

  v90 D(byte[] data, int byteCount);

  long y(sr5 source);

  v90 writeByte(int b);

  v90 N(TrieKey byteString);

  v90 Q(long value);

  v90 writeInt(int value);

  v90 writeShort(int value);

  v90 I(String string);

  @Override
  void flush();
}
