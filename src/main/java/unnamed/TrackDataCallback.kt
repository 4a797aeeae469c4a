package unnamed

import globus.glmap.GLMapBBox
import globus.glmap.GLMapTrackData
import globus.glmap.GLMapTrackLayer

/** A track layer's data that is a fixed list (kind 1: the tracks layer, kind 2: the selected track). */
class TrackDataCallback(private val kind: Int, private val tracks: List<GLMapTrackData>) : GLMapTrackLayer.DataCallback {

    override fun getTracks(bbox: GLMapBBox): List<GLMapTrackData> = tracks
}
