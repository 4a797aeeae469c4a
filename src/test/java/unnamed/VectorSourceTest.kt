/*
 * Writes a .ms source file holding a MapCSS style and a GeoJSON collection of two points into app
 * storage, registers it, and picks it on the map sources screen. It then checks that the main
 * map's renderer draws from a VectorTileSource holding both objects and a parsed style, and that
 * the renderer has exactly one GLMapVectorLayer, the one the source keeps for that renderer. The
 * app settings and the registry outlive the test, so both are put back at the end.
 */
package unnamed

import android.os.Looper
import android.view.View
import com.garvobex.galileo.MainActivity
import globus.glmap.GLMapVectorLayer
import globus.shadows.ShadowSelneRexRenderer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A map source file with GeoJSON objects and a MapCSS style, picked on the map sources screen. */
@RunWith(RobolectricTestRunner::class)
class VectorSourceTest {
    @Test
    fun aVectorSourceIsDrawnAsALayerOfItsObjects() {
        val app = RuntimeEnvironment.getApplication()
        // With create set to true, findFile makes the file when it is absent. The !! fails the
        // test if no file comes back.
        val file = StorageProvider.getStorage(app).findFile("huts.ms", true)!!
        file.openOutputStream()!!.use {
            it.write("""{"name": "Huts", "style": "node { icon-image: \"hut\"; }",
                "geojson": {"type": "FeatureCollection", "features": [
                  {"type": "Feature", "geometry": {"type": "Point", "coordinates": [10.1, 46.2]}, "properties": {"name": "A"}},
                  {"type": "Feature", "geometry": {"type": "Point", "coordinates": [10.3, 46.4]}, "properties": {"name": "B"}}]}}""".toByteArray())
        }
        val source = CacheRegistry.register(file, app)!!

        val screen = openSettingsRow("Map source") as MapSourcesFragment
        val activity = screen.requireActivity() as MainActivity
        val row = screen.adapter.positionOf(source)
        (screen.adapter.items[row].values[17] as View.OnClickListener).onClick(screen.requireView())
        // Runs the work queued on the main looper, so the source switch has reached the map's
        // renderer before the renderer is read.
        shadowOf(Looper.getMainLooper()).idle()

        val renderer = activity.mainMapFragment()!!.mapController!!.renderer
        val vector = renderer.base as VectorTileSource
        assertEquals(2, vector.vectorObjects.size())
        assertNotNull(vector.sceneStyle)
        // layerMap is keyed by renderer. It gives the layer this source made for this renderer,
        // which must be the only vector layer among the renderer's objects.
        val layer = vector.layerMap[renderer]
        assertEquals(listOf(layer), ShadowSelneRexRenderer.objects(renderer).filterIsInstance<GLMapVectorLayer>())
        // The registry outlives the test: the map goes back to the vector map, the source away.
        AppSettings.INSTANCE.setMapSourceName("VectorMap")
        CacheRegistry.sources.remove(source.name)
    }
}
