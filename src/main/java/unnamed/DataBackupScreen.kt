/*
 * Lists `.gbackup2` backup files from the backup storage, below a row naming that directory and a
 * button for backing up collections. `buildItems` scans the directory on every call, and
 * `refreshItems` uses it to rebuild the whole list. `bindCell` draws each file row in one of two
 * ways, depending on `selectionMode`. In the first, the row has a share accessory and restores on
 * click. In the second, the row has a checkbox and toggles its selection. `deleteSelected` only
 * shows a confirmation dialog. The actual removal happens when `onDeleteConfirmed` reaches the
 * base deletion, which calls `removeItem` for each row.
 */
package unnamed

import android.os.Build
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import android.content.Intent
import com.garvobex.galileo.MainActivity
import com.garvobex.galileo.viewholders.RecyclerViewCell
import com.garvobex.GalileoPro.R
import globus.glmap.GLMapStorageFile
import java.util.ArrayList
import java.util.Objects

class DataBackupScreen : BaseSelectionFragment() {

    /**
     * The launcher is registered as a field initializer because AndroidX requires this
     * registration before the fragment is started. Its result is handled by
     * `BackupsDirectoryResult`.
     */
    @JvmField
    val storagePermissionLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), BackupsDirectoryResult(this))

    override fun createViewHolder(
        inflater: LayoutInflater,
        group: ViewGroup?,
        viewType: Int
    ): BaseViewHolder? = null

    /**
     * Only file rows can be selected, so the directory row, the button and the separators stay out
     * of a selection.
     */
    override fun isSelectable(item: ListItem): Boolean = item.values.get(16) is GLMapStorageFile

    /**
     * A row without a file reports false, and nothing is deleted for it.
     */
    override fun removeItem(item: ListItem): Boolean {
        val file = item.values.get(16) as? GLMapStorageFile ?: return false
        file.delete()
        return true
    }

    /**
     * Nothing happens without a `MainActivity` host or with an empty selection. The selection
     * count goes into the warning text, so three selected files give a message formatted with 3.
     */
    override fun deleteSelected() {
        val mainActivity = activity as? MainActivity ?: return
        if (selectedItems.isEmpty()) return
        val string = mainActivity.getString(R.string.warning_selection_folders_delete)
        val formatted = String.format(string, selectedItems.size)
        // The dialog has a single button at index 0, which is the only index `onDeleteConfirmed`
        // acts on.
        val arrayList = ArrayList<DialogItem?>().apply {
            add(DialogItem(
                Objects.requireNonNull(mainActivity.getText(R.string.action_delete)).toString(),
                true,
                0
            ))
        }
        ButtonsDialog.showButtonsDialog(
            mainActivity,
            null,
            formatted,
            arrayList,
            PermissionCallback(this, 1),
            10
        )
    }

    /**
     * Rebuilding rescans the directory, so new or deleted backups appear. The toolbar is updated
     * after the adapter refresh.
     */
    fun refreshItems() {
        val mainActivity = activity as? MainActivity ?: return
        val model = adapter
        model.items = buildItems(mainActivity)
        model.refresh()
        updateToolbar(point = true)
    }

    override fun buildItems(host: BaseMapActivity): ArrayList<ListItem> {
        val list = ListUtils.arrayListOf(CellFactory.createSeparator())

        // Below API 29, external storage access needs runtime permissions, so they are requested
        // with request code 3000 each time the list is built.
        if (Build.VERSION.SDK_INT < 29) {
            host.requestPermissionsWithCallback(
                arrayOf(
                    "android.permission.READ_EXTERNAL_STORAGE",
                    "android.permission.WRITE_EXTERNAL_STORAGE"
                ),
                3000,
                PermissionCallback(this, 0)
            )
        }

        val storage = StorageProvider.backupStorage(host)
        // The directory row shows the storage name as its subtitle, and click action 0 is attached
        // to it.
        list.add(ListItem(0, "auto", 1).apply {
            setTitle(R.string.backup_directory, 0)
            setSubtitle(storage.getName())
            values.put(17, ClickActionListener(this@DataBackupScreen, 0))
        })
        list.add(CellFactory.createSeparator())
        list.add(CellFactory.createButton(null, R.string.backup_my_collections, ClickActionListener(this, 1)))
        list.add(CellFactory.createSeparator())

        val backups = ArrayList<GLMapStorageFile>()
        for (file in storage.listFiles()) {
            // Files without a name are skipped, and the extension match is case-sensitive.
            val name = file.getName() ?: continue
            if (name.endsWith(".gbackup2")) backups.add(file)
        }
        // A list of zero or one file is already ordered, so sorting is skipped.
        if (backups.size > 1) {
            backups.sortWith(BackupDateComparator())
        }
        for (item in backups) {
            list.add(ListItem(0, item, 1))
        }
        return list
    }

    override fun bindCell(
        cell: RecyclerViewCell,
        item: ListItem
    ): Boolean {
        // Rows that carry no file, such as the directory row or the button, return false here.
        val context = cell.getContext() ?: return false
        val file = item.values.get(16) as? GLMapStorageFile ?: return false
        val name = file.getName()
        cell.setPrimaryText(name ?: "No name", R.color.primary_label, null)

        val dateString = CoordinateFormatter.formatDate(file.getLastModified())
        val sizeString = CoordinateFormatter.formatFileSize(file.getLength())
        // The detail line reads as the date followed by the size in parentheses.
        cell.setDetailTextBottom("$dateString ($sizeString)")

        // Mode 1 shows a share accessory and clicks act on the file itself (restore). Any other
        // mode shows a checkbox and background that follow the current selection.
        if (selectionMode == 1) {
            val shareDrawable = context.getDrawable(R.drawable.ic_share)!!
            cell.setAccessory(shareDrawable, R.color.accent_color, ClickHandler(this, file, context, 1))
            cell.setBackgroundColor(context.getColor(R.color.system_background))
            cell.setOnClickListener(BackupRestoreClick(this, file))
        } else {
            val isSelected = selectedItems.contains(item)
            val iconRes = if (isSelected) R.drawable.ic_check_box else R.drawable.ic_check_box_blank
            val checkDrawable = context.getDrawable(iconRes)!!
            cell.setAccessory(checkDrawable, R.color.accent_color, null)
            val bgRes = if (isSelected) R.color.selected_item else R.color.system_background
            cell.setBackgroundColor(context.getColor(bgRes))
            cell.setOnClickListener { toggleSelection(item) }
        }
        // A long press goes to `beginSelection` in both modes.
        cell.setOnLongClickListener { beginSelection(item) }
        return true
    }

    /**
     * The base toolbar update runs first, then the title is set. The title is null when the host
     * is not a `MainActivity`.
     */
    override fun updateToolbar(point: Boolean) {
        super.updateToolbar(point)
        val a = activity
        val string: String? = if (a is MainActivity) {
            a.getString(R.string.data_backup)
        } else {
            null
        }
        toolbar?.setTitleText(string)
    }

    /**
     * A companion object cannot make a `super` call, so this bridge gives `onDeleteConfirmed`
     * access to the base deletion.
     */
    private fun callSuperDeleteSelected() {
        super.deleteSelected()
    }

    companion object {
        // Confirmation callback: only the first action deletes the selection
        @JvmStatic
        fun onDeleteConfirmed(screen: DataBackupScreen, index: Int) {
            if (index != 0) return
            screen.callSuperDeleteSelected()
        }
    }
}
