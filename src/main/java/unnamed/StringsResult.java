package unnamed;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Answer to NavigationServiceInterface.requestStrings (descriptor
 * com.garvobex.galileo.services.IStringsResult): the tags of the voice locales that the device's
 * speech engine speaks.
 */
public interface StringsResult extends IInterface {
    void onStrings(String[] strings) throws RemoteException;
}
