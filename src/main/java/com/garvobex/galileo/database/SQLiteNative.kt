/*
 * Wraps one SQLite database reached through SQLiteNativeImpl and guards its handle and statement
 * cache with one reentrant lock. ensureOpen opens the database lazily from the storage, and
 * getStatement prepares statements once and caches them under a caller-chosen index. close
 * finalizes every cached statement, then closes and zeroes the handle. Binding, stepping and
 * reading take no lock and pass straight to SQLiteNativeImpl.
 */
package com.garvobex.galileo.database

import android.util.SparseArray
import globus.glmap.GLMapFileStorage
import globus.glmap.GLMapStorageFile
import java.io.Closeable
import java.nio.ByteBuffer
import java.util.concurrent.locks.ReentrantLock

abstract class SQLiteNative(@JvmField val storage: GLMapStorageFile, @JvmField val readOnly: Boolean) : Closeable {

    /**
     * Zero means not open: ensureOpen opens the database only while it is 0, and close sets it
     * back to 0.
     */
    @JvmField
    var dbHandle: Long = 0
    @JvmField
    val statements = SparseArray<Any>()
    @JvmField
    val lock = ReentrantLock()

    private fun open(name: String?, path: String?, readOnly: Boolean, initQuery: String?): Long = SQLiteNativeImpl.open(name, path, readOnly, initQuery)

    private fun close(dbHandle: Long) = SQLiteNativeImpl.close(dbHandle)

    private fun finalizeStatement(stmtHandle: Long) = SQLiteNativeImpl.finalize(stmtHandle)

    private fun prepareStatement(dbHandle: Long, sql: String): Long = SQLiteNativeImpl.prepare(dbHandle, sql)

    @Suppress("UNUSED_PARAMETER")
    private fun step(dbHandle: Long, stmtHandle: Long): Boolean = SQLiteNativeImpl.step(stmtHandle)

    open fun getInitQuery(): String? {
        return null
    }

    override fun close() {
        lock.lock()
        // Cached statements are finalized before the database handle is closed.
        for (i in 0 until statements.size()) {
            val stmtHandle = statements.valueAt(i) as Long
            finalizeStatement(stmtHandle)
        }
        statements.clear()
        close(dbHandle)
        dbHandle = 0
        lock.unlock()
    }

    fun ensureOpen(): Boolean {
        lock.lock()
        if (dbHandle == 0L) {
            // File-backed storage opens by filesystem path with no vfs name, and any other storage
            // opens by its vfsName and name.
            dbHandle = when (storage) {
                is GLMapFileStorage.FileInfo -> {
                    open(null, storage.file.path, readOnly, getInitQuery())
                }
                else -> {
                    open(storage.vfsName, storage.name, readOnly, getInitQuery())
                }
            }
        }

        val opened = dbHandle != 0L
        lock.unlock()
        return opened
    }

    // Prepared statements are cached by index.
    open fun getStatement(index: Int, sql: String): Long {
        lock.lock()
        if (dbHandle == 0L) {
            // The lock is reentrant, so ensureOpen can lock again while this method holds it.
            ensureOpen()
        }

        // A cached handle is reused whatever sql is passed. A failed prepare returns 0 uncached,
        // so the next call tries again.
        var stmtHandle = this.statements.get(index) as Long?
        if (stmtHandle == null) {
            stmtHandle = prepareStatement(dbHandle, sql)
            if (stmtHandle != 0L) {
                this.statements.put(index, stmtHandle)
            }
        }
        lock.unlock()
        return stmtHandle!!
    }

    fun stepStatement(stmtHandle: Long): Boolean {
        return step(dbHandle, stmtHandle)
    }

    fun reset(stmtHandle: Long) = SQLiteNativeImpl.reset(stmtHandle)

    fun bindString(stmtHandle: Long, index: Int, value: String) = SQLiteNativeImpl.bind(stmtHandle, index, value)

    fun bindLong(stmtHandle: Long, index: Int, value: Long) = SQLiteNativeImpl.bind(stmtHandle, index, value)

    fun bindDouble(stmtHandle: Long, index: Int, value: Double) = SQLiteNativeImpl.bind(stmtHandle, index, value)

    fun bindBlob(stmtHandle: Long, index: Int, value: ByteBuffer?, size: Int) = SQLiteNativeImpl.bindBlob(stmtHandle, index, value, size)

    fun getDouble(stmtHandle: Long, index: Int): Double = SQLiteNativeImpl.getDouble(stmtHandle, index)

    fun getBlob(stmtHandle: Long, index: Int): ByteBuffer? = SQLiteNativeImpl.getBlob(stmtHandle, index)

}
