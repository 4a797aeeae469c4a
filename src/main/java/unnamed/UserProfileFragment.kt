/*
 * Shows the signed-in user's profile as a rebuilt list. When the view is created, a cached profile
 * from settings is shown first, and then a fresh one is fetched. Fetch results pass through
 * updateUserInfo to setUser, which loads the avatar and rebuilds the rows with buildItems. The
 * toolbar button flips editMode, which swaps the read-only subscription and sync rows for editable
 * name and email fields, and the logout button for a delete cell. A settings listener added in
 * onViewCreated is removed in onDestroyView.
 */
package unnamed

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.ItemTouchHelper
import com.garvobex.GalileoPro.R
import com.garvobex.galileo.MainActivity
import com.garvobex.galileo.utils.Common

class UserProfileFragment : BaseListFragment() {

    /**
     * buildItems reads this profile; while it is null, the list shows only the locally active
     * product, if there is one.
     */
    @JvmField var user: UserInfo? = null
    /**
     * Set through setAvatar, which refreshes only the user row.
     */
    @JvmField var avatar: Bitmap? = null
    var editMode = false

    /**
     * Both launchers use LauncherResultCallback, told apart only by its second argument, 0 or 1.
     */
    val loginLauncher = registerForActivityResult(ActivityResultContracts.GetContent(), LauncherResultCallback(this, 0))

    val avatarPickerLauncher = registerForActivityResult(ActivityResultContracts.PickVisualMedia(), LauncherResultCallback(this, 1))

    /**
     * The result holds either a value or an error. A value goes to setUser. With a 401
     * ApiException, the user is logged out and the screen is popped. Any other ApiException shows
     * a toast. Other errors rebuild the list from the user already held.
     */
    fun updateUserInfo(result: Any?) {
        val error = ContinuationUtils.errorOf(result)
        if (error == null) {
            setUser(ContinuationUtils.valueOf(result) as UserInfo?)
            return
        }

        // If the fragment is not attached to a MainActivity, the error is dropped.
        val context = (activity as? MainActivity) ?: return
        if (error is ApiException) {
            // An expired session logs the user out and leaves the profile screen
            if (error.statusCode == 401) {
                UserAccountApi.logOut(context)
                context.popFragmentBack(null)
            } else {
                Toast.makeText(context, error.message, Toast.LENGTH_LONG).show()
            }
        } else {
            reloadItems()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the addListener call in onViewCreated, so the sync listener does not outlive
        // the view.
        AppSettings.removeListeners(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cached profile is a serialized UserInfo string; an empty value skips decoding.
        val cachedUser = AppSettings.getString(AppSettings.cachedUserInfo, AppSettings.INSTANCE, AppSettings.settingDescriptors[33])
        if (cachedUser.isNotEmpty()) {
            try {
                val cachedUserInfo = AuthService.instance.decodeFromString(UserInfo.serializer(), cachedUser)
                setUser(cachedUserInfo)
            } catch (e: Exception) {
                // A cached profile that cannot be parsed is ignored
            }
        }

        // The network refresh runs even when the cache has filled the screen; setUser ignores a
        // result equal to the cached user.
        refreshUser()
        // Another device's row is swiped to remove it (its DeviceRemoveAction at key 20).
        (activity as? MainActivity)?.let { ItemTouchHelper(ProfileSwipeCallback(it, this)).attachToRecyclerView(recyclerView) }
        // Toggling sync elsewhere rebuilds the list, so the sync cell shows the current value.
        AppSettings.addListener("syncEnabled", this, false, ::updateSync)
    }

    private fun updateSync() {
        reloadItems()
    }

    /**
     * This runs for list items. The sync cell is recognised by the ic_sync drawable at key 4 of
     * its values, and it gets its toggle at key 17.
     */
    override fun folderTitle(item: ListItem) {
        val data = item.values
        // Only the sync cell gets its title and toggle here
        if (ObjectUtils.areEqual(data.get(4), R.drawable.ic_sync)) {
            item.setTitleRes(R.string.sync, 0)
            val enabled = AppSettings.INSTANCE.syncEnabled
            data.put(17, ToggleSetting(enabled, this, 2))
        }
    }

    /**
     * Only cell_user rows are built here; every other type returns null.
     */
    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup?, type: Int): BaseViewHolder? {
        if (type == R.layout.cell_user) {
            val view = inflater.inflate(R.layout.cell_user, parent, false)
            return UserCellHolder(this, view)
        }
        return null
    }

    override fun onClick(view: View) {
        if (view.id == R.id.toolbar_button) {
            val editMode = !this.editMode
            if (this.editMode != editMode) {
                this.editMode = editMode
                // The button label is updated before the rebuild so that it matches the mode that
                // the new rows show.
                updateToolbarButton()
                reloadItems()
            }
            return
        }
        super.onClick(view)
    }

    /**
     * A fresh text button is inflated on every toolbar update, and its clicks come back to onClick
     * through this.
     */
    override fun updateToolbar(isTranslucent: Boolean) {
        setupToolbar(true, isTranslucent)
        val context = (activity as? MainActivity) ?: return
        val toolbar = this.toolbar ?: return
        val title = context.getString(R.string.user_profile)
        toolbar.setTitleText(title)

        val inflater = context.layoutInflater
        val button = inflater.inflate(R.layout.toolbar_text_button, toolbar, false)
        button.setOnClickListener(this)
        toolbar.setRightButton(button)
        updateToolbarButton()
    }

    fun updateToolbarButton() {
        val context = activity as? MainActivity ?: return
        val toolbar = toolbar
        val button = toolbar?.getRightButton() as? TextView ?: return
        val stringId = if (editMode) R.string.done else R.string.edit

        button.text = context.getText(stringId)
    }

    /**
     * For a user with a subscription and two devices, outside edit mode, the list is: separator,
     * user cell, separator, subscription, big separator, sync, devices header, two device rows,
     * separator, logout, separator, which is 12 items.
     */
    override fun buildItems(activity: BaseMapActivity): ArrayList<ListItem> {
        val list = ArrayList<ListItem>()

        val user = user
        if (user != null) {
            val devices = user.devices
            val details = user.profile

            list.add(CellFactory.createSeparator())
            list.add(ListItem(R.layout.cell_user, null, 2))
            list.add(CellFactory.createSeparator())

            // Edit mode swaps the subscription and sync rows for name and email fields, each with
            // an EditFieldAction (0 for name, 1 for email); devices are listed in both modes.
            if (editMode) {
                val adapter = CellFactory.editField(details.name, R.string.name, EditFieldAction(user, this, 0))
                list.add(adapter)
                val item = CellFactory.editField(details.email, R.string.email, EditFieldAction(user, this, 1))
                list.add(item)
            } else {
                val subscription = user.subscription
                if (subscription != null) {
                    val platform = subscription.platform
                    val productId = subscription.productId
                    val cell = ListItem(0, null, 3)
                    cell.setTitle(ObjectUtils.getAppName(activity, productId), 0)
                    cell.setIcon(R.drawable.ic_pro)
                    // A product found in purchaseProductIds gets no expiry subtitle and no click
                    // action.
                    if (!BillingController.purchaseProductIds.contains(productId)) {
                        // expireTimestamp is scaled by 1000 before formatting, so a value of 60
                        // becomes 60000.
                        val s = CoordinateFormatter.formatDate(subscription.expireTimestamp * 1000L)
                        cell.setSubtitle(s)

                        val itemData = cell.values
                        // For Android the cell gets a SharedClickAction at key 17. For the other
                        // platform tested here, key 17 is set to null. Any other platform leaves
                        // key 17 unset.
                        if (ObjectUtils.areEqual(platform, "Android")) {
                            val listener = SharedClickAction(subscription, this, 25)
                            itemData.put(17, listener)
                        } else if (ObjectUtils.areEqual(platform, "Stripe")) {
                            val listener = null /* ActionClickListener(this, 0): the Stripe subscription, in no file */
                            itemData.put(17, listener)
                        }
                    }

                    list.add(cell)
                }

                list.add(CellFactory.createBigSeparator())
                val syncItem = ListItem(0, null, 3)
                syncItem.setIcon(R.drawable.ic_sync)

                list.add(syncItem)
            }

            if (devices.isNotEmpty()) {
                list.add(CellFactory.createHeader(R.string.devices))

                for (device in devices) {
                    val item = ListItem(0, device, 1)
                    item.setTitle(device.name, 0)
                    val subTitle = device.brand + " " + device.model + " / " + device.version
                    item.setSubtitle(subTitle)
                    val deviceId = device.id
                    // The row whose id matches this device's id never gets a remove action. Other
                    // rows get one only if the network was available when the list was built.
                    if (!ObjectUtils.areEqual(deviceId, AppSettings.deviceId(activity))) {
                        if (ConnectivityUtils.isNetworkAvailable(activity)) {
                            val listener = DeviceRemoveAction(this, device, 2)
                            item.values.put(20, listener)
                        }
                    }
                    list.add(item)
                }
            }
        } else {
            // With no user loaded, only a non-empty active product id adds a row.
            if (AppSettings.INSTANCE.activeProductId.length > 0) {
                Common.checkAccess(2, 0, null)
                list.add(CellFactory.createSeparator())
                val cell = ListItem(0, null, 3)
                cell.setTitle(ObjectUtils.getAppName(activity, AppSettings.INSTANCE.activeProductId), 0)
                cell.setIcon(R.drawable.ic_pro)
                val productId = AppSettings.INSTANCE.activeProductId
                val displayString = if (!BillingController.purchaseProductIds.contains(productId)) {
                    // This stored setting is scaled by 1000 before formatting, as expireTimestamp
                    // is above.
                    val s = (AppSettings.getDouble(AppSettings.mapUserIdHi, AppSettings.settingDescriptors[25]) * 1000.0).toLong()
                    CoordinateFormatter.formatDate(s)
                } else {
                    null
                }
                cell.setSubtitle(displayString)
                list.add(cell)
            }
        }

        list.add(CellFactory.createSeparator())
        // ProfileButtonClick is told apart by 1 for deleting the profile and 2 for logging out.
        if (editMode) {
            val deleteCell = ListItem.createItem(
                0,
                3,
                R.string.delete_profile,
                R.color.red,
                null
            )
            val listener = ProfileButtonClick(this, 1)
            deleteCell.values.put(17, listener)
            list.add(deleteCell)
        } else {
            val logoutListener = ProfileButtonClick(this, 2)
            val cell = CellFactory.createButton(null, R.string.action_logout, logoutListener)
            list.add(cell)
        }

        list.add(CellFactory.createSeparator())
        return list
    }

    /**
     * The result is delivered to updateUserInfo; nothing is fetched while the fragment is detached
     * from a MainActivity.
     */
    fun refreshUser() {
        val context = activity as? MainActivity ?: return
        AuthService.Companion.fetchUserInfo(context, true, ::updateUserInfo)
    }

    fun setUser(value: UserInfo?) {
        // An equal value causes no avatar load and no rebuild.
        if (ObjectUtils.areEqual(user, value)) {
            return
        }
        user = value
        // While detached, the user is stored, but the avatar is not loaded and the list is not
        // rebuilt.
        val context = activity as? MainActivity
        if (context != null) {
            if (value != null) {
                UserAccountApi.loadProfilePicture(context, value.profile, PictureUploadRequest(this, context, 1))
            }
            reloadItems()
        }
    }

    fun setAvatar(bitmap: Bitmap?) {
        avatar = bitmap
        // The adapter is only touched while the view exists.
        val listAdapter = if (view != null) adapter else null
        listAdapter?.let {
            // When user is null there is no cell_user row, so indexOfFirst yields -1.
            val position = it.items.indexOfFirst { item -> item.type == R.layout.cell_user }
            it.notifyRowChanged(position)
        }
    }
}
