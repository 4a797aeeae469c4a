/*
 * Lists a folder tree in a RecyclerView, filters it through the toolbar search view, creates new
 * collections from the FAB and reports the chosen folder as a fragment result. Loading runs as
 * FolderTreeLoad in lifecycleScope, and loadJob keeps the running job. onViewCreated starts the
 * first load, onStop cancels the job and sets needsReload, and onStart launches a new load only
 * when that flag is set. Typing stores the text in query and asks the adapter to rebuild its
 * visible cells.
 */
package unnamed

import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.SearchView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garvobex.GalileoPro.R
import com.garvobex.galileo.MainActivity
import com.google.android.material.floatingactionbutton.FloatingActionButton
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class CollectionChooserFragment : BaseFragment(R.layout.fragment_recyclerview_fab, false), SearchView.OnQueryTextListener {

    var currentFolder: String? = null
    var showDefaultFolder = false
    /**
     * Set by onStop and cleared by onStart, so a reload happens only after the fragment has been
     * stopped.
     */
    var needsReload = false
    var loadJob: Job? = null

    val adapter = CellAdapter(this)
    var query = ""

    override fun onStart() {
        super.onStart()
        if (needsReload) {
            needsReload = false
            loadJob = lifecycleScope.launch(block = FolderTreeLoad(this@CollectionChooserFragment))
        }
    }
    override fun onStop() {
        super.onStop()
        needsReload = true
        // Clearing loadJob after cancelling it means no load is left running while the fragment is
        // stopped.
        loadJob?.cancel()
        loadJob = null
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = activity as? MainActivity ?: return

        // When arguments exist but lack the key, currentFolder becomes root; without arguments,
        // both fields keep null and false.
        arguments?.let { bundle ->
            currentFolder = bundle.getString("current_folder", "root")
            showDefaultFolder = bundle.getBoolean("show_default_folder", false)
        }

        val fab = view.requireViewById<FloatingActionButton>(R.id.fab)
        fab.setOnClickListener(this)

        val rv = view.requireViewById<RecyclerView>(R.id.recyclerView)
        rv.layoutManager = LinearLayoutManager(activity)
        rv.addItemDecoration(DividerDecoration(activity))
        rv.adapter = adapter

        loadJob = lifecycleScope.launch(block = FolderTreeLoad(this))
    }

    override fun onClick(v: View) {
        val activity = activity as? MainActivity ?: return

        if (v.id == R.id.fab) {
            val controller = PickNewFolder(this)
            val chooser = NewCollectionDialog()
            chooser.arguments = Bundle()

            // The listener is registered on the activity's fragment manager, with the activity as
            // lifecycle owner, before the dialog is shown, so a new_collection_result is passed to
            // the ResultListenerAdapter that wraps PickNewFolder.
            activity.supportFragmentManager.setFragmentResultListener("new_collection_result", activity,  ResultListenerAdapter(controller, 1))
            chooser.show(activity.supportFragmentManager, chooser.tag)
        } else {
            super.onClick(v)
        }
    }

    override fun onQueryTextChange(newText: String): Boolean {
        query = newText
        adapter.rebuildVisible()
        // Returning false leaves the search view's default handling in place.
        return false
    }

    override fun onQueryTextSubmit(query: String): Boolean {
        val activity = activity as? MainActivity ?: return false
        val im = activity.getSystemService(InputMethodManager::class.java)
        if (im != null) {
            if (im.isAcceptingText) {
                if (view != null) {
                    // The keyboard is hidden only when the input method is accepting text and the
                    // fragment still has a view.
                    im.hideSoftInputFromWindow(requireView().windowToken, 0)
                }
            }
        }
        return false
    }

    override fun updateToolbar(animated: Boolean) {
        setupToolbar(true, false)
        val toolbar = toolbar ?: return
        val activity = activity as? MainActivity
        toolbar.setTitleText(activity?.getString(R.string.choose_collection))
        toolbar.setupSearchView(this)
        toolbar.searchView?.visibility = View.VISIBLE
        // The search view stays expanded whenever query is non-empty and collapses to its icon
        // when query is empty.
        toolbar.searchView?.isIconified = query.isEmpty()
    }

    fun submitSelection() {
        val activity = activity as? MainActivity ?: return
        val fragmentResult = Bundle()
        // currentFolder can be null when no arguments were given, and it is sent as is under
        // select_result.
        fragmentResult.putString("select_result", currentFolder)
        activity.supportFragmentManager.setFragmentResult("select_result", fragmentResult)
    }
}
