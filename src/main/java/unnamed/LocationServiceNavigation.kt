package unnamed

import android.content.Intent
import android.os.RemoteException
import android.util.Log
import com.garvobex.galileo.GalileoApp
import com.garvobex.galileo.services.LocationService
import com.garvobex.galileo.utils.FullTrackData
import kotlinx.coroutines.launch

/*
 * LocationService's navigation parts, moved out of LocationService.kt (and LocationServiceStub /
 * TaskRunnable) unchanged while NavigationTracker and RouteManager do not compile; this file is
 * left out with them. When they come in, the lines go back where they stood:
 *   - beside `var emulating = false`:
 *         /**
 *          *   Navigation
 *          */
 *         var navigator: NavigationTracker? = null
 *   - postLocation, after `val data = addFixToTrack(recordTrackId, location)`:
 *         navigator?.update()
 *   - stopIfIdle's condition: `if (bindCount <= 0 && recordTrackId == 0L && navigator == null) {`
 *     (its comment: "...no track is recording and no navigation is active.")
 *   - notifyStopped after notifyPointUpdate, and the navigation_start branch (below) in
 *     onStartCommand after the track branch (`run startTrack@ { ... }`).
 *   - LocationServiceStub: the calls and transactions below; TaskRunnable kind 17 (voice list)
 *     and the route/navigation lines of ClientRegistration.
 */

fun LocationService.notifyStopped() {
    callbackLock.lock()
    var i = 0
    while (i < callbacks.size()) {
        try {
            val callback = callbacks.valueAt(i)
            callback.onNavigationStopped()
            i++
        } catch (e: RemoteException) {
            e.printStackTrace()
            callbacks.removeAt(i)
        }
    }
    callbackLock.unlock()
}

// onStartCommand's navigation branch; returns START_REDELIVER_INTENT from onStartCommand.
fun LocationService.startNavigationBranch(intent: Intent): Boolean {
            if (intent.getBooleanExtra("navigation_start", false)) {
                NavigationUtils.loadNavigationRoute(this)?.let { route ->
                    navigator = NavigationTracker(this, route, RoutePoint.decode(intent.getStringExtra("target_point")))
                    if (intent.getBooleanExtra("navigation_emulate", false)) {
                        Log.i("LocationService", "startEmulateDrive")
                        val points = FullTrackData.fromTrack(route.track())
                        emulating = true
                        val application = application as GalileoApp
                        application.appScope.launch { trackReplay(points) }
                    }
                    // Only a started recording or navigation keeps the intent for redelivery.
                    // Every other path falls through and stops the service.
                    return true
                }
            }
    return false
}
