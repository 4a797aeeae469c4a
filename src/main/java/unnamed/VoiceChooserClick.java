package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.RemoteException;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.garvobex.galileo.GalileoApp;
import com.garvobex.galileo.MainActivity;

/**
 * The navigation settings' voice row: the location service is asked for the voices its speech
 * engine speaks, and the answer (ServiceReplyCallback) offers them on the row. ClickRouter's case
 * 6, moved; its ServiceClient is the app's LocationServiceConnection, whose service serves the
 * request (requestStrings).
 */
public final class VoiceChooserClick implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public VoiceChooserClick(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View it) {
        Object obj = this.target;
        NavigationSettingsFragment fragment = (NavigationSettingsFragment) obj;
        FragmentActivity host = fragment.getHostActivity();
        Activity activity;
        if (host instanceof MainActivity) {
            activity = (MainActivity) host;
        } else {
            activity = null;
        }
        if (activity != null) {
            Application application = activity.getApplication();
            LocationServiceConnection client = ((GalileoApp) application).getNavigationController();
            if (client != null) {
                ServiceReplyCallback callback = new ServiceReplyCallback(fragment, it);
                NavigationServiceInterface service = (NavigationServiceInterface) client.service;
                if (service != null) {
                    try {
                        service.requestStrings(callback);
                    } catch (RemoteException e) {
                        client.service = null;
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
