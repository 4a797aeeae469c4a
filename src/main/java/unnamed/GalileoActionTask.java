package unnamed;

import com.garvobex.galileo.MainActivity;
import com.garvobex.galileo.models.BookmarkItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import androidx.fragment.app.FragmentActivity;

/**
 * kind selects one of three actions, and the expected types of target and argument depend on it.
 * Passing mismatched types throws ClassCastException.
 */
public final class GalileoActionTask implements RouteStorageValue {

    public final int kind;
    public final Object target;
    public final Object argument;

    public GalileoActionTask(Object target, Object argument, int i) {
        this.kind = i;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final boolean onItemAction(ListItem listItemAdapter) {
        boolean flagRemoved = false;
        switch (this.kind) {
            // The single bookmark is passed as a one-element set. This case always reports true.
            case 0: {
                MainActivity activity = (MainActivity) this.target;
                BookmarkItem[] pinnedItem = {(BookmarkItem) this.argument};
                activity.processCollection(CollectionUtils.hashSetOf(pinnedItem), null);
                return true;
            }
            // case 1 (a swiped saved place of the route points sheet) moved to FavoriteRemoveAction.
            default: {
                final BaseFragment baseFragment = (BaseFragment) this.target;
                DeviceInfo deviceInfo = (DeviceInfo) this.argument;
                FragmentActivity hostActivity = baseFragment.getHostActivity();
                // A host that is not a MainActivity counts as absent, and the method returns false
                // without doing anything.
                if (!(hostActivity instanceof MainActivity)) {
                    hostActivity = null;
                }
                MainActivity mainActivity = (MainActivity) hostActivity;
                if (mainActivity == null) {
                    return flagRemoved;
                }

                UserAccountApi mAuthService = AuthService.Companion;
                String uuid = deviceInfo.uuid;
                ProfileCallback profileCallback = new ProfileCallback(mainActivity, baseFragment);

                // If the device is the current user's own device, the user is logged out. Any
                // other device gets a DELETE request, for example uuid "abc" gives path "/abc".
                if (ObjectUtils.areEqual(uuid, AppSettings.getUserUuid(mainActivity))) {
                    mAuthService.logout(mainActivity, profileCallback);
                } else {
                    UserAccountApi.request(mAuthService, mainActivity, AuthRequestType.RemoveDevice, true, MenuItemFactory.concat("/", uuid), "DELETE", HttpMethodHolder.DEFAULT, null, profileCallback, 64);
                }

                // This returns true once the request has started, not when it completes.
                flagRemoved = true;
                return flagRemoved;
            }
        }
    }
}
