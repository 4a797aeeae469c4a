/*
 * Checks objects held by long handles. Route settings serialize to bytes and parse back, opening
 * hours are evaluated at a given moment, and SQLite is driven through SQLiteNativeImpl. Its
 * statements are prepared, bound, stepped row by row and read by column. Bytes that do not parse
 * and SQL that does not prepare both come back as handle 0.
 */
package com.garvobex.galileo.utils

import com.garvobex.galileo.database.SQLiteNativeImpl
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.nio.ByteBuffer

@RunWith(RobolectricTestRunner::class)
class NativeObjectsTest {
    @Test
    fun routeSettingsSurviveSerialization() {
        val h = RouteSettings.create(2, "de")
        RouteSettings.addTargetPoint(h, 52.5, 13.4, "Home")
        // The bytes are taken before delete, so the parsed copy cannot rely on the first handle.
        val bytes = RouteSettings.serialize(h)
        RouteSettings.delete(h)
        val back = RouteSettings.parse(bytes)
        assertEquals(2, RouteSettings.getRouteMode(back))
        assertEquals(1, RouteSettings.getPointsCount(back))
        assertEquals("Home", RouteSettings.getPointName(back, 0))
        // Three arbitrary bytes are not settings and parse to handle 0.
        assertEquals(0L, RouteSettings.parse(byteArrayOf(1, 2, 3)))
    }

    @Test
    fun openingHoursTellStatusAndNextChange() {
        // Monday 2024-05-06 17:45 UTC.
        val monday = 1714953600000L + 17 * 3600_000L + 45 * 60_000L
        val hours = OpeningHoursNative.parse("Mo-Fr 08:00-18:00; Sa 10:00-14:00; Su off", 30, 0, monday)!!
        assertEquals(3, hours.getStatus())
        // At 17:45 the next change comes 15 minutes later, at 18:00, the end of the weekday
        // interval.
        assertEquals(monday + 15 * 60_000L, hours.findNextStateChangeTimestamp())
        // One day earlier is Sunday, which the rule marks off.
        val sunday = monday - 86_400_000L
        val closed = OpeningHoursNative.parse("Mo-Fr 08:00-18:00; Sa 10:00-14:00; Su off", 30, 0, sunday)!!
        assertEquals(0, closed.getStatus())
        assertEquals(0, closed.getIntervalsCount(0))
        assertEquals(4, OpeningHoursNative.parse("24/7", 30, 0)!!.getStatus())
        assertNull(OpeningHoursNative.parse("whenever", 30, 0))
    }

    @Test
    fun sqliteStoresAndReadsBlobs() {
        val file = File.createTempFile("files", ".db")
        // Deleting the temp file keeps only its path, so open creates a new database there and
        // runs the table creation.
        file.delete()
        val db = SQLiteNativeImpl.open(null, file.path, false, "CREATE TABLE IF NOT EXISTS files (url string primary key, data blob, timestamp real);")
        assertTrue(db != 0L)
        val insert = SQLiteNativeImpl.prepare(db, "INSERT OR REPLACE INTO files (url, data, timestamp) VALUES (?, ?, ?)")
        SQLiteNativeImpl.bind(insert, 1, "u")
        // Only the first 3 bytes of the 4-byte buffer are stored, as the read-back shows.
        SQLiteNativeImpl.bindBlob(insert, 2, ByteBuffer.wrap(byteArrayOf(1, 2, 3, 4)), 3)
        SQLiteNativeImpl.bind(insert, 3, 12.5)
        // An insert yields no row, so step returns false.
        assertFalse(SQLiteNativeImpl.step(insert))
        val select = SQLiteNativeImpl.prepare(db, "SELECT data, timestamp FROM files WHERE url = ?")
        SQLiteNativeImpl.bind(select, 1, "u")
        assertTrue(SQLiteNativeImpl.step(select))
        // Binds count from 1 and columns from 0.
        assertArrayEquals(byteArrayOf(1, 2, 3), SQLiteNativeImpl.getBlob(select, 0)!!.array())
        assertEquals(12.5, SQLiteNativeImpl.getDouble(select, 1), 0.0)
        // The single matching row has been read, so the next step returns false.
        assertFalse(SQLiteNativeImpl.step(select))
        // SQL that names a table that does not exist fails to prepare and yields 0.
        assertEquals(0L, SQLiteNativeImpl.prepare(db, "SELECT nothing FROM nowhere"))
        SQLiteNativeImpl.close(db)
    }
}
