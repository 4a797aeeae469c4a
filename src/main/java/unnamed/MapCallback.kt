package unnamed

import com.garvobex.galileo.models.ModelTrack
import com.garvobex.galileo.utils.TrackDataCache
import globus.glmap.GLMapAnimation
import globus.glmap.GLMapBBox
import globus.glmap.GLMapImage
import globus.glmap.GLMapLabel
import globus.glmap.GLMapTrackData
import globus.glmap.GLMapTrackLayer
import globus.glmap.MapPoint
import globus.glmap.SelneRexRenderer

/**
 * Two of MapOverlayManager's callbacks. kind 6 (label, image, offset): a selected bookmark's
 * image grows to full size and drops back to its [offset]; its label grows with it. kind 5
 * (manager, tracks, recorder): the visible tracks layer's data: the tracks whose box meets the
 * requested one, less the one being recorded (drawn as curTrack).
 */
class MapCallback(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val kind: Int
) : SelneRexRenderer.AnimateCallback, GLMapTrackLayer.DataCallback {

    override fun run(animation: GLMapAnimation) {
        val image = second as? GLMapImage ?: return
        val offset = third as MapPoint
        animation.setScale(image, 1.0)
        animation.setOffset(image, offset.x.toInt().toShort(), offset.y.toInt().toShort())
        (first as? GLMapLabel)?.let { animation.setScale(it, 1.0) }
    }

    override fun getTracks(bbox: GLMapBBox): List<GLMapTrackData> {
        @Suppress("UNCHECKED_CAST")
        val tracks = second as List<TrackInfo>
        val recorder = third as TrackDataCache
        val result = ArrayList<GLMapTrackData>()
        for (info in tracks) {
            if (info.uuid == recorder.currentTrackUuid) {
                continue
            }
            val box = info.bbox
            if (box != null && !box.intersects(bbox)) {
                continue
            }
            var data = info.trackData
            if (data == null) {
                val track = ModelTrack.findByUUID(info.uuid) ?: continue
                data = recorder.trackData(track) ?: continue
                info.trackData = data
            }
            result.add(data)
        }
        return result
    }
}
