package unnamed;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import globus.glmap.GLMapGesturesDetector;

/**
 * Touches on a view over a map go to the map's gesture detector (kind 2, the share image's overlay
 * over its map), so the map pans and zooms beneath it.
 */
public final class TrackTouchListener implements View.OnTouchListener {
    public final GLMapGesturesDetector detector;
    public final ShareViews views;
    public final int kind;

    public TrackTouchListener(GLMapGesturesDetector detector, ShareViews views, int kind) {
        this.detector = detector;
        this.views = views;
        this.kind = kind;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        return detector.onTouch((View) views.getMapView(), event);
    }
}
