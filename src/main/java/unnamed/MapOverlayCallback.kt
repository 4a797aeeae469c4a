package unnamed

/**
 * A bound reference to one of MapOverlayManager's update methods (`manager::updateStyle`), run as
 * a settings listener. name is the method's name; the other arguments are the decompiled
 * reference's owner, signature, flags and slot.
 */
class MapOverlayCallback(
    arity: Int,
    private val manager: MapOverlayManager,
    owner: Class<*>,
    private val name: String,
    signature: String,
    flags: Int,
    slot: Int
) : () -> Unit {

    override fun invoke() {
        when (name) {
            "updateOverlays" -> manager.updateOverlays()
            "updateBase" -> manager.updateBase()
            "updateTileRefresh" -> manager.updateTileRefresh()
            "updateFontScale" -> manager.updateFontScale()
            "updateStyle" -> manager.updateStyle()
            "updateLocaleSettings" -> manager.updateLocaleSettings()
            "updateBookmarksStyle" -> manager.updateBookmarksStyle()
            "updateTerrainEnabled" -> manager.updateTerrainEnabled()
            "updateFpsMeter" -> manager.updateFpsMeter()
            "updateTracksStyle" -> manager.updateTracksStyle()
            "updateBearingBookmark" -> manager.updateBearingBookmark()
            "updateDarkTheme" -> manager.updateDarkTheme()
        }
    }
}
