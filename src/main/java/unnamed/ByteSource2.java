/*
 * A readable byte source that is also a channel, offering reads of bytes, shorts, ints, UTF-8 text
 * and byte strings, with skip, require, select and an InputStream view.
 */
package unnamed;

import java.io.EOFException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;

public interface ByteSource2 extends RawSource, ReadableByteChannel {
    long bufferSize();

    InputStream inputStream();

    String readUtf8(long byteCount) throws EOFException;

    String readUtf8Line() throws EOFException;

    int readInt();

    byte readByte();


    short readShort();

    TrieKey readByteString(long byteCount);

    int select(ElementList byteStrings);

    void skip(long byteCount);

    void require(long byteCount);

}
