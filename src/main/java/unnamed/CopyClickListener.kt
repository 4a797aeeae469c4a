package unnamed

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.net.Uri
import com.garvobex.galileo.GalileoApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A dialog's OK button. Kind 0 (a collections backup's confirmation, from the data backup screen or
 * an imported file): the backup at the uri replaces the collections away from the main thread
 * (BackupRestoreTask); a failure is shown. Kind 1: the text is copied to the clipboard.
 */
class CopyClickListener(private val context: Context, private val value: Any?, private val kind: Int) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            0 -> {
                val app = context.applicationContext as GalileoApp
                app.appScope.launch {
                    withContext(Dispatchers.IO, BackupRestoreTask(app, value as Uri)).onFailure { app.showError(it.message) }
                }
            }
            else -> {
                val clipboard = context.getSystemService(ClipboardManager::class.java)!!
                clipboard.setPrimaryClip(ClipData.newPlainText(null, value as CharSequence?))
            }
        }
    }
}
