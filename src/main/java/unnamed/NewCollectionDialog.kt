package unnamed

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import com.garvobex.GalileoPro.R
import com.garvobex.galileo.models.ModelFolder

/**
 * Asks for the name of a new collection and creates it, inside the folder given as "folderUuid"
 * (at the top level without one); the new folder's uuid goes back as the "new_collection_result"
 * fragment result.
 */
class NewCollectionDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = requireActivity()
        val nameField = EditText(activity)
        nameField.setHint(R.string.collection_untitled)
        return AlertDialog.Builder(activity)
            .setTitle(R.string.new_collection)
            .setView(nameField)
            .setPositiveButton(R.string.ok) { _, _ ->
                val parent = arguments?.getString("folderUuid")
                val name = nameField.text.toString()
                val folder = DbHelper.withRealm {
                    ModelFolder.create(this, parent).also { if (name.isNotEmpty()) it.name = name }
                }
                val result = Bundle()
                result.putString("new_collection_result", folder.uuid)
                activity.supportFragmentManager.setFragmentResult("new_collection_result", result)
            }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
    }
}
