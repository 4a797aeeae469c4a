/*
 * Turns touch events on the map view into pans, pinch and drag zooms, rotations, flings, taps and
 * long presses. onTouch is the one entry point: it keeps pointer positions in sparse arrays keyed
 * by pointer ID plus tap, movement and rotation flags for the current gesture, and calls the
 * public on* methods, which change the map through SelneRex. Taps and long presses are reported
 * later through Runnables posted on the view's Handler. The gate getters and empty hooks are
 * public and overridable, so a subclass can retune thresholds or react to onBegin and onLongPress.
 */
package com.selnerex;

import android.os.Handler;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;

//support for handling touch gestures
public class GLMapGesturesDetector implements View.OnTouchListener {
    private SelneRex mapView;
    private long firstTouchTime;
    private long lastMoveTime;
    /**
     * Center at the first move of a tap, NaN until then; drifting more than getTapDistanceGate
     * from it cancels the tap.
     */
    private float moveStartX, moveStartY;
    /**
     * Angle between the two active touches that rotation is measured from; NaN when it must be
     * recomputed.
     */
    private float rotationStart;

    /**
     * Pointer ID to coordinate as raw float bits, since SparseIntArray holds ints; lifted pointers
     * stay here until the next ACTION_DOWN clears it.
     */
    private SparseIntArray touchesX;
    private SparseIntArray touchesY;
    private SparseBooleanArray touchActive;

    /**
     * Downs in the current multi-tap sequence: with 1 a move pans the map, with 2 a drag zooms.
     */
    private int numberOfTaps;
    /**
     * Stays true from a down until movement, pinch or rotation passes a gate or a long press
     * fires; ACTION_UP reports only a surviving tap.
     */
    private boolean isTap;
    private boolean isRotation;
    private boolean isMovement;
    /**
     * Cleared by stopDetectingTouches and set again by each ACTION_DOWN, so stopping lasts only
     * for the rest of the current gesture.
     */
    private boolean detectionAllowed;
    private float cx, cy;//center between all touches
    private float speedX, speedY;

    /**
     * Reused scratch points; every callback assigns tmp before reading it, so no point is
     * allocated per event.
     */
    private MapPoint tmp, tmp2;

    /**
     * Reports the tap with the count of touches recorded this gesture, lifted ones included, and
     * their average position.
     */
    private Runnable delayedTapRunnable = new Runnable() {
        public void run() {
            onTap(updateCenterWithAllTouches(), numberOfTaps, cx, cy);
        }
    };

    private Runnable delayedLongPressRunnable = new Runnable() {
        public void run() {
            isTap = false;
            isMovement = false;//prevent onFling
            onLongPress(updateCenterWithAllTouches(), cx, cy);
        }
    };

    public GLMapGesturesDetector(SelneRex aMapView) {
        mapView = aMapView;
        detectionAllowed = true;

        touchesX = new SparseIntArray();
        touchesY = new SparseIntArray();
        touchActive = new SparseBooleanArray();

        tmp = new MapPoint();
        tmp2 = new MapPoint();

        firstTouchTime = System.nanoTime();
    }

    /**
     * Degrees of the vector from the second active pointer to the first, in ascending ID order,
     * from -180 to 180: (100,0) and (0,0) give 0, (0,100) and (0,0) give 90. NaN unless exactly
     * two touches are active.
     */
    private float calculateRotation() {
        float rotation = Float.NaN;
        if (touchActive.size() == 2) {
            int t1 = touchActive.keyAt(0);
            float x1 = Float.intBitsToFloat(touchesX.get(t1, Float.floatToRawIntBits(Float.NaN)));
            float y1 = Float.intBitsToFloat(touchesY.get(t1, Float.floatToRawIntBits(Float.NaN)));
            int t2 = touchActive.keyAt(1);
            float x2 = Float.intBitsToFloat(touchesX.get(t2, Float.floatToRawIntBits(Float.NaN)));
            float y2 = Float.intBitsToFloat(touchesY.get(t2, Float.floatToRawIntBits(Float.NaN)));
            rotation = (float) Math.toDegrees(Math.atan2(y1 - y2, x1 - x2));
        }

        return rotation;
    }

    /**
     * Mean distance of the active touches from cx, cy, so the center must be updated first: (0,0)
     * and (100,0) around (50,0) give 50. NaN with one touch or none.
     */
    private float calculateZoomDistance() { //distance between all touches and center
        if (touchActive.size() <= 1) {
            return Float.NaN;
        }
        float averageDistance = 0.0f;
        int count = 0;
        for (int i = 0; i < touchActive.size(); i++) {
            int touchIndex = touchActive.keyAt(i);
            float x = Float.intBitsToFloat(touchesX.get(touchIndex, Float.floatToRawIntBits(Float.NaN)));
            float y = Float.intBitsToFloat(touchesY.get(touchIndex, Float.floatToRawIntBits(Float.NaN)));
            if (!Float.isNaN(x) && !Float.isNaN(y)) {
                averageDistance += Math.hypot(x - cx, y - cy);
                count++;
            }
        }
        averageDistance /= count;
        return averageDistance;
    }

    /**
     * Times are nanoseconds to match System.nanoTime; the Handler posts divide them by 1000000
     * into milliseconds, 350 ms here.
     */
    public long getMultiTapTimeGate() {
        return 350 * 1000000L;
    }

    public long getLongPressDuration() {
        return 500 * 1000000L;
    }

    public long getFlingTimeGate() {
        return 100 * 1000000L;
    }

    public float getTapDistanceGate() {
        return 10;
    }

    public float getRotationGate() {
        return 10;
    }

    /**
     * Pinch ratio that cancels a tap: above 1.01 or below 1/1.01, about 0.990.
     */
    public float getTapZoomGate() {
        return 1.01f;
    }

    public long getFlingSpeedGate() {
        return 400;//min speed in pixels for fling
    }

    public void onBegin() {
    }

    /**
     * After a rotation, an angle above 340 or below 20 is animated back to 0: 350 snaps, 25 stays.
     */
    public void onEnd() {
        if (isRotation && (mapView.getMapAngle() > 340 || mapView.getMapAngle() < 20)) {
            mapView.animate(new SelneRex.AnimateCallback() {
                @Override
                public void run(GLMapAnimation animation) {
                    mapView.setMapAngle(0);
                }
            });
        }
    }

    public int getNumberOfTouches() {
        return touchesX.size();
    }

    public float getTouchX(int index) {
        return Float.intBitsToFloat(touchesX.valueAt(index));
    }

    public float getTouchY(int index) {
        return Float.intBitsToFloat(touchesY.valueAt(index));
    }

    /**
     * Below getRotationGate the angle change is applied with no transition; x, y are converted
     * from display to internal coordinates for the focus point.
     */
    public void onRotate(final float rotation, final float x, final float y) {
        mapView.animate(new SelneRex.AnimateCallback() {
            @Override
            public void run(GLMapAnimation animation) {
                //disable transition animation for small rotations
                if (rotation < getRotationGate()) {
                    animation.setTransition(GLMapAnimation.None);
                }
                animation.setFocusPoint(mapView.convertDisplayToInternal(tmp.assign(x, y)));
                mapView.setMapAngle(mapView.getMapAngle() + rotation);
            }
        });
    }

    /**
     * Scale is multiplied with no transition, focused on the display point: scale 2 with zoom 1.1
     * gives 2.2.
     */
    public void onZoom(final float zoom, final float x, final float y) {
        mapView.animate(new SelneRex.AnimateCallback() {
            @Override
            public void run(GLMapAnimation animation) {
                animation.setTransition(GLMapAnimation.None);
                animation.setFocusPoint(mapView.convertDisplayToInternal(tmp.assign(x, y)));
                mapView.setMapScale(mapView.getMapScale() * zoom);
            }
        });
    }

    /**
     * Adds the converted display delta to the center read into tmp2; onTouch passes old minus new
     * center, so the center shifts against the finger's motion.
     */
    public void onMove(float dx, float dy) {
        mapView.setMapCenter(mapView.getCurrentMapCenter(tmp2).add(mapView.convertDisplayDeltaToInternal(tmp.assign(dx, dy))));
    }

    /**
     * Pixel speeds per second are divided by 100 first, so 800 becomes 8 before conversion.
     */
    public void onFling(final float speedX, final float speedY) {
        mapView.animate(new SelneRex.AnimateCallback() {
            @Override
            public void run(GLMapAnimation animation) {
                animation.decelerate(mapView.convertDisplayDeltaToInternal(tmp.assign(speedX / 100.0f, speedY / 100.0f)));
            }
        });
    }

    /**
     * A one-finger double tap zooms in and a two-finger single tap zooms out, rounded to a whole
     * level at the tap point: 12.4 becomes 13 or 11. Other combinations do nothing.
     */
    public void onTap(int touches, int taps, final float x, final float y) {
        if (touches == 2 && taps == 1) {
            mapView.animate(new SelneRex.AnimateCallback() {
                @Override
                public void run(GLMapAnimation animation) {
                    animation.setFocusPoint(mapView.convertDisplayToInternal(tmp.assign(x, y)));
                    mapView.setMapZoom(Math.round(mapView.getMapZoom() - 1.0));
                }
            });
        }
        else if (touches == 1 && taps == 2) {
            mapView.animate(new SelneRex.AnimateCallback() {
                @Override
                public void run(GLMapAnimation animation) {
                    animation.setFocusPoint(mapView.convertDisplayToInternal(tmp.assign(x, y)));
                    mapView.setMapZoom(Math.round(mapView.getMapZoom() + 1.0));
                }
            });
        }
    }

    public long getMaxTapsToDetect(int touches) {
        if (touches == 1)
            return 2;
        return 1;
        //in case of multi-touch tap, don't try to detect double tap
    }

    public void onLongPress(int touches, float x, float y) {
    }

    /**
     * Averages every recorded touch, lifted ones included, into cx, cy and returns the count; with
     * none, 0/0 leaves both NaN.
     */
    private int updateCenterWithAllTouches() {
        int count = 0;
        cx = 0.0f;
        cy = 0.0f;
        for (int i = 0; i < touchesX.size(); i++) {
            int touchIndex = touchesX.keyAt(i);
            float x = Float.intBitsToFloat(touchesX.valueAt(i));
            float y = Float.intBitsToFloat(touchesY.get(touchIndex, Float.floatToRawIntBits(Float.NaN)));
            if (!Float.isNaN(y)) {
                cx += x;
                cy += y;
                count++;
            }
        }
        cx /= count;
        cy /= count;
        return count;
    }

    private void updateCenterWithActiveTouches() {
        int count = 0;
        cx = 0.0f;
        cy = 0.0f;
        for (int i = 0; i < touchActive.size(); i++) {
            int touchIndex = touchActive.keyAt(i);
            float x = Float.intBitsToFloat(touchesX.get(touchIndex, Float.floatToRawIntBits(Float.NaN)));
            float y = Float.intBitsToFloat(touchesY.get(touchIndex, Float.floatToRawIntBits(Float.NaN)));
            if (!Float.isNaN(x) && !Float.isNaN(y)) {
                cx += x;
                cy += y;
                count++;
            }
        }
        cx /= count;
        cy /= count;
    }

    @Override
    public boolean onTouch(View v, MotionEvent e) {
        // Every event, a move included, cancels a pending tap report, so a second down within the
        // multi-tap gate turns two taps into one double tap.
        final Handler handler = mapView.getHandler();
        handler.removeCallbacks(delayedTapRunnable);
        long now = System.nanoTime();

        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                onBegin();

                //treat as a new multi-tap if single touch time gate exceeded
                if (!isTap || (now - firstTouchTime) > getMultiTapTimeGate()) {
                    numberOfTaps = 0;
                }

                handler.postDelayed(delayedLongPressRunnable, getLongPressDuration() / 1000000L);
                numberOfTaps++;
                firstTouchTime = now;
                touchActive.clear();
                touchesX.clear();
                touchesY.clear();

                isMovement = false;
                isRotation = false;
                isTap = true;
                detectionAllowed = true;
                lastMoveTime = now;
                moveStartX = Float.NaN;
                moveStartY = Float.NaN;
                rotationStart = Float.NaN;

                int pointerId = e.getPointerId(0);
                touchActive.put(pointerId, true);
                touchesX.put(pointerId, Float.floatToRawIntBits(e.getX(0)));
                touchesY.put(pointerId, Float.floatToRawIntBits(e.getY(0)));
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                int index = e.getActionIndex();
                int pointerId = e.getPointerId(index);
                touchActive.put(pointerId, true);
                touchesX.put(pointerId, Float.floatToRawIntBits(e.getX(index)));
                touchesY.put(pointerId, Float.floatToRawIntBits(e.getY(index)));
                // A second finger leaves isTap set, which is how a two-finger tap reaches the tap
                // report at ACTION_UP.
                if (detectionAllowed) {
                    onBegin();
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (!detectionAllowed) {
                    break;
                }

                isMovement = true;

                updateCenterWithActiveTouches();
                float oldx = cx;
                float oldy = cy;
                float zoomDistance = calculateZoomDistance();

                // Taken once per two-finger phase and cleared on pointer up; while other than two
                // touches are active it stays NaN and is retried on each move.
                if (Float.isNaN(rotationStart)) {
                    rotationStart = calculateRotation();
                }

                for (int i = 0; i < e.getPointerCount(); i++) {
                    int pointerId = e.getPointerId(i);
                    touchesX.put(pointerId, Float.floatToRawIntBits(e.getX(i)));
                    touchesY.put(pointerId, Float.floatToRawIntBits(e.getY(i)));
                }
                updateCenterWithActiveTouches();
                float dx = (oldx - cx);
                float dy = (oldy - cy);
                float deltaSeconds = (float) (now - lastMoveTime) / 1000000000.0f;
                speedX = dx / deltaSeconds;
                speedY = dy / deltaSeconds;
                lastMoveTime = now;

                // Process tap
                if (isTap) {
                    if (Float.isNaN(moveStartX)) {
                        moveStartX = cx;
                    }
                    if (Float.isNaN(moveStartY)) {
                        moveStartY = cy;
                    }

                    if (Math.hypot(cx - moveStartX, cy - moveStartY) > getTapDistanceGate()) {
                        isTap = false;
                        handler.removeCallbacks(delayedLongPressRunnable);
                    }
                }

                //move map
                if (numberOfTaps == 1) {
                    onMove(dx, dy);
                }

                //zoom map if double tap touches are down
                if (numberOfTaps == 2) {
                    //only zoom if tap was not detected
                    if (!isTap) {
                        //zoom on center of screen not center between fingers
                        onZoom(1.0f + (dy / (100.0f * mapView.screenScale)), mapView.getWidth() / 2, mapView.getHeight() / 2);
                    }
                } else if (!Float.isNaN(zoomDistance)) { //process multi-touches to zoom
                    // This branch runs only when numberOfTaps is not 2; with 2, a drag zooms about
                    // the screen center by 1 + dy / (100 * screenScale) once the tap is cancelled,
                    // so dy = -20 at screenScale 2 gives 0.9.
                    float newZoomDistance = calculateZoomDistance();
                    // New over old mean distance: 50 to 55 pixels gives 1.1, beyond the 1.01 gate,
                    // so the tap is cancelled as well.
                    float zoom = newZoomDistance / zoomDistance;
                    onZoom(zoom, cx, cy);

                    //cancel tap if fingers distance changed
                    if (isTap) {
                        float zoomGate = getTapZoomGate();
                        if ((zoom > 1.0f && zoom > zoomGate) ||
                            (zoom < 1.0f && zoom < 1.0f / zoomGate)) {
                            isTap = false;
                            handler.removeCallbacks(delayedLongPressRunnable);
                        }
                    }
                }

                //process multi-touches to rotate map
                if (!Float.isNaN(rotationStart)) {
                    float rotation = calculateRotation();
                    if (!Float.isNaN(rotation)) {
                        // Wrapping keeps the step within -180 to 180: a start of 170 and current
                        // -175 give 345, then -15.
                        float rot = rotationStart - rotation;
                        if (rot > 180) {
                            rot -= 360;
                        } else if (rot < -180) {
                            rot += 360;
                        }
                        //don't allow small rotations
                        if (isRotation || Math.abs(rot) > getRotationGate()) {
                            isRotation = true;
                            isTap = false;
                            handler.removeCallbacks(delayedLongPressRunnable);
                            onRotate(rot, cx, cy);
                            // Moving the baseline makes later steps incremental; under the gate it
                            // stays put, so small turns add up until one passes 10 degrees.
                            rotationStart = rotation;
                        }
                    }
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_UP: {
                int upIndex = e.getActionIndex();
                int touchIndex = e.getPointerId(upIndex);
                // Positions stay recorded for the tap count; clearing rotationStart makes the next
                // move measure from the remaining pair.
                touchActive.delete(touchIndex);
                rotationStart = Float.NaN;
                break;
            }
            case MotionEvent.ACTION_UP: {
                handler.removeCallbacks(delayedLongPressRunnable);
                touchActive.delete(e.getPointerId(0));

                if (!detectionAllowed) {
                    return false;
                }

                //detect tap
                if (isTap) {
                    // Fires at once when the count reaches the limit for the touches used; a
                    // single one-finger tap instead waits 350 ms for a second one.
                    if (numberOfTaps >= getMaxTapsToDetect(updateCenterWithAllTouches())) {
                        delayedTapRunnable.run();
                    } else {
                        handler.removeCallbacks(delayedTapRunnable);
                        handler.postDelayed(delayedTapRunnable, getMultiTapTimeGate() / 1000000L);
                    }
                }

                if (isMovement) {
                    long delta = now - lastMoveTime;
                    double speed = Math.hypot(speedX, speedY);

                    // Speed (300, 400) is 500 pixels per second, above 400, so lifting within 100
                    // ms of that move flings.
                    if (delta < getFlingTimeGate() && speed > getFlingSpeedGate()) {
                        onFling(speedX, speedY);
                    }
                }
                onEnd();
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                handler.removeCallbacks(delayedLongPressRunnable);
                break;
            }
        }

        // True consumes the event; after stopDetectingTouches the rest of the gesture is not
        // consumed.
        return detectionAllowed;
    }

    public void stopDetectingTouches() {
        detectionAllowed = false;
    }
}
