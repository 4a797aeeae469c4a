/*
 * Connection event callbacks; onOpen and onStop default to no-ops, and onMessage may throw
 * MessageException.
 */
package unnamed;

public interface ConnectionListener {
    void onMessage(ByteBuf byteBuf) throws MessageException;

    void onClose();

    default void onOpen() {
    }

    default void onStop() {
    }

    void onProgress(int i, long j);

    void onResult(Response response, ResultInfo resultInfo);
}
