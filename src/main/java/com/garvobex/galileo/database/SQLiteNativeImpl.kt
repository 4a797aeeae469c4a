package com.garvobex.galileo.database

import android.database.Cursor
import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteDatabase
import com.garvobex.galileo.utils.NativeHandles
import java.nio.ByteBuffer
import java.util.Locale

/**
 * Part of the app's own library "galileo" (formerly native, now Kotlin; see utils/CommonNative):
 * the SQLite access of SQLiteNative, on Android's SQLiteDatabase. Database and statement handles
 * are keys into NativeHandles. A statement binds its values (1-based), step runs it: a query moves
 * to its next row (true while there is one), any other statement is executed once (false).
 */
object SQLiteNativeImpl {
    class Statement(@JvmField val db: SQLiteDatabase, @JvmField val sql: String) {
        @JvmField val args = HashMap<Int, Any?>()
        @JvmField var cursor: Cursor? = null
        val isQuery: Boolean get() = sql.trimStart().lowercase(Locale.ROOT).let { it.startsWith("select") || it.startsWith("pragma") || it.startsWith("with") }
    }

    /** Only storage with a file path can be opened (name, a VFS name, is for other storage): 0 otherwise or on failure. */
    fun open(name: String?, path: String?, readOnly: Boolean, initQuery: String?): Long {
        if (name != null || path == null) return 0L
        return try {
            val db = SQLiteDatabase.openDatabase(path, null, if (readOnly) SQLiteDatabase.OPEN_READONLY else SQLiteDatabase.OPEN_READWRITE or SQLiteDatabase.CREATE_IF_NECESSARY)
            try {
                if (!readOnly && initQuery != null) initQuery.split(';').map { it.trim() }.filter { it.isNotEmpty() }.forEach { db.execSQL(it) }
            } catch (e: Exception) {
                db.close()
                throw e
            }
            NativeHandles.put(db)
        } catch (e: Exception) {
            0L
        }
    }

    fun close(dbHandle: Long) { (NativeHandles.remove(dbHandle) as? SQLiteDatabase)?.close() }

    fun prepare(dbHandle: Long, sql: String): Long {
        val db = NativeHandles.get(dbHandle) as? SQLiteDatabase ?: return 0L
        return try {
            db.compileStatement(sql).close()
            NativeHandles.put(Statement(db, sql))
        } catch (e: Exception) {
            0L
        }
    }

    private fun statement(handle: Long): Statement? = NativeHandles.get(handle) as? Statement

    fun finalize(stmtHandle: Long) { (NativeHandles.remove(stmtHandle) as? Statement)?.cursor?.close() }

    fun reset(stmtHandle: Long) {
        val s = statement(stmtHandle) ?: return
        s.cursor?.close()
        s.cursor = null
    }

    fun bind(stmtHandle: Long, index: Int, value: Any?) { statement(stmtHandle)?.args?.put(index, value) }

    fun bindBlob(stmtHandle: Long, index: Int, value: ByteBuffer?, size: Int) {
        val bytes = value?.let { b -> ByteArray(size).also { b.duplicate().apply { position(0) }.get(it) } }
        bind(stmtHandle, index, bytes)
    }

    fun step(stmtHandle: Long): Boolean {
        val s = statement(stmtHandle) ?: return false
        if (!s.isQuery) {
            s.db.compileStatement(s.sql).use { st ->
                for ((i, v) in s.args) when (v) {
                    null -> st.bindNull(i)
                    is String -> st.bindString(i, v)
                    is Long -> st.bindLong(i, v)
                    is Double -> st.bindDouble(i, v)
                    is ByteArray -> st.bindBlob(i, v)
                }
                st.execute()
            }
            return false
        }
        val cursor = s.cursor ?: s.db.rawQueryWithFactory({ _, driver, table, query ->
            for ((i, v) in s.args) when (v) {
                null -> query.bindNull(i)
                is String -> query.bindString(i, v)
                is Long -> query.bindLong(i, v)
                is Double -> query.bindDouble(i, v)
                is ByteArray -> query.bindBlob(i, v)
            }
            SQLiteCursor(driver, table, query)
        }, s.sql, null, "").also { s.cursor = it }
        return cursor.moveToNext()
    }

    fun getDouble(stmtHandle: Long, index: Int): Double = statement(stmtHandle)?.cursor?.getDouble(index) ?: 0.0

    fun getBlob(stmtHandle: Long, index: Int): ByteBuffer? = statement(stmtHandle)?.cursor?.getBlob(index)?.let { ByteBuffer.wrap(it) }
}
