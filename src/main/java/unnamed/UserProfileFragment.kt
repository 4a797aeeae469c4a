package unnamed

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import com.garvobex.GalileoPro.R
import com.garvobex.galileo.MainActivity
import com.garvobex.galileo.utils.Common

/**
 * Profile screen: shows the cached profile at once, then replaces it with the server copy when the
 * request returns.
 */
class UserProfileFragment : BaseListFragment(3) {

    var user: UserInfo? = null
    var avatar: Bitmap? = null
    var editMode = false

    val loginLauncher = registerForResult(LauncherResultCallback(this, 0), ResultContract(0))

    val avatarPickerLauncher = registerForResult(LauncherResultCallback(this, 1), ResultContract(5))

    /**
     * A success result may hold null, which clears the user. An HTTP 401 logs out, other API
     * errors show a toast, and any other failure rebuilds the list from the user already held.
     */
    fun updateUserInfo(result: Any?) {
        val error = ResultBox.exceptionOrNull(result)
        if (error == null) {
            setUser(result as UserInfo?)
            return
        }

        // Without a MainActivity the error is dropped with no message.
        val context = (activityContext() as? MainActivity) ?: return
        if (error is ApiException) {
            // An expired session logs the user out and leaves the profile screen
            if (error.statusCode == 401) {
                AuthService.logOut(context)
                context.popFragmentBack(null)
            } else {
                Toast.makeText(context, error.message, Toast.LENGTH_LONG).show()
            }
        } else {
            reloadItems()
        }
    }

    override fun onStart() {
        started = true
        AppSettings.removeListeners(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // An empty string means nothing is cached. The network refresh below always runs, even
        // when the cached copy parsed.
        val cachedUser = AppSettings.cachedUserInfo
        if (cachedUser.isNotEmpty()) {
            try {
                val cachedUserInfo = AuthService.Json.decode(UserInfo.serializer(), cachedUser)
                setUser(cachedUserInfo)
            } catch (e: Exception) {
                // A cached profile that cannot be parsed is ignored
            }
        }

        refreshUser()
        // A change to the sync setting rebuilds the list so the toggle shows the new value.
        AppSettings.addListener(AppSettings::syncEnabled, this, false, ::updateSync)
    }

    private fun updateSync() {
        reloadItems()
    }

    override fun prepareItem(item: ListItem) {
        val data = item.values
        // Only the sync cell gets its title and toggle here
        if (ObjectUtils.areEqual(data.get(5), R.drawable.ic_sync)) {
            item.setTitleRes(R.string.sync, 0)
            val enabled = AppSettings.syncEnabled
            data.put(17, ToggleSetting(enabled, this, 2))
        }
    }

    override fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup?, type: Int): SpanLookup? {
        if (type == R.layout.cell_user) {
            val view = inflater.inflate(R.layout.cell_user, parent, false)
            return UserCellHolder(this, view)
        }
        return null
    }

    override fun onClick(view: View) {
        // The toolbar button flips edit mode. The list is rebuilt to swap the view cells for the
        // edit fields.
        if (view.id == R.id.toolbar_button) {
            val editMode = !this.editMode
            if (this.editMode != editMode) {
                this.editMode = editMode
                updateToolbarButton()
                reloadItems()
            }
            return
        }
        super.onClick(view)
    }

    override fun setupToolbar(isTranslucent: Boolean) {
        initToolbar(true, isTranslucent)
        // Without a MainActivity or toolbar, no right button is added.
        val context = (activityContext() as? MainActivity) ?: return
        val toolbar = this.toolbarView ?: return
        val title = context.getString(R.string.user_profile)
        toolbarView?.setTitleText(title)

        val inflater = context.layoutInflater
        val button = inflater.inflate(R.layout.toolbar_text_button, toolbar, false)
        button.setOnClickListener(this)
        toolbar.setRightButton(button)
        updateToolbarButton()
    }

    fun updateToolbarButton() {
        val context = activityContext() as? MainActivity ?: return
        val toolbar = toolbarView
        val button = toolbar?.getRightButton() as? TextView ?: return
        // The label reads "Done" while editing and "Edit" otherwise.
        val stringId = if (editMode) R.string.done else R.string.edit

        button.text = context.getText(stringId)
    }

    /**
     * Signed-in order: spacer, user cell, spacer, then edit fields or subscription and sync, then
     * devices, spacer, delete or logout, spacer. Signed out, only a locally recorded purchase
     * precedes the final cells.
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
                    cell.setTitle(ObjectUtils.productTitle(activity, productId), 0)
                    cell.setIcon(R.drawable.ic_pro)
                    // Products in purchaseProductIds get neither a date nor a click action. The
                    // timestamp is in seconds, so 1,000 becomes 1,000,000 ms.
                    if (!BillingController.purchaseProductIds.contains(productId)) {
                        val s = CoordinateFormatter.formatDate(subscription.timestamp * 1000L)
                        cell.setSubtitle(s)

                        val itemData = cell.values
                        // Only Android and Stripe subscriptions get a click action. Any other
                        // platform shows the date alone.
                        if (ObjectUtils.areEqual(platform, "Android")) {
                            val listener = SharedClickAction(subscription, this, 25)
                            itemData.put(17, listener)
                        } else if (ObjectUtils.areEqual(platform, "Stripe")) {
                            val listener = ActionClickListener(this, 0)
                            itemData.put(17, listener)
                        }
                    }

                    list.add(cell)
                }

                list.add(CellFactory.divider())
                val syncItem = ListItem(0, null, 3)
                syncItem.setIcon(R.drawable.ic_sync)

                list.add(syncItem)
            }

            if (devices.isNotEmpty()) {
                list.add(CellFactory.header(R.string.devices))

                for (device in devices) {
                    val item = ListItem(0, device, 1)
                    item.setTitle(device.name, 0)
                    val subTitle = device.brand + " " + device.model + " / " + device.version
                    item.setSubtitle(subTitle)
                    val deviceId = device.id
                    // The current device never gets an action. Other devices get one only if the
                    // network was available when the list was built.
                    if (!ObjectUtils.areEqual(deviceId, AppSettings.deviceId(activity))) {
                        if (NetworkUtils.isNetworkAvailable(activity)) {
                            val listener = GalileoActionTask(this, device, 2)
                            item.values.put(20, listener)
                        }
                    }
                    list.add(item)
                }
            }
        } else {
            if (AppSettings.purchasedProductId().length > 0) {
                Common.checkAccess(2, 0, null)
                list.add(CellFactory.createSeparator())
                val cell = ListItem(0, null, 3)
                cell.setTitle(ObjectUtils.productTitle(activity, AppSettings.purchasedProductId()), 0)
                cell.setIcon(R.drawable.ic_pro)
                val productId = AppSettings.purchasedProductId()
                val displayString = if (!BillingController.purchaseProductIds.contains(productId)) {
                    // purchaseTime is fractional seconds; 12.5 becomes 12,500 ms.
                    val s = (AppSettings.purchaseTime * 1000.0).toLong()
                    CoordinateFormatter.formatDate(s)
                } else {
                    null
                }
                cell.setSubtitle(displayString)
                list.add(cell)
            }
        }

        list.add(CellFactory.createSeparator())
        // In edit mode, delete profile takes the place of logout.
        if (editMode) {
            val deleteCell = MenuItemFactory.coloredItem(
                0,
                3,
                R.string.delete_profile,
                R.color.red,
                null
            )
            val listener = ActionClickListener(this, 1)
            deleteCell.properties.put(17, listener)
            list.add(deleteCell)
        } else {
            val logoutListener = ActionClickListener(this, 2)
            val cell = CellFactory.button(null, R.string.action_logout, logoutListener)
            list.add(cell)
        }

        list.add(CellFactory.createSeparator())
        return list
    }

    fun refreshUser() {
        val context = activityContext() as? MainActivity ?: return
        AuthService.requestUserInfo(context, true, ::updateUserInfo)
    }

    /**
     * An equal value returns early, so a network result matching the cache causes no second
     * picture load or reload. If no MainActivity is attached, the user is stored but the list is
     * not rebuilt.
     */
    fun setUser(value: UserInfo?) {
        if (ObjectUtils.areEqual(user, value)) {
            return
        }
        user = value
        val context = activityContext() as? MainActivity
        if (context != null) {
            if (value != null) {
                val service = AuthService
                service.loadPicture(context, value.profile, PictureUploadRequest(this, context, 1))
            }
            reloadItems()
        }
    }

    fun setAvatar(bitmap: Bitmap?) {
        avatar = bitmap
        // Only the user cell is refreshed. If there is no recycler view, nothing is refreshed.
        val listAdapter = if (recyclerView != null) adapter else null
        listAdapter?.let {
            val position = it.positionOf(R.layout.cell_user)
            it.refreshItem(position)
        }
    }
}
