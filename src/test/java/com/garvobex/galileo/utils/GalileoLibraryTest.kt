package com.garvobex.galileo.utils

import org.junit.Assert.assertArrayEquals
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

/** The app's own library (formerly native "galileo"): import, export, recording, coordinates. */
@RunWith(RobolectricTestRunner::class)
class GalileoLibraryTest {
    private val gpx = """<?xml version="1.0"?>
<gpx version="1.1" creator="test" xmlns="http://www.topografix.com/GPX/1/1">
 <wpt lat="52.5" lon="13.4"><name>Cafe</name><desc>good</desc></wpt>
 <trk><name>Walk</name><trkseg>
  <trkpt lat="52.5000" lon="13.4000"><ele>34</ele><time>2024-05-01T10:00:00Z</time></trkpt>
  <trkpt lat="52.5010" lon="13.4000"><ele>36</ele><time>2024-05-01T10:01:00Z</time></trkpt>
  <trkpt lat="52.5020" lon="13.4000"><ele>35</ele><time>2024-05-01T10:02:00Z</time></trkpt>
 </trkseg></trk>
</gpx>"""

    private val kml = """<?xml version="1.0" encoding="UTF-8"?>
<kml xmlns="http://www.opengis.net/kml/2.2"><Document><name>Trip</name>
 <Style id="s"><LineStyle><color>ff0000ff</color></LineStyle></Style>
 <Folder><name>Day 1</name>
  <Placemark><name>Hotel</name><Point><coordinates>2.35,48.85,0</coordinates></Point></Placemark>
  <Placemark><name>Road</name><styleUrl>#s</styleUrl><LineString><coordinates>2.35,48.85 2.36,48.86</coordinates></LineString></Placemark>
 </Folder></Document></kml>"""

    private fun import(text: String, type: Int): GeoFolder {
        val handle = CommonNative.importFile(0, type, ByteArrayInputStream(text.toByteArray()), 7, 0xFF00FF00.toInt())
        assertNotEquals(0L, handle)
        val folder = CommonNative.importedFolders(handle).single()
        CommonNative.releaseData(handle)
        return folder
    }

    private fun export(format: Int, folder: GeoFolder): String {
        val out = ByteArrayOutputStream()
        val h = CommonNative.beginExport(out, format, "com.example.GalileoPro/v6.3.1", "Export", "", 0L)
        val all = listOf(folder) + folder.folders
        for (f in all) for (b in f.bookmarks) CommonNative.exportBookmark(h, b.name, b.descr, b.date, b.lat, b.lon, b.zoom, b.category)
        for (f in all) for (t in f.tracks) CommonNative.exportTrack(h, t.name, t.descr, t.date, t.data, t.extra, t.color, true)
        CommonNative.finishExport(h)
        return out.toString("UTF-8")
    }

    @Test
    fun importsGpxAndExportsItBackAsKml() {
        assertEquals(GeoFormats.TYPE_GPX, GeoFormats.detectTypeByExtension("GPX"))
        val folder = import(gpx, GeoFormats.TYPE_GPX)
        val cafe = folder.bookmarks.single()
        assertEquals("Cafe", cafe.name); assertEquals(52.5, cafe.lat, 0.0); assertEquals(7, cafe.category)
        val walk = folder.tracks.single()
        assertEquals(0xFF00FF00.toInt(), walk.color)
        assertEquals(3, TrackDataBytes.decode(walk.data).single().size)

        val kmlText = export(0, folder)
        assertEquals(GeoFormats.TYPE_KML, GeoFormats.detectTypeByContent(ByteArrayInputStream(kmlText.toByteArray())))
        val back = import(kmlText, GeoFormats.TYPE_KML)
        assertEquals("Cafe", back.bookmarks.single().name)
        val points = TrackDataBytes.decode(back.tracks.single().data).single()
        assertEquals(52.502, points[2].lat, 1e-9)
        assertEquals(120.0, points[2].time - points[0].time, 1e-6)
    }

    @Test
    fun importsKmlWithFoldersAndExportsItBackAsGpx() {
        assertEquals(GeoFormats.TYPE_KML, GeoFormats.detectTypeByContent(ByteArrayInputStream(kml.toByteArray())))
        val handle = CommonNative.importFile(0, GeoFormats.TYPE_KML, ByteArrayInputStream(kml.toByteArray()), 1, 0)
        assertTrue(CommonNative.hasMultipleFolders(handle))
        val trip = CommonNative.importedFolders(handle).single()
        val day = trip.folders.single()
        assertEquals("Day 1", day.name)
        assertEquals(0xFFFF0000.toInt(), day.tracks.single().color)

        val gpxText = export(1, trip)
        assertEquals(GeoFormats.TYPE_GPX, GeoFormats.detectTypeByContent(ByteArrayInputStream(gpxText.toByteArray())))
        val back = import(gpxText, GeoFormats.TYPE_GPX)
        assertEquals(48.85, back.bookmarks.single().lat, 1e-9)
        assertEquals(2, TrackDataBytes.decode(back.tracks.single().data).single().size)
    }

    @Test
    fun geoJsonAndCsvExportReadBack() {
        val folder = import(gpx, GeoFormats.TYPE_GPX)
        for ((format, type) in listOf(2 to GeoFormats.TYPE_GEOJSON, 3 to GeoFormats.TYPE_CSV)) {
            val text = export(format, folder)
            assertEquals(type, GeoFormats.detectTypeByContent(ByteArrayInputStream(text.toByteArray())))
            val back = import(text, type)
            assertEquals("Cafe", back.bookmarks.single().name)
            assertEquals(3, TrackDataBytes.decode(back.tracks.single().data).single().size)
        }
    }

    @Test
    fun unreadableFileImportsNothing() {
        assertEquals(0L, CommonNative.importFile(0, GeoFormats.TYPE_GPX, ByteArrayInputStream("<gpx><trk>".toByteArray()), 0, 0))
        assertEquals(0, GeoFormats.detectTypeByContent(ByteArrayInputStream("hello".toByteArray())))
    }

    @Test
    fun recordsPointsWithDistanceAndDuration() {
        val id = TrackRecorder.start(null, "rec", 0, null)
        val t0 = 1_700_000_000_000L
        assertTrue(TrackRecorder.addPoint(id, t0, 0.0, 0.0, 5.0, 1.0, 10.0) != null)
        TrackRecorder.addPoint(id, t0 + 30_000, 0.0, 0.001, 5.0, 1.0, 10.0)
        TrackRecorder.addPoint(id, t0 + 60_000, 0.0, 0.002, 5.0, 1.0, 10.0)
        assertNull(TrackRecorder.addPoint(id, t0 + 90_000, Double.NaN, 0.0, 5.0, 1.0, 10.0))
        assertEquals(60.0, TrackRecorder.duration(id), 1e-6)
        assertEquals(222.4, TrackRecorder.distance(id), 0.5)
        val data = TrackRecorder.stop(id)!!.data
        val stats = TrackDataBytes.decodeStats(TrackDataBytes.encodeStats(TrackDataBytes.stats(data, null)))!!
        assertEquals(3, stats.numberOfPoints)
        assertEquals(60.0, stats.timeInMotion, 1e-6)
    }

    @Test
    fun filtersOfExtraSettingsDropPoints() {
        val line = listOf(TrackPoint(0.0, 0.0, 0.0, acc = 3.0), TrackPoint(0.0, 0.00001, 1.0, acc = 3.0), TrackPoint(0.0, 0.001, 2.0, acc = 50.0))
        val data = TrackDataBytes.encode(listOf(line))
        val extra = CommonNative.trackExtraSettingsToData(10, 5, 0L, Long.MAX_VALUE)
        assertEquals(1, TrackDataBytes.stats(data, extra).numberOfPoints)
        assertEquals(3, TrackDataBytes.stats(data, null).numberOfPoints)
    }

    @Test
    fun parsesEachCoordinateForm() {
        assertArrayEquals(doubleArrayOf(55.7558, 37.6173), Coordinates.parse("+55.755800, +37.617300"), 1e-9)
        assertArrayEquals(doubleArrayOf(-33.8688, 151.2093), Coordinates.parse("33.86880° S, 151.20930° E"), 1e-9)
        assertArrayEquals(doubleArrayOf(55.755, -37.5), Coordinates.parse("55°45'18\"N 37°30'W"), 1e-9)
        assertArrayEquals(doubleArrayOf(47.365590, 8.524997), Coordinates.decodePlusCode("8FVC9G8F+6X", Double.NaN, Double.NaN), 1e-4)
        assertArrayEquals(doubleArrayOf(47.365590, 8.524997), Coordinates.decodePlusCode("9G8F+6X", 47.4, 8.5), 1e-4)
        assertEquals("8FVC9G8F+6X", Coordinates.encodePlusCode(47.365590, 8.524997))
        assertEquals("33U 391779 5820072", Coordinates.formatUtm(52.52, 13.405))
        assertArrayEquals(doubleArrayOf(52.52, 13.405), Coordinates.fromUtm(33, 'N', 391779.5, 5820072.5), 1e-4)
        assertEquals("33UUU 91779 20072", Coordinates.formatMgrs(52.52, 13.405))
        assertArrayEquals(doubleArrayOf(52.52, 13.405), Coordinates.fromMgrs("33UUU", "91779", "20072"), 1e-4)
        assertNull(Coordinates.parse("95.0, 37.62"))
        assertFalse(Coordinates.isPlusCode("8FVC9G8F"))
    }
}
