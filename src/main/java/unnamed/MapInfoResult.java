package unnamed;

import globus.glmap.GLMapInfo;

/**
 * A failed route request: a waypoint lies on a map whose routing data is not downloaded.
 */
public final class MapInfoResult {
    public final GLMapInfo mapInfo;

    public MapInfoResult(GLMapInfo mapInfo) {
        this.mapInfo = mapInfo;
    }
}
