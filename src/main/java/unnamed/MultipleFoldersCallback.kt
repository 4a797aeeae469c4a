package unnamed

import androidx.lifecycle.lifecycleScope
import com.garvobex.GalileoPro.R
import com.garvobex.galileo.MainActivity
import com.garvobex.galileo.utils.Common
import kotlinx.coroutines.launch

/**
 * The answer to FileImporter's question how an import with several folders is stored: tag 1 keeps
 * each folder, tag 2 puts everything into one folder; no answer drops the import.
 */
class MultipleFoldersCallback(val folderId: Long, val activity: MainActivity) : (Any?) -> Unit {
    override fun invoke(tag: Any?) {
        if (tag == null) {
            Common.releaseData(folderId)
            return
        }
        activity.lifecycleScope.launch {
            activity.showProgressDialog(activity.getString(R.string.importing))
            FileImporter.openImportedItem(activity, folderId, tag == 1)
        }
    }
}
