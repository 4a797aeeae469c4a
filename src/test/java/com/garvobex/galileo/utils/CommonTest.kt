/*
 * Round-trips sample GPX and KML through Common's import and export calls, records a short track
 * to check its duration and distance, and reads coordinates written in several notations. Before
 * importing, the import helper checks that type detection by file extension and by content agree.
 * It then writes every bookmark and track of the single imported folder out in another format. It
 * finishes the export and releases the import handle before returning the text.
 */
package com.garvobex.galileo.utils

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream

/**
 * The jobs of the app's library through Common, as FileImporter, ExportContinuation,
 * LocationService and the coordinate screens call it.
 */
@RunWith(RobolectricTestRunner::class)
class CommonTest {
    /**
     * One waypoint and one track of two points, 0.001 degrees of latitude and one minute apart.
     */
    private val gpx = """<gpx version="1.1" creator="t"><wpt lat="52.5" lon="13.4"><name>Cafe</name></wpt>
<trk><name>Walk</name><trkseg><trkpt lat="52.5" lon="13.4"><time>2024-05-01T10:00:00Z</time></trkpt>
<trkpt lat="52.501" lon="13.4"><time>2024-05-01T10:01:00Z</time></trkpt></trkseg></trk></gpx>"""
    /**
     * KML writes coordinates as longitude,latitude, so the Hotel lies at latitude 48.85, longitude
     * 2.35.
     */
    private val kml = """<kml><Document><name>Trip</name><Placemark><name>Hotel</name><Point><coordinates>2.35,48.85</coordinates></Point></Placemark>
<Placemark><name>Road</name><LineString><coordinates>2.35,48.85 2.36,48.86</coordinates></LineString></Placemark></Document></kml>"""

    private fun importAndExport(text: String, extension: String, format: Int): String {
        val type = Common.detectTypeByExtension(extension)
        assertEquals(type, Common.detectTypeByContent(ByteArrayInputStream(text.toByteArray())))
        val handle = Common.a(0L, type, ByteArrayInputStream(text.toByteArray()), 0, 0xFF0000FF.toInt(), "en")
        assertNotEquals(0L, handle)
        // single() fails the test unless the import produced exactly one folder.
        val folder = CommonNative.importedFolders(handle).single()
        val out = ByteArrayOutputStream()
        val export = Common.beginExport(out, format, Common.AppName, folder.name, folder.descr, 0L)
        // Bookmarks are exported with a fixed zoom of 15.0, not one read from the file.
        for (b in folder.bookmarks) Common.exportBookmark(export, b.name, b.descr, b.date, b.lat, b.lon, 15.0, b.category)
        for (t in folder.tracks) Common.exportTrack(export, t.name, t.descr, t.date, t.data, t.extra, t.color, true)
        Common.finishExport(export)
        Common.releaseData(handle)
        return out.toString("UTF-8")
    }

    @Test
    fun importsGpxAndKmlAndExportsThemBack() {
        // Format 0 turns the GPX into KML, recognised by its gx:Track element.
        val kmlText = importAndExport(gpx, "gpx", 0)
        assertTrue(kmlText.contains("<name>Cafe</name>") && kmlText.contains("<gx:Track>"))
        val gpxText = importAndExport(kml, "kml", 1)
        // The GPX written from KML must put latitude first, the reverse of KML's coordinate order.
        assertTrue(gpxText.contains("<wpt lat=\"48.85\" lon=\"2.35\">") && gpxText.contains("<trkpt lat=\"48.86\" lon=\"2.36\">"))
    }

    @Test
    fun recordsPointsWithDistanceAndDuration() {
        val id = Common.startRecordTrack(null)
        val t0 = 1_700_000_000_000L
        // Three points, 30 s and 0.001 degrees apart; each add must return non-null.
        for (i in 0..2) assertTrue(Common.addRecordTrackPoint(id, t0 + i * 30_000L, 0.0, i * 0.001, 5.0, 4.0, 10.0, 3.0, Float.NaN) != null)
        assertEquals(60.0, Common.getRecordTrackDuration(id), 1e-6)
        // Two steps of 0.001 degrees with 0 on the other axis add up to about 2 × 111.2 m = 222.4
        // m, and the duration is 2 × 30 s = 60 s.
        assertEquals(222.4, Common.getRecordTrackDistance(id), 0.5)
        Common.stopRecordTrack(id)
        // Once stopRecordTrack has run, the same id reads a distance of exactly 0.
        assertEquals(0.0, Common.getRecordTrackDistance(id), 0.0)
    }

    @Test
    fun parsesEachCoordinateForm() {
        assertEquals(55.7558, Common.b("+55.755800, +37.617300")!![0], 1e-9)
        // 33 + 52/60 + 7.7/3600 = 33.8688, made negative because of the S.
        assertEquals(-33.8688, Common.b("33°52'07.7\" S, 151°12'33.5\" E")!![0], 1e-4)
        assertEquals(8.524997, Common.a("8FVC9G8F+6X", Double.NaN, Double.NaN)!!.lon, 1e-4)
        // UTM zone 33, northern band letter, easting then northing in metres.
        assertEquals(52.52, Common.convertFromUTM(33, 'N', 391779.5, 5820072.5)!!.lat, 1e-4)
        assertEquals(13.405, Common.convertFromMGRS("33UUU", "91779", "20072")!!.lon, 1e-4)
        // The MGRS digits are the last five digits of the UTM easting and northing above, and
        // formatting the same place gives back the string parsed on the line before.
        assertEquals("33UUU 91779 20072", Common.formatMgrs(52.52, 13.405))
        assertNull(Common.b("north of here"))
        assertFalse(Common.isPlusCode("9G8F"))
    }
}
