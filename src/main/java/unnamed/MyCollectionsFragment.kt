/*
 * Shows the user's saved bookmarks, tracks and folders, plus a trash folder, in a RecyclerView
 * that is filtered by the search query and sorted by the chosen tab, with a browsing mode and a
 * selection mode for bulk actions. filterItems rebuilds adapter.items from the adapter's bookmark,
 * track and folder lists. It then calls updateEmptyState, which calls updateToolbar, which in turn
 * calls updateSelectionButtons; setMode runs the same refresh. The selectedItems set is shared
 * state read by the bottom buttons, by the menu that populateMenu builds and by the
 * onMenuItemClick handlers. View bindings exist only between onViewCreated and onDestroyView, so
 * methods that touch views return early while binding is null.
 */
package unnamed

import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.PopupMenu
import android.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.core.view.MenuProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import com.garvobex.GalileoPro.R
import com.garvobex.galileo.GalileoApp
import com.garvobex.galileo.MainActivity
import com.garvobex.galileo.models.BookmarkItem
import com.garvobex.galileo.models.FolderItem
import com.garvobex.galileo.models.ModelDeletedAt
import com.garvobex.galileo.models.ModelFolder
import com.garvobex.galileo.models.ModelTrack
import com.garvobex.galileo.models.TrackItem
import com.garvobex.galileo.utils.Common
import com.google.android.material.tabs.TabLayout
import globus.glmap.SelneRexRenderer
import io.realm.kotlin.ext.query
import java.util.Collections
import java.util.HashSet
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

/**
 * The fragment is its own listener for search text, tabs, popup and toolbar menus and button
 * clicks. The popup menu, the toolbar menu and each menu item therefore all end in
 * onMenuItemClick, and the buttons end in onClick.
 */
class MyCollectionsFragment :
    BaseFragment(R.layout.fragment_my_collections, true),
    SearchView.OnQueryTextListener,
    PopupMenu.OnMenuItemClickListener,
    MenuItem.OnMenuItemClickListener,
    TabLayout.OnTabSelectedListener,
    MenuProvider {
    /**
     * Set in onViewCreated and nulled in onDestroyView, so every use goes through a null check.
     */
    var binding: MyCollectionsBinding? = null
    private var titleBinding: MyCollectionsTitleBinding? = null

    /**
     * Current search text. It lives on the fragment rather than the view, so it is reapplied when
     * the view is recreated and in onResume after a reload.
     */
    var query = ""

    /**
     * Selection for bulk actions. It is cleared whenever setMode switches back to browsing.
     */
    val selectedItems = HashSet<ListItem2>()
    /**
     * Created once per fragment and kept across view recreation. onDestroyView empties it and
     * marks needsReload so it is refilled later.
     */
    @JvmField val adapter: ItemListAdapter = ItemListAdapter(this)

    // 1 = browsing, 0 = selecting items for bulk actions
    var mode = 1
        /**
         * Changed only through setMode, which also clears the selection and refreshes the list,
         * toolbar and buttons.
         */
        private set
    /**
     * Derived from mode, so a value of 0 reads as selection mode to the base class.
     */
    override val isSelectionMode get() = mode == 0

    /**
     * True after the view is destroyed; the next onResume refilters once and resets it.
     */
    private var needsReload = false

    /**
     * The category or color popup opened from the menu. It is dismissed on a configuration change.
     */
    private var popupWindow: IconPopup? = null
    /**
     * The popup menu opened from the More button. updateToolbar dismisses it on every toolbar
     * update.
     */
    private var popupMenu: PopupMenu? = null

    /**
     * Null means the top level. Only there can the trash folder appear, and the value is passed to
     * the folder picker and the new-folder dialog.
     */
    var folderUuid: String? = null
    var highlightedUuids: HashSet<String>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        folderUuid = arguments?.getString("folderUUID")
        // Without a "highlighted" argument, highlightedUuids stays null rather than holding an
        // empty set.
        arguments?.getStringArrayList("highlighted")?.let {
            highlightedUuids = HashSet(it)
        }
    }

    /**
     * The adapter is cleared and the settings listeners are removed before super runs. The
     * bindings are nulled only after super, so view teardown in the base class still finds them.
     */
    override fun onDestroyView() {
        needsReload = true
        adapter.clear()
        AppSettings.removeListeners(this)
        super.onDestroyView()
        binding = null
        titleBinding = null
    }

    override fun onResume() {
        super.onResume()
        // Registered on every resume. AppSettings.removeListeners(this) in onDestroyView is where
        // listeners registered for this fragment are dropped.
        AppSettings.addListener(
            "defaultFolderUUID",
            this, true,
            ViewModelAction(this, 0)
        )

        // Refills the list once after the view was recreated, using the query kept on the
        // fragment.
        if (needsReload) {
            needsReload = false
            adapter.filterItems(query)
        }
    }

    /**
     * Toolbar menu items reuse the popup handler, so ids 1 to 6 mean the same in both menus.
     */
    override fun onMenuItemSelected(item: MenuItem): Boolean {
        return onMenuItemClick(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val act = activity as? MainActivity ?: return

        val layoutInflater = act.layoutInflater
        // The title binding is ready before super.onViewCreated runs; updateToolbar returns early
        // while it is null.
        val titleView = layoutInflater.inflate(R.layout.my_collections_title, toolbar, false)
        titleBinding = MyCollectionsTitleBinding.bind(titleView)

        super.onViewCreated(view, savedInstanceState)

        binding = MyCollectionsBinding.bind(view)
        val b = binding ?: return
        b.btnSelectAll.setOnClickListener(this)
        b.btnRoute.setOnClickListener(this)
        b.btnShare.setOnClickListener(this)
        b.btnDelete.setOnClickListener(this)
        b.btnMore.setOnClickListener(this)
        b.btnNewFolder.setOnClickListener(this)
        b.btnLearnMore.setOnClickListener(this)

        // Tab positions match the stored sort type: 0 is time, 1 is distance and 2 is
        // alphabetical. Only the tab equal to the stored value is added as selected.
        val enableTab = AppSettings.INSTANCE.getCollectionsSortType()
        b.tabLayout.addTab(b.tabLayout.newTab().setText(R.string.title_sort_time), enableTab == 0)
        b.tabLayout.addTab(b.tabLayout.newTab().setText(R.string.title_sort_distance), enableTab == 1)
        b.tabLayout.addTab(b.tabLayout.newTab().setText(R.string.title_sort_alpha), enableTab == 2)
        // The listener is attached after the tabs are added, so the initial selection does not
        // reach onTabSelected.
        b.tabLayout.addOnTabSelectedListener(this)

        b.recyclerView.layoutManager = LinearLayoutManager(act)
        b.recyclerView.addItemDecoration(DividerDecoration(act))
        b.recyclerView.adapter = adapter

        val swipeCallback = CollectionsSwipeCallback(act, this)
        val swipeHelper = ItemTouchHelper(swipeCallback)
        swipeHelper.attachToRecyclerView(b.recyclerView)

        // The first fill. It does nothing while the adapter is still loading.
        adapter.filterItems(query)
        // Tied to viewLifecycleOwner, so the menu provider goes away with the view.
        act.addMenuProvider(this, viewLifecycleOwner)

        lifecycleScope.launch(block = ActivitySuspendTask(act, null, 3))
    }

    override fun onTabReselected(tab: TabLayout.Tab?) {
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    /**
     * Tab positions 0 to 2 are passed straight on as the adapter's sort filter; any other position
     * is ignored.
     */
    override fun onTabSelected(tab: TabLayout.Tab?) {
        tab?.let {
            when (it.position) {
                0 -> adapter.setFilter(0)
                1 -> adapter.setFilter(1)
                2 -> adapter.setFilter(2)
            }
        }
    }

    /**
     * Refilters on every keystroke. Returning false leaves the SearchView's default handling in
     * place.
     */
    override fun onQueryTextChange(newText: String): Boolean {
        query = newText
        adapter.filterItems(query)
        Log.v("AtlasApp", "MyCollectionsFragment.searchView.onQueryTextChange")
        return false
    }

    override fun onQueryTextSubmit(query: String): Boolean {
        val act = activity as? MainActivity ?: return false
        val imm = act.getSystemService(InputMethodManager::class.java)
        // The keyboard is hidden only when an input method is accepting text and the view still
        // exists.
        if (imm?.isAcceptingText == true && view != null) {
            imm.hideSoftInputFromWindow(requireView().windowToken, 0)
        }

        // hidden debug commands
        when (query) {
            "#_CrashNdk" -> {
                SelneRexRenderer.crashNDK()
            }
            "#_CrashNdk2" -> {
                SelneRexRenderer.crashNDK2()
            }
            "#_CrashJava" -> {
                io.sentry.z1.g()
            }
            "#_ResetAll" -> {
                // Clears every stored preference with a synchronous commit before the activity
                // finishes, so the write is done before teardown.
                val preferences = AppSettings.getPreferences()
                val editor = preferences.edit()
                editor.clear()
                editor.commit()
                act.finish()
            }
        }
        return false
    }

    /**
     * In selection mode, back only returns to browsing; otherwise the base class handles it.
     */
    override fun onBackPressed() {
        if (mode == 0) {
            setMode(1)
        } else {
            super.onBackPressed()
        }
    }

    override fun onClick(view: View) {
        val act = activity as? MainActivity ?: return
        val selectedItems = selectedItems

        when (view.id) {
            // Cycles the selection. Folders other than the trash are counted apart from all other
            // items, and the trash is never selected here. Example with 3 bookmarks and 2 folders:
            // nothing selected selects all 5; tapping again removes the folders, leaving the 3
            // bookmarks; tapping again clears the selection. If only some bookmarks are picked,
            // all bookmarks are selected; if only some folders are picked, all folders are
            // selected.
            R.id.btnSelectAll -> {
                var totalBookmarkItems = 0
                var totalDeletedItems = 0
                var selectedBM = 0
                var selectedDel = 0

                for (item in adapter.items) {
                    if (item is FolderItem) {
                        if (item.uuid == "deleted") {
                            continue
                        }
                        totalDeletedItems++
                    } else
                        totalBookmarkItems++
                }

                for (item in selectedItems) {
                    if (item is FolderItem) {
                        if (item.uuid == "deleted") {
                            continue
                        }
                        selectedDel++
                    } else
                        selectedBM++
                }

                if (selectedBM == 0 && selectedDel > 0 && selectedDel < totalDeletedItems) {
                    for (item in adapter.items) {
                        if (item is FolderItem && item.uuid != "deleted") {
                            selectedItems.add(item)
                        }
                    }
                } else if (selectedDel == 0 && selectedBM > 0 && selectedBM < totalBookmarkItems) {
                    for (item in adapter.items) {
                        if (item is FolderItem) {
                            continue
                        }
                        selectedItems.add(item)
                    }
                } else {
                    if (totalDeletedItems > 0 && selectedDel == totalDeletedItems && selectedBM == totalBookmarkItems) {
                        val iterator = selectedItems.iterator()

                        while (iterator.hasNext()) {
                            val item = iterator.next()
                            if (item is FolderItem) {
                                iterator.remove()
                            }
                        }
                    } else if (selectedDel == 0 && selectedBM != 0 && selectedBM == totalBookmarkItems) {
                        selectedItems.clear()
                    } else {
                        for (item in adapter.items) {
                            if (item is FolderItem && item.uuid == "deleted") {
                                continue
                            }
                            selectedItems.add(item)
                        }
                    }
                }

                // Any tap enters selection mode, even when the result is an empty selection.
                setMode(0)
                binding?.let {
                    binding?.recyclerView?.adapter?.notifyDataSetChanged()
                }
                updateSelectionButtons()
            }
            R.id.btnRoute -> {
                // A single bookmark routes straight to its point and a single track opens its
                // route. A single folder falls through and does nothing.
                if (selectedItems.size == 1) {
                    val item = selectedItems.first()

                    if (item is BookmarkItem) {
                        val point = RoutePointParcelCreator.createRouteToPoint(item.latitude, item.longitude, item.name, act)
                        act.runWhenReady(RoutePreviewRequest(act, point, false, 1))
                    } else if (item is TrackItem) {
                        val track = ModelTrack.findByUUID(item.uuid, DbHelper.instance.realm)
                        openTrackRoute(act, track)
                    }
                } else {
                    // For several items the route starts at the last known location, visits each
                    // selected bookmark in set order, then passes the via placeholder and ends at
                    // the location again. Non-bookmarks are skipped. Nothing happens without a
                    // known location.
                    val routePoint = RoutePoint.currentLocationPlace(
                        (act.application as GalileoApp).locationService().lastLocation,
                        act
                    )
                    if (routePoint != null) {
                        val routePoint2 = RoutePoint.currentLocationPlace(
                            (act.application as GalileoApp).locationService().lastLocation,
                            act
                        )

                        if (routePoint2 != null) {
                            val list = ArrayList<RoutePoint>()
                            list.add(routePoint)

                            for (item in selectedItems) {
                                if (item is BookmarkItem) {
                                    val localizedName = item.getDisplayName(act.resources)
                                    list.add(
                                        RoutePoint(
                                            item.latitude,
                                            item.longitude,
                                            localizedName
                                        )
                                    )
                                }
                            }

                            list.add(RoutePoint.VIA_PLACEHOLDER)
                            list.add(routePoint2)
                            val wp = RouteWaypoints(list, AppSettings.INSTANCE.getRoutingMode(), 1, null, null)
                            act.runWhenReady(RoutePreviewRequest(act, wp, false, 1))
                        }
                    }
                }
            }
            R.id.btnShare -> {
                // Exports a snapshot of the selection, so later changes to the set do not affect
                // the export.
                val list = selectedItems.toList()
                ShareHelper.showExportMenu(act, list, view)
            }
            R.id.btnDelete -> {
                act.confirmDeleteSelection(
                    selectedItems,
                    ViewModelAction(this, 1)
                )
            }
            R.id.btnNewFolder -> {
                // When inside a folder, its uuid goes to the dialog under "folderUuid"; at the top
                // level no folder argument is set.
                val uuid = folderUuid
                val client = Transform(2)
                val createPopUpFragment = NewCollectionDialog()
                val results = Bundle()
                uuid?.let {
                    results.putString("folderUuid", it)
                }
                createPopUpFragment.arguments = results
                var popUpFragment = act.supportFragmentManager
                // The result listener is registered on the activity's fragment manager before the
                // dialog is shown, so the "new_collection_result" key is already being listened
                // for.
                popUpFragment.setFragmentResultListener(
                    "new_collection_result",
                    act,
                    ResultListenerAdapter(client, 1)
                )
                createPopUpFragment.show(
                    act.supportFragmentManager,
                    createPopUpFragment.tag
                )
            }
            R.id.btnMore -> {
                popupMenu = PopupMenu(act, view)
                // The menu reflects the selection at the moment it opens; updateToolbar dismisses
                // it on later changes.
                val popupMenu = popupMenu ?: return
                val menu = popupMenu.menu
                populateMenu(menu)
                popupMenu.setOnMenuItemClickListener(this)

                // Icons in popup menus are forced on only from API 29, where setForceShowIcon
                // exists.
                if (Build.VERSION.SDK_INT >= 29) {
                    popupMenu.setForceShowIcon(true)
                }
                popupMenu.show()
            }
            R.id.btnLearnMore -> {
                act.openUrl("https://app-docs.example/docs/manual/markers?utm_source=app&utm_id=collections#save-a-place")
            }
            else -> {
                super.onClick(view)
            }
        }
    }

    /**
     * Any open category or color popup is dropped on a configuration change; it comes back only
     * through the menu.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        popupWindow?.dismiss()
        popupWindow = null
    }

    /**
     * Adds nothing here; onPrepareMenu builds the items instead.
     */
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
    }

    /**
     * Cleared and rebuilt on each prepare, so the items always match the current mode and
     * selection.
     */
    override fun onPrepareMenu(menu: Menu) {
        menu.clear()
        populateMenu(menu)
    }

    /**
     * Builds the menu from flags computed over the selection. Selected folders set both visibility
     * flags, so both Show all and Hide all are offered. Example: one hidden bookmark gives Change
     * folder, Change category and Show all, plus Edit while browsing.
     */
    fun populateMenu(menu: Menu) {
        val v = selectedItems
        var hasTracks = false
        var hasBookmarks = false
        var hasVisibles = false
        var hasInvisibles = false
        for (item2 in v) {
            if (item2 is FolderItem) {
                hasVisibles = true
                hasInvisibles = true
            }
            if (item2 is BookmarkItem || item2 is TrackItem) {
                if (item2.visible) {
                    hasVisibles = true
                } else
                    hasInvisibles = true
            }
            if (item2 is BookmarkItem) {
                hasBookmarks = true
            }
            if (item2 is TrackItem) {
                hasTracks = true
            }
            // The scan stops early once all four flags are set, because further items cannot add
            // any menu entries.
            if (hasTracks && hasBookmarks && hasVisibles && hasInvisibles) {
                break
            }
        }

        if (mode == 1) {
            menu.add(0, 1, 1, R.string.edit).setIcon(R.drawable.ic_edit)
        }
        if (v.isNotEmpty()) {
            menu.add(0, 2, 2, R.string.change_folder).setIcon(R.drawable.ic_item_folder)
        }
        if (hasBookmarks) {
            menu.add(0, 3, 3, R.string.change_category).setIcon(R.drawable.ic_toolbar_marker)
        }
        if (hasTracks) {
            menu.add(0, 4, 4, R.string.change_color).setIcon(R.drawable.ic_toolbar_track)
        }
        if (hasInvisibles) {
            menu.add(0, 5, 5, R.string.show_all).setIcon(R.drawable.ic_show)
        }
        if (hasVisibles) {
            menu.add(0, 6, 6, R.string.hide_all).setIcon(R.drawable.ic_hide)
        }

        // The click listener is set on each item, which covers the toolbar menu as well as the
        // popup.
        for (i in 0 until menu.size()) {
            val menuItem = menu.getItem(i)
            menuItem.setOnMenuItemClickListener(this)
        }
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        val act = activity as? MainActivity ?: return false
        val selectedItems = selectedItems

        when (item.itemId) {
            1 -> {
                // Toggles the mode. The item is shown only while browsing, so from the menu it
                // enters selection mode.
                setMode(if (this.mode != 1) 1 else 0)
            }
            2 -> FolderPicker.showFolderPicker(
                act,
                folderUuid,
                ArrayList<String>(selectedItems.size).apply {
                    // The picker receives the uuids of every selected item, folders included.
                    selectedItems.forEach { this.add(it.uuid) }
                }.toTypedArray(),
                FragmentCallback(this, 1), 8
            )
            3 -> {
                val binding = binding ?: return true

                val view = binding.root
                val anchor = binding.btnMore

                // shared category of the selected bookmarks: -1 before the first one, null when they differ
                val common = Ref.ObjectRef<Int?>()
                common.element = -1
                for (item2 in selectedItems) {
                    if (item2 is BookmarkItem) {
                        if (common.element != null && common.element == -1) {
                            common.element = item2.category
                            continue
                        }
                        if (common.element != null && common.element == item2.category) {
                            continue
                        }
                        common.element = null
                    }
                }

                popupWindow = PopupHelper.showCategoryPopup(
                    act,
                    view,
                    anchor,
                    common.element,
                    CategorySelectedAction(act, this, common, 25)
                )
            }
            4 -> {
                val binding = binding ?: return true

                val view = binding.root
                val anchor = binding.btnMore

                // Same reduction for track colors: -1 before the first track and null once two
                // colors differ. When it is not null, the value is converted by
                // Common.trackColorConvertToNew and passed as the current color; otherwise the
                // popup receives null.
                var common: Int? = -1
                for (item2 in selectedItems) {
                    if (item2 is TrackItem) {
                        if (common != null && common == -1) {
                            common = item2.color
                            continue
                        }
                        if (common != null && common == item2.color) {
                            continue
                        }
                        common = null
                    }
                }

                var color: TrackColor? = null
                if (common != null) {
                    val intColor = Common.trackColorConvertToNew(common!!)
                    color = TrackColor(intColor)
                }

                popupWindow = PopupHelper.showColorPopup(
                    act, view, anchor, color, FragmentCallback(this, 0)
                )
            }
            5 -> toggleAllVisibility(true)
            6 -> toggleAllVisibility(false)
            else -> return false
        }
        return true
    }

    /**
     * Without folders in the selection, the change is applied at once through DbHelper.withRealm
     * and the list is redrawn. With folders, a confirmation dialog is shown whose single button is
     * titled Show all or Hide all, and VisibilityAction runs from there.
     */
    fun toggleAllVisibility(visible: Boolean) {
        val anyFoldersSelected = selectedItems.any { it is FolderItem }
        if (!anyFoldersSelected) {
            DbHelper.withRealm(VisibilityAction(0, this, visible))

            binding?.let { b ->
                b.recyclerView.adapter?.notifyDataSetChanged()
            }
            return
        }

        val act = activity as? MainActivity ?: return

        val title = act.getText(
            if (visible) {
                R.string.show_all
            } else {
                R.string.hide_all
            }
        )
        val buttons = arrayListOf(DialogItem(title.toString(), true, null))
        ButtonsDialog.showButtonsDialog(
            act,
            null,
            act.getText(R.string.change_visibility_confirm),
            buttons,
            VisibilityAction(1, this, visible),
            10
        )
    }

    override fun updateToolbar(force: Boolean) {
        // The base toolbar setup runs first. The view checks come after it, so setupToolbar still
        // runs when the title binding is missing.
        setupToolbar(true, force)

        val toolbar = toolbar ?: return
        val act = activity as? MainActivity ?: return
        val b = titleBinding ?: return

        // An open More menu is closed because its items were built for the previous mode and
        // selection.
        popupMenu?.dismiss()
        popupMenu = null

        val toolbarBackgroundColor: Int
        if (mode == 1) {
            val color = AppUtils.getColorSafe(act, R.color.barBackground)
            toolbarBackgroundColor = color

            // The search box stays visible while a query is active even if nothing matches, so the
            // text being typed is not hidden. It is collapsed only when the query is empty.
            if (adapter.items.size > 0 || query.isNotEmpty()) {
                toolbar.setupSearchView(this)
                toolbar.searchView?.visibility = View.VISIBLE
                toolbar.searchView?.isIconified = query.isEmpty()
            } else {
                toolbar.searchView?.visibility = View.GONE
            }
            toolbar.backButton.setColorFilter(
                AppUtils.getColorSafe(act, R.color.barButtonColor)
            )
        } else {
            // Selection mode paints the bar in the accent color and hides search.
            val color = AppUtils.getColorSafe(act, R.color.accent_color)
            toolbarBackgroundColor = color

            toolbar.searchView?.visibility = View.GONE
            toolbar.backButton.setColorFilter(
                AppUtils.getColorSafe(act, R.color.system_background)
            )
        }

        toolbar.setTitleView(b.root)
        // The title shades are tinted to the bar color so they blend with either background.
        b.leftShade.setColorFilter(toolbarBackgroundColor)
        b.rightShade.setColorFilter(toolbarBackgroundColor)
        toolbar.setBackgroundColor(toolbarBackgroundColor)

        updateSelectionButtons()
    }

    /**
     * Goes straight to the base back handling, skipping the selection-mode check in onBackPressed.
     */
    fun backPressedDefault() {
        return super.onBackPressed()
    }

    /**
     * The list counts as empty only with no items and no query. Example: 0 items, an empty query
     * and loadState 0 show the hint and hide the tabs and progress. While loadState is not 0,
     * emptyStateUpdater is posted after 500 ms and the views are left as they are.
     */
    fun updateEmptyState() {
        val act = activity as? MainActivity ?: return
        val b = binding ?: return

        val hintGroup = b.hintViewGroup
        val progressBar = b.progressHint
        val tabLayout = b.tabLayout
        val itemsSize = adapter.items.size
        val runnable = emptyStateUpdater

        val isEmpty = itemsSize <= 0 && query.isEmpty()
        if (isEmpty) {
            val stillLoading = adapter.loadState != 0
            if (stillLoading) {
                (act.application as GalileoApp).mainHandler.postDelayed(runnable, 500L)
            } else {
                (act.application as GalileoApp).mainHandler.removeCallbacks(runnable)
                progressBar.visibility = View.GONE
                hintGroup.visibility = View.VISIBLE
                tabLayout.visibility = View.GONE
            }
        } else {
            (act.application as GalileoApp).mainHandler.removeCallbacks(runnable)
            progressBar.visibility = View.GONE
            hintGroup.visibility = View.GONE
            tabLayout.visibility = View.VISIBLE
        }

        updateToolbar(true)
    }

    /**
     * One instance is kept so removeCallbacks can cancel exactly the runnable that postDelayed
     * queued.
     */
    private val emptyStateUpdater = PostDelayedAction(11, this)

    fun filterItems(query: String) {
        val adapter = adapter

        // Skipped while the adapter is still loading.
        if (adapter.loadState != 0) return

        val b = binding ?: return
        val recyclerView = b.recyclerView
        // Changing the data and notifying during a RecyclerView layout pass is not allowed, so the
        // filter is retried on a later post with the same query.
        if (recyclerView.isComputingLayout) {
            recyclerView.post {
                this.filterItems(query)
            }
            return
        }

        val items = adapter.items
        // Items are gathered in the order bookmarks, tracks, folders, then trash, before the
        // comparator sorts them.
        items.clear()
        for (item in adapter.bookmarks) {
            if (item.matchesQuery(query)) {
                items.add(item)
            }
        }

        for (item in adapter.tracks) {
            if (item.matchesQuery(query)) {
                items.add(item)
            }
        }

        for (item in adapter.folders) {
            if (item.matchesQuery(query)) {
                items.add(item)
            }
        }
        // The trash, the "deleted" folder (last in every order), at the top level while it holds items.
        val trash = FolderItem("deleted", getString(R.string.recently_deleted))
        // The trash needs the top level, a ready database, at least one ModelDeletedAt record and
        // a name that matches the query.
        if (folderUuid == null && DbHelper.realmReady && DbHelper.getLocalRealm().query<ModelDeletedAt>().count().find() > 0 && trash.matchesQuery(query)) {
            items.add(trash)
        }
        // Sorted before the rebuild, so the rebuild sees the final order.
        items.sortWith(adapter.comparator)
        adapter.rebuild(false)

        // After the full redraw, updateEmptyState also refreshes the toolbar and buttons.
        adapter.owner.adapter.notifyDataSetChanged()
        updateEmptyState()
    }

    fun updateSelectionButtons() {
        val act = activity as? MainActivity ?: return
        val b = binding ?: return
        val newFolder = b.btnNewFolder
        val more = b.btnMore
        val route = b.btnRoute
        val delete = b.btnDelete
        val share = b.btnShare
        val selectAll = b.btnSelectAll
        val size = selectedItems.size

        // Shows the deselect icon once the selection is at least as large as the list. Example: 5
        // items with 5 selected shows deselect_all.
        val drawableResId = if (size < adapter.items.size) {
            R.drawable.select_all
        } else {
            R.drawable.deselect_all
        }
        val selectAllDrawable = ContextCompat.getDrawable(act, drawableResId)!!

        val selectionEmpty = selectedItems.isEmpty()
        val selectionNotEmpty = !selectionEmpty
        val itemsNotEmpty = adapter.items.size > 0

        val accentColor = AppUtils.getColorSafe(act, R.color.accent_color)
        val inactiveColor = AppUtils.getColorSafe(act, R.color.inactive_item_dark)
        val selectionColor = if (selectionNotEmpty) accentColor else inactiveColor

        selectAll.setImageDrawable(selectAllDrawable)
        selectAll.visibility = View.VISIBLE
        // Select all stays visible in both modes but is enabled only when the list has items.
        selectAll.isEnabled = itemsNotEmpty
        selectAll.setColorFilter(if (itemsNotEmpty) accentColor else inactiveColor)

        if (mode == 1) {
            // While browsing, only New folder, Select all and More are shown.
            route.visibility = View.GONE
            share.visibility = View.GONE
            newFolder.visibility = View.VISIBLE
            delete.visibility = View.GONE
        } else {
            route.visibility = View.VISIBLE
            share.visibility = View.VISIBLE
            newFolder.visibility = View.GONE
            delete.visibility = View.VISIBLE
            share.isEnabled = selectionNotEmpty
            delete.isEnabled = selectionNotEmpty
            share.setColorFilter(selectionColor)
            delete.setColorFilter(selectionColor)
            val size = selectedItems.size

            // Routing is enabled for exactly one bookmark or track, or for two or more items when
            // all are bookmarks. Example: two bookmarks and a track leaves it disabled.
            val enableRoutes = if (size != 0) {
                if (size != 1) {
                    selectedItems.firstOrNull { it !is BookmarkItem } == null
                } else {
                    selectedItems.first() is TrackItem ||
                            selectedItems.first() is BookmarkItem
                }
            } else false
            route.isEnabled = enableRoutes
            route.setColorFilter(if (enableRoutes) accentColor else inactiveColor)
        }

        // More is enabled in browse mode when the list has items, and in any mode when something
        // is selected.
        val moreEnabledInBrowsing = mode == 1 && itemsNotEmpty
        val moreEnabled = moreEnabledInBrowsing || selectionNotEmpty
        more.visibility = View.VISIBLE
        more.isEnabled = moreEnabled
        more.setColorFilter(if (moreEnabled) accentColor else inactiveColor)
    }

    fun setMode(v: Int) {
        // Setting the current mode again does nothing, so the selection and views are left
        // untouched.
        if (mode != v) {
            mode = v
            if (mode == 1) {
                selectedItems.clear()
            }
            binding?.recyclerView?.adapter?.notifyDataSetChanged()
            updateToolbar(true)
            // The fragment transaction is committed only when the host is a BaseMapActivity.
            val mapActivity = activity as? BaseMapActivity ?: return
            mapActivity.commitFragmentTransaction()
        }
    }

    fun updateTitle(folderModel: ModelFolder?) {
        val b = titleBinding ?: return
        val act = activity as? MainActivity ?: return
        val title = b.title

        // With no folder the default title is set and the method returns here.
        val text = if (folderModel == null) {
            title.setText(R.string.my_collections)
            return
        } else {
            folderModel.getDisplayName(act.resources)
        }
        val formattedText = if (text != null) {
            // Line breaks in the folder name become spaces so the title stays on one line.
            text.replace("\n", " ")
        } else {
            null
        }
        title.text = formattedText
    }

    companion object {
        @JvmStatic
        fun openTrackRoute(activity: MainActivity, track: ModelTrack?) {
            val t = track ?: return

            val routeResult = AwaitUtil.navigationRoute(t)
            if (routeResult != null) {
                val eventParams = Collections.singletonMap("source", "tableCell")
                val settings = AppSettings.INSTANCE.isAppAnalyticsSend()
                if (settings) {
                    AnalyticsTracker.logEvent(
                        AnalyticsCategory.ROUTES, "Start Navigation",
                        null, eventParams, null, null, 122
                    )
                }
                activity.requestLocationPermission(ActivityTask(activity, routeResult, 2))
                return
            }

            // Needs both data and extra set on the track, since each is read with a non-null
            // assertion.
            var routeData = Common.routeFromTrackData(
                t.data!!,
                t.extra!!,
                false
            )
            var routeResult2: RouteResult? = null
            if (routeData != null) {
                var routeOptions = RouteWaypoints(
                    t.uuid, t.color, 0
                )
                routeResult2 = RouteResult(arrayOf(routeData), routeOptions, 0)
            }

            // When no route can be built from the track, nothing is shown and nothing is logged.
            val rr = routeResult2 ?: return

            val eventParams = Collections.singletonMap("source", "tableCell")
            if (AppSettings.INSTANCE.isAppAnalyticsSend()) {
                AnalyticsTracker.logEvent(
                    AnalyticsCategory.ROUTES, "Route Preview",
                    null, eventParams, null, null, 122
                )
            }

            activity.runWhenReady(ActivityTask(activity, rr, 0))
        }
    }
}
