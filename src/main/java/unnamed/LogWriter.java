/*
 * A Writer that sends text to the Android debug log one line at a time. Characters collect in a
 * buffer until a newline, flush or close, and then the buffered text is logged under the tag
 * FragmentManager and the buffer is cleared.
 */
package unnamed;

import android.util.Log;

import java.io.Writer;

public final class LogWriter
extends Writer {
    public final StringBuilder buffer = new StringBuilder(128);

    @Override
    public final void close() {
        this.flushLine();
    }

    public final void flushLine() {
        StringBuilder stringBuilder = this.buffer;
        // An empty buffer logs nothing, so consecutive newlines or a flush right after a newline
        // produce no blank entries.
        if (stringBuilder.length() > 0) {
            Log.d("FragmentManager", stringBuilder.toString());
            stringBuilder.delete(0, stringBuilder.length());
        }
    }

    @Override
    public final void flush() {
        this.flushLine();
    }

    @Override
    public final void write(char[] chars, int n, int n2) {
        for (int i = 0; i < n2; ++i) {
            char c = chars[n + i];
            if (c == '\n') {
                this.flushLine();
                continue;
            }
            this.buffer.append(c);
        }
    }
}
