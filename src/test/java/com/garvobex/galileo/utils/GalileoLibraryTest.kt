/*
 * Imports and exports through CommonNative and the Kotlin helpers GeoFormats and TrackDataBytes.
 * Each round-trip test builds or imports a GeoFolder, writes it in one format, detects or states
 * the type of the text and imports it again. The import helper releases its handle once the folder
 * has been read. The export helper writes the folder and its direct subfolders, all bookmarks
 * before any tracks. Other tests cover CSV descriptions that span lines, points without a time,
 * unreadable input, and how a track's extra settings filter points in its stats.
 */
package com.garvobex.galileo.utils

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream

/** The app's own library (formerly native "galileo"): GeoJSON and CSV, unreadable files, track filters. */
@RunWith(RobolectricTestRunner::class)
class GalileoLibraryTest {
    /**
     * One waypoint with a description and one track of three points, each 0.001 degrees of
     * latitude and one minute apart.
     */
    private val gpx = """<?xml version="1.0"?>
<gpx version="1.1" creator="test" xmlns="http://www.topografix.com/GPX/1/1">
 <wpt lat="52.5" lon="13.4"><name>Cafe</name><desc>good</desc></wpt>
 <trk><name>Walk</name><trkseg>
  <trkpt lat="52.5000" lon="13.4000"><ele>34</ele><time>2024-05-01T10:00:00Z</time></trkpt>
  <trkpt lat="52.5010" lon="13.4000"><ele>36</ele><time>2024-05-01T10:01:00Z</time></trkpt>
  <trkpt lat="52.5020" lon="13.4000"><ele>35</ele><time>2024-05-01T10:02:00Z</time></trkpt>
 </trkseg></trk>
</gpx>"""

    private fun import(text: String, type: Int): GeoFolder {
        val handle = CommonNative.importFile(0, type, ByteArrayInputStream(text.toByteArray()), 7, 0xFF00FF00.toInt())
        assertNotEquals(0L, handle)
        // single() fails the test unless exactly one folder was imported.
        val folder = CommonNative.importedFolders(handle).single()
        CommonNative.releaseData(handle)
        return folder
    }

    private fun export(format: Int, folder: GeoFolder): String {
        val out = ByteArrayOutputStream()
        val h = CommonNative.beginExport(out, format, "com.example.GalileoPro/v6.3.1", "Export", "", 0L)
        // Only one level of subfolders is included, so anything nested deeper is not exported.
        val all = listOf(folder) + folder.folders
        for (f in all) for (b in f.bookmarks) CommonNative.exportBookmark(h, b.name, b.descr, b.date, b.lat, b.lon, b.zoom, b.category)
        for (f in all) for (t in f.tracks) CommonNative.exportTrack(h, t.name, t.descr, t.date, t.data, t.extra, t.color, true)
        CommonNative.finishExport(h)
        return out.toString("UTF-8")
    }

    @Test
    fun geoJsonAndCsvExportReadBack() {
        val folder = import(gpx, GeoFormats.TYPE_GPX)
        // Format 2 writes GeoJSON and format 3 writes CSV, and each output must be recognised by
        // its content as that type.
        for ((format, type) in listOf(2 to GeoFormats.TYPE_GEOJSON, 3 to GeoFormats.TYPE_CSV)) {
            val text = export(format, folder)
            assertEquals(type, GeoFormats.detectTypeByContent(ByteArrayInputStream(text.toByteArray())))
            val back = import(text, type)
            assertEquals("Cafe", back.bookmarks.single().name)
            // The three track points come back as one line of three points.
            assertEquals(3, TrackDataBytes.decode(back.tracks.single().data).single().size)
        }
    }

    @Test
    fun csvKeepsATrackWhoseDescriptionHasALineBreak() {
        // Two points 60 s apart.
        val points = listOf(TrackPoint(52.5, 13.4, 1714557600.0), TrackPoint(52.501, 13.4, 1714557660.0))
        // The description holds a line break and a comma, which would split a CSV row or field if
        // the field were not quoted.
        val folder = GeoFolder("").apply { tracks.add(GeoTrack("Walk", "a\nb, c", 0L, TrackDataBytes.encode(listOf(points)), null, 0)) }
        val back = import(export(3, folder), GeoFormats.TYPE_CSV)
        val track = back.tracks.single()
        assertEquals("a\nb, c", track.descr)
        assertEquals(2, TrackDataBytes.decode(track.data).single().size)
    }

    @Test
    fun pointsWithoutTimeReadBackWithoutTime() {
        // The second point is built without a time and must come back with NaN.
        val points = listOf(TrackPoint(52.5, 13.4, 1714557600.0), TrackPoint(52.501, 13.4))
        val folder = GeoFolder("").apply { tracks.add(GeoTrack("Walk", "", 0L, TrackDataBytes.encode(listOf(points)), null, 0)) }
        // Format 0 is read back as KML and format 3 as CSV.
        for ((format, type) in listOf(0 to GeoFormats.TYPE_KML, 3 to GeoFormats.TYPE_CSV)) {
            val back = TrackDataBytes.decode(import(export(format, folder), type).tracks.single().data).single()
            assertEquals(1714557600.0, back[0].time, 0.0)
            assertTrue("format $format: ${back[1].time}", back[1].time.isNaN())
        }
    }

    @Test
    fun unreadableFileImportsNothing() {
        // A GPX cut off after the opening track tag yields handle 0 rather than an empty import.
        assertEquals(0L, CommonNative.importFile(0, GeoFormats.TYPE_GPX, ByteArrayInputStream("<gpx><trk>".toByteArray()), 0, 0))
        // Content not recognised as any format gives type 0.
        assertEquals(0, GeoFormats.detectTypeByContent(ByteArrayInputStream("hello".toByteArray())))
    }

    @Test
    fun filtersOfExtraSettingsDropPoints() {
        // The second point lies 0.00001 degrees (about 1.1 m) from the first, and the third has
        // accuracy 50 against 3 for the others.
        val line = listOf(TrackPoint(0.0, 0.0, 0.0, acc = 3.0), TrackPoint(0.0, 0.00001, 1.0, acc = 3.0), TrackPoint(0.0, 0.001, 2.0, acc = 50.0))
        val data = TrackDataBytes.encode(listOf(line))
        val extra = CommonNative.trackExtraSettingsToData(10, 5, 0L, Long.MAX_VALUE)
        // With the settings only one point counts, and with null settings no point is dropped.
        assertEquals(1, TrackDataBytes.stats(data, extra).numberOfPoints)
        assertEquals(3, TrackDataBytes.stats(data, null).numberOfPoints)
    }
}
