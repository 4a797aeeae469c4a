/*
 * Turns Android touch events into map gestures: pan, pinch and one-finger zoom, rotation, fling,
 * multi-tap and long press. onTouch records each pointer's position by pointer id and derives
 * every gesture from the finger centroid, the mean finger spread and the two-finger angle. Taps
 * and long presses are reported later through runnables posted to the Handler; later events or
 * movement past the gates cancel them. The overridable on* callbacks drive the SelneRexRenderer
 * through animate by default, and the get*Gate methods hold the thresholds. All state lives in
 * public fields that are reset on each ACTION_DOWN.
 */
package globus.glmap;

import android.os.Handler;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;

/**
 * Detector of event progress from user gestures.
 *
 * Detector requires information about the source of the event, and therefore, only with this
 * detector you can process all supported gestures of {@link SelneRexRenderer}.
 */
public class GLMapGesturesDetector implements View.OnTouchListener {

    public SelneRexRenderer renderer;
    public Handler handler;
    /**
     * Set true again on each ACTION_DOWN. While it is false, ACTION_MOVE and ACTION_UP return
     * without acting, and onTouch returns this value as its consumed flag.
     */
    public boolean detectionAllowed;
    /**
     * Cleared by stopDetectingPan until the next ACTION_DOWN: the gesture then ends without a
     * fling.
     */
    public boolean panAllowed = true;
    /**
     * Flips the direction of the one-finger zoom (tap, then drag up or down).
     */
    public boolean oneFingerZoomInverse;

    /**
     * Finger centroid, written by both updateCenter methods and read by calculateZoomDistance and
     * the tap and long-press runnables.
     */
    public float cx, cy;

    // Touch events.
    public SparseIntArray touchesX;
    /**
     * Positions are stored as raw float bits and keyed by pointer id. These arrays keep every
     * pointer seen since ACTION_DOWN, while touchActive holds only the fingers still down.
     */
    public SparseIntArray touchesY;
    public SparseBooleanArray touchActive;

    // Rotation.
    public float rotationStart;

    // Move.
    public boolean isMovement;
    /**
     * Centroid at the gesture's first move, NaN until then; drift from it is measured against the
     * tap distance gate.
     */
    public float moveStartX;
    public float moveStartY;
    /**
     * The fling check at ACTION_UP requires the lift to come within getFlingTimeGate of this time.
     */
    public long lastMoveTime;
    /**
     * Centroid velocity in pixels per second, pointing opposite the finger motion because dx is
     * the previous centroid minus the current one.
     */
    public float speedX;
    public float speedY;

    // Conditions.
    public boolean isTap;
    /**
     * Latched once the two-finger angle passes the rotation gate; after that, every move rotates
     * the map.
     */
    public boolean isRotation;

    // Tap.
    public int numberOfTaps;
    /**
     * A down that comes more than getMultiTapTimeGate after this time restarts the tap count.
     */
    public long firstTouchTime;

    // Frequently-used temporary objects.
    public MapPoint tmp;
    /**
     * onMove passes tmp2 for the center and tmp for the delta, so its two conversions are not
     * handed the same object.
     */
    public MapPoint tmp2;

    /**
     * Runs either at once from ACTION_UP or after the multi-tap delay. onTouch removes it on every
     * event, so a quick further touch replaces this report with a higher tap count.
     */
    public Runnable delayedTapRunnable = new Runnable() {
        @Override
        public void run() {
            int touches = updateCenterWithAllTouches();
            onTap(touches, numberOfTaps, cx, cy);
        }
    };
    public Runnable delayedLongPressRunnable = new Runnable() {
        @Override
        public void run() {
            // Clearing both flags means the later ACTION_UP reports neither a tap nor a fling.
            isTap = false;
            isMovement = false;
            onLongPress(updateCenterWithAllTouches(), cx, cy);
        }
    };

    /**
     * Constructs a gesture recognizer that moves the map of the given renderer.
     *
     * @param renderer The map renderer.
     * @param handler  Handler for the delayed tap and long press.
     */
    public GLMapGesturesDetector(SelneRexRenderer renderer, Handler handler) {
        this.renderer = renderer;
        this.handler = handler;
        detectionAllowed = true;

        touchesX = new SparseIntArray();
        touchesY = new SparseIntArray();
        touchActive = new SparseBooleanArray();
        tmp = new MapPoint();
        tmp2 = new MapPoint();

        // isTap starts false, so the first ACTION_DOWN resets the tap count whatever this time
        // holds.
        firstTouchTime = System.nanoTime();
    }

    // Gesture callbacks, may be overridden.
    public void onBegin() {}
    public void onFling(float speedX, float speedY) {
        renderer.animate(animation -> animation.decelerate(
                renderer.convertDisplayDeltaToInternal(speedX, speedY, tmp)
        ));
    }
    public void onEnd() {
        float mapAngle = renderer.getMapAngle();
        // With the 10-degree gate, an angle above 350 or below 10 counts as near north: 355
        // resets, 20 does not. This runs on every ACTION_UP that gets past the detection check.
        if (mapAngle > 360 - getRotationResetGate() || mapAngle < getRotationResetGate()) {
            renderer.animate(animation -> f(this, animation));
            onRotationReset();
        }
    }
    public void onMove(float dx, float dy) {
        // dx and dy are the previous centroid minus the current one, so adding them moves the
        // center against the finger and the map follows it.
        renderer.setMapCenter(renderer.getCurrentMapCenter(tmp2).add(
                renderer.convertDisplayDeltaToInternal(dx, dy, tmp)));
    }
    public void onRotationReset() {}

    /**
     * Body of the rotation-reset animation: turns the map back to north.
     */
    public static void f(GLMapGesturesDetector detector, GLMapAnimation animation) {
        detector.renderer.setMapAngle(0);
    }
    public void onRotate(float angle, float cx, float cy) {
        renderer.animate(animation -> {
            // A rotation step below the gate is applied with the None transition instead of the
            // animation's default.
            if (angle < getRotationGate())
                animation.setTransition(GLMapAnimation.None);
            animation.setFocusPoint(renderer.convertDisplayToInternal(cx, cy, tmp));
            renderer.setMapAngle(renderer.getMapAngle() + angle);
        });
    }
    public void onZoom(float scale, float cx, float cy) {
        renderer.animate(animation -> {
            // The None transition applies each pinch step directly, so successive steps do not lag
            // behind the fingers.
            animation.setTransition(GLMapAnimation.None);
            animation.setFocusPoint(renderer.convertDisplayToInternal(cx, cy, tmp));
            renderer.setMapScale(renderer.getMapScale() * scale);
        });
    }
    public void onTap(int fingers, int taps, float cx, float cy) {
        // fingers counts every pointer seen in the gesture, so a two-finger tap reads 2 even after
        // one finger lifts. Math.round snaps the zoom to a whole level, e.g. 12.6 - 1 gives 12.
        if (fingers == 2 && taps == 1) { // Zoom out.
            renderer.animate(animation -> {
                animation.setFocusPoint(renderer.convertDisplayToInternal(cx, cy, tmp));
                renderer.setMapZoom(Math.round(renderer.getMapZoom() - 1));
            });
        } else if (fingers == 1 && taps == 2) { // Zoom in.
            renderer.animate(animation -> {
                animation.setFocusPoint(renderer.convertDisplayToInternal(cx, cy, tmp));
                renderer.setMapZoom(Math.round(renderer.getMapZoom() + 1));
            });
        }
    }
    public void onLongPress(int fingers, float cx, float cy) {
    }

    /**
     * Stops detecting the user gestures, which are performed with the map.
     */
    public void stopDetectingTouches() {
        // Lasts until the next ACTION_DOWN sets detectionAllowed back to true.
        detectionAllowed = false;
    }

    /**
     * Ends tap detection for the current gesture: no tap or long press is reported for it.
     */
    public void stopDetectingTaps() {
        isTap = false;
        handler.removeCallbacks(delayedLongPressRunnable);
        handler.removeCallbacks(delayedTapRunnable);
    }

    /**
     * Ends panning for the current gesture: it finishes without a fling.
     */
    public void stopDetectingPan() {
        panAllowed = false;
    }

    public SelneRexRenderer getRenderer() {
        return renderer;
    }

    // Gesture recognition thresholds.
    public float getRotationGate() { return 10; }
    public float getRotationResetGate() { return 10; }
    public float getTapZoomGate() { return 1.01f; }
    public float getTapDistanceGate() { return 10; }
    /**
     * Times are in nanoseconds: 350 ms here. The postDelayed calls divide by 1000000 to get
     * milliseconds.
     */
    public long getMultiTapTimeGate() { return 350000000; }
    /**
     * 100 ms between the last move and the lift for a fling to count.
     */
    public long getFlingTimeGate() { return 100000000; }
    /**
     * Compared with the speedX/speedY magnitude, so this is in pixels per second.
     */
    public long getFlingSpeedGate() { return 400; }
    /**
     * 500 ms before a still touch becomes a long press.
     */
    public long getLongPressDuration() { return        500000000L; }
    /**
     * One finger waits for a possible double tap; with more fingers the first tap is reported at
     * once.
     */
    public long getMaxTapsToDetect(int touches) { return touches == 1 ? 2 : 1; }

    // Properties of touches.
    public int getNumberOfTouches() { return touchesX.size(); }
    /**
     * index is a position in the array, which is ordered by ascending pointer id; it is not a
     * pointer id.
     */
    public float getTouchX(int index) { return Float.intBitsToFloat(touchesX.valueAt(index)); }
    public float getTouchY(int index) { return Float.intBitsToFloat(touchesY.valueAt(index)); }

    /**
     * Averages only the fingers still down that have coordinates; entries missing from touchesX or
     * touchesY default to NaN bits and are skipped. With no such fingers, 0/0 leaves cx and cy as
     * NaN.
     */
    private void updateCenterWithActiveTouches() {
        cx = 0;
        cy = 0;
        int touches = 0;
        for (int i = 0; i < touchActive.size(); i++) {
            int index = touchActive.keyAt(i);
            float tx = Float.intBitsToFloat(touchesX.get(index, Float.floatToRawIntBits(Float.NaN)));
            float ty = Float.intBitsToFloat(touchesY.get(index, Float.floatToRawIntBits(Float.NaN)));
            if (!Float.isNaN(tx)  && !Float.isNaN(ty)) {
                cx += tx;
                cy += ty;
                ++touches;
            }
        }
        cx /= touches;
        cy /= touches;
    }
    /**
     * Averages every pointer recorded since ACTION_DOWN, lifted ones included, and returns their
     * count, which the tap and long-press callbacks use as the finger count.
     */
    private int updateCenterWithAllTouches() {
        cx = 0;
        cy = 0;
        int touches = 0;
        for (int i = 0; i < touchesX.size(); i++) {
            int index = touchesX.keyAt(i);
            float tx = Float.intBitsToFloat(touchesX.valueAt(i));
            float ty = Float.intBitsToFloat(touchesY.get(index, Float.floatToRawIntBits(Float.NaN)));
            if (!Float.isNaN(ty)) {
                cx += tx;
                cy += ty;
                ++touches;
            }
        }
        cx /= touches;
        cy /= touches;
        return touches;
    }
    /**
     * Angle in degrees of the line from the second active pointer to the first, taken in
     * pointer-id order, and NaN unless exactly two fingers are down. For example, fingers at (0,0)
     * and (10,10) give atan2(-10,-10), which is -135.
     */
    private float calculateRotation() {
        if (touchActive.size() != 2)
            return Float.NaN;
        int index = touchActive.keyAt(0);
        float x0 = Float.intBitsToFloat(touchesX.get(index, Float.floatToRawIntBits(Float.NaN)));
        float y0 = Float.intBitsToFloat(touchesY.get(index, Float.floatToRawIntBits(Float.NaN)));
        index = touchActive.keyAt(1);
        float x1 = Float.intBitsToFloat(touchesX.get(index, Float.floatToRawIntBits(Float.NaN)));
        float y1 = Float.intBitsToFloat(touchesY.get(index, Float.floatToRawIntBits(Float.NaN)));
        float dx = x0 - x1;
        float dy = y0 - y1;
        return (float) Math.toDegrees(Math.atan2(dy, dx));
    }
    /**
     * Mean distance of the active fingers from cx, cy, so the centroid must be updated first.
     * Returns NaN with fewer than two fingers.
     */
    private float calculateZoomDistance() {
        if (touchActive.size() <= 1)
            return Float.NaN;
        float d = 0;
        int touch = 0;
        for (int i = 0; i < touchActive.size(); i++) {
            int index = touchActive.keyAt(i);
            float x = Float.intBitsToFloat(touchesX.get(index, Float.floatToRawIntBits(Float.NaN)));
            float y = Float.intBitsToFloat(touchesY.get(index, Float.floatToRawIntBits(Float.NaN)));
            if (!Float.isNaN(x) && !Float.isNaN(y)) {
                d += Math.hypot(x - cx, y - cy);
                ++touch;
            }
        }
        return d / touch;
    }

    public boolean onTouch(View v, MotionEvent event) {
        Handler handler = this.handler;
        // Every event cancels a pending tap report, so a quick second touch raises the count
        // instead of firing a single tap.
        handler.removeCallbacks(delayedTapRunnable);
        long time = System.nanoTime();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                onBegin();
                // For example, a down 200 ms after a tap continues the count to 2; after 400 ms,
                // or after a drag, the count restarts at 1.
                if (!isTap || time - firstTouchTime > getMultiTapTimeGate())
                    numberOfTaps = 0;
                handler.postDelayed(delayedLongPressRunnable, getLongPressDuration() / 1000000);
                ++numberOfTaps;
                firstTouchTime = time;

                // Each new gesture starts from empty pointer tables and NaN baselines.
                touchActive.clear();
                touchesX.clear();
                touchesY.clear();
                isMovement = false;
                isRotation = false;
                isTap = true;
                detectionAllowed = true;
                panAllowed = true;
                lastMoveTime = time;
                moveStartX = Float.NaN;
                moveStartY = Float.NaN;
                rotationStart = Float.NaN;
                int index = event.getPointerId(0);
                touchActive.put(index, true);
                touchesX.put(index, Float.floatToRawIntBits(event.getX(0)));
                touchesY.put(index, Float.floatToRawIntBits(event.getY(0)));
            } break;
            case MotionEvent.ACTION_POINTER_DOWN: {
                int touchIndex = event.getActionIndex();
                int index = event.getPointerId(touchIndex);
                touchActive.put(index, true);
                touchesX.put(index, Float.floatToRawIntBits(event.getX(touchIndex)));
                touchesY.put(index, Float.floatToRawIntBits(event.getY(touchIndex)));
                // Only reported while detection is allowed; a second finger does not re-enable it.
                if (detectionAllowed)
                    onBegin();
            } break;
            case MotionEvent.ACTION_MOVE: {
                if (!detectionAllowed)
                    return false;
                isMovement = true;
                updateCenterWithActiveTouches();
                // The centroid and spread are taken before positions update, so the deltas below
                // compare this event with the previous one.
                float pcx = cx;
                float pcy = cy;
                float pZoom = calculateZoomDistance();
                // Baseline angle for a new finger pair; it stays NaN until exactly two fingers are
                // down.
                if (Float.isNaN(rotationStart))
                    rotationStart = calculateRotation();

                for (int i = 0; i < event.getPointerCount(); i++) {
                    int index = event.getPointerId(i);
                    touchesX.put(index, Float.floatToRawIntBits(event.getX(i)));
                    touchesY.put(index, Float.floatToRawIntBits(event.getY(i)));
                }
                updateCenterWithActiveTouches();
                float dx = pcx - cx;
                float dy = pcy - cy;
                // Seconds since the previous move, e.g. dx of 5 px over 0.01 s gives speedX = 500.
                float dT = (time - lastMoveTime) / 1000000000.0f;
                speedX = dx / dT;
                speedY = dy / dT;
                lastMoveTime = time;

                if (isTap) {
                    if (Float.isNaN(moveStartX))
                        moveStartX = cx;
                    if (Float.isNaN(moveStartY))
                        moveStartY = cy;
                    // Drift beyond 10 px from the first move centroid ends the tap and the pending
                    // long press.
                    double distance = Math.hypot(cx - moveStartX, cy - moveStartY);

                    if (distance > getTapDistanceGate()) {
                        isTap = false;
                        handler.removeCallbacks(delayedLongPressRunnable);
                    }
                }
                // With a tap count of one, the gesture pans. On the second down of a double tap,
                // the gesture zooms with one finger once it drifts past the tap gate.
                if (numberOfTaps == 1)
                    onMove(dx, dy);
                if (numberOfTaps == 2) {
                    if (!isTap) {
                        // Scale comes from the vertical drag: dy of 20 px at screenScale 2 gives 1
                        // + 20/200 = 1.1, about the surface center. Dragging up makes dy positive
                        // and zooms in unless oneFingerZoomInverse is set.
                        onZoom(1.f + (oneFingerZoomInverse ? -dy : dy) / (100 * renderer.screenScale), renderer.surfaceWidth / 2.f, renderer.surfaceHeight / 2.f);
                    }
                } else if (!Float.isNaN(pZoom)) {
                    // Ratio of finger spreads, e.g. 100 px to 120 px gives 1.2. Past 1.01, or
                    // below about 0.990, the gesture stops being a tap.
                    float zoom = calculateZoomDistance() / pZoom;
                    onZoom(zoom, cx, cy);
                    if (isTap && ((zoom > 1.f && zoom > getTapZoomGate()) || (zoom < 1.f && zoom < 1.f / getTapZoomGate()))) {
                        isTap = false;
                        handler.removeCallbacks(delayedLongPressRunnable);
                    }
                }
                if (!Float.isNaN(rotationStart)) {
                    float rotation = calculateRotation();
                    if (!Float.isNaN(rotation)) {
                        // The delta is wrapped into [-180, 180]: a start of 170 and a current
                        // angle of -175 give 345, which becomes -15.
                        float rotationDelta = rotationStart - rotation;
                        if (rotationDelta > 180)
                            rotationDelta -= 360;
                        else if (rotationDelta < -180)
                            rotationDelta += 360;
                        // On first passing 10 degrees, the gate is subtracted so the rotation
                        // begins from zero, e.g. 15 becomes 5.
                        if (!isRotation && Math.abs(rotationDelta) > getRotationGate()) {
                            float sign = Math.signum(rotationDelta);
                            rotationDelta -= getRotationGate() * sign;
                            isRotation = true;
                            isTap = false;
                        }
                        if (isRotation) {
                            handler.removeCallbacks(delayedLongPressRunnable);
                            onRotate(rotationDelta, cx, cy);
                            // Once rotation has started, the baseline follows each move, so
                            // onRotate gets incremental angles. Before that, the delta builds up
                            // from the pair's first angle.
                            rotationStart = rotation;
                        }
                    }
                }
            } break;
            case MotionEvent.ACTION_POINTER_UP: {
                int index = event.getPointerId(event.getActionIndex());
                touchActive.delete(index);
                // Clearing the baseline makes the next two-finger move take a fresh one, so a
                // changed finger pair does not make the angle jump. touchesX keeps the lifted
                // pointer for the tap finger count.
                rotationStart = Float.NaN;
            } break;
            case MotionEvent.ACTION_CANCEL: {
                // Only the long press is cancelled here; neither fling nor onEnd runs.
                handler.removeCallbacks(delayedLongPressRunnable);
            } break;
            case MotionEvent.ACTION_UP: {
                // These clean-ups run before the detection check, so a disabled gesture leaves no
                // long press pending.
                handler.removeCallbacks(delayedLongPressRunnable);
                int index = event.getPointerId(0);
                touchActive.delete(index);

                if (!detectionAllowed)
                    return false;
                if (isTap) {
                    if (numberOfTaps == 1)
                        v.performClick();
                    long taps = numberOfTaps;
                    // For example, a second one-finger tap reaches 2 and fires at once, while a
                    // first tap waits 350 ms for a follow-up.
                    long maxTaps = getMaxTapsToDetect(updateCenterWithAllTouches());
                    if (taps >= maxTaps)
                        delayedTapRunnable.run();
                    else {
                        handler.removeCallbacks(delayedTapRunnable);
                        handler.postDelayed(delayedTapRunnable, getMultiTapTimeGate() / 1000000);
                    }
                }
                if (isMovement && panAllowed) {
                    long dT = time - lastMoveTime;
                    double distance = Math.hypot(speedX, speedY);
                    // A fling needs a lift within 100 ms of the last move and a speed above 400
                    // px/s; speed (300, 400) has magnitude 500 and flings.
                    if (dT < getFlingTimeGate() && distance > getFlingSpeedGate())
                        onFling(speedX, speedY);
                }
                onEnd();
            } break;
        }
        // A false return tells the view the event was not consumed.
        return detectionAllowed;
    }
};
