package unnamed

import android.os.Handler
import android.os.Looper
import globus.glmap.GLMapStorageFile
import globus.glmap.NetworkTask
import java.io.InputStream
import java.nio.ByteBuffer

/*
 * The vector map sources' parts (VectorTileSource, VectorLayerLoader, VectorDataCallback), written
 * from their calls.
 */

/** The files a map source is read from, besides its map source file. */
enum class FileType { GEOJSON, MAPCSS }

/** One file of a map source in the map storage. */
class CacheItem(@JvmField val source: GLMapStorageFile)

/** Reads the bytes left in [buffer]. */
class ByteBufferInputStream : InputStream() {
    @JvmField
    var buffer: ByteBuffer? = null

    override fun read(): Int {
        val b = buffer ?: return -1
        return if (b.hasRemaining()) b.get().toInt() and 0xff else -1
    }

    override fun read(bytes: ByteArray, off: Int, len: Int): Int {
        val b = buffer ?: return -1
        if (!b.hasRemaining()) return -1
        val n = minOf(len, b.remaining())
        b.get(bytes, off, n)
        return n
    }
}

/** Downloads an address's bytes (the SDK's NetworkTask); the answer comes on the main thread. */
class UrlDownloader {
    fun download(url: String, onResult: (ByteBuffer?) -> Unit) {
        NetworkTask(url).start { data, _, error -> onResult(if (error == null) data else null) }
    }
}

/**
 * Keeps a vector source's style or objects at [url] fresh: the copy kept in [storage] (table
 * files: url, data, timestamp) goes to [callback] at once, and the address is downloaded again
 * when that copy is older than [interval] seconds, then every [interval] seconds while
 * [scheduled] (never again for an interval of 0); each download is kept and handed on.
 */
class DelayedUpdater(
    val storage: FilesDatabase,
    val downloader: UrlDownloader,
    val url: String,
    val interval: Double,
    val callback: (ByteBuffer) -> Unit
) {
    @JvmField
    var scheduled = true
    @JvmField
    val handler = Handler(Looper.getMainLooper())
    @JvmField
    val updateRunnable = Runnable { update() }

    init {
        var age = Double.MAX_VALUE
        if (storage.ensureOpen()) {
            val select = storage.getStatement(0, "SELECT data, timestamp FROM files WHERE url = ?")
            storage.bindString(select, 1, url)
            if (storage.stepStatement(select)) {
                storage.getBlob(select, 0)?.let { callback(it) }
                age = System.currentTimeMillis() / 1000.0 - storage.getDouble(select, 1)
            }
            storage.reset(select)
        }
        if (age >= interval) {
            handler.post(updateRunnable)
        } else {
            handler.postDelayed(updateRunnable, ((interval - age) * 1000).toLong())
        }
    }

    fun update() {
        if (!scheduled) return
        downloader.download(url) { data ->
            if (data != null && scheduled) {
                if (storage.ensureOpen()) {
                    val insert = storage.getStatement(1, "INSERT OR REPLACE INTO files (url, data, timestamp) VALUES (?, ?, ?)")
                    storage.bindString(insert, 1, url)
                    storage.bindBlob(insert, 2, data.duplicate(), data.remaining())
                    storage.bindDouble(insert, 3, System.currentTimeMillis() / 1000.0)
                    storage.stepStatement(insert)
                    storage.reset(insert)
                }
                callback(data)
            }
            if (scheduled && interval > 0) {
                handler.postDelayed(updateRunnable, (interval * 1000).toLong())
            }
        }
    }

    fun cancel() {
        scheduled = false
        handler.removeCallbacks(updateRunnable)
    }
}
