/*
 * Exercises Kotlin classes that hold track data by handle, opening-hours parsing, a files database
 * and map source files. Every TrackData call takes the handle that its create returns, and after
 * destroy that handle has no points. FullTrackData and ChartsHelper must leave nothing in
 * NativeHandles once disposed. The storage tests create their files in a temporary folder through
 * GLMapFileStorage.
 */
package com.garvobex.galileo.utils

import com.garvobex.galileo.data.MSData
import globus.glmap.GLMapFileStorage
import globus.glmap.MapPoint
import globus.shadows.NativeHeap
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.FilesDatabase
import java.nio.ByteBuffer

/** The first commit's declarations of the app's library: track data, opening hours, files database, map source files. */
@RunWith(RobolectricTestRunner::class)
class NativeBindingsTest {
    /**
     * Each test gets a fresh temporary folder that is deleted afterwards, so files.db and osm.ms
     * never carry over between tests.
     */
    @get:Rule val folder = TemporaryFolder()

    @Test
    fun trackDataReadsAltitudeAndDrawsItsPoints() {
        // Three points on the equator, 0.001 degrees of longitude and 10 s apart, with altitudes
        // 100, 120 and 110.
        val line = listOf(TrackPoint(0.0, 0.0, 0.0, 100.0), TrackPoint(0.0, 0.001, 10.0, 120.0), TrackPoint(0.0, 0.002, 20.0, 110.0))
        val handle = TrackData.instance.create(TrackDataBytes.encode(listOf(line)), null)
        assertTrue(TrackData.instance.havePoints(handle))
        assertEquals(120.0, TrackData.instance.getMaxAltitude(handle), 0.0)
        // Two steps of 0.001 degrees along the equator make about 222.4 m.
        assertEquals(222.4, TrackData.instance.drawDataForColor(handle, 0).calculateLength(), 1.0)
        val altitude = CommonNative.trackColorWithType(2)
        // The query point at longitude 0.0011 is closest to the middle point, so the value
        // returned is that point's altitude, 120.
        assertEquals(120.0, TrackData.instance.nearestPoint(handle, altitude, MapPoint.CreateFromGeoCoordinates(0.0, 0.0011)), 0.0)
        TrackData.instance.destroy(handle)
        assertFalse(TrackData.instance.havePoints(handle))
    }

    @Test
    fun fullTrackDataGivesTheChartsTheirRanges() {
        val line = listOf(TrackPoint(0.0, 0.0, 0.0, 100.0), TrackPoint(0.0, 0.001, 10.0, 120.0), TrackPoint(0.0, 0.002, 20.0, 110.0))
        val track = FullTrackData.fromTrackData(0, TrackDataBytes.encode(listOf(line)), null, false)
        // getPointsCount(0) counts the points of the first line, and getPoint(0, 1) below is that
        // line's second point, at longitude 0.001.
        assertEquals(3, track.getPointsCount(0))
        assertEquals(100.0, track.getMinAltitude(), 0.0)
        // The last time is the third point's 20 s.
        assertEquals(20.0, track.getLastTime(), 1e-9)
        assertEquals(0.001, track.getLon(track.getPoint(0, 1)), 0.0)
    }

    @Test
    fun aDisposedFullTrackLeavesNoTrackBehind() {
        val data = TrackDataBytes.encode(listOf(listOf(TrackPoint(0.0, 0.0, 0.0, 100.0), TrackPoint(0.0, 0.001, 10.0, 120.0))))
        for (track in listOf(FullTrackData.fromTrackData(0, data, null, false), ChartsHelper(data, null, false))) {
            // The id is taken before dispose because the check afterwards needs it.
            val handle = NativeHeap.idOf(track)
            track.dispose()
            assertNull(NativeHandles.get(handle))
        }
    }

    @Test
    fun openingHoursParseThroughTheirClass() {
        assertEquals(4, OpeningHours.parse("24/7")!!.getStatus())
        // Text that is not opening hours parses to null.
        assertNull(OpeningHours.parse("whenever"))
    }

    @Test
    fun filesDatabaseStoresABlob() {
        val storage = GLMapFileStorage(folder.root)
        val db = FilesDatabase(storage.findFile("files.db", true)!!, false)
        assertTrue(db.ensureOpen())
        val insert = db.getStatement(1, "INSERT OR REPLACE INTO files (url, data, timestamp) VALUES (?, ?, ?)")
        db.bindString(insert, 1, "u")
        // Bind indexes start at 1 while getBlob's column index starts at 0, as in SQLite.
        db.bindBlob(insert, 2, ByteBuffer.wrap(byteArrayOf(7, 8)), 2)
        db.bindDouble(insert, 3, 1.5)
        db.stepStatement(insert)
        // Resetting lets the prepared insert run again later.
        db.reset(insert)
        val select = db.getStatement(2, "SELECT data, timestamp FROM files WHERE url = ?")
        db.bindString(select, 1, "u")
        // step returns true when the select yields a row.
        assertTrue(db.stepStatement(select))
        assertArrayEquals(byteArrayOf(7, 8), db.getBlob(select, 0)!!.array())
        db.close()
    }

    @Test
    fun mapSourceFileIsRead() {
        val storage = GLMapFileStorage(folder.root)
        val file = storage.findFile("osm.ms", true)!!
        // use closes the stream, so the whole JSON is on disk before MSData reads it.
        file.openOutputStream().use { it.write("""{"name":"OSM","tileSize":512,"urls":["https://tile.example/{z}/{x}/{y}.png"]}""".toByteArray()) }
        val data = MSData.create(file)
        assertEquals("OSM", data.displayName)
        assertEquals(512, data.tileSize)
        assertEquals(1, data.getUrls().size)
        // A null error means the file was read without complaint.
        assertNull(data.error)
    }
}
