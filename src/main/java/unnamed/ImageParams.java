/*
 * Immutable holder for an image request: pixel width and height, a header map and a callback, each
 * returned unchanged by its ImageSpec getter.
 */
package unnamed;

import java.util.Map;

import kotlin.jvm.functions.Function1;

public final class ImageParams implements ImageSpec {
    public final int width;
    public final int height;
    public final Map headers;
    public final Function1 callback;

    public ImageParams(int width, int height, Map headers, Function1 callback) {
        this.width = width;
        this.height = height;
        this.headers = headers;
        this.callback = callback;
    }

    @Override
    public final Map getHeaders() {
        return this.headers;
    }

    /**
     * Nothing to free here: the object only keeps the references passed to the constructor.
     */
    @Override
    public final void release() {
    }

    @Override
    public final Function1 getCallback() {
        return this.callback;
    }

    @Override
    public final int getHeight() {
        return this.height;
    }

    @Override
    public final int getWidth() {
        return this.width;
    }
}
