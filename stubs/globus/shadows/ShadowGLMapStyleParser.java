package globus.shadows;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.nio.charset.StandardCharsets;

import globus.glmap.GLMapError;
import globus.glmap.GLMapStyleParser;
import globus.glmap.GLMapVectorCascadeStyle;

/**
 * Robolectric shadow standing in for the MapCSS parser's native part: it collects the style text
 * and makes a cascade style that keeps it (ShadowGLMapVectorCascadeStyle). A text with unbalanced
 * braces, or none at all, is refused with an error.
 */
@Implements(value = GLMapStyleParser.class, isInAndroidSdk = false)
public class ShadowGLMapStyleParser {
    /** Native data of a parser. */
    public static final class Data {
        final StringBuilder text = new StringBuilder();
        GLMapError error;
    }

    @RealObject
    private GLMapStyleParser real;

    private Data data() {
        return NativeHeap.of(real);
    }

    @Implementation
    protected static long create(GLMapStyleParser.ResourceLoadCallback resourceLoad) {
        return NativeHeap.put(new Data());
    }

    @Implementation
    protected void setClampZoomMask(int mask) {
    }

    @Implementation
    protected boolean parseNextString(String string) {
        data().text.append(string);
        return true;
    }

    @Implementation
    protected boolean parseNextBuffer(byte[] bytes) {
        return parseNextString(new String(bytes, StandardCharsets.UTF_8));
    }

    @Implementation
    protected GLMapVectorCascadeStyle finish() {
        String text = data().text.toString();
        int depth = 0;
        for (char c : text.toCharArray()) {
            depth += c == '{' ? 1 : c == '}' ? -1 : 0;
            if (depth < 0)
                break;
        }
        if (depth != 0 || text.trim().isEmpty()) {
            data().error = new GLMapError(GLMapError.EILSEQ, "Style: unbalanced braces or no rules");
            return null;
        }
        return new GLMapVectorCascadeStyle(NativeHeap.put(text));
    }

    @Implementation
    protected GLMapError getError() {
        return data().error;
    }
}
