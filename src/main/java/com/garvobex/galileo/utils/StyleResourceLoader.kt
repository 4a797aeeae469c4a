/*
 * Supplies the map style parser with a resource's bytes by name, trying up to three sources in
 * turn: the file under styleDir when styleDir is given and the file exists, the asset inside the
 * bundled style folder, then the asset at the asset root. Each source reads its whole stream into
 * one array; a failed open or read, or a short read, gives null so the next source runs, and null
 * is returned when all three fail.
 */
package com.garvobex.galileo.utils

import android.content.res.AssetManager
import globus.glmap.GLMapStyleParser
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream

/** The style's resources for the parser: a base map's own style folder first (MapViewHelper's StyleResourceLoader, moved). */
class StyleResourceLoader(private val styleDir: File?, private val assetManager: AssetManager) :
    GLMapStyleParser.ResourceLoadCallback {
    private val path = "DefaultStyle.bundle"

    override fun loadResource(name: String): ByteArray? {
        var data: ByteArray? = null
        // Downloaded style files come first, then the bundled style, then plain assets
        if (styleDir != null) {
            val file = File(styleDir, name)
            if (file.exists()) {
                data = try {
                    val stream = FileInputStream(file)
                    val available = stream.available()
                    val buffer = ByteArray(available)
                    // A single read must fill the buffer sized by available(): with 100 bytes
                    // available and 60 read the result is null, while an empty file gives 0
                    // available and 0 read, an empty array that stops the search.
                    val bytes = if (stream.read(buffer) < available) null else buffer
                    stream.close()
                    bytes
                } catch (e: IOException) {
                    null
                }
            }
        }
        if (data == null) {
            data = try {
                val stream: InputStream = assetManager.open("$path/$name")
                val available = stream.available()
                val buffer = ByteArray(available)
                val bytes = if (stream.read(buffer) < available) null else buffer
                stream.close()
                bytes
            } catch (e: IOException) {
                null
            }
        }
        if (data == null) {
            data = try {
                val stream: InputStream = assetManager.open(name)
                val available = stream.available()
                val buffer = ByteArray(available)
                val bytes = if (stream.read(buffer) < available) null else buffer
                stream.close()
                bytes
            } catch (e: IOException) {
                null
            }
        }
        return data
    }
}
