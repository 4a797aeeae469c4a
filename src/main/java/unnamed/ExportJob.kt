package unnamed

import android.content.Intent
import com.garvobex.GalileoPro.R
import com.garvobex.galileo.GalileoApp
import com.garvobex.galileo.MainActivity
import kotlinx.coroutines.CoroutineScope

/**
 * Shares an exported object as a link. An object that has its link (shareURL) shares it as text;
 * a new link is made by the account's server for the signed-in user, and no user is signed in
 * (sign-in is a stand-in), so without one the user is told so and nothing is sent.
 */
class ExportJob(
    private val activity: MainActivity,
    private val item: ListItem2?,
    private val shareUrl: String?,
    private val bytes: ByteArray,
    private val completion: Any?
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        if (shareUrl.isNullOrEmpty()) {
            (activity.application as GalileoApp).showMessage(activity.getString(R.string.share_needs_sign_in))
            return Unit
        }
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(Intent.EXTRA_SUBJECT, item?.getDisplayName(activity.resources))
        intent.putExtra(Intent.EXTRA_TEXT, shareUrl)
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_url)))
        return Unit
    }
}
