package unnamed;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.garvobex.galileo.services.LocationService;

/**
 * LocationServiceStub's navigation part, moved out of it unchanged (names as in
 * NavigationServiceInterface) while NavigationTracker and RouteManager do not compile; left out
 * with them (see LocationServiceNavigation.kt). When they come in, the methods and the
 * transactions below go back into LocationServiceStub (which then implements
 * NavigationServiceInterface), TaskRunnable kind 17 (the voice list for requestStrings) gets its
 * own task, and ClientRegistration sends the navigation state after onTrackFileChanged:
 *
 *                 Bundle routeBundle = new Bundle();
 *                 NavigationTracker navigator = service.navigator;
 *                 // The client always gets a bundle; "value" is null when there is no navigator.
 *                 routeBundle.putParcelable("value", navigator != null ? navigator.route : null);
 *                 client.onNavigationPoint(routeBundle);
 *                 client.onNavigationStopped();
 *                 Bundle navigationBundle = new Bundle();
 *                 NavigationTracker navigator1 = service.navigator;
 *                 navigationBundle.putParcelable("value", navigator1 != null ? navigator1.navigation : null);
 *                 client.onRouteStatus(navigationBundle);
 */
public final class LocationServiceNavigationCalls {
    public final LocationService service;

    public LocationServiceNavigationCalls(LocationService service) {
        this.service = service;
    }

    @Override
    public final void requestBBox(double d, BBoxResult result) {
        result.getClass();
        LocationService service = this.service;
        service.postOnUiThread(new BBoxTask(service, d, result));
    }

    public final void requestStrings(StringsResult result) {
        result.getClass();
        LocationService service = this.service;
        service.postOnUiThread(new TaskRunnable(service, result, 17));
    }

    @Override
    public final void setNavigationEmulate(boolean z) {
        LocationService service = this.service;
        // Each call posts a task object, and calls that share a task class pass different trailing
        // numbers so the task can tell them apart.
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
        // A bundle without "params" ends the call quietly. Only after that is the "target" string
        // parsed.
        RouteWaypoints route = (RouteWaypoints) BundleUtils.getParcelableCompat(bundle, "params", RouteWaypoints.class);
        if (route == null) {
            return;
        }
        String string = bundle.getString("target");
        RoutePoint target = RoutePoint.decode(string);
        LocationService service = this.service;
        service.postOnUiThread(new DispatchTask(service, route, target, 6));
    }

    @Override
    public final void stopNavigation() {
        LocationService service = this.service;
        service.postOnUiThread(new PostDelayedAction(5, service));
    }

    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        switch (code) {
            case 3:
                setNavigationEmulate(data.readInt() != 0);
                reply.writeNoException();
                return true;
            case 5:
                stopNavigation();
                reply.writeNoException();
                return true;
            case 6:
                Bundle bundle = null;
                // A nullable parcelable arrives as an int flag. A zero flag means null, and
                // otherwise the object follows it.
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
