package unnamed

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import androidx.fragment.app.DialogFragment
import com.garvobex.GalileoPro.R

/**
 * Asks for the name and description of a new collection; OK creates it (NewFolderWrite) inside the
 * folder given as "folderUuid" (at the top level without one), and the new folder's uuid goes
 * back as the "new_collection_result" fragment result.
 */
class NewCollectionDialog : DialogFragment() {
    @JvmField var nameInput: Any? = null
    @JvmField var descriptionInput: Any? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = requireActivity()
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_new_collection, null, false)
        nameInput = view.findViewById(R.id.nameInput)
        descriptionInput = view.findViewById(R.id.descriptionInput)
        return AlertDialog.Builder(activity)
            .setTitle(R.string.new_collection)
            .setView(view)
            .setPositiveButton(R.string.ok) { _, _ ->
                val result = Bundle()
                result.putString("new_collection_result", DbHelper.withRealm(NewFolderWrite(this, this)) as String)
                activity.supportFragmentManager.setFragmentResult("new_collection_result", result)
            }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }
}
