package unnamed

/** MapOverlayManager's posted work: kind 0 ends a redraw burst, kind 1 reloads the map's tiles. */
class MapOverlayRunnable(private val manager: MapOverlayManager, private val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            // One second after the last startRedraw the map drops to the idle frame rate.
            0 -> manager.renderer.setFps(30f)
            // Tag 14: the map data changed (maps downloaded or removed).
            else -> manager.renderer.reloadTiles()
        }
    }
}
