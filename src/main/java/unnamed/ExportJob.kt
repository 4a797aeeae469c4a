package unnamed

import android.content.Intent
import com.garvobex.GalileoPro.R
import com.garvobex.galileo.GalileoApp
import com.garvobex.galileo.MainActivity
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Shares an exported object as a link (the share menu's "Share link", ShareHelper.exportItems): the
 * exported bytes go to the sharing server, to the object's link when it has one (PUT) or under the
 * user's id for a new one (POST), as the older generation's share did; the reply's first line is
 * the link, kept on the object and shared as text. A failed upload asks to check the connection.
 */
class ExportJob(
    private val activity: MainActivity,
    private val item: ListItem2?,
    private val shareUrl: String?,
    private val bytes: ByteArray,
    private val completion: Any?
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        val link = withContext(Dispatchers.IO) { upload() }
        if (link == null) {
            (activity.application as GalileoApp).showMessage(activity.getString(R.string.check_your_internet_connection))
            return Unit
        }
        if (item != null) {
            DbHelper.withRealm { item.findObject(this)?.shareURL = link }
        }
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_SUBJECT, item?.getDisplayName(activity.resources))
        intent.putExtra(Intent.EXTRA_TEXT, link)
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_url)))
        return Unit
    }

    /** The link the server answers with (status 200 or 201), or null. */
    private fun upload(): String? {
        val update = !shareUrl.isNullOrEmpty()
        val url = if (update) shareUrl else activity.getString(R.string.sharing_server) + AppSettings.getUserUuid(activity)
        return try {
            val connection = URL(url).openConnection() as HttpURLConnection
            try {
                connection.requestMethod = if (update) "PUT" else "POST"
                connection.doOutput = true
                connection.setFixedLengthStreamingMode(bytes.size)
                connection.connectTimeout = 10000
                connection.outputStream.use { it.write(bytes) }
                val status = connection.responseCode
                if (status == 200 || status == 201) connection.inputStream.bufferedReader().readLine() else null
            } finally {
                connection.disconnect()
            }
        } catch (e: IOException) {
            null
        }
    }
}
