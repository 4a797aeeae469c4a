/*
 * Extends the map library's gesture detector and ties gestures to the fragment's overlay handles,
 * redraws and listeners. onBegin and onEnd bracket a gesture: a multi-touch start schedules a
 * delayed restore task, which onEnd cancels, and onEnd also releases any handle that onMove
 * grabbed. While a handle is held in slidingHost, one-finger moves drag it instead of panning the
 * map. Zoom, rotate and fling redraw the overlay manager, and rotation also passes the map angle
 * to listeners. Single taps and long presses on empty areas capture renderer state into callbacks.
 */
package unnamed;

import android.app.Application;
import android.os.Build;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import com.garvobex.galileo.GalileoApp;
import com.garvobex.galileo.MainActivity;

import globus.glmap.GLMapGesturesDetector;
import globus.glmap.SelneRexRenderer;

import java.util.Iterator;

public final class MapGesturesDetector extends GLMapGesturesDetector {

    public final MainActivity activity;
    public final MapBaseFragment mapController;
    public final View view;
    public final MapOverlayManager overlay;
    /**
     * Reused buffer filled by getLocationOnScreen in onTap and onLongPress, holding the view's
     * screen x at index 0 and y at index 1.
     */
    public final int[] location = new int[2];

    public MapGesturesDetector(MainActivity activity, MapBaseFragment mapController, View view, MapOverlayManager overlay, SelneRexRenderer renderer, Handler handler)
    {
        super(renderer, handler);
        this.activity = activity;
        this.mapController = mapController;
        this.view = view;
        this.overlay = overlay;
    }

    @Override
    public final void onBegin()
    {
        MainActivity activity = this.activity;
        activity.cancelPending(this);
        // With two or more fingers, restoreRunnable runs after 1000 ms. The task is kept in
        // pendingCallbacks so onEnd or the next onBegin can cancel it.
        if (getNumberOfTouches() >= 2) {
            MapBaseFragment mapController = this.mapController;
            MapStateAction restoreAction = mapController.restoreRunnable;
            PendingCallbackTask task = new PendingCallbackTask(activity, this, restoreAction, 0);
            Application application = activity.getApplication();
            ((GalileoApp) application).getMainHandler().postDelayed(task, 1000L);
            activity.pendingCallbacks.put(this, task);
        }
    }

    @Override
    public final void onMove(float dx, float dy)
    {
        MapBaseFragment mapController = this.mapController;
        MapOverlays mapOverlays = mapController.mapOverlays;
        // A handle can be picked up only with exactly one finger, with overlays present and with
        // no handle already held.
        if ((mapOverlays != null) && (getNumberOfTouches() == 1) && (mapController.slidingHost == null)) {
            float touchX = this.getTouchX(0);
            float touchY = this.getTouchY(0);
            // The grab radius scales with the screen. At screenScale 2, the touch must lie within
            // 60 units of a handle point. Start is tested first, so when both points are in range,
            // handle 0 wins.
            float threshold = 30.0F * this.overlay.renderer.screenScale;
            // Grab one of the two overlay handles when the touch starts close to it
            OverlayDragHandle handle;
            if ((float) Math.hypot(((double) (mapOverlays.startX - touchX)), (double) (mapOverlays.startY - touchY)) < threshold) {
                handle = new OverlayDragHandle(mapOverlays, this.overlay, 0);
            } else if ((float) Math.hypot(((double) (mapOverlays.endX - touchX)), (double) (mapOverlays.endY - touchY)) < threshold) {
                handle = new OverlayDragHandle(mapOverlays, this.overlay, 1);
            } else {
                handle = null;
            }

            if (handle != null) {
                View rootView = mapController.rootView;
                if (rootView != null) {
                    // On API 30 and up this uses HapticFeedbackConstants.GESTURE_START (12); older
                    // versions fall back to VIRTUAL_KEY (3).
                    rootView.performHapticFeedback(Build.VERSION.SDK_INT >= 30 ? 12 : 3);
                }

                mapController.slidingHost = handle;
            }
        }

        // Read again because the block above may have just set it, so a handle is grabbed and
        // dragged in the same onMove.
        FrameUpdater slidingHost = this.mapController.slidingHost;
        if (slidingHost == null) {
            // Without a handle, the move pans the map and reports state 0. Any touch count other
            // than two releases the overlays. Two fingers with overlays present run the restore
            // action at once instead of waiting for the delayed task.
            super.onMove(dx, dy);
            this.mapController.notifyMapState(0);
            if (this.getNumberOfTouches() != 2) {
                this.mapController.releaseOverlays();
            } else if (mapOverlays != null) {
                this.mapController.restoreRunnable.invoke();
            }
        } else {
            // Panning stops while a handle is held, so the delta moves only the handle and not the
            // map.
            this.stopDetectingPan();
            slidingHost = this.mapController.slidingHost;
            if (slidingHost != null) {
                slidingHost.onDrag(dx, dy);
            }
        }

        // This redraw runs after every move, whichever branch was taken, as long as a manager
        // exists.
        MapOverlayManager overlayManager = this.mapController.mapController;
        if (overlayManager != null) {
            overlayManager.startRedraw();
        }
    }

    @Override
    public final void onEnd()
    {
        super.onEnd();
        MainActivity activity = this.activity;
        activity.cancelPending(this);
        MapBaseFragment mapController = this.mapController;
        FrameUpdater slidingHost = mapController.slidingHost;
        if (slidingHost != null) {
            View rootView = mapController.rootView;
            if (rootView != null) {
                // GESTURE_END (13) on API 30 and up, VIRTUAL_KEY (3) before it.
                rootView.performHapticFeedback(Build.VERSION.SDK_INT >= 30 ? 13 : 3);
            }

            slidingHost.reset();
            // Clearing slidingHost lets the next one-finger move pan the map or grab a handle
            // again.
            mapController.slidingHost = null;
        }
    }

    @Override
    public final void onZoom(float scale, float focusX, float focusY)
    {
        super.onZoom(scale, focusX, focusY);
        MapOverlayManager overlayManager = this.mapController.mapController;
        if (overlayManager != null) {
            overlayManager.startRedraw();
        }
    }

    @Override
    public final void onRotationReset()
    {
        super.onRotationReset();

        MapOverlayManager overlayManager = this.mapController.mapController;
        if (overlayManager != null) {
            overlayManager.updateBearingLabelOffset();
        }


        // Each listener receives the renderer's current map angle through onZoomChanged.
        Iterator iterator = this.mapController.overlayListeners.iterator();

        while(iterator.hasNext()) {
            ((ChartSelectionListener) iterator.next()).onZoomChanged(this.overlay.renderer.getMapAngle());
        }

    }

    @Override
    public final void onRotate(float dx, float dy, float dScale)
    {
        super.onRotate(dx, dy, dScale);

        MapOverlayManager overlayManager = this.mapController.mapController;
        if (overlayManager != null) {
            overlayManager.startRedraw();
        }

        MapOverlayManager overlays = this.mapController.mapController;
        if (overlays != null) {
            overlays.updateBearingLabelOffset();
        }

        Iterator iterator = this.mapController.overlayListeners.iterator();

        while(iterator.hasNext()) {
            ((ChartSelectionListener) iterator.next()).onZoomChanged(this.overlay.renderer.getMapAngle());
        }
    }

    @Override
    public final void onFling(float speedX, float speedY)
    {
        super.onFling(speedX, speedY);
        MapOverlayManager overlayManager = this.mapController.mapController;
        if (overlayManager != null) {
            overlayManager.startRedraw();
        }
    }

    @Override
    public final void onTap(int num, int type, float x, float y)
    {
        // The screen offset is read on every tap, so a view that moved since the last tap still
        // maps correctly.
        this.view.getLocationOnScreen(this.location);
        MapBaseFragment mapController = this.mapController;
        // Only num 1 with type 1 checks for an empty area. For example, with the view at (0, 200),
        // a tap at (50, 30) tests screen point (50, 230). On a hit, state is captured and
        // super.onTap is skipped.
        if (num == 1 && type == 1) {
            int absX = (int) x + this.location[0];
            int absY = (int) y + this.location[1];
            View rootView = mapController.rootView;
            ViewGroup group;
            if (rootView instanceof ViewGroup) {
                group = (ViewGroup) rootView;
            } else {
                group = null;
            }

            // If the root view is not a ViewGroup, the tap never counts as empty and falls through
            // to the later checks.
            boolean onEmptyArea = group != null && mapController.isTouchOnEmptyArea(group, absX, absY);

            if (onEmptyArea) {
                SelneRexRenderer mapRenderer = this.getRenderer();
                mapRenderer.captureState(new MapStateCaptureCallback(this.activity, mapController, this, x, y));
                return;
            }
        }

        // A num 1, type 2 tap reports state 0 and then still reaches super.onTap.
        if (num == 1 && type == 2) {
            this.mapController.notifyMapState(0);
        }

        super.onTap(num, type, x, y);
    }

    @Override
    public final void onLongPress(int pointerCount, float x, float y)
    {
        // As in onTap, these coordinates are offset by the view's screen position.
        this.view.getLocationOnScreen(this.location);
        int absX = (int) x + this.location[0];
        int absY = (int) y + this.location[1];
        MapBaseFragment mapController = this.mapController;
        View rootView = mapController.rootView;
        ViewGroup group;
        if (rootView instanceof ViewGroup) {
            group = (ViewGroup) rootView;
        } else {
            group = null;
        }

        boolean onEmptyArea = group != null && mapController.isTouchOnEmptyArea(group, absX, absY);

        // Only a long press with at most one pointer on an empty area does anything. Otherwise
        // nothing happens, and super is not called.
        if (onEmptyArea && pointerCount <= 1) {
            SelneRexRenderer renderer = this.getRenderer();
            MainActivity activity = this.activity;
            renderer.captureState(new LongPressStateCallback(activity, mapController, this, x, y, this));
        }
    }
}
