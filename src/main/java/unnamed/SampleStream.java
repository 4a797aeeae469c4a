/*
 * Declares reading, skipping, release and readiness operations; getPendingCount returns zero
 * unless an implementation overrides it.
 */
package unnamed;

public interface SampleStream {
    int readData(DialogSingleInputBinding toBeSetInputBytes, InputBuffer bufferBytes, int bufferBytesLeft);
    int skipData(long currentPosition);
    void release();
    boolean isReady();

    default int getPendingCount() {
        return 0;
    }
}
