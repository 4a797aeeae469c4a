/*
 * Converts between geodata files and an in-memory tree of GeoFolder objects that hold GeoBookmark
 * and GeoTrack items. Import picks a type code with detectTypeByExtension or detectTypeByContent.
 * read then sends the stream to a parser for that format and returns null when parsing throws or
 * yields nothing. Each parser gathers track points as lists of TrackPoint lines and packs them
 * with TrackDataBytes.encode, and export decodes them again. For export, content goes into an
 * Export, whose folder stack decides where new items land, and write renders the root tree as KML,
 * GPX, GeoJSON, CSV or gzip-compressed KML. Folders, bookmarks and tracks keep dates in ms, but
 * TrackPoint times are seconds held as Double.
 */
package com.garvobex.galileo.utils

import org.json.JSONArray
import org.json.JSONObject
import org.w3c.dom.Element
import java.io.ByteArrayInputStream
import java.io.InputStream
import java.io.OutputStream
import java.io.OutputStreamWriter
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import java.util.zip.ZipInputStream
import javax.xml.XMLConstants
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.parsers.ParserConfigurationException

/**
 * Part of the app's own library "galileo" (formerly native, now Kotlin; see CommonNative):
 * reading GPX, KML/KMZ, GeoJSON and CSV into folders, bookmarks and tracks, and writing them back.
 * Dates are milliseconds since 1970; track points go into TrackDataBytes.
 *
 * File types (import, FileImporter/CoroutineTask): 1 GPX, 2 KML, 3 KMZ, 4 GeoJSON, 5 CSV,
 * 6 shared data (gzip, export format 4), 7 mbtiles, 8 sqlitedb, 9 ms, 11 GeoJSON map source,
 * 12 mapcss, 13 zip package, 14 style, 15 backup. Export formats: 0 KML, 1 GPX, 2 GeoJSON, 3 CSV,
 * 4 shared data.
 */
class GeoBookmark(@JvmField var name: String, @JvmField var descr: String, @JvmField var date: Long,
                  @JvmField var lat: Double, @JvmField var lon: Double, @JvmField var zoom: Double, @JvmField var category: Int)

/**
 * data holds the lines packed by TrackDataBytes.encode. extra is optional and is only read in GPX
 * export, through decodeExtra, to choose between rte and trk. color is ARGB.
 */
class GeoTrack(@JvmField var name: String, @JvmField var descr: String, @JvmField var date: Long,
               @JvmField var data: ByteArray, @JvmField var extra: ByteArray?, @JvmField var color: Int)

/**
 * A date of 0 means "no date": every exporter skips the time element or property when it sees 0.
 */
class GeoFolder(@JvmField var name: String, @JvmField var descr: String = "", @JvmField var date: Long = 0L) {
    @JvmField val bookmarks = ArrayList<GeoBookmark>()
    @JvmField val tracks = ArrayList<GeoTrack>()
    @JvmField val folders = ArrayList<GeoFolder>()

    /**
     * Counts bookmarks and tracks at every depth, but not the subfolders themselves. A bookmark
     * plus a subfolder with two tracks gives 3, and a folder holding only empty subfolders counts
     * as empty.
     */
    val objectCount: Int get() = bookmarks.size + tracks.size + folders.sumOf { it.objectCount }
    val isEmpty: Boolean get() = objectCount == 0
}

object GeoFormats {
    const val TYPE_GPX = 1
    const val TYPE_KML = 2
    const val TYPE_KMZ = 3
    const val TYPE_GEOJSON = 4
    const val TYPE_CSV = 5
    const val TYPE_SHARED = 6

    /**
     * The insertion order matters, because fileExtensionForType returns the first key with a given
     * type: type 4 gives "geojson", not "json". Types 6 and 11 are not keys and are handled in the
     * when below.
     */
    private val extensions = linkedMapOf(
        "gpx" to 1, "kml" to 2, "kmz" to 3, "geojson" to 4, "json" to 4, "csv" to 5, "mbtiles" to 7,
        "sqlitedb" to 8, "ms" to 9, "mapcss" to 12, "zip" to 13, "style" to 14, "gbackup2" to 15
    )

    /**
     * The extension is lowercased with the ROOT locale and one leading dot is dropped, so ".GPX"
     * gives 1 and an unknown extension gives 0.
     */
    fun detectTypeByExtension(extension: String): Int = extensions[extension.lowercase(Locale.ROOT).removePrefix(".")] ?: 0

    fun fileExtensionForType(type: Int): String? = when (type) {
        6 -> "gz"
        11 -> "geojson"
        else -> extensions.entries.firstOrNull { it.value == type }?.key
    }

    /** Looks at the first 4 KB; 0 when the content is of no known type. */
    fun detectTypeByContent(stream: InputStream?): Int {
        if (stream == null) return 0
        // The loop keeps reading until 4096 bytes are in or the stream ends, since one read may
        // return fewer bytes. Nothing is pushed back, so afterwards the stream is positioned past
        // what was read.
        val head = ByteArray(4096)
        var n = 0
        while (n < head.size) {
            val r = stream.read(head, n, head.size - n)
            if (r <= 0) break
            n += r
        }
        // The gzip magic bytes are checked before any text decoding.
        if (n >= 2 && head[0] == 0x1f.toByte() && head[1] == 0x8b.toByte()) return TYPE_SHARED
        // ISO-8859-1 maps every byte to exactly one char, so binary headers decode without errors.
        val text = String(head, 0, n, Charsets.ISO_8859_1)
        // Zip local headers carry entry names as plain text. A ".kml" name within the first 4 KB
        // marks KMZ, and any other zip is treated as a package (13).
        if (text.startsWith("PK")) return if (text.contains(".kml")) TYPE_KMZ else 13
        if (text.startsWith("SQLite format 3")) return 8
        val lower = text.lowercase(Locale.ROOT)
        // Both tag checks search the whole lowercased head. GPX is tested first, so a head
        // containing both tags counts as GPX.
        if (lower.contains("<gpx")) return TYPE_GPX
        if (lower.contains("<kml")) return TYPE_KML
        val trimmed = lower.trimStart()
        // GeoJSON means a JSON object (leading brace after whitespace) that contains a "type" key
        // somewhere in the head.
        if (trimmed.startsWith("{") && lower.contains("\"type\"")) return TYPE_GEOJSON
        val firstLine = trimmed.lineSequence().firstOrNull() ?: ""
        // The \b anchors make "name,Lat,Lon" match after lowercasing, while "plate,x" does not,
        // because "lat" inside a word has no word boundary before it.
        if (firstLine.contains(",") && Regex("\\blat(itude)?\\b").containsMatchIn(firstLine)) return TYPE_CSV
        return 0
    }

    // ---------------------------------------------------------------- import

    /** Reads the stream into a folder named after the content; null when nothing could be read. */
    fun read(type: Int, stream: InputStream, defaultCategory: Int, defaultColor: Int): GeoFolder? {
        // Any exception from XML, JSON, zip or stream reading ends the import with null instead of
        // propagating.
        val folder = try {
            when (type) {
                TYPE_GPX -> readGpx(stream, defaultCategory, defaultColor)
                TYPE_KML -> readKml(stream, defaultCategory, defaultColor)
                TYPE_KMZ -> readKmz(stream, defaultCategory, defaultColor)
                // GeoJSON and CSV are read fully into memory and decoded as UTF-8 before parsing.
                TYPE_GEOJSON -> readGeoJson(String(stream.readBytes(), Charsets.UTF_8), defaultCategory, defaultColor)
                TYPE_CSV -> readCsv(String(stream.readBytes(), Charsets.UTF_8), defaultCategory, defaultColor)
                // Shared data is gzip-wrapped KML, the same layout that write produces for export
                // format 4.
                TYPE_SHARED -> readKml(GZIPInputStream(stream), defaultCategory, defaultColor)
                else -> null
            }
        } catch (e: Exception) {
            null
        }
        // A folder tree with no bookmarks or tracks at any depth is also reported as null.
        return folder?.takeIf { !it.isEmpty }
    }

    private fun parseXml(stream: InputStream): Element {
        // Parsing is not namespace-aware, so tag names keep prefixes such as "gx:Track", and local
        // strips them before comparing.
        val factory = DocumentBuilderFactory.newInstance()
        factory.isNamespaceAware = false
        // Enables FEATURE_SECURE_PROCESSING and disables external entities and external DTD
        // loading. Parsers that lack a feature are tolerated by setFeatureIfSupported.
        setFeatureIfSupported(factory, XMLConstants.FEATURE_SECURE_PROCESSING, true)
        setFeatureIfSupported(factory, "http://xml.org/sax/features/external-general-entities", false)
        setFeatureIfSupported(factory, "http://xml.org/sax/features/external-parameter-entities", false)
        setFeatureIfSupported(factory, "http://apache.org/xml/features/nonvalidating/load-external-dtd", false)
        val builder = factory.newDocumentBuilder()
        // Errors are thrown (and end the import), not printed.
        builder.setErrorHandler(object : org.xml.sax.helpers.DefaultHandler() {
            // Rethrowing makes a malformed document end in read's catch, which returns null.
            override fun fatalError(e: org.xml.sax.SAXParseException) = throw e
        })
        return builder.parse(stream).documentElement
    }

    private fun setFeatureIfSupported(factory: DocumentBuilderFactory, name: String, value: Boolean) {
        try {
            factory.setFeature(name, value)
        } catch (e: ParserConfigurationException) {
        }
    }

    /**
     * Returns the text after the first colon: "gx:Track" gives "Track", and an unprefixed name is
     * returned unchanged.
     */
    private fun local(e: Element): String = e.tagName.substringAfter(':')

    /**
     * Only direct element children are returned, in document order. Text and comment nodes are
     * skipped, and a null name matches every element.
     */
    private fun children(e: Element, name: String? = null): List<Element> {
        val list = ArrayList<Element>()
        val nodes = e.childNodes
        for (i in 0 until nodes.length) {
            val n = nodes.item(i)
            if (n is Element && (name == null || local(n) == name)) list.add(n)
        }
        return list
    }

    /**
     * Walks depth-first and pre-order, excluding e itself. The search continues inside matches, so
     * nested elements with the same name are all included.
     */
    private fun descendants(e: Element, name: String): List<Element> {
        val list = ArrayList<Element>()
        for (c in children(e)) {
            if (local(c) == name) list.add(c)
            list.addAll(descendants(c, name))
        }
        return list
    }

    /**
     * Gives the trimmed text of the first matching direct child: null when there is none, and ""
     * when it is present but empty.
     */
    private fun childText(e: Element, name: String): String? = children(e, name).firstOrNull()?.textContent?.trim()

    /**
     * Null, blank and non-numeric input all give NaN. A missing DOM attribute reads as "", so it
     * also ends as NaN.
     */
    private fun number(s: String?): Double = s?.trim()?.toDoubleOrNull() ?: Double.NaN

    private fun readGpx(stream: InputStream, defaultCategory: Int, defaultColor: Int): GeoFolder {
        val root = parseXml(stream)
        val meta = children(root, "metadata").firstOrNull()
        // A missing metadata element or missing time gives "" names and date 0, since
        // parseTime(null) is 0.
        val folder = GeoFolder(meta?.let { childText(it, "name") } ?: "", meta?.let { childText(it, "desc") } ?: "",
            parseTime(meta?.let { childText(it, "time") }))
        for (wpt in children(root, "wpt")) {
            // The description falls back to the cmt element. Zoom is NaN, because GPX waypoints
            // carry none.
            folder.bookmarks.add(GeoBookmark(childText(wpt, "name") ?: "", childText(wpt, "desc") ?: childText(wpt, "cmt") ?: "",
                parseTime(childText(wpt, "time")), number(wpt.getAttribute("lat")), number(wpt.getAttribute("lon")), Double.NaN, defaultCategory))
        }
        // Tracks come first, then routes, both becoming GeoTrack. A route gives a single line of
        // rtept, while a track gives one line per trkseg.
        for (trk in children(root, "trk") + children(root, "rte")) {
            val lines = if (local(trk) == "rte") listOf(gpxPoints(trk, "rtept"))
            else children(trk, "trkseg").map { gpxPoints(it, "trkpt") }
            // Empty segments are dropped, and a trk or rte without any valid point adds no track
            // at all.
            val points = lines.filter { it.isNotEmpty() }
            if (points.isEmpty()) continue
            // Point times are seconds, and the track date is ms of the first point. For example,
            // 1714557600.5 s becomes 1714557600500 ms, and NaN becomes 0.
            val date = points[0][0].time.let { if (it.isNaN()) 0L else (it * 1000).toLong() }
            folder.tracks.add(GeoTrack(childText(trk, "name") ?: "", childText(trk, "desc") ?: "", date,
                TrackDataBytes.encode(points), null, defaultColor))
        }
        return folder
    }

    private fun gpxPoints(parent: Element, name: String): List<TrackPoint> = children(parent, name).mapNotNull { p ->
        val lat = number(p.getAttribute("lat"))
        val lon = number(p.getAttribute("lon"))
        if (lat.isNaN() || lon.isNaN()) null
        else {
            val t = childText(p, "time")
            // A missing time element gives NaN. A present but unreadable one gives 0.0 s, because
            // parseTime returns 0.
            TrackPoint(lat, lon, if (t == null) Double.NaN else parseTime(t) / 1000.0, number(childText(p, "ele")), number(childText(p, "speed")),
                number(childText(p, "hdop")))
        }
    }

    private fun readKmz(stream: InputStream, defaultCategory: Int, defaultColor: Int): GeoFolder? {
        // Entries are scanned in order, and only the first whose name ends in ".kml" (any case) is
        // parsed. An archive with no such entry returns null, which read treats like a failed
        // import.
        val zip = ZipInputStream(stream)
        while (true) {
            val entry = zip.nextEntry ?: return null
            if (entry.name.lowercase(Locale.ROOT).endsWith(".kml")) {
                // readBytes on a ZipInputStream reads only up to the end of the current entry.
                return readKml(ByteArrayInputStream(zip.readBytes()), defaultCategory, defaultColor)
            }
        }
    }

    private fun readKml(stream: InputStream, defaultCategory: Int, defaultColor: Int): GeoFolder {
        val root = parseXml(stream)
        // Keys are "#id", matching styleUrl values, so a placemark's styleUrl can be looked up
        // directly. Values are ARGB.
        val styles = HashMap<String, Int>()
        for (style in descendants(root, "Style")) {
            // A Style without a LineStyle color, or with an unparsable one, is skipped.
            val color = children(style, "LineStyle").firstOrNull()?.let { childText(it, "color") } ?: continue
            kmlColor(color)?.let { styles["#" + style.getAttribute("id")] = it }
        }
        // A StyleMap borrows the color of its "normal" pair. This runs after the Style pass, so it
        // resolves plain Styles at any position, but a StyleMap pointing at another StyleMap
        // resolves only if that one came earlier in document order.
        for (map in descendants(root, "StyleMap")) {
            val url = children(map, "Pair").firstOrNull { childText(it, "key") == "normal" }?.let { childText(it, "styleUrl") } ?: continue
            styles[url]?.let { styles["#" + map.getAttribute("id")] = it }
        }
        // The first Document child is used when present. Otherwise the root kml element itself is
        // treated as the container.
        val top = children(root, "Document").firstOrNull() ?: root
        val folder = GeoFolder(childText(top, "name") ?: "", childText(top, "description") ?: "")
        readKmlContainer(top, folder, styles, defaultCategory, defaultColor)
        return folder
    }

    /**
     * Folder and Document children become subfolders and are kept only if non-empty. Placemarks go
     * into the current folder, and other elements are ignored.
     */
    private fun readKmlContainer(e: Element, folder: GeoFolder, styles: Map<String, Int>, defaultCategory: Int, defaultColor: Int) {
        for (c in children(e)) {
            when (local(c)) {
                "Folder", "Document" -> {
                    val sub = GeoFolder(childText(c, "name") ?: "", childText(c, "description") ?: "")
                    readKmlContainer(c, sub, styles, defaultCategory, defaultColor)
                    if (!sub.isEmpty) folder.folders.add(sub)
                }
                "Placemark" -> readPlacemark(c, folder, styles, defaultCategory, defaultColor)
            }
        }
    }

    private fun readPlacemark(p: Element, folder: GeoFolder, styles: Map<String, Int>, defaultCategory: Int, defaultColor: Int) {
        val name = childText(p, "name") ?: ""
        val descr = childText(p, "description") ?: ""
        // Only a TimeStamp's when element is read. Without it, or with unreadable text, the date
        // is 0.
        val date = children(p, "TimeStamp").firstOrNull()?.let { parseTime(childText(it, "when")) } ?: 0L
        val lines = ArrayList<List<TrackPoint>>()
        // LineString and gx:Track elements at any depth inside the placemark, for example inside
        // MultiGeometry, each add one line.
        for (ls in descendants(p, "LineString")) lines.add(kmlCoordinates(childText(ls, "coordinates")))
        for (tr in descendants(p, "Track")) {
            // The when and coord values pair up by position. A coord without a matching when, or
            // with an empty one, gets a NaN time.
            val times = children(tr, "when").map { it.textContent.trim().let { s -> if (s.isEmpty()) Double.NaN else parseTime(s) / 1000.0 } }
            // A gx:coord is "lon lat [alt]" separated by spaces. The point takes c[1] as latitude
            // and c[0] as longitude.
            val coords = children(tr, "coord").map { it.textContent.trim().split(Regex("\\s+")).map { v -> number(v) } }
            lines.add(coords.mapIndexedNotNull { i, c ->
                if (c.size < 2 || c[0].isNaN() || c[1].isNaN()) null else TrackPoint(c[1], c[0], times.getOrElse(i) { Double.NaN }, c.getOrElse(2) { Double.NaN })
            })
        }
        val points = lines.filter { it.isNotEmpty() }
        // A placemark with any non-empty line becomes a track, and any Point it also holds is
        // ignored.
        if (points.isNotEmpty()) {
            // Color precedence is: the shared style named by styleUrl, then an inline Style's
            // LineStyle, then defaultColor.
            val color = childText(p, "styleUrl")?.let { styles[it] }
                ?: children(p, "Style").firstOrNull()?.let { s -> children(s, "LineStyle").firstOrNull()?.let { kmlColor(childText(it, "color")) } }
                ?: defaultColor
            folder.tracks.add(GeoTrack(name, descr, date, TrackDataBytes.encode(points), null, color))
            return
        }
        // Only the first Point and its first coordinate tuple are used. A placemark with neither
        // lines nor a valid Point adds nothing.
        val point = descendants(p, "Point").firstOrNull() ?: return
        val c = kmlCoordinates(childText(point, "coordinates")).firstOrNull() ?: return
        folder.bookmarks.add(GeoBookmark(name, descr, date, c.lat, c.lon, Double.NaN, defaultCategory))
    }

    /**
     * Tuples are "lon,lat[,alt]" separated by whitespace. "13.4,52.5,34 13.5,52.6" gives points
     * (52.5, 13.4, alt 34) and (52.6, 13.5, NaN), and tuples with missing or non-numeric lat/lon
     * are dropped.
     */
    private fun kmlCoordinates(text: String?): List<TrackPoint> {
        if (text == null) return emptyList()
        return text.trim().split(Regex("\\s+")).mapNotNull { tuple ->
            val v = tuple.split(',').map { number(it) }
            if (v.size < 2 || v[0].isNaN() || v[1].isNaN()) null else TrackPoint(v[1], v[0], alt = v.getOrElse(2) { Double.NaN })
        }
    }

    /** KML colours are aabbggrr; the app's are ARGB. */
    private fun kmlColor(s: String?): Int? {
        // The text is parsed as Long so values with alpha at 0x80 or above do not overflow Int.
        // "ff0000ff" gives a=ff, b=00, g=00, r=ff and ends as 0xffff0000, and non-hex text gives
        // null.
        val v = s?.trim()?.toLongOrNull(16) ?: return null
        val a = (v shr 24) and 0xff; val b = (v shr 16) and 0xff; val g = (v shr 8) and 0xff; val r = v and 0xff
        return ((a shl 24) or (r shl 16) or (g shl 8) or b).toInt()
    }

    private fun toKmlColor(argb: Int): String {
        // Reverses kmlColor: 0xffff0000 is written as "ff0000ff".
        val a = (argb ushr 24) and 0xff; val r = (argb shr 16) and 0xff; val g = (argb shr 8) and 0xff; val b = argb and 0xff
        return String.format(Locale.ROOT, "%02x%02x%02x%02x", a, b, g, r)
    }

    private fun readGeoJson(text: String, defaultCategory: Int, defaultColor: Int): GeoFolder {
        val json = JSONObject(text)
        // The collection's optional top-level "name" becomes the folder name. It is the same
        // member that geoJson writes.
        val folder = GeoFolder(json.optString("name", ""))
        // A FeatureCollection, a single Feature, or a bare geometry (wrapped here into a Feature)
        // are all accepted.
        val features = when (json.optString("type")) {
            "FeatureCollection" -> json.getJSONArray("features").let { a -> (0 until a.length()).map { a.getJSONObject(it) } }
            "Feature" -> listOf(json)
            else -> listOf(JSONObject().put("type", "Feature").put("geometry", json))
        }
        for (f in features) {
            // Features without a geometry object are skipped, and missing properties count as
            // empty.
            val props = f.optJSONObject("properties") ?: JSONObject()
            val geometry = f.optJSONObject("geometry") ?: continue
            // "name" falls back to "title", and "description" falls back to "desc".
            val name = props.optString("name", props.optString("title", ""))
            val descr = props.optString("description", props.optString("desc", ""))
            // A null default makes a missing time reach parseTime as null, which gives date 0.
            val date = parseTime(props.optString("time", null))
            val coords = geometry.optJSONArray("coordinates")
            when (geometry.optString("type")) {
                "Point" -> if (coords != null && coords.length() >= 2) {
                    folder.bookmarks.add(GeoBookmark(name, descr, date, coords.getDouble(1), coords.getDouble(0), Double.NaN, defaultCategory))
                }
                "LineString", "MultiLineString" -> {
                    if (coords == null) continue
                    val lines = if (geometry.optString("type") == "LineString") listOf(jsonLine(coords)) else (0 until coords.length()).map { jsonLine(coords.getJSONArray(it)) }
                    // Only a "#rrggbb" stroke gives an explicit color. Anything else falls back to
                    // defaultColor.
                    val color = props.optString("stroke", "").let { parseHexColor(it) } ?: defaultColor
                    val points = lines.filter { it.isNotEmpty() }
                    if (points.isNotEmpty()) folder.tracks.add(GeoTrack(name, descr, date, TrackDataBytes.encode(points), null, color))
                }
            }
        }
        return folder
    }

    /**
     * Positions that are not arrays or have fewer than two values are dropped, and a third value
     * is the altitude. getDouble throws on non-numeric values, which read turns into null.
     */
    private fun jsonLine(a: JSONArray): List<TrackPoint> = (0 until a.length()).mapNotNull {
        val c = a.optJSONArray(it)
        if (c == null || c.length() < 2) null else TrackPoint(c.getDouble(1), c.getDouble(0), alt = if (c.length() > 2) c.getDouble(2) else Double.NaN)
    }

    private fun parseHexColor(s: String): Int? {
        // Only exactly "#rrggbb" is accepted, and it is made opaque: "#ff8800" gives 0xffff8800,
        // while "#f80" or "ff8800" give null.
        if (!s.startsWith("#") || s.length != 7) return null
        return s.substring(1).toIntOrNull(16)?.let { it or (0xff shl 24) }
    }

    /**
     * The header names the columns (lat/latitude, lon/lng/longitude, name, desc/description,
     * ele/alt/altitude, time, speed). Consecutive rows with one name make a track when there are
     * several of them, else a bookmark.
     */
    private fun readCsv(text: String, defaultCategory: Int, defaultColor: Int): GeoFolder {
        // Blank records, including the empty one left between CR and LF, are dropped. The first
        // remaining record is the header.
        val rows = csvRecords(text).filter { it.isNotBlank() }.map { splitCsv(it) }
        val folder = GeoFolder("")
        if (rows.isEmpty()) return folder
        val header = rows[0].map { it.trim().lowercase(Locale.ROOT) }
        // Returns the index of the first header cell that equals any given name, or -1 when none
        // does.
        fun col(vararg names: String) = header.indexOfFirst { it in names }
        val lat = col("lat", "latitude"); val lon = col("lon", "lng", "long", "longitude")
        // Without both coordinate columns the folder stays empty, so read returns null.
        if (lat < 0 || lon < 0) return folder
        val name = col("name", "title"); val desc = col("desc", "description"); val ele = col("ele", "alt", "altitude")
        val time = col("time", "date"); val speed = col("speed")
        // Grouping only joins consecutive rows with the same name, or "" when there is no name
        // column. Rows named A, A, B, A give a two-point track A, then bookmark B, then bookmark
        // A.
        var groupName: String? = null
        val group = ArrayList<Pair<List<String>, TrackPoint>>()
        // A single-row group becomes a bookmark and a larger one becomes a one-line track. Name,
        // description and date come from the group's first row.
        fun flush() {
            if (group.isEmpty()) return
            val first = group[0].first
            val n = if (name >= 0) first.getOrElse(name) { "" } else ""
            val d = if (desc >= 0) first.getOrElse(desc) { "" } else ""
            val p0 = group[0].second
            val date = if (p0.time.isNaN()) 0L else (p0.time * 1000).toLong()
            if (group.size == 1) folder.bookmarks.add(GeoBookmark(n, d, date, p0.lat, p0.lon, Double.NaN, defaultCategory))
            else folder.tracks.add(GeoTrack(n, d, date, TrackDataBytes.encode(listOf(group.map { it.second })), null, defaultColor))
            group.clear()
        }
        for (row in rows.drop(1)) {
            val la = number(row.getOrNull(lat)); val lo = number(row.getOrNull(lon))
            // Rows without valid coordinates are skipped without ending the current group.
            if (la.isNaN() || lo.isNaN()) continue
            // A numeric time is taken as seconds, and other text goes through parseTime. Both
            // "1714557600" and "2024-05-01T10:00:00Z" give 1714557600.0, while a blank cell gives
            // NaN.
            val t = if (time >= 0) row.getOrNull(time)?.takeIf { it.isNotBlank() }?.let { s -> s.toDoubleOrNull() ?: (parseTime(s) / 1000.0) } ?: Double.NaN else Double.NaN
            val p = TrackPoint(la, lo, t, if (ele >= 0) number(row.getOrNull(ele)) else Double.NaN, if (speed >= 0) number(row.getOrNull(speed)) else Double.NaN)
            val n = if (name >= 0) row.getOrElse(name) { "" } else ""
            if (groupName != n) { flush(); groupName = n }
            group.add(row to p)
        }
        // Emits the final group, which the loop itself never flushes.
        flush()
        return folder
    }

    /**
     * Splits on CR or LF outside quotes, and keeps the quote characters for splitCsv. A doubled
     * quote toggles twice, so it leaves the quoted state unchanged.
     */
    private fun csvRecords(text: String): List<String> {
        val out = ArrayList<String>()
        val sb = StringBuilder()
        var quoted = false
        for (c in text) {
            if (c == '"') quoted = !quoted
            if (!quoted && (c == '\n' || c == '\r')) { out.add(sb.toString()); sb.setLength(0) } else sb.append(c)
        }
        out.add(sb.toString())
        return out
    }

    /**
     * Quotes are removed and commas inside quotes kept, and a doubled quote inside a quoted field
     * becomes one quote. For example, a,"b,""c""",d gives [a, b,"c", d], and a trailing comma adds
     * an empty last field.
     */
    private fun splitCsv(line: String): List<String> {
        val out = ArrayList<String>()
        val sb = StringBuilder()
        var quoted = false
        var i = 0
        while (i < line.length) {
            val c = line[i]
            when {
                quoted && c == '"' && i + 1 < line.length && line[i + 1] == '"' -> { sb.append('"'); i++ }
                c == '"' -> quoted = !quoted
                c == ',' && !quoted -> { out.add(sb.toString()); sb.setLength(0) }
                else -> sb.append(c)
            }
            i++
        }
        out.add(sb.toString())
        return out
    }

    // ---------------------------------------------------------------- time

    private fun isoFormat(pattern: String): SimpleDateFormat =
        SimpleDateFormat(pattern, Locale.ROOT).apply { timeZone = TimeZone.getTimeZone("UTC") }

    /**
     * Formats in UTC with second precision, so milliseconds are dropped. SimpleDateFormat is not
     * thread-safe, so isoFormat builds a new instance on each call.
     */
    fun formatTime(ms: Long): String = isoFormat("yyyy-MM-dd'T'HH:mm:ss'Z'").format(ms)

    /** ISO 8601 time ("2024-05-01T10:00:00Z", with fraction or offset, or a date alone) in ms; 0 when unreadable. */
    fun parseTime(s: String?): Long {
        val t = s?.trim() ?: return 0L
        // The whole string must match. The groups are: 1 the date, 2 hh:mm with optional seconds,
        // 3 the fraction, 4 the zone.
        val m = Regex("(\\d{4}-\\d{2}-\\d{2})(?:[T ](\\d{2}:\\d{2}(?::\\d{2})?)(\\.\\d+)?)?\\s*(Z|[+-]\\d{2}:?\\d{2})?").matchEntire(t) ?: return 0L
        // A date alone means midnight, and "hh:mm" gets ":00" appended.
        val time = m.groupValues[2].let { if (it.isEmpty()) "00:00:00" else if (it.length == 5) "$it:00" else it }
        // Parses the local wall-clock text as if it were UTC. The zone offset is applied
        // afterwards.
        val base = try { isoFormat("yyyy-MM-dd HH:mm:ss").parse(m.groupValues[1] + " " + time)!!.time } catch (e: Exception) { return 0L }
        // Prefixing "0" turns ".25" into 0.25, which gives 250 ms. Digits beyond milliseconds are
        // truncated.
        val fraction = m.groupValues[3].let { if (it.isEmpty()) 0L else (("0$it").toDouble() * 1000).toLong() }
        // Removing the colon makes "+02:00" and "+0200" both "+0200", so characters 1..2 are hours
        // and 3..4 are minutes.
        val zone = m.groupValues[4].replace(":", "")
        val offset = if (zone.isEmpty() || zone == "Z") 0L
        else (if (zone[0] == '-') -1 else 1) * (zone.substring(1, 3).toLong() * 3600000 + zone.substring(3, 5).toLong() * 60000)
        // Local time minus its offset gives UTC. "2024-05-01T12:30:15.25+02:00" gives base
        // 12:30:15, plus 250 ms, minus 7200000 ms, which is 10:30:15.250Z.
        return base + fraction - offset
    }

    // ---------------------------------------------------------------- export

    /**
     * One export: begin, then bookmarks, tracks and nested folders (addFolder ... endFolder), then
     * finish, which writes everything to the stream.
     */
    class Export(@JvmField val stream: OutputStream, @JvmField val format: Int, @JvmField val appName: String, @JvmField val root: GeoFolder) {
        /**
         * The root is never popped, so current always exists. Extra endFolder calls are ignored.
         */
        private val stack = ArrayList<GeoFolder>().apply { add(root) }
        val current: GeoFolder get() = stack.last()
        /**
         * Only read by the GPX writer.
         */
        @JvmField var routesAsTracks = true

        /**
         * The new folder is added to the current one and becomes current until endFolder. A null
         * name or description becomes "".
         */
        fun addFolder(name: String?, descr: String?, date: Long) {
            val f = GeoFolder(name ?: "", descr ?: "", date)
            current.folders.add(f)
            stack.add(f)
        }

        fun endFolder() {
            if (stack.size > 1) stack.removeAt(stack.size - 1)
        }
    }

    /**
     * Format codes 0 to 4. Any other code writes nothing, and the stream is flushed but never
     * closed here.
     */
    fun write(export: Export) {
        val stream = export.stream
        when (export.format) {
            0 -> writeText(stream, kml(export))
            1 -> writeText(stream, gpx(export))
            2 -> writeText(stream, geoJson(export))
            3 -> writeText(stream, csv(export.root))
            4 -> {
                // finish writes the gzip trailer without closing the underlying stream.
                val gz = GZIPOutputStream(stream)
                gz.write(kml(export).toByteArray(Charsets.UTF_8))
                gz.finish()
            }
        }
        stream.flush()
    }

    private fun writeText(stream: OutputStream, text: String) {
        // The writer is flushed but not closed, so the underlying stream stays open.
        val w = OutputStreamWriter(stream, Charsets.UTF_8)
        w.write(text)
        w.flush()
    }

    /**
     * "&" is replaced first, so the entities added afterwards are not escaped a second time.
     */
    private fun esc(s: String): String = s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")

    /**
     * Whole values are written without ".0": 34.0 gives "34", and 34.5 stays "34.5". Magnitudes of
     * 1e15 or more fall back to Double.toString.
     */
    private fun fmt(v: Double): String = if (v == Math.rint(v) && Math.abs(v) < 1e15) v.toLong().toString() else v.toString()

    /**
     * Lists the folder and all its descendants in pre-order. GPX, GeoJSON and CSV output use it to
     * flatten the nesting.
     */
    private fun allFolders(f: GeoFolder): List<GeoFolder> = listOf(f) + f.folders.flatMap { allFolders(it) }

    private fun gpx(export: Export): String {
        val root = export.root
        val sb = StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n")
        sb.append("<gpx version=\"1.1\" creator=\"").append(esc(export.appName)).append("\" xmlns=\"http://www.topografix.com/GPX/1/1\">\n")
        // Metadata is written only when the name or description is non-empty, so a root with only
        // a date gets no time.
        if (root.name.isNotEmpty() || root.descr.isNotEmpty()) {
            sb.append("<metadata><name>").append(esc(root.name)).append("</name><desc>").append(esc(root.descr)).append("</desc>")
            if (root.date != 0L) sb.append("<time>").append(formatTime(root.date)).append("</time>")
            sb.append("</metadata>\n")
        }
        val folders = allFolders(root)
        // All waypoints are written before any track or route, across every folder.
        for (b in folders.flatMap { it.bookmarks }) {
            sb.append("<wpt lat=\"").append(b.lat).append("\" lon=\"").append(b.lon).append("\">")
            if (b.date != 0L) sb.append("<time>").append(formatTime(b.date)).append("</time>")
            sb.append("<name>").append(esc(b.name)).append("</name><desc>").append(esc(b.descr)).append("</desc></wpt>\n")
        }
        for (t in folders.flatMap { it.tracks }) {
            val lines = TrackDataBytes.decode(t.data)
            // A track becomes an rte only when routesAsTracks is false and its extra decodes to a
            // route mode other than NONE. A null extra counts as NONE. In a route, all lines are
            // joined into one rte, since there are no segment tags.
            val asRoute = !export.routesAsTracks && (TrackDataBytes.decodeExtra(t.extra)?.routeMode ?: TrackDataBytes.ROUTE_MODE_NONE) != TrackDataBytes.ROUTE_MODE_NONE
            sb.append(if (asRoute) "<rte>" else "<trk>").append("<name>").append(esc(t.name)).append("</name><desc>").append(esc(t.descr)).append("</desc>\n")
            for (line in lines) {
                if (!asRoute) sb.append("<trkseg>\n")
                for (p in line) {
                    sb.append(if (asRoute) "<rtept" else "<trkpt").append(" lat=\"").append(p.lat).append("\" lon=\"").append(p.lon).append("\">")
                    if (!p.alt.isNaN()) sb.append("<ele>").append(fmt(p.alt)).append("</ele>")
                    // Point time is in seconds and formatTime takes ms.
                    if (!p.time.isNaN()) sb.append("<time>").append(formatTime((p.time * 1000).toLong())).append("</time>")
                    sb.append(if (asRoute) "</rtept>\n" else "</trkpt>\n")
                }
                if (!asRoute) sb.append("</trkseg>\n")
            }
            sb.append(if (asRoute) "</rte>\n" else "</trk>\n")
        }
        return sb.append("</gpx>\n").toString()
    }

    private fun kml(export: Export): String {
        val sb = StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n")
        // Unlike the other formats, KML keeps the folder nesting, through kmlFolderContent
        // recursion.
        sb.append("<kml xmlns=\"http://www.opengis.net/kml/2.2\" xmlns:gx=\"http://www.google.com/kml/ext/2.2\">\n<Document>\n")
        sb.append("<name>").append(esc(export.root.name)).append("</name><description>").append(esc(export.root.descr)).append("</description>\n")
        kmlFolderContent(sb, export.root)
        return sb.append("</Document>\n</kml>\n").toString()
    }

    private fun kmlFolderContent(sb: StringBuilder, f: GeoFolder) {
        for (b in f.bookmarks) {
            sb.append("<Placemark><name>").append(esc(b.name)).append("</name><description>").append(esc(b.descr)).append("</description>")
            if (b.date != 0L) sb.append("<TimeStamp><when>").append(formatTime(b.date)).append("</when></TimeStamp>")
            sb.append("<Point><coordinates>").append(b.lon).append(',').append(b.lat).append("</coordinates></Point></Placemark>\n")
        }
        for (t in f.tracks) {
            sb.append("<Placemark><name>").append(esc(t.name)).append("</name><description>").append(esc(t.descr)).append("</description>")
            if (t.date != 0L) sb.append("<TimeStamp><when>").append(formatTime(t.date)).append("</when></TimeStamp>")
            // Each track carries an inline Style, which readPlacemark's inline-style branch reads
            // back. MultiGeometry holds one geometry per line.
            sb.append("<Style><LineStyle><color>").append(toKmlColor(t.color)).append("</color></LineStyle></Style><MultiGeometry>\n")
            for (line in TrackDataBytes.decode(t.data)) {
                // A line with any timed point becomes gx:Track. Untimed points get an empty when
                // so that when and coord stay aligned by index, and on import readPlacemark reads
                // the empty when as NaN.
                if (line.any { !it.time.isNaN() }) {
                    sb.append("<gx:Track>")
                    for (p in line) sb.append("<when>").append(if (p.time.isNaN()) "" else formatTime((p.time * 1000).toLong())).append("</when>")
                    for (p in line) sb.append("<gx:coord>").append(p.lon).append(' ').append(p.lat).append(if (p.alt.isNaN()) "" else " " + fmt(p.alt)).append("</gx:coord>")
                    sb.append("</gx:Track>\n")
                } else {
                    // Lines without any time are written as "lon,lat[,alt]" tuples.
                    sb.append("<LineString><coordinates>")
                    sb.append(line.joinToString(" ") { p -> "${p.lon},${p.lat}" + if (p.alt.isNaN()) "" else "," + fmt(p.alt) })
                    sb.append("</coordinates></LineString>\n")
                }
            }
            sb.append("</MultiGeometry></Placemark>\n")
        }
        for (sub in f.folders) {
            sb.append("<Folder><name>").append(esc(sub.name)).append("</name><description>").append(esc(sub.descr)).append("</description>\n")
            kmlFolderContent(sb, sub)
            sb.append("</Folder>\n")
        }
    }

    /**
     * Flattens the folders into one FeatureCollection. Bookmarks become Points and each track one
     * MultiLineString. stroke drops alpha: 0xff3366cc gives "#3366cc".
     */
    private fun geoJson(export: Export): String {
        val features = JSONArray()
        for (f in allFolders(export.root)) {
            for (b in f.bookmarks) {
                features.put(JSONObject().put("type", "Feature")
                    .put("geometry", JSONObject().put("type", "Point").put("coordinates", JSONArray().put(b.lon).put(b.lat)))
                    .put("properties", JSONObject().put("name", b.name).put("description", b.descr).apply { if (b.date != 0L) put("time", formatTime(b.date)) }))
            }
            for (t in f.tracks) {
                val lines = JSONArray()
                for (line in TrackDataBytes.decode(t.data)) {
                    val a = JSONArray()
                    for (p in line) a.put(JSONArray().put(p.lon).put(p.lat).apply { if (!p.alt.isNaN()) put(p.alt) })
                    lines.put(a)
                }
                features.put(JSONObject().put("type", "Feature")
                    .put("geometry", JSONObject().put("type", "MultiLineString").put("coordinates", lines))
                    .put("properties", JSONObject().put("name", t.name).put("description", t.descr)
                        .put("stroke", String.format(Locale.ROOT, "#%06x", t.color and 0xffffff)).apply { if (t.date != 0L) put("time", formatTime(t.date)) }))
            }
        }
        // The root name is written as a top-level member, where readGeoJson reads it back.
        return JSONObject().put("type", "FeatureCollection").put("name", export.root.name).put("features", features).toString()
    }

    /**
     * Fields containing a comma, quote or LF are quoted, with inner quotes doubled.
     */
    private fun csvField(s: String): String = if (s.any { it == ',' || it == '"' || it == '\n' }) "\"" + s.replace("\"", "\"\"") + "\"" else s

    private fun csv(root: GeoFolder): String {
        // Writes one row per bookmark and per track point, with columns readCsv recognises. On
        // import, consecutive rows regroup by name, so a track's lines come back as one line.
        val sb = StringBuilder("name,description,latitude,longitude,altitude,time,speed\n")
        for (f in allFolders(root)) {
            for (b in f.bookmarks) {
                sb.append(csvField(b.name)).append(',').append(csvField(b.descr)).append(',').append(b.lat).append(',').append(b.lon)
                    .append(",,").append(if (b.date != 0L) formatTime(b.date) else "").append(",\n")
            }
            for (t in f.tracks) for (line in TrackDataBytes.decode(t.data)) for (p in line) {
                sb.append(csvField(t.name)).append(',').append(csvField(t.descr)).append(',').append(p.lat).append(',').append(p.lon).append(',')
                    .append(if (p.alt.isNaN()) "" else fmt(p.alt)).append(',')
                    .append(if (p.time.isNaN()) "" else formatTime((p.time * 1000).toLong())).append(',')
                    .append(if (p.speed.isNaN()) "" else p.speed.toString()).append('\n')
            }
        }
        return sb.toString()
    }
}
