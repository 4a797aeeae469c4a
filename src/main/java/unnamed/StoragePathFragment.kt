/*
 * Shows the storage-location list, keeps it in step with AppSettings while resumed, and lets the
 * user add a document tree through the system picker. onResume subscribes to storagePath changes
 * and rebuilds the adapter items, and onPause unsubscribes. buildStorageItems produces the
 * separator-framed rows used both there and by buildItems. onViewCreated shows the fab and
 * attaches a swipe handler, and a picker result goes to DocumentTreeResult.
 */
package unnamed

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.ItemTouchHelper
import com.garvobex.GalileoPro.R
import com.garvobex.galileo.MainActivity
import com.garvobex.galileo.viewholders.RecyclerViewCell
import globus.glmap.GLMapDocumentTreeStorage
import java.util.Objects

/**
 * A [BaseListFragment] that lists the map storage locations: "auto" first,
 * then the document-tree storages. The floating button lets the user pick
 * another document tree.
 */
class StoragePathFragment : BaseListFragment(withActionBar = true) {

    /**
     * Registered as a field initializer, since the activity result API requires registration
     * before the fragment is started; the result is handled by DocumentTreeResult.
     */
    @JvmField
    val directoryPicker: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), DocumentTreeResult(1, this))

    override fun onPause() {
        super.onPause()

        // The listener is added again in onResume, so storage-path changes made while
        // inactive do not reach this fragment.
        AppSettings.removeListeners(this)
    }

    override fun onResume() {
        super.onResume()

        // Without a MainActivity host the list is left unchanged.
        val mainActivity = (hostActivity as? MainActivity) ?: return

        // Pairs with removeListeners(this) in onPause, keyed by this fragment.
        AppSettings.addListenerNoInvoke(AppSettings::storagePath, this, SettingsChangeCallback(this, mainActivity, 6))

        val adapter = adapter
        // Rebuilt on each resume so that storages added or removed while paused appear.
        adapter.items = buildStorageItems(mainActivity)
        adapter.refresh()
    }

    override fun updateToolbar(animated: Boolean) {
        setupToolbar(true, animated)

        val mainActivity = (hostActivity as? MainActivity)
        // With no MainActivity host the title is set to null.
        val title = mainActivity?.getString(R.string.maps_storage)
        toolbar?.setTitleText(title)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val mainActivity = (hostActivity as? MainActivity) ?: return

        // The !! throws if the inflated layout has no fab view.
        val fab: View = view.findViewById<View>(R.id.fab)!!
        fab.visibility = View.VISIBLE
        fab.setOnClickListener(this)

        val swipeIndicationCallback = StoragePathSwipeCallback(mainActivity, this)
        val touchHelper = ItemTouchHelper(swipeIndicationCallback)
        touchHelper.attachToRecyclerView(recyclerView)
    }

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup?, viewType: Int): BaseViewHolder? {
        when (viewType) {
            // Both cell_default and 0 yield a StoragePathHolder; parent must be non-null or the !!
            // throws.
            R.layout.cell_default, 0 -> return StoragePathHolder(this, RecyclerViewCell(Objects.requireNonNull(parent!!.context)))
        }

        // View types other than the default cell (cell_default, or 0, the type ListItem gives
        // when none is named) get no holder.
        return null
    }

    override fun onClick(view: View) {
        // Only the fab opens the document-tree picker; other clicks go to the base class.
        if (view.id == R.id.fab) {
            val mainActivity = (hostActivity as? MainActivity) ?: return
            val intent = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
            mainActivity.safeStartActivity(directoryPicker, intent)
            return
        }

        super.onClick(view)
    }

    override fun buildItems(context: BaseMapActivity): ArrayList<ListItem> {
        return buildStorageItems(context)
    }

    fun buildStorageItems(context: BaseMapActivity): ArrayList<ListItem> {
        val newTable = java.util.ArrayList<ListItem>()
        // Example with two document storages: separator, auto, the two storages in
        // StorageComparator order, then a separator.
        newTable.add(CellFactory.createSeparator())
        newTable.add(ListItem(0, "auto", 1))

        val storages = StorageProvider.allStorages(context).values

        val sortedStorages = ArrayList<GLMapDocumentTreeStorage>()
        // Entries of other storage types are dropped from the list.
        for (entry in storages) {
            (entry as? GLMapDocumentTreeStorage)?.let {
                sortedStorages.add(it)
            }
        }
        CollectionUtils2.sortedWith(sortedStorages, StorageComparator(0)).forEach { rowDocumentStorage ->
            newTable.add(ListItem(0, rowDocumentStorage, 1))
        }

        newTable.add(CellFactory.createSeparator())
        return newTable
    }

    fun showMoveMapsDialog(oldDocumentPath: String, newDocumentPath: String) {
        val mainActivity = (hostActivity as? MainActivity) ?: return
        // The message names the old path; the positive and negative listeners both get the new
        // path and pick between the two StorageDialogListener constructors by argument order.
        AlertDialog.Builder(mainActivity)
            .setMessage(String.format(mainActivity.getString(R.string.move_maps_to), oldDocumentPath))
            .setPositiveButton(mainActivity.getString(R.string.move), StorageDialogListener(mainActivity, newDocumentPath))
            .setNegativeButton(mainActivity.getString(R.string.leave), StorageDialogListener(newDocumentPath, mainActivity))
            .create()
            .show()
    }

}
