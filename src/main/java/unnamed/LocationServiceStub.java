/*
 * Binder endpoint for the location service interface that decodes incoming transactions into
 * method calls. Each handled call posts a task to the service through postOnUiThread instead of
 * doing the work inline. Callback arguments arrive as binders and become either the local object,
 * when the caller shares this process, or a proxy holding the remote binder. No handled call
 * returns a value, so each reply carries only a success status.
 */
package unnamed;

import android.location.Location;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.core.os.BundleCompat;

import com.garvobex.galileo.services.LocationService;

public final class LocationServiceStub extends Binder implements NavigationServiceInterface {
    public static final int DEFAULT_VALUE = 0;
    public final LocationService service;

    /**
     * attachInterface registers this object under the descriptor, so queryLocalInterface from the
     * same process returns it directly; the string must match the one onTransact enforces.
     */
    public LocationServiceStub(LocationService location) {
        this.service = location;
        attachInterface(this, "com.garvobex.galileo.services.ILocationService");
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final void setCallback(LocationServiceCallback callback) {
        // getClass rejects a null callback with NullPointerException before anything is posted.
        callback.getClass();
        LocationService service = this.service;
        service.postOnUiThread(new ClientRegistration(service, callback));
    }

    @Override
    public final void unregisterClient(int i) {
        LocationService service = this.service;
        // registerClient, unregisterClient and onBalloonTapped all post a ServiceIntTask; its last
        // argument, 0, 1 or 2, tells the task which of the three calls it came from.
        service.postOnUiThread(new ServiceIntTask(service, i, 1));
    }

    @Override
    public final void onSettingChanged(String str) {
        // A null setting name is dropped without posting anything.
        if (str == null) {
            return;
        }
        LocationService service = this.service;
        service.postOnUiThread(new SettingChangedTask(service, str));
    }

    @Override
    public final void registerClient(int i) {
        LocationService service = this.service;
        service.postOnUiThread(new ServiceIntTask(service, i, 0));
    }

    @Override
    public final void requestBBox(double d, BBoxResult result) {
        // Null result callbacks are rejected here on the calling thread, before a task is created.
        result.getClass();
        LocationService service = this.service;
        service.postOnUiThread(new BBoxTask(service, d, result));
    }

    @Override
    public final void requestStrings(StringsResult result) {
        result.getClass();
        LocationService service = this.service;
        service.postOnUiThread(new VoiceListTask(service, result));
    }

    @Override
    public final void setNavigationEmulate(boolean z) {
        LocationService service = this.service;
        service.postOnUiThread(new FlagTask(1, service, z));
    }

    @Override
    public final void onBalloonTapped(int i) {
        LocationService service = this.service;
        service.postOnUiThread(new ServiceIntTask(service, i, 2));
    }

    @Override
    public final void updateRouteParams(Bundle bundle) {
        bundle.getClass();
        // The route must sit under the params key as a RouteWaypoints parcelable; without it the
        // call is dropped and target is never read.
        RouteWaypoints route = (RouteWaypoints) BundleCompat.getParcelable(bundle, "params", RouteWaypoints.class);
        if (route == null) {
            return;
        }
        String string = bundle.getString("target");
        // The target string from the target key is decoded by RoutePoint.decode and posted
        // together with the route.
        RoutePoint target = RoutePoint.decode(string);
        LocationService service = this.service;
        service.postOnUiThread(new RouteParamsTask(service, route, target));
    }

    @Override
    public final void stopNavigation() {
        LocationService service = this.service;
        service.postOnUiThread(new PostDelayedAction(5, service));
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        String interfaceName = "com.garvobex.galileo.services.ILocationService";
        // Codes 1 to 16777215 are the user transaction range, where the caller's interface token
        // is checked and a mismatch throws; system codes outside it skip that check.
        if (code >= 1 && code <= 16777215) {
            data.enforceInterface(interfaceName);
        }
        // The values must be read in exactly the order the client wrote them. For example, case 9
        // reads the flag before the location.
        switch (code) {
            case 1:
                // A null binder passes null on to setCallback, which throws at its getClass
                // check.
                IBinder iBinder = data.readStrongBinder();
                LocationServiceCallback serviceCallback = null;
                if (iBinder != null) {
                    IInterface iInterface = iBinder.queryLocalInterface("com.garvobex.galileo.services.ILocationServiceCallback");
                    // queryLocalInterface yields the local object only for a caller in this
                    // process; otherwise the binder is wrapped in a proxy that forwards calls to
                    // it.
                    if (iInterface == null || !(iInterface instanceof LocationServiceCallback)) {
                        LocationServiceCallbackProxy callbackProxy = new LocationServiceCallbackProxy();
                        callbackProxy.remote = iBinder;
                        serviceCallback = callbackProxy;
                    } else {
                        serviceCallback = (LocationServiceCallback) iInterface;
                    }
                }
                setCallback(serviceCallback);
                // writeNoException writes only the success status; no result follows it in the
                // reply.
                reply.writeNoException();
                return true;
            case 2:
                registerClient(data.readInt());
                reply.writeNoException();
                return true;
            case 3:
                // Booleans travel as ints; any nonzero value means true.
                setNavigationEmulate(data.readInt() != 0);
                reply.writeNoException();
                return true;
            case 4:
                unregisterClient(data.readInt());
                reply.writeNoException();
                return true;
            case 5:
                stopNavigation();
                reply.writeNoException();
                return true;
            case 6:
                Bundle bundle = null;
                // A leading int says whether a Bundle follows; with 0 the bundle stays null and
                // updateRouteParams throws at its getClass check.
                int bundleExists = data.readInt();
                if (bundleExists != 0) {
                    bundle = (Bundle) android.os.Bundle.CREATOR.createFromParcel(data);
                }
                updateRouteParams(bundle);
                reply.writeNoException();
                return true;
            case 7:
                onBalloonTapped(data.readInt());
                reply.writeNoException();
                return true;
            case 8:
                double dValue = data.readDouble();
                IBinder iBinder2 = data.readStrongBinder();
                BBoxResult bBoxResult = null;
                // Same local-or-proxy resolution as code 1, keyed by the result interface's
                // descriptor; a null binder is rejected inside requestBBox.
                if (iBinder2 != null) {
                    IInterface iInterface2 = iBinder2.queryLocalInterface("com.garvobex.galileo.services.IBBoxResult");
                    if (iInterface2 == null || !(iInterface2 instanceof BBoxResult)) {
                        BBoxResultProxy q = new BBoxResultProxy();
                        q.remote = iBinder2;
                        bBoxResult = q;
                    } else {
                        bBoxResult = (BBoxResult) iInterface2;
                    }
                }
                requestBBox(dValue, bBoxResult);
                reply.writeNoException();
                return true;
            case 9:
                // Code 9 has no interface method here and posts the injected location directly; a
                // zero presence flag leaves location null, so getClass throws before anything is
                // posted.
                Location location = null;
                int locationExists = data.readInt();
                if (locationExists != 0) {
                    location = (Location) android.location.Location.CREATOR.createFromParcel(data);
                }
                location.getClass();
                LocationService service = this.service;
                service.postOnUiThread(new InjectedLocationTask(service, location));
                reply.writeNoException();
                return true;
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
            case 11:
                // readString can give null, which onSettingChanged drops.
                onSettingChanged(data.readString());
                reply.writeNoException();
                return true;
            default:
                // Unknown codes go to Binder's default handling, which answers the standard system
                // codes and returns false for the rest.
                return super.onTransact(code, data, reply, flags);
        }
    }
}
