package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import com.garvobex.GalileoPro.R;
import com.garvobex.galileo.GalileoApp;

/**
 * The voice row's answer from the location service (VoiceChooserClick): a popup on the row offers
 * the app's language and the voices the speech engine speaks; the one picked is the voice locale.
 * A Binder, so the service can answer from its own process (transaction 1) or directly.
 */
public final class ServiceReplyCallback extends Binder implements StringsResult {
    public static final String DESCRIPTOR = "com.garvobex.galileo.services.IStringsResult";

    public final NavigationSettingsFragment fragment;
    public final View anchor;

    public ServiceReplyCallback(NavigationSettingsFragment fragment, View anchor) {
        this.fragment = fragment;
        this.anchor = anchor;
        attachInterface(this, DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code == 1) {
            data.enforceInterface(DESCRIPTOR);
            onStrings(data.createStringArray());
            return true;
        }
        return super.onTransact(code, data, reply, flags);
    }

    @Override
    public void onStrings(String[] strings) {
        ((GalileoApp) anchor.getContext().getApplicationContext()).getMainHandler().post(() -> {
            if (!fragment.isAdded()) {
                return;
            }
            PopupMenu popup = new PopupMenu(anchor.getContext(), anchor);
            Menu menu = popup.getMenu();
            menu.add(0, 0, 0, R.string.language_native);
            for (int i = 0; i < strings.length; i++) {
                VoiceLocale locale = VoiceLocales.findByTag(strings[i]);
                menu.add(0, i + 1, 0, locale != null ? locale.displayName : strings[i]);
            }
            popup.setOnMenuItemClickListener(item -> {
                AppSettings.INSTANCE.setTtsLocale(item.getItemId() == 0 ? "native" : strings[item.getItemId() - 1]);
                return true;
            });
            popup.show();
        });
    }
}
