/*
 * Binds the app to LocationService while any client is registered and keeps navigation state
 * (route request, waypoints, status), which it broadcasts through ListenerRegistry under keys 7, 6
 * and 8. addClient binds when no service is held. onServiceConnected wraps the binder, installs
 * the callback and runs queued pendingTasks. removeClient unbinds once the client set is empty.
 * Navigation and track recording start by sending intents to LocationService, while route updates,
 * stopping and emulation go through the bound interface. A RemoteException in addClient,
 * setRouteParams, finishNavigation or setNavigationEmulate clears service, so later calls skip the
 * remote side until a new connection arrives.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.garvobex.galileo.GalileoApp;
import com.garvobex.galileo.services.LocationService;
import com.garvobex.galileo.models.ModelHistoryItem;
import com.garvobex.galileo.models.ModelTrack;
import com.garvobex.galileo.utils.Common;

import globus.glmap.GLMapStorageFile;
import globus.glmap.GLMapVectorObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;

public final class LocationServiceConnection implements ServiceConnection
{
    public final GalileoApp app;
    /**
     * Set in onServiceConnected. Cleared on disconnect, on unbinding in removeClient, and after a
     * remote failure; every caller null-checks it.
     */
    public LocationServiceInterface service;
    public final LocationServiceCallback callback;
    /**
     * Runnables that onServiceConnected runs once the service is assigned; the list is then
     * dropped, and null means nothing is queued.
     */
    public ArrayList pendingTasks;
    public boolean started;
    /**
     * Cleared by onServiceDisconnected.
     */
    public boolean connected;
    /**
     * A LinkedHashSet, so adding the same client twice counts once; the binding is released only
     * when this set becomes empty.
     */
    public final LinkedHashSet clients;
    /**
     * Passed to registerClient and unregisterClient, and reset to 0 on unbind and on disconnect.
     */
    public int bindingId;
    /**
     * Published to listeners under key 7.
     */
    public RouteResult routeRequest;
    /**
     * Published to listeners under key 6.
     */
    public RouteWaypoints navigationParams;
    /**
     * Published to listeners under key 8; null when no navigation is in progress.
     */
    public NavigationStatus navigationState;
    /**
     * Read only by startNavigation, which adds the navigation_emulate extra when this is true.
     */
    public boolean navigationEmulate;
    /** The last fix the service reported; null before the first. */
    public LocationHolder lastLocation;
    /** True while a bindService call made by addClient has not been matched by unbindService. */
    private boolean bound;
    
    public LocationServiceConnection(final GalileoApp app) {
        super();
        this.app = app;
        this.callback = new LocationServiceCallback(this);
        this.clients = new LinkedHashSet();
    }
    
    /**
     * While service is null, including before a pending connection completes, each call issues
     * bindService. Once connected, a call registers bindingId with the running service instead.
     */
    public final void addClient(final Object o) {
        this.clients.add(o);
        if (this.service == null) {
            // Flag 1 is Context.BIND_AUTO_CREATE, so binding creates the service if it is not
            // running.
            this.app.bindService(new Intent((Context)this.app, (Class)LocationService.class), (ServiceConnection)this, 1);
            this.bound = true;
        } else {
            try {
                final LocationServiceInterface service = this.service;
                if (service != null) {
                    service.registerClient(this.bindingId);
                }
            }
            catch (RemoteException ex) {
                // Dropping the reference means the next addClient binds again rather than talking
                // to a dead service.
                this.service = null;
                ex.printStackTrace();
            }
        }
    }
    
    /**
     * Unbinding happens only when the last client leaves and a binding is held. A failed
     * unregister still unbinds.
     */
    public final void removeClient(final Object o) {
        this.clients.remove(o);
        if (this.clients.isEmpty() && this.bound) {
            try {
                final LocationServiceInterface service = this.service;
                if (service != null) {
                    service.unregisterClient(this.bindingId);
                }
            }
            catch (RemoteException ex) {
                ex.printStackTrace();
            }
            // Resetting the id and service before unbinding makes a later addClient start a fresh
            // bind.
            this.bindingId = 0;
            this.service = null;
            this.app.unbindService((ServiceConnection)this);
            this.bound = false;
        }
    }
    
    /**
     * Passing null, as onServiceDisconnected does, also notifies key-7 listeners that the request
     * is gone.
     */
    public final void setRouteRequest(final RouteResult routeRequest) {
        this.routeRequest = routeRequest;
        ListenerRegistry.dispatch(7, routeRequest);
    }
    
    /**
     * Publishes the new waypoints, and if a target is given, moves it into the current status
     * before sending both to the service.
     */
    public final void setRouteParams(final RouteWaypoints navigationParams, final RoutePoint target) {
        this.navigationParams = navigationParams;
        ListenerRegistry.dispatch(6, navigationParams);
        if (target != null) {
            final NavigationStatus navigationState = this.navigationState;
            // With a target but no status, the method returns after publishing the params and
            // never tells the service.
            if (navigationState == null) {
                return;
            }
            navigationState.setTargetPoint(target);
            this.navigationState = navigationState;
            ListenerRegistry.dispatch(8, navigationState);
        }
        final LocationServiceInterface service = this.service;
        if (service != null) {
            try {
                final Bundle bundle = new Bundle();
                // The service receives params as a parcelable and, only when a target was given,
                // the target under "target", encoded as a string by RoutePoint.encode.
                bundle.putParcelable("params", navigationParams);
                if (target != null) {
                    bundle.putString("target", RoutePoint.encode(target));
                }
                ((NavigationServiceInterface) service).updateRouteParams(bundle);
            }
            catch (RemoteException ex) {
                this.service = null;
                ex.printStackTrace();
            }
        }
    }
    
    /**
     * Records the first waypoint's geometry in history and logs one analytics event chosen by kind
     * (0 route, 1 track, 2 relation, other none). It publishes params and request, replaces the
     * status, saves the request and starts LocationService with navigation_start. For example,
     * kind 0 with routeType 2 logs "Start Navigation" with {"type": "pedestrian"}, and only when
     * analytics sending is enabled.
     */
    public final void startNavigation(final RouteResult routeRequest) {
        final RouteWaypoints b = routeRequest.waypoints;
        // firstOrNull yields null for an empty waypoint list, which skips the history entry.
        final RoutePoint routePoint = (RoutePoint)CollectionUtils2.firstOrNull(b.waypoints);
        GLMapVectorObject f = null;
        if (routePoint != null) {
            f = routePoint.geometry;
        }
        if (f != null) {
            ModelHistoryItem.Companion.add(f);
        }
        final int kind = b.kind;
        if (kind != 0) {
            if (kind == 1) {
                if (AppSettings.INSTANCE.isAppAnalyticsSend()) {
                    AnalyticsTracker.logEvent(AnalyticsCategory.DEFAULT, "Follow Track", null, null, null, null, 122);
                }
            }
            else if (kind == 2) {
                if (AppSettings.INSTANCE.isAppAnalyticsSend()) {
                    AnalyticsTracker.logEvent(AnalyticsCategory.DEFAULT, "Follow Relation", null, null, null, null, 122);
                }
            }
        }
        else {
            String s;
            switch (b.routeType) {
                case 0:
                    s = "auto";
                    break;
                case 1:
                    s = "bicycle";
                    break;
                case 2:
                    s = "pedestrian";
                    break;
                case 3:
                    s = "straight";
                    break;
                case 4:
                    s = "bus";
                    break;
                case 5:
                    s = "bikeshare";
                    break;
                case 6:
                    s = "truck";
                    break;
                case 7:
                    s = "taxi";
                    break;
                case 8:
                    s = "motor_scooter";
                    break;
                case 9:
                    s = "motorcycle";
                    break;
                case 10:
                    s = "multimodal";
                    break;
                default:
                    s = "unknown";
                    break;
            }
            // An unmatched routeType still logs the event, with type "unknown".
            final Map singletonMap = Collections.singletonMap("type", s);
            if (AppSettings.INSTANCE.isAppAnalyticsSend()) {
                AnalyticsTracker.logEvent(AnalyticsCategory.DEFAULT, "Start Navigation", null, singletonMap, null, null, 122);
            }
        }
        this.navigationParams = b;
        ListenerRegistry.dispatch(6, b);
        this.setRouteRequest(routeRequest);
        // A fresh status replaces any previous one, so listeners on key 8 see navigation restart
        // from scratch.
        this.navigationState = new NavigationStatus(null, 134217727);
        ListenerRegistry.dispatch(8, this.navigationState);
        final GalileoApp app = this.app;
        routeRequest.save((Context)app);
        final Intent putExtra = new Intent((Context)this.app, (Class)LocationService.class).putExtra("start_source", "gps_tracker");
        if (this.navigationEmulate) {
            putExtra.putExtra("navigation_emulate", true);
        }
        final Intent putExtra2 = putExtra.putExtra("navigation_start", true);
        // From API 26, background service starts are restricted, so the service is started through
        // the foreground helper.
        if (Build.VERSION.SDK_INT >= 26) {
            PlatformCompat2.startServiceInForeground(app, putExtra2);
        }
        else {
            ((Context)app).startService(putExtra2);
        }
    }
    
    /**
     * Does nothing without a status. Saves the trip only when trip recording is on and at least
     * two points were recorded, then asks the service to stop. navigationState itself is left in
     * place.
     */
    public final void finishNavigation() {
        final NavigationStatus navigationState = this.navigationState;
        if (navigationState == null) {
            return;
        }
        if (AppSettings.INSTANCE.getRecordTrips() && navigationState.numberOfRecordedPoints >= 2) {
            DbHelper.withRealm(new TripTrackSaver(this, navigationState));
        }
        if (this.service != null) {
            try {
                final LocationServiceInterface service = this.service;
                if (service != null) {
                    ((NavigationServiceInterface) service).stopNavigation();
                }
            }
            catch (RemoteException ex) {
                this.service = null;
                ex.printStackTrace();
            }
        }
    }
    
    /**
     * A null track is replaced by one fetched from the database: its uuid is stored as the last
     * recorded track and the method recurses with b false. If none is found, nothing happens.
     */
    public final void startTrackRecording(final ModelTrack modelTrack, final boolean b) {
        if (modelTrack == null) {
            final ModelTrack modelTrack2 = (ModelTrack)DbHelper.withRealm(new LambdaSwitch24(12));
            if (modelTrack2 == null) {
                return;
            }
            AppSettings.setString(AppSettings.lastRecordedTrackUuid, AppSettings.INSTANCE, AppSettings.settingDescriptors[74], modelTrack2.getUuid());
            this.startTrackRecording(modelTrack2, false);
            return;
        }
        else {
            final GalileoApp app = this.app;
            // For example, uuid "abc" gives the file name "abc.new_track", which is also sent as
            // track_name.
            final String name = modelTrack.getUuid() + ".new_track";
            final GLMapStorageFile file = StorageProvider.get((Context)app).findFile(name, true);
            if (file == null) {
                return;
            }
            // When b is true the file is not rewritten and the service gets track_rename true.
            // Otherwise the service starts only if writing the track data succeeded.
            if (b || Common.INSTANCE.writeTrack(modelTrack.getData(), file)) {
                final Intent putExtra = new Intent((Context)app, (Class)LocationService.class).putExtra("track_name", name).putExtra("track_rename", b).putExtra("start_source", "gps_tracker");
                if (Build.VERSION.SDK_INT >= 26) {
                    PlatformCompat2.startServiceInForeground(app, putExtra);
                }
                else {
                    ((Context)app).startService(putExtra);
                }
            }
            return;
        }
    }
    
    /**
     * Only forwards the flag to a connected service; the navigationEmulate field is left
     * unchanged.
     */
    public final void setNavigationEmulate(final boolean emulate) {
        try {
            final LocationServiceInterface service = this.service;
            if (service != null) {
                ((NavigationServiceInterface) service).setNavigationEmulate(emulate);
            }
        }
        catch (RemoteException ex) {
            this.service = null;
            ex.printStackTrace();
        }
    }
    
    @Override
    public final void onServiceConnected(final ComponentName componentName, final IBinder binder) {
        // A binder from the same process returns its local interface directly; otherwise a proxy
        // that forwards calls over the binder is created.
        final IInterface localInterface = binder.queryLocalInterface(LocationServiceInterface.DESCRIPTOR);
        LocationServiceInterface service;
        if (localInterface != null && localInterface instanceof LocationServiceInterface) {
            service = (LocationServiceInterface)localInterface;
        }
        else {
            final LocationServiceProxy proxy = new LocationServiceProxy();
            service = proxy;
            proxy.remote = binder;
        }
        try {
            // The callback is set before service is assigned, so if setCallback throws, service
            // stays unassigned and pendingTasks stay queued.
            service.setCallback(this.callback);
            this.service = service;
            final ArrayList pendingTasks = this.pendingTasks;
            if (pendingTasks != null) {
                // The field is cleared before the tasks run, so the captured list is detached and
                // each task runs at most once per connection.
                this.pendingTasks = null;
                final Iterator<Runnable> iterator = pendingTasks.iterator();
                while (iterator.hasNext()) {
                    iterator.next().run();
                }
            }
        }
        catch (RemoteException ex) {
            ex.printStackTrace();
        }
    }
    
    /**
     * Clears the service, binding id, request and status, notifying key-7 and key-8 listeners with
     * null; navigationParams and bound are kept, so the last removeClient still unbinds.
     */
    @Override
    public final void onServiceDisconnected(final ComponentName componentName) {
        this.service = null;
        this.bindingId = 0;
        this.setRouteRequest(null);
        this.navigationState = null;
        ListenerRegistry.dispatch(8, null);
        this.connected = false;
    }
}
