package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.garvobex.galileo.services.LocationService;

/**
 * LocationServiceStub's voice-list call (requestStrings, transaction 10), moved out of it unchanged
 * while NavigationTracker and RouteManager did not compile. The rest of the stub's navigation part
 * is back in LocationServiceStub; this call stays here, left out: no client sends transaction 10
 * (LocationServiceProxy has no requestStrings), and it waits for StringsResult (and its proxy),
 * TaskRunnable's kind 17 (below) and LambdaSwitch's kind 26, which are in no file. When they come
 * in, requestStrings and case 10 go back into LocationServiceStub and kind 17 gets its own task.
 */
public final class LocationServiceNavigationCalls {
    public final LocationService service;

    public LocationServiceNavigationCalls(LocationService service) {
        this.service = service;
    }

    public final void requestStrings(StringsResult result) {
        result.getClass();
        LocationService service = this.service;
        service.postOnUiThread(new TaskRunnable(service, result, 17));
    }

    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case 10:
                IBinder binder = data.readStrongBinder();
                StringsResult stringsResult = null;
                if (binder != null) {
                    IInterface iInterface3 = binder.queryLocalInterface("com.garvobex.galileo.services.IStringsResult");
                    if (iInterface3 == null || !(iInterface3 instanceof StringsResult)) {
                        StringsResultProxy t = new StringsResultProxy();
                        t.remote = binder;
                        stringsResult = t;
                    } else {
                        stringsResult = (StringsResult) iInterface3;
                    }
                }
                requestStrings(stringsResult);
                reply.writeNoException();
                return true;
            default:
                return false;
        }
    }

    // TaskRunnable kind 17 (requestStrings' task):
    public static void voiceList(Object first, Object second) {
        switch (17) {
            case 17: {
                LocationService service = (LocationService) first;
                StatusListener listener = (StatusListener) second;
                int defaultMode = LocationService.DEFAULT_MODE;
                service.withTts(new LambdaSwitch(service, listener, 26));
                return;
            }
        }
    }
}
