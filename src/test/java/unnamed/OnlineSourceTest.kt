package unnamed

import android.os.Looper
import android.view.View
import com.garvobex.galileo.MainActivity
import globus.shadows.ShadowSelneRexRenderer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A map source file with tile URL templates, picked on the map sources screen. */
@RunWith(RobolectricTestRunner::class)
class OnlineSourceTest {
    @Test
    fun anOnlineSourceAsksItsTilesWithTheTemplateFilled() {
        val app = RuntimeEnvironment.getApplication()
        // The file as the importer copies it into the map storage and registers it.
        val file = StorageProvider.getStorage(app).findFile("topo.ms", true)!!
        file.openOutputStream()!!.use {
            it.write("""{"name": "Topo", "urls": ["https://tiles.example/{${'$'}z}/{${'$'}x}/{${'$'}y}.png?q={${'$'}quad}"]}""".toByteArray())
        }
        val source = CacheRegistry.register(file, app)!!

        val screen = openSettingsRow("Map source") as MapSourcesFragment
        val activity = screen.requireActivity() as MainActivity
        val row = screen.adapter.positionOf(source)
        assertEquals("Topo", screen.adapter.items[row].getTitle(activity).toString())
        assertTrue(source in CacheRegistry.onlineSources())
        (screen.adapter.items[row].values[17] as View.OnClickListener).onClick(screen.requireView())
        shadowOf(Looper.getMainLooper()).idle()

        // Back on the map, its renderer draws the source once the view has its surface.
        val renderer = activity.mainMapFragment()!!.mapController!!.renderer
        assertTrue(renderer.base is UrlTemplateTileSource)
        renderer.setMapGeoCenter(globus.glmap.MapGeoPoint(0.1, 0.1))
        renderer.setMapZoom(3.0)
        renderer.setSurface(null, 800, 600, 1f)
        assertEquals(listOf("https://tiles.example/3/4/3.png?q=122"), ShadowSelneRexRenderer.tileUrls(renderer))
        // The registry outlives the test: the map goes back to the vector map, the source away.
        AppSettings.INSTANCE.setMapSourceName("VectorMap")
        CacheRegistry.sources.remove(source.name)
    }
}
