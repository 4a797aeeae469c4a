package unnamed;

import java.util.Map;
import kotlin.jvm.functions.Function1;

/**
 * An image request: size, headers and the callback that gets the result.
 */
public interface ImageSpec {
    Map getHeaders();

    void release();

    Function1 getCallback();

    int getHeight();

    int getWidth();
}
