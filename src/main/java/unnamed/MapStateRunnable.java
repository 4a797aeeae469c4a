package unnamed;

import globus.glmap.GLMapManager;

/**
 * Posted to the main thread by GLMapManager when a map's state changes.
 */
public final class MapStateRunnable implements Runnable {
    private final long mapID;
    private final int state;

    public MapStateRunnable(long mapID, int state) {
        this.mapID = mapID;
        this.state = state;
    }

    @Override
    public void run() {
        GLMapManager.runMapStateChanged(state, mapID);
    }
}
