/*
 * Converts coordinates to and from text: decimal and degrees/minutes/seconds pairs, full and short
 * plus codes, and UTM/MGRS on WGS84. Nothing is stored between calls; each function returns a
 * [lat, lon] array, a string or a Utm, or null when any check fails. Short plus codes are resolved
 * by borrowing leading digits from encodePlusCode of a reference point and decoding with
 * decodeFull. MGRS formatting and parsing are built on toUtm and fromUtm, with fromMgrs also
 * calling toUtm to pick the 2000 km northing cycle.
 */
package com.garvobex.galileo.utils

import java.util.Locale
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.floor
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt
import kotlin.math.tan

/**
 * Part of the app's own library "galileo" (formerly native, now Kotlin; see CommonNative):
 * coordinates in text. Decimal and degrees/minutes/seconds pairs, plus codes (Open Location Code),
 * UTM and MGRS on WGS84. Points are returned as [lat, lon] arrays; null means no coordinate.
 */
object Coordinates {

    // ---------------------------------------------------------------- decimal and DMS

    private val token = Regex("[NSEWnsew]|[-+]?\\d+(?:\\.\\d+)?")

    /**
     * "55.75, 37.62", "55.75 37.62", "N 55° 45.2' E 37° 37.1'", "55°45'12\"N 37°37'06\"E":
     * degrees with optional minutes and seconds per half; S and W or a minus sign make it negative.
     */
    fun parse(text: String?): DoubleArray? {
        if (text == null) return null
        // Prime and double-prime marks, and two apostrophes in a row, all become the plain minute
        // and second marks before the character check.
        val s = text.trim().replace('′', '\'').replace('″', '"').replace("''", "\"")
        // Any character outside digits, separators, signs, degree marks and the four hemisphere
        // letters rejects the whole text.
        if (s.isEmpty() || !s.all { it.isDigit() || it in " \t.,;+-°º'\"NSEWnsew" }) return null
        // Degree, minute and second marks are not tokens, so only the order of the numbers gives
        // their meaning.
        val tokens = token.findAll(s).map { it.value }.toList()
        val letters = tokens.filter { it[0].isLetter() }
        val halves: List<List<String>> = when {
            // Letters lead each half ("N 55 45.2 E 37 37.1"), so the second letter starts the
            // second half; identity (===) finds that exact token even when both letters are equal.
            letters.size == 2 && tokens[0][0].isLetter() -> {
                val i = tokens.indexOfFirst { it === letters[1] }
                listOf(tokens.subList(0, i), tokens.subList(i, tokens.size))
            }
            // Letters trail each half ("55 45 12 N 37 37 06 E"), so the split falls just after the
            // first letter.
            letters.size == 2 -> {
                val i = tokens.indexOfFirst { it === letters[0] } + 1
                listOf(tokens.subList(0, i), tokens.subList(i, tokens.size))
            }
            // Without letters a comma or semicolon splits the text; dots are decimal points only,
            // so "55.75, 37.62" gives [55.75] and [37.62].
            letters.isEmpty() && (s.contains(',') || s.contains(';')) -> s.split(',', ';').let { parts ->
                if (parts.size != 2) return null
                parts.map { p -> token.findAll(p).map { it.value }.toList() }
            }
            // Without letters or separators an even count splits in the middle: "55 45 37 37"
            // gives [55, 45] and [37, 37], that is 55.75 and 37.6167.
            letters.isEmpty() && tokens.size % 2 == 0 -> listOf(tokens.subList(0, tokens.size / 2), tokens.subList(tokens.size / 2, tokens.size))
            else -> return null
        }
        var lat = half(halves[0]) ?: return null
        var lon = half(halves[1]) ?: return null
        // Either both halves are labelled in swapped order (E/W then N/S) or neither is; "E 37 E
        // 55" or a lone E gives null.
        val firstIsLon = halves[0].any { it.equals("E", true) || it.equals("W", true) }
        val secondIsLat = halves[1].any { it.equals("N", true) || it.equals("S", true) }
        if (firstIsLon != secondIsLat) return null
        if (firstIsLon) { val t = lat; lat = lon; lon = t }
        if (abs(lat) > 90.0 || abs(lon) > 180.0) return null
        return doubleArrayOf(lat, lon)
    }

    private fun half(tokens: List<String>): Double? {
        val numbers = tokens.filter { !it[0].isLetter() }
        val letters = tokens.filter { it[0].isLetter() }
        // A half holds degrees, optional minutes and seconds, and at most one hemisphere letter.
        if (numbers.isEmpty() || numbers.size > 3 || letters.size > 1) return null
        val values = numbers.map { it.toDouble() }
        // A fractional degree cannot be followed by minutes or seconds.
        if (values.size > 1 && numbers[0].contains('.')) return null
        if (values.drop(1).any { it < 0 || it >= 60 }) return null
        // Example: 55, 45, 12 gives 55 + 45/60 + 12/3600 = 55.7533.
        var v = abs(values[0]) + values.getOrElse(1) { 0.0 } / 60 + values.getOrElse(2) { 0.0 } / 3600
        // The sign is read from the text so that "-0 30" still becomes -0.5.
        if (numbers[0].startsWith("-")) v = -v
        val letter = letters.firstOrNull()?.uppercase(Locale.ROOT)
        if (letter == "S" || letter == "W") {
            // A minus sign together with S or W is rejected rather than cancelled.
            if (v < 0) return null
            v = -v
        }
        return v
    }

    // ---------------------------------------------------------------- plus codes

    private const val ALPHABET = "23456789CFGHJMPQRVWX"

    fun isPlusCode(code: String?): Boolean {
        val c = code?.trim()?.uppercase(Locale.ROOT) ?: return false
        val sep = c.indexOf('+')
        // Exactly one '+', at an even position no later than 8.
        if (sep < 0 || sep != c.lastIndexOf('+') || sep > 8 || sep % 2 == 1) return false
        val head = c.substring(0, sep)
        val tail = c.substring(sep + 1)
        if (head.contains('0')) {
            // Zero padding is allowed only in an 8-digit head with nothing after '+', as one
            // trailing run starting at an even index.
            if (sep != 8 || tail.isNotEmpty() || !Regex("[^0]+0+").matches(head) || head.indexOf('0') % 2 == 1) return false
        } else if (head.isEmpty() || (sep < 8 && tail.length < 2)) {
            return false
        }
        if (tail.length == 1) return false
        if (!(head.replace("0", "") + tail).all { it in ALPHABET }) return false
        // The first pair is bounded: latitude index 8 reaches 160°, the most below 180°, and
        // longitude index 17 reaches 340°, the most below 360°.
        if (sep == 8 && (ALPHABET.indexOf(head[0]) > 8 || ALPHABET.indexOf(head[1]) > 17)) return false
        return true
    }

    /** The 10-digit code of the point, e.g. 47.365590, 8.524997 gives "8FVC9G8F+6X". */
    fun encodePlusCode(lat: Double, lon: Double): String {
        // Latitude is shifted to 0..180 and kept just below 180 so the pole stays in the top cell.
        val la = (lat.coerceIn(-90.0, 90.0) + 90.0).coerceAtMost(179.999999)
        var lo = (lon + 180.0) % 360.0
        if (lo < 0) lo += 360.0
        // 1/8000 of a degree is the cell size after five pairs (20, 1, 0.05, 0.0025, 0.000125);
        // the small addition absorbs rounding just below a cell edge.
        var latVal = floor(la * 8000 + 1e-7).toLong()
        var lonVal = floor(lo * 8000 + 1e-7).toLong()
        val sb = StringBuilder()
        // Digits are produced from the least significant pair upwards and inserted at the front,
        // latitude before longitude in each pair.
        for (i in 0 until 5) {
            sb.insert(0, ALPHABET[(lonVal % 20).toInt()])
            sb.insert(0, ALPHABET[(latVal % 20).toInt()])
            latVal /= 20
            lonVal /= 20
        }
        sb.insert(8, '+')
        return sb.toString()
    }

    /** Centre of a full code's area; a short code is recovered next to the reference point. */
    fun decodePlusCode(code: String?, refLat: Double, refLon: Double): DoubleArray? {
        if (!isPlusCode(code)) return null
        // isPlusCode has already rejected null, so the non-null assertion holds.
        val c = code!!.trim().uppercase(Locale.ROOT)
        val sep = c.indexOf('+')
        if (sep == 8) return decodeFull(c)
        if (refLat.isNaN() || refLon.isNaN()) return null
        val padding = 8 - sep
        // Size of the cell that the missing digits span: 6 digits before '+' give padding 2 and
        // 20°, 4 give padding 4 and 1°.
        val resolution = 20.0.pow(2 - padding / 2)
        val half = resolution / 2
        val area = decodeFull(encodePlusCode(refLat, refLon).substring(0, padding) + c) ?: return null
        var lat = area[0]
        var lon = area[1]
        // Moves the result by one cell when it lies more than half a cell from the reference,
        // picking the nearest match; latitude is moved only while it stays within ±90.
        if (refLat + half < lat && lat - resolution >= -90) lat -= resolution
        else if (refLat - half > lat && lat + resolution <= 90) lat += resolution
        if (refLon + half < lon) lon -= resolution else if (refLon - half > lon) lon += resolution
        return doubleArrayOf(lat, normalizeLon(lon))
    }

    private fun decodeFull(code: String): DoubleArray? {
        // Padding zeros and the separator carry no value.
        val digits = code.replace("+", "").replace("0", "")
        if (digits.length < 2) return null
        var lat = 0.0; var lon = 0.0
        var res = 20.0
        var i = 0
        // res shrinks only between pairs, so after the loop it is the cell size of the last pair
        // decoded: 20 for one pair, 1 for two.
        while (i < minOf(digits.length, 10)) {
            lat += ALPHABET.indexOf(digits[i]) * res
            lon += ALPHABET.indexOf(digits[i + 1]) * res
            i += 2
            if (i < minOf(digits.length, 10)) res /= 20
        }
        var latRes = res; var lonRes = res
        // Digits past the tenth refine a 5-row by 4-column grid: d / 4 is the row, d % 4 the
        // column.
        for (j in 10 until minOf(digits.length, 15)) {
            val d = ALPHABET.indexOf(digits[j])
            latRes /= 5; lonRes /= 4
            lat += (d / 4) * latRes
            lon += (d % 4) * lonRes
        }
        // The centre is the lower-left corner plus half a cell, then shifted back from the 0..180
        // and 0..360 ranges.
        return doubleArrayOf(lat + latRes / 2 - 90, normalizeLon(lon + lonRes / 2 - 180))
    }

    /**
     * Wraps by one turn into [-180, 180).
     */
    private fun normalizeLon(lon: Double): Double = when {
        lon < -180 -> lon + 360
        lon >= 180 -> lon - 360
        else -> lon
    }

    // ---------------------------------------------------------------- UTM and MGRS (WGS84)

    private const val A = 6378137.0
    /**
     * WGS84 flattening; E2 and EP2 are the first and second eccentricity squared, K0 the UTM scale
     * at the central meridian.
     */
    private const val F = 1 / 298.257223563
    private const val E2 = F * (2 - F)
    private const val EP2 = E2 / (1 - E2)
    private const val K0 = 0.9996
    /**
     * Latitude bands are 8° from 80°S; the doubled X lets index 20, reached from 80°N up to 84°N,
     * still map to X.
     */
    private const val BANDS = "CDEFGHJKLMNPQRSTUVWXX"
    private val COLUMNS = arrayOf("ABCDEFGH", "JKLMNPQR", "STUVWXYZ")
    private const val ROWS = "ABCDEFGHJKLMNPQRSTUV"

    class Utm(@JvmField val zone: Int, @JvmField val band: Char, @JvmField val easting: Double, @JvmField val northing: Double)

    fun zoneOf(lat: Double, lon: Double): Int {
        /**
         * Zones 32 and 31, 33, 35, 37 are the widened exceptions around southern Norway and
         * Svalbard.
         */
        if (lat >= 56 && lat < 64 && lon >= 3 && lon < 12) return 32
        if (lat >= 72 && lat <= 84 && lon >= 0 && lon < 42) return if (lon < 9) 31 else if (lon < 21) 33 else if (lon < 33) 35 else 37
        /**
         * Example: lon 13.4 gives floor(193.4 / 6) = 32, zone 33; the modulo sends lon 180 back to
         * zone 1.
         */
        return ((floor((lon + 180) / 6).toInt()) % 60) + 1
    }

    /** Null outside UTM's latitudes (80°S to 84°N). */
    fun toUtm(lat: Double, lon: Double): Utm? {
        if (lat < -80 || lat > 84 || lon.isNaN()) return null
        val zone = zoneOf(lat, lon)
        // Central meridian of the zone: zone 33 gives 32 * 6 - 180 + 3 = 15°.
        val lon0 = Math.toRadians((zone - 1) * 6 - 180 + 3.0)
        val phi = Math.toRadians(lat)
        val n = A / sqrt(1 - E2 * sin(phi) * sin(phi))
        val t = tan(phi) * tan(phi)
        val c = EP2 * cos(phi) * cos(phi)
        var dl = Math.toRadians(lon) - lon0
        if (dl > Math.PI) dl -= 2 * Math.PI else if (dl < -Math.PI) dl += 2 * Math.PI
        val a = cos(phi) * dl
        val e4 = E2 * E2; val e6 = e4 * E2
        // Meridian arc length from the equator to the latitude.
        val m = A * ((1 - E2 / 4 - 3 * e4 / 64 - 5 * e6 / 256) * phi - (3 * E2 / 8 + 3 * e4 / 32 + 45 * e6 / 1024) * sin(2 * phi) +
                (15 * e4 / 256 + 45 * e6 / 1024) * sin(4 * phi) - (35 * e6 / 3072) * sin(6 * phi))
        val x = K0 * n * (a + (1 - t + c) * a.pow(3) / 6 + (5 - 18 * t + t * t + 72 * c - 58 * EP2) * a.pow(5) / 120) + 500000
        var y = K0 * (m + n * tan(phi) * (a * a / 2 + (5 - t + 9 * c + 4 * c * c) * a.pow(4) / 24 +
                (61 - 58 * t + t * t + 600 * c - 330 * EP2) * a.pow(6) / 720))
        // Southern points get the 10,000 km false northing.
        if (lat < 0) y += 10000000
        return Utm(zone, BANDS[floor((lat + 80) / 8).toInt().coerceIn(0, 20)], x, y)
    }

    /** hemisphere is 'N' or 'S'; null for a zone outside 1..60 or a point off the globe. */
    fun fromUtm(zone: Long, hemisphere: Char, easting: Double, northing: Double): DoubleArray? {
        if (zone < 1 || zone > 60 || easting.isNaN() || northing.isNaN()) return null
        val h = hemisphere.uppercaseChar()
        if (h != 'N' && h != 'S') return null
        val x = easting - 500000
        val y = if (h == 'S') northing - 10000000 else northing
        val e4 = E2 * E2; val e6 = e4 * E2
        val mu = y / K0 / (A * (1 - E2 / 4 - 3 * e4 / 64 - 5 * e6 / 256))
        val e1 = (1 - sqrt(1 - E2)) / (1 + sqrt(1 - E2))
        // Footpoint latitude from the meridian arc, refined by the series in e1.
        val phi1 = mu + (3 * e1 / 2 - 27 * e1.pow(3) / 32) * sin(2 * mu) + (21 * e1 * e1 / 16 - 55 * e1.pow(4) / 32) * sin(4 * mu) +
                (151 * e1.pow(3) / 96) * sin(6 * mu) + (1097 * e1.pow(4) / 512) * sin(8 * mu)
        val n1 = A / sqrt(1 - E2 * sin(phi1) * sin(phi1))
        val t1 = tan(phi1) * tan(phi1)
        val c1 = EP2 * cos(phi1) * cos(phi1)
        val r1 = A * (1 - E2) / (1 - E2 * sin(phi1) * sin(phi1)).pow(1.5)
        val d = x / (n1 * K0)
        val phi = phi1 - (n1 * tan(phi1) / r1) * (d * d / 2 - (5 + 3 * t1 + 10 * c1 - 4 * c1 * c1 - 9 * EP2) * d.pow(4) / 24 +
                (61 + 90 * t1 + 298 * c1 + 45 * t1 * t1 - 252 * EP2 - 3 * c1 * c1) * d.pow(6) / 720)
        val lon = (zone - 1) * 6 - 180 + 3.0 + Math.toDegrees((d - (1 + 2 * t1 + c1) * d.pow(3) / 6 +
                (5 - 2 * c1 + 28 * t1 - 3 * c1 * c1 + 8 * EP2 + 24 * t1 * t1) * d.pow(5) / 120) / cos(phi1))
        val lat = Math.toDegrees(phi)
        if (abs(lat) > 90 || lat.isNaN() || lon.isNaN()) return null
        return doubleArrayOf(lat, normalizeLon(lon))
    }

    /** "33U 389514 5819700"; null outside UTM. */
    fun formatUtm(lat: Double, lon: Double): String? {
        val u = toUtm(lat, lon) ?: return null
        return String.format(Locale.ROOT, "%d%c %d %d", u.zone, u.band, floor(u.easting).toLong(), floor(u.northing).toLong())
    }

    /** "33UUU 89514 19700"; null outside UTM. */
    fun formatMgrs(lat: Double, lon: Double): String? {
        val u = toUtm(lat, lon) ?: return null
        val e = floor(u.easting).toLong()
        val n = floor(u.northing).toLong()
        // Column letter set comes from the zone modulo 3 and the letter from the 100 km easting
        // digit minus one; 389514 in zone 33 gives "STUVWXYZ"[2], 'U'.
        val col = COLUMNS[(u.zone - 1) % 3][((e / 100000).toInt() - 1).coerceIn(0, 7)]
        // Rows cycle every 20 squares, shifted by 5 in even zones; 5819700 gives 58 % 20 = 18,
        // 'U'.
        val row = ROWS[((n / 100000) % 20 + (if (u.zone % 2 == 0) 5 else 0)).toInt() % 20]
        return String.format(Locale.ROOT, "%d%c%c%c %05d %05d", u.zone, u.band, col, row, e % 100000, n % 100000)
    }

    /**
     * zone is zone, band and 100 km square ("33UUU"); easting and northing have one number of
     * digits (1 to 5) and are scaled to meters ("895", "197" mean 89500, 19700).
     */
    fun fromMgrs(zone: String?, easting: String?, northing: String?): DoubleArray? {
        val m = Regex("(\\d{1,2})([C-HJ-NP-X])([A-HJ-NP-Z])([A-HJ-NP-V])").matchEntire(zone?.trim()?.uppercase(Locale.ROOT) ?: return null) ?: return null
        val e = easting?.trim() ?: return null
        val nStr = northing?.trim() ?: return null
        if (e.length != nStr.length || e.isEmpty() || e.length > 5 || !(e + nStr).all { it.isDigit() }) return null
        val zoneNumber = m.groupValues[1].toInt()
        if (zoneNumber !in 1..60) return null
        val band = m.groupValues[2][0]
        // The column letter must belong to the zone's set, otherwise the lookup gives -1 and the
        // result is null.
        val colIndex = COLUMNS[(zoneNumber - 1) % 3].indexOf(m.groupValues[3][0])
        val rowIndex = ROWS.indexOf(m.groupValues[4][0])
        if (colIndex < 0 || rowIndex < 0) return null
        val scale = 10.0.pow(5 - e.length)
        val east = (colIndex + 1) * 100000.0 + e.toDouble() * scale
        // Example "33UUU 89514 19700": east is 3 * 100000 + 89514 = 389514, north starts at
        // 1819700.
        var north = ((rowIndex - (if (zoneNumber % 2 == 0) 5 else 0) + 20) % 20) * 100000.0 + nStr.toDouble() * scale
        val bandLat = -80.0 + BANDS.indexOf(band) * 8
        // The square's letters repeat every 2000 km: the band's southern edge picks the cycle.
        val minNorthing = toUtm(bandLat, (zoneNumber - 1) * 6 - 180 + 3.0)!!.northing
        while (north < minNorthing - 100000) north += 2000000
        // Bands before N lie in the southern hemisphere.
        return fromUtm(zoneNumber.toLong(), if (band < 'N') 'S' else 'N', east, north)
    }
}
