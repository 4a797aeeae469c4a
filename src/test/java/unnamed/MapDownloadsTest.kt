package unnamed

import android.app.Notification
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.garvobex.GalileoPro.R
import com.garvobex.galileo.MainActivity
import com.garvobex.galileo.services.MapDownloadService
import com.garvobex.galileo.viewholders.RecyclerViewCell
import globus.glmap.GLMapInfo
import globus.glmap.GLMapManager
import globus.shadows.ShadowGLMapInfo.MapData
import globus.shadows.ShadowGLMapManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/** Settings -> Download maps over the map list that the test gives the engine's stand-in. */
@RunWith(RobolectricTestRunner::class)
class MapDownloadsTest {
    private lateinit var screen: DownloadMapsFragment
    private lateinit var list: RecyclerView
    private lateinit var map: GLMapInfo

    @Before
    fun openTheList() {
        ShadowGLMapManager.maps.add(MapData(101, "Andorra", "AD", 42.5, 1.5, 4_000_000, 0, 0))
        ShadowGLMapManager.maps.add(MapData(102, "Malta", "MT", 35.9, 14.4, 8_000_000, 0, 0))
        screen = openSettingsRow("Download maps") as DownloadMapsFragment
        val app = screen.requireActivity().application
        while (shadowOf(app).peekNextStartedService() != null) shadowOf(app).nextStartedService
        list = screen.requireView().requireViewById(R.id.recyclerView)
        // The first map's part row: its map data.
        map = screen.adapter.items.first { it.type == 1 }.values[16] as GLMapInfo
        // The clock moves only as the test says, so a download is seen under way.
        ShadowChoreographer.setPaused(true)
    }

    /** The engine's list and the SDK's download tasks outlive a test. */
    @After
    fun clearMaps() {
        GLMapManager.StopDownloadingAll(0)
        shadowOf(Looper.getMainLooper()).idle()
        ShadowGLMapManager.maps.clear()
    }

    private fun cell(type: Int): RecyclerViewCell {
        list.measure(0, 0)
        list.layout(0, 0, 1000, 5000)
        return list.findViewHolderForAdapterPosition(screen.adapter.items.indexOfFirst { it.type == type })!!.itemView as RecyclerViewCell
    }

    /** The clock moves by the main looper's steps, as the tasks it runs post more. */
    private fun passes(millis: Long) = repeat((millis / 50).toInt()) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) }

    /** A tap on the part row; the system starts MapDownloadService with what the tap asked for. */
    private fun tapToDownload(): MapDownloadService {
        assertTrue(cell(1).accessoryTextView.text.startsWith("Download"))
        cell(1).performClick()
        return Robolectric.buildService(MapDownloadService::class.java, shadowOf(screen.requireActivity().application).nextStartedService)
            .create().startCommand(0, 1).get()
    }

    @Test
    fun aListedMapDownloadsWithItsProgressAndIsDeletedFromItsRow() {
        assertEquals(setOf("Andorra", "Malta"), screen.adapter.items.filter { it.type == 7 }.map { (it.values[16] as GLMapInfo).getLocalizedName(null) }.toSet())
        val app = screen.requireActivity().application
        val service = tapToDownload()
        passes(300)
        service.onStartCommand(shadowOf(app).nextStartedService, 0, 2)
        assertEquals(250, shadowOf(service).lastForegroundNotification.extras.getInt(Notification.EXTRA_PROGRESS))
        assertEquals(GLMapInfo.State.IN_PROGRESS, map.getState(0))

        passes(1000)
        while (shadowOf(app).peekNextStartedService() != null) service.onStartCommand(shadowOf(app).nextStartedService, 0, 3)
        assertTrue(shadowOf(service).isForegroundStopped)
        assertEquals(GLMapInfo.State.DOWNLOADED, map.getState(0))
        assertEquals("Go to map", cell(1).accessoryTextView.text.toString())

        // Its data on the storage makes the map's row swipeable; the swipe deletes it once the
        // undo time is over.
        fun row() = list.findViewHolderForAdapterPosition(screen.adapter.items.indexOfFirst { it.values[16] == map && it.type == 7 })!!
        val swipe = SelectionSwipeCallback(screen.requireActivity() as MainActivity, screen)
        assertTrue(swipe.getMovementFlags(list, row()) != 0)
        swipe.onSwiped(row(), 4)
        passes(5000)
        assertEquals(GLMapInfo.State.NOT_DOWNLOADED, map.getState(0))
        assertTrue(cell(1).accessoryTextView.text.startsWith("Download"))
        assertEquals(0, swipe.getMovementFlags(list, row()))
    }

    @Test
    fun aTapOnARunningDownloadCancelsItAndLeavesTheMapAsItWas() {
        tapToDownload()
        passes(300)
        cell(1).performClick()
        passes(1000)
        assertTrue(GLMapManager.getMapDownloadTasks().isEmpty())
        assertEquals(GLMapInfo.State.NOT_DOWNLOADED, map.getState(0))
        assertTrue(cell(1).accessoryTextView.text.startsWith("Download"))
    }
}
