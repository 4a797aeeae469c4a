package unnamed;

import globus.glmap.GLMapManager;

/**
 * Posted to the main thread by GLMapManager: runs a native function pointer there.
 */
public final class FunctionRunnable implements Runnable {
    private final long pointer;

    public FunctionRunnable(long pointer) {
        this.pointer = pointer;
    }

    @Override
    public void run() {
        GLMapManager.runFunction(pointer);
    }
}
