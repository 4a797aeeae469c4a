/*
 * Handles a swipe on a profile device row. If the device's id equals the stored user uuid, the
 * account is logged out; otherwise a DELETE request for that device is sent. Both paths report to
 * a ProfileCallback bound to the activity and fragment.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import com.garvobex.galileo.MainActivity;

/**
 * A swiped device row of the profile: this device logs out, another one is removed from the
 * account (AuthRequestType.RemoveDevice); the answer goes to ProfileCallback. GalileoActionTask's
 * default case, moved.
 */
public final class DeviceRemoveAction implements RouteStorageValue {
    public final Object target;
    public final Object argument;

    /**
     * The third constructor argument is not stored.
     */
    public DeviceRemoveAction(Object target, Object argument, int i) {
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final boolean onItemAction(ListItem listItemAdapter) {
        boolean flagRemoved = false;
        final BaseFragment baseFragment = (BaseFragment) this.target;
        Device deviceInfo = (Device) this.argument;
        FragmentActivity hostActivity = baseFragment.getHostActivity();
        if (!(hostActivity instanceof MainActivity)) {
            hostActivity = null;
        }
        MainActivity mainActivity = (MainActivity) hostActivity;
        // Without a MainActivity host nothing is sent and false is returned. Otherwise the method
        // returns true as soon as the logout or request has been started, before any answer
        // arrives.
        if (mainActivity == null) {
            return flagRemoved;
        }

        UserAccountApi mAuthService = AuthService.Companion;
        String uuid = deviceInfo.getId();
        ProfileCallback profileCallback = new ProfileCallback(mainActivity, baseFragment);

        if (ObjectUtils.areEqual(uuid, AppSettings.getUserUuid(mainActivity))) {
            mAuthService.logout(mainActivity, profileCallback);
        } else {
            // The path is built from "/" and the device id and sent with DELETE under the
            // RemoveDevice request type.
            UserAccountApi.request$default(mAuthService, mainActivity, AuthRequestType.RemoveDevice, true, MenuItemFactory.concat("/", uuid), "DELETE", HttpMethodHolder.DEFAULT, null, profileCallback, 64);
        }

        flagRemoved = true;
        return flagRemoved;
    }
}
