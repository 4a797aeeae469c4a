package unnamed

import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import com.garvobex.galileo.MainActivity
import com.garvobex.galileo.RasterTileSource
import java.io.ByteArrayOutputStream
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper

/** Offline raster databases opened with the app (VIEW) are imported, selected and drawn from the file. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RasterSourceTest {
    private fun png(color: Int): ByteArray = ByteArrayOutputStream().also {
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }.compress(Bitmap.CompressFormat.PNG, 100, it)
    }.toByteArray()

    /** Imports [file] through MainActivity and gives the base map's tile source once it is selected. */
    private fun importAndSelect(file: File): RasterTileSource {
        val controller = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_VIEW, Uri.fromFile(file))).setup()
        val activity = controller.get()
        // The import selects the source and opens the map sources screen; back on the map, it is the base.
        val end = System.currentTimeMillis() + 10_000
        while (activity.supportFragmentManager.findFragmentByTag(MapSourcesFragment::class.java.name) == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        assertEquals(file.name, AppSettings.INSTANCE.mapSourceName)
        activity.onBackPressedDispatcher.onBackPressed()
        ShadowLooper.idleMainLooper()
        val source = activity.mainMapFragment()!!.mapController!!.renderer.base as RasterTileSource
        // The selection and the registry are process-wide: the next tests start without them.
        AppSettings.INSTANCE.mapSourceName = CacheRegistry.defaultSource.name
        CacheRegistry.sources.remove(file.name)
        controller.pause().stop().destroy()
        return source
    }

    @Test
    fun anMbtilesFileDrawsItsTiles() {
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "town.mbtiles")
        SQLiteDatabase.openOrCreateDatabase(file, null).use {
            it.execSQL("CREATE TABLE metadata (name TEXT, value TEXT)")
            it.execSQL("INSERT INTO metadata VALUES ('bounds', '0,0,90,66')")
            it.execSQL("CREATE TABLE tiles (zoom_level INTEGER, tile_column INTEGER, tile_row INTEGER, tile_data BLOB)")
            // MBTiles rows count from the south: tile (1, 0) at zoom 1 is row 1, (2, 1) at zoom 2 row 2.
            it.execSQL("INSERT INTO tiles VALUES (1, 1, 1, ?), (2, 2, 2, ?)", arrayOf(png(Color.RED), png(Color.BLUE)))
        }
        val source = importAndSelect(file)
        assertEquals(Color.RED, source.bitmapForTilePos(1, 0, 1).getPixel(0, 0))
        assertEquals(Color.BLUE, source.bitmapForTilePos(2, 1, 2).getPixel(2, 2))
        assertNull(source.bitmapForTilePos(0, 1, 1))
    }

    @Test
    fun aSqlitedbFileDrawsItsTiles() {
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "hills.sqlitedb")
        SQLiteDatabase.openOrCreateDatabase(file, null).use {
            it.execSQL("CREATE TABLE tiles (x INTEGER, y INTEGER, z INTEGER, s INTEGER, image BLOB)")
            // BigPlanet's z is 17 minus the zoom.
            it.execSQL("INSERT INTO tiles VALUES (3, 5, 13, 0, ?), (6, 10, 12, 0, ?)", arrayOf(png(Color.GREEN), png(Color.YELLOW)))
        }
        val source = importAndSelect(file)
        assertEquals(Color.GREEN, source.bitmapForTilePos(3, 5, 4).getPixel(0, 0))
        assertEquals(Color.YELLOW, source.bitmapForTilePos(6, 10, 5).getPixel(3, 3))
        assertNull(source.bitmapForTilePos(3, 5, 5))
    }
}
