package unnamed

/**
 * Work posted for a map screen. kind 1: the map is being moved to show a box, which counts as a
 * move by the user (the active mode stops following the location).
 */
class FragmentAction(private val fragment: MapBaseFragment, private val kind: Int) : Runnable {

    override fun run() {
        fragment.notifyMapState(0)
    }
}
