/*
 * Builds the settings list screen, keeps a toolbar button that shows the user's picture or a
 * tinted person icon, and opens sign-in or the profile when that button is tapped. The profile
 * path runs from loadProfile to setProfile to updateRightButton. loadProfile first decodes cached
 * user info and fetches it from AuthService when the cache is empty or cannot be decoded.
 * setProfile loads the picture asynchronously, and both paths end by refreshing the button.
 * onResume registers a listener on devSettingsVisible and onPause removes the fragment's
 * listeners, so the listener is live only while the screen is resumed. bindCell fills in the rows
 * whose text depends on current settings.
 */
package unnamed

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.Toast
import com.garvobex.galileo.MainActivity
import com.garvobex.galileo.viewholders.RecyclerViewCell
import com.garvobex.GalileoPro.R

class SettingsFragment : BaseListFragment() {
    @JvmField
    var requestCount = 0
    /**
     * Holds the current user, or null when none is known. updateRightButton uses it to choose
     * between the picture and the default icon.
     */
    @JvmField
    var profile: UserInfo? = null
    /**
     * Holds the bitmap shown on the right button while a profile is set. It is loaded from the
     * stored file in onCreate and replaced by the callback in setProfile.
     */
    @JvmField
    var profilePicture: Bitmap? = null
    @JvmField
    var toast: Toast? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = activity as? MainActivity ?: return
        // The stored picture is read before the first updateRightButton call, which reads
        // profilePicture.
        profilePicture = LifecycleRegistryBinder.loadBitmap(
            activity,
            StringBuilderUtils.resolvePath("profile_picture"),
            R.dimen.recycler_cell_height_min,
            true
        )
        updateRightButton()
        loadProfile()
    }

    override fun buildItems(
        activity: BaseMapActivity
    ): ArrayList<ListItem> {
        return buildSettingsItems(activity)
    }

    fun buildSettingsItems(
        activity: BaseMapActivity
    ): ArrayList<ListItem> {
        // The list opens with a separator, and header rows group the screen entries that follow
        // them.
        val list = ListUtils.arrayListOf(CellFactory.createSeparator())
        list.addAll(
            ListUtils.arrayListOf(
                CellFactory.screenItem(
                    activity,
                    R.string.action_map_source,
                    R.drawable.ic_map_source_current,
                    MapSourcesFragment::class.java
                ),
                CellFactory.createHeader(R.string.offline_maps),
                CellFactory.screenItem(
                    activity,
                    R.string.title_download_maps,
                    R.drawable.ic_map_download,
                    DownloadMapsFragment::class.java
                ),
                CellFactory.screenItem(
                    activity,
                    R.string.action_map_features,
                    R.drawable.ic_map_features,
                    MapFeaturesAdapter::class.java
                ),
                CellFactory.screenItem(
                    activity,
                    R.string.action_fonts_and_language,
                    R.drawable.ic_font_and_language,
                    FontAndLanguageFragment::class.java
                ),
                CellFactory.createHeader(R.string.online_maps),
                CellFactory.screenItem(
                    activity,
                    R.string.map_caches,
                    R.drawable.ic_map_caches,
                    OnlineMapsFragment::class.java
                ),
                CellFactory.createHeader(R.string.title_appearance),
                ListItem.createItem(0, 3, R.string.theme, 0, null).also {
                    // The ic_theme icon id is how bindCell finds this row to write the current
                    // theme as its subtitle.
                    ListItem.setIcon(it, R.drawable.ic_theme, 0, 6)
                    // Key 17 holds the row's action, here the theme chooser bound to AppSettings.
                    it.values.put(17, ThemeChoiceAction(this, AppSettings.INSTANCE))
                },
                CellFactory.screenItem(
                    activity,
                    R.string.main_screen_settings,
                    R.drawable.ic_main_screen,
                    MainScreenFragment::class.java
                ),
                CellFactory.screenItem(
                    activity,
                    R.string.tracks_and_markers,
                    R.drawable.ic_default_styles,
                    TrackStyleSettingsFragment::class.java
                ),
                ListItem.createItem(0, 3, R.string.screen_autolock, 0, null).also {
                    // The toggle starts checked when disableAutoLock is false, so checked means
                    // auto-lock is enabled.
                    it.values.put(
                        17,
                        AnalyticsToggleListener(
                            !AppSettings.getBoolean(AppSettings.disableAutoLock, AppSettings.INSTANCE, AppSettings.settingDescriptors[92]),
                            activity,
                            1
                        )
                    )
                    ListItem.setIcon(it, R.drawable.ic_screen_lock, 0, 6)
                },
                CellFactory.createHeader(R.string.title_advanced),
                CellFactory.screenItem(activity, R.string.navigation, null, NavigationSettingsFragment::class.java),
                CellFactory.screenItem(activity, R.string.data_backup, null, DataBackupScreen::class.java),
                CellFactory.screenItem(activity, R.string.maps_storage, null, StoragePathFragment::class.java),
                CellFactory.screenItem(activity, R.string.action_units_format, null, CoordinateFormatFragment::class.java),
                CellFactory.screenItem(activity, R.string.action_privacy, null, PrivacySettingsFragment::class.java)
            )
        )
        // The developer options row is added only while devSettingsVisible is true.
        if (AppSettings.getBoolean(AppSettings.devSettingsVisible, AppSettings.INSTANCE, AppSettings.settingDescriptors[1])) {
            list.add(
                ListItem.create(0, 3, 0, null, "Developer options").also {
                    it.setAction(ActionClickListener4(activity, 1))
                }
            )
        }
        list.add(CellFactory.createHeader(R.string.title_help))
        list.add(CellFactory.createButton(null, R.string.online_user_manual, OpenManualAction(this)))
        list.add(CellFactory.createButton(null, R.string.action_support, ActionClickListener4(activity, 2)))
        // This row uses the cell_social_networks layout, which createViewHolder matches in order
        // to build a SocialNetworksHolder.
        list.add(ListItem(R.layout.cell_social_networks, null, 2))
        return list
    }

    override fun onPause() {
        super.onPause()
        AppSettings.removeListeners(this)
    }

    override fun onResume() {
        super.onResume()
        // When devSettingsVisible changes, updateToolbar(true) runs, which resets the title
        // and refreshes the right button.
        AppSettings.addPropertyListener(
            PropertyAccessor(0, 17, AppSettings::class.java, AppSettings.INSTANCE, "devSettingsVisible", "getDevSettingsVisible()Z"),
            this, false
        ) { updateToolbar(true) }
        loadProfile()
        updateRightButton()
    }

    fun setProfile(profile: UserInfo?) {
        // Equality is checked before the field is overwritten, so the comparison is against the
        // previous profile.
        val isSame = this.profile == profile
        this.profile = profile
        if (profile != null) {
            val activity = activity as? MainActivity ?: return
            // For a non-null profile the picture loads asynchronously, and the callback stores the
            // bitmap and then refreshes the button.
            UserAccountApi.loadProfilePicture(
                activity,
                profile.profile
            ) { picture: Any? -> profilePicture = picture as Bitmap?; updateRightButton() }
        }
        // A new non-null profile is not shown right away; the button updates once the picture
        // callback runs. For example, null to user A waits for A's picture, while user A to null
        // switches to the default icon immediately.
        if (isSame || profile == null) {
            updateRightButton()
        }
    }

    fun updateRightButton() {
        val activity = activity as? MainActivity ?: return
        val toolbar = toolbar ?: return
        val rightButton = toolbar.getRightButton()
        // An existing ImageButton in the toolbar is reused; otherwise a new one is created.
        val button = (rightButton as? ImageButton) ?: ImageButton(activity)
        // Background, id, padding and listener are set only when the toolbar has no right button
        // yet, so repeated calls do not stack setup.
        if (toolbar.getRightButton() == null) {
            UiUtils.setSelectableBackground(button)
            button.setId(R.id.button)
            val dimensionPixelSize = activity.getResources().getDimensionPixelSize(R.dimen.default_margin_half)
            button.setPadding(0, dimensionPixelSize, dimensionPixelSize, dimensionPixelSize)
            // The fragment handles the click itself; onClick recognises the button by R.id.button.
            button.setOnClickListener(this)
            toolbar.setRightButton(button)
        }
        if (profile != null) {
            button.setImageBitmap(profilePicture)
        } else {
            button.setImageDrawable(
                AppUtils.getTintedDrawable(
                    activity,
                    R.drawable.ic_person_bold,
                    ColorHelper.resolveColor(activity, R.color.accent_color)
                )
            )
        }
    }

    override fun createViewHolder(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        layoutId: Int
    ): BaseViewHolder? {
        // Without an attached activity no holder can be created.
        val activity = this.activity ?: return null
        return if (layoutId == R.layout.cell_social_networks) {
            // Inflated with the fragment's own inflater, not the one passed in
            SocialNetworksHolder(this, this.layoutInflater.inflate(R.layout.cell_social_networks, viewGroup, false))
        } else if (layoutId == R.layout.cell_sale) {
            null /* SaleHolder(this, RecyclerViewCell(activity)), exists nowhere; no row here is a cell_sale */
        } else {
            null
        }
    }

    override fun bindCell(
        recyclerViewCell: RecyclerViewCell,
        listItem: ListItem
    ): Boolean {
        val activity = activity as? MainActivity ?: return false
        // Cells are identified by the drawable id stored under attribute 4 (ListItem's icon), not by
        // position in the list.
        val drawableId = listItem.values[4]
        // The map source row's title is replaced with the name of the currently selected map
        // source.
        if (drawableId == R.drawable.ic_map_source_current) {
            listItem.setTitle(AppSettings.INSTANCE.getMapSource().name, 0)
        } else if (drawableId == R.drawable.ic_theme) {
            // A stored theme of 1 shows light and 2 shows dark, and any other value shows system.
            // For example, 2 resolves to R.string.dark_theme.
            val int2 = AppSettings.getInt(AppSettings.theme, AppSettings.INSTANCE, AppSettings.settingDescriptors[79])
            val text = when (int2) {
                1 -> activity.getString(R.string.light_theme)
                2 -> activity.getString(R.string.dark_theme)
                else -> activity.getString(R.string.system_theme)
            }
            listItem.setSubtitle(text)
        }
        // Returns false for every row, including the two it has just adjusted.
        return false
    }

    override fun onClick(view: View) {
        val activity = activity as? MainActivity ?: return
        if (view.getId() == R.id.button) {
            // An empty realm token sends the user to the sign-in screen (ComposeFragment). The
            // pending action is set before the fragment switch so it is already in place when that
            // screen opens.
            if (AppSettings.INSTANCE.getRealmToken().length == 0) {
                if (AppSettings.INSTANCE.getRealmToken().length == 0) {
                    activity.pendingAction =
                        ActionLambda2(activity, activity, 14)
                    activity.replaceFragmentAsync(ComposeFragment())
                } else {
                    activity.replaceFragmentAsync(UserProfileFragment())
                }
            } else {
                // A non-empty realm token opens the user profile screen directly.
                activity.replaceFragmentAsync(UserProfileFragment())
            }
        } else {
            // Every other view's click goes to the base list fragment.
            super.onClick(view)
        }
    }

    override fun updateToolbar(visible: Boolean) {
        setupToolbar(true, visible)
        val toolbar = toolbar
        val activity = activity as? MainActivity
        // If the activity is detached the title text is null.
        toolbar?.setTitleText(activity?.getString(R.string.action_settings))
        updateRightButton()
    }

    fun loadProfile() {
        val activity = activity as? MainActivity ?: return
        val string = AppSettings.getString(AppSettings.cachedUserInfo, AppSettings.INSTANCE, AppSettings.settingDescriptors[33])
        var profile: UserInfo? = null
        // An empty cached string skips decoding and goes straight to the fetch.
        if (string.length > 0) {
            // Decode failures are ignored, which leaves profile null so that the network fetch
            // runs instead.
            try {
                val decoded = AuthService.instance.decodeFromString(
                    UserInfo.serializer(),
                    string
                )
                profile = decoded as UserInfo
            } catch (_: Exception) {
            }
        }
        if (profile == null) {
            // A failed Result becomes null through getOrNull, and setProfile(null) then shows the
            // default icon.
            AuthService.Companion.fetchUserInfo(
                activity,
                false
            ) { setProfile((it as Result<*>).getOrNull() as UserInfo?) }
        } else {
            setProfile(profile)
        }
    }
}
