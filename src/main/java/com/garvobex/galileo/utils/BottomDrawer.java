/*
 * Hosts one content view anchored to the bottom edge and lets the user drag it up or down;
 * bottomDistance, the visible height of that view, is the state every path reads and writes.
 * show() installs the view and marks it for an initial size, onMeasure picks that size and keeps
 * the list's scroll in step, and onLayout places the view and fires the settled callback once.
 * Touches go through handleTouch, which moves bottomDistance by the averaged pointer movement and,
 * on a fast release, runs a decaying fling animator. setBottomDistance clamps each new value and
 * closes the drawer when it drops below a threshold and closing is allowed.
 */
package com.garvobex.galileo.utils;

import app.main.core.animation.ViewAnimations;
import app.main.core.ui.screens.sheets.DrawerSheet;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import androidx.recyclerview.widget.RecyclerView;

import com.garvobex.GalileoPro.R;
import android.view.View.MeasureSpec;

public class BottomDrawer extends ViewGroup {

    public interface OnSettledListener
    {
        /**
         * Receives bottomDistance once the content has been laid out, after the slide-in when one
         * runs.
         */
        void onSettled(int distance);
    }

    /**
     * Fling animator started on a fast release; any touch event other than a cancel stops it, and
     * so does close().
     */
    public ValueAnimator animator;

    public View contentView;
    public RecyclerView recyclerView;
    /**
     * Visible height in pixels of the content, measured up from this view's bottom edge;
     * setBottomDistance never leaves it negative.
     */
    public int bottomDistance;
    /**
     * When false, the next onLayout slides the content in before reporting it settled, and sets
     * this to true.
     */
    public boolean skipAnimation;
    public boolean canClose;
    /**
     * Natural content height from the last loose measure; it caps bottomDistance.
     */
    public int childHeight;
    /**
     * Twice the list element default height; with the distance text's height it forms the close
     * threshold in setBottomDistance.
     */
    public int minBottomDistance;

    public Runnable onClosed;
    public OnSettledListener distanceCallback;

    /**
     * System.nanoTime() of the last down or move, used for velocity and to judge whether a release
     * is recent enough to fling.
     */
    public long lastEventTime;
    /**
     * Pixels per second of finger movement, positive when dragging up.
     */
    public float velocity;

    /**
     * bottomDistance at ACTION_DOWN; moving more than touchSlop away from it makes a move event
     * return true.
     */
    public float startDistance;
    public int touchSlop;
    /**
     * Set by show() so the next onMeasure computes a starting bottomDistance from the content
     * instead of keeping the current one.
     */
    public boolean needsInitialSize;

    /**
     * Number of leading list items whose bottoms set the initial height, and the cap on that
     * height as a fraction of this view's height; see onMeasure.
     */
    public int fixedItemCount;
    public float maxHeightRatio;
    /**
     * Size seen by the last content measure; zeroing both forces a re-measure.
     */
    public int lastWidth, lastHeight;

    public SparseBooleanArray activePointers;
    /**
     * Last y per pointer id, stored as raw float bits because SparseIntArray holds only ints.
     */
    public SparseIntArray pointerStartY;

    public BottomDrawer(Context context) {
        super(context);
        init(context);
    }

    public BottomDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BottomDrawer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public final void init(Context context) {
        setBackgroundColor(Color.argb(0, 255, 255, 255));
        pointerStartY = new SparseIntArray();
        activePointers = new SparseBooleanArray();
        Resources resources = context.getResources();
        // Minimum drawer height; for example a 48 px element height gives 96 px.
        minBottomDistance = (int) (resources.getDimension(R.dimen.list_element_default_height) * 2.0f);
        canClose = true;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Defaults: the first 3 items set the initial height, capped at the full view height.
        setLimits(3, 1);
    }

    public void setLimits(int fixedItemCount, float maxHeightRatio) {
        this.fixedItemCount = fixedItemCount;
        this.maxHeightRatio = maxHeightRatio;
    }

    public void restoreState(Bundle savedInstanceState) {
        // Skip the slide-in so the restored drawer appears at once at its saved distance.
        skipAnimation = true;
        childHeight = savedInstanceState.getInt("childHeight");
        canClose = savedInstanceState.getBoolean("canClose", false);
        // Falls back to the current distance if none was saved; setBottomDistance still applies
        // its clamps and may close the drawer.
        setBottomDistance(savedInstanceState.getInt("bottomDistance", bottomDistance));
    }

    public void saveState(Bundle savedInstanceState){
        savedInstanceState.putBoolean("canClose", canClose);
        savedInstanceState.putInt("childHeight", childHeight);
        savedInstanceState.putInt("bottomDistance", bottomDistance);
    }

    public void show(DrawerSheet sheet,
                     boolean showAnimation,
                     OnSettledListener distanceCallback,
                     Runnable onClosed)
    {
        // Only one content view is hosted at a time, so any previous one is dropped first.
        removeAllViews();

        sheet.bottomDrawer = this;

        // Zeroed so the next onMeasure re-measures the new content even if this view's size has
        // not changed.
        lastHeight = lastWidth = 0;

        contentView = sheet.view;
        this.distanceCallback = distanceCallback;
        this.onClosed = onClosed;

        skipAnimation = !showAnimation;
        needsInitialSize = true;
        // May be null; isOutside and onMeasure then fall back to the whole content view.
        recyclerView = contentView.findViewById(R.id.recycler_view);
        addView(contentView);
    }

    public void setCanClose(boolean value) {
        canClose = value;
    }

    public void close(boolean animated) {
        if (contentView == null) {
            return;
        }

        // Stop any fling so it cannot keep calling setBottomDistance on content that is being
        // removed.
        if (animator != null) {
            animator.cancel();
            animator = null;
        }

        if (animated) {
            // The local copy keeps the view for the removal callback after the field is cleared
            // below.
            View contentView = this.contentView;
            ViewAnimations.animateTranslationY(contentView, false, 0, bottomDistance, () -> removeView(contentView));
        } else {
            removeView(contentView);
        }
        contentView = null;
        recyclerView = null;
        // Cleared after one run so onClosed fires once per show.
        if (onClosed != null) {
            onClosed.run();
            onClosed = null;
        }
    }

    // Distance covered after time_sec seconds when the velocity decays by DECAY every millisecond.
    public static double flingDistance(double velocity, double time_sec) {
        final double DECAY = 0.995f;
        // Sum of a geometric series: the per-ms step is velocity/1000 and shrinks by DECAY each
        // ms, so after n = time_sec*1000 ms the total is velocity/1000 * DECAY * (1 - DECAY^n) /
        // (1 - DECAY). For example 1000 px/s over a long time gives about 0.995/0.005 = 199 px.
        return (1 - Math.pow(DECAY, time_sec * 1000)) * DECAY / (1 - DECAY) * velocity / 1000;
    }

    /**
     * Forces the content to be re-measured on the next layout pass.
     */
    public void reset() {
        lastHeight = lastWidth = 0;
        requestLayout();
    }

    public int getBottomDistance() {
        return bottomDistance;
    }

    private float getCenterYWithActiveTouches(){
        float result = 0;

        int count = 0;
        for (int i = 0; i < activePointers.size(); i++) {
            int id = activePointers.keyAt(i);
            // Ids with no stored y return the raw bits of NaN, which decode back to NaN and are
            // skipped.
            int rawY = pointerStartY.get(id, Float.floatToRawIntBits(Float.NaN));
            float y = Float.intBitsToFloat(rawY);
            if (!Float.isNaN(y)) {
                result += y;
                count++;
            }
        }
        return result / count;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Interception and the view's own touches share one handler; only a move past the touch
        // slop returns true, which takes the gesture from the children.
        return handleTouch(ev);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent ev) {
        return handleTouch(ev);
    }

    public final boolean handleTouch(MotionEvent event){
        // Any new touch stops a running fling so the finger takes control; a cancel leaves it
        // running.
        if (event.getActionMasked() != MotionEvent.ACTION_CANCEL) {
            if (animator != null) {
                animator.cancel();
                animator = null;
            }
        }

        long currentEventTime = System.nanoTime();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:{
                float x0 = event.getX(0);
                float y0 = event.getY(0);
                // Touches outside the list, or the content when there is no list, are not tracked,
                // so later moves return early on the empty pointer set.
                if (isOutside(x0, y0)) return false;
                startDistance = bottomDistance;
                System.out.println("action down");

                // A new gesture starts with no tracked pointers and zero velocity.
                activePointers.clear();
                pointerStartY.clear();
                lastEventTime = currentEventTime;
                velocity = 0;

                int pointerId = event.getPointerId(0);
                activePointers.put(pointerId, true);
                pointerStartY.put(pointerId, Float.floatToRawIntBits(y0));
            }
            // Returning false lets the children still receive the down event.
            return false;
            case MotionEvent.ACTION_MOVE:{
                if (activePointers.size() == 0) return false;

                // The drag follows the change in the pointers' average y, so adding or lifting a
                // finger does not make the drawer jump.
                float previousCenterY = getCenterYWithActiveTouches();

                for (int index = 0; index < event.getPointerCount(); index++) {
                    int pointerId = event.getPointerId(index);
                    pointerStartY.put(pointerId, Float.floatToRawIntBits(event.getY(index)));
                }

                // A finger moving up lowers y and gives a positive delta that raises the drawer;
                // for example the average going from 500 to 480 gives deltaY = 20, so the drawer
                // grows by 20 px.
                float deltaY = previousCenterY - getCenterYWithActiveTouches();
                float deltaTime = (currentEventTime - lastEventTime) / 1000000000f;

                velocity = deltaY / deltaTime;
                lastEventTime = currentEventTime;

                setBottomDistance(bottomDistance + (int)deltaY);
                return Math.abs(startDistance - bottomDistance) > touchSlop;
            }
            case MotionEvent.ACTION_POINTER_DOWN:{
                if (isOutside(event.getX(0), event.getY(0))) return false;

                int index = event.getActionIndex();
                int pointerId = event.getPointerId(index);
                activePointers.put(pointerId, true);
                pointerStartY.put(pointerId, Float.floatToRawIntBits(event.getY(index)));
            }
            return false;
            case MotionEvent.ACTION_POINTER_UP:{
                if (activePointers.size() == 0) return false;
                int index = event.getActionIndex();
                int pointerId = event.getPointerId(index);
                // The lifted finger stops counting toward the average; its stored y stays but is
                // ignored.
                activePointers.delete(pointerId);
            }
            return false;
            case MotionEvent.ACTION_UP:{
                if (activePointers.size() == 0) return false;

                int pointerId = event.getPointerId(0);
                activePointers.delete(pointerId);

                // Fling only if the last move came under 100 ms ago and was faster than 400 px/s;
                // otherwise the drawer stays where it was dropped.
                if (currentEventTime - lastEventTime < 100000000 && Math.abs(velocity) > 400) {
                    final float velocity = this.velocity;

                    if (animator != null) {
                        animator.cancel();
                    }
                    double acceleration = 5;
                    // Seconds until the speed, shrinking by 0.995 each ms, falls to 5: ln(5/|v|) /
                    // (1000 * ln 0.995). For example |v| = 1000 gives ln(0.005) / -5.0125, about
                    // 1.06 s.
                    double time = Math.log(Math.abs(acceleration / velocity)) / (1000 * Math.log(1 - 0.005f));
                    // A negative or NaN time becomes zero, giving a fling of no length.
                    if (Double.isNaN(time) || time < 0) {
                        time = 0;
                    }

                    animator = ValueAnimator.ofInt(bottomDistance, bottomDistance + (int)flingDistance(velocity, time));
                    animator.setDuration((long)(time * 1000));
                    animator.setInterpolator(new LinearInterpolator());

                    final double flingTime = time;
                    // The evaluator ignores endValue and recomputes the decayed distance for the
                    // elapsed share of the fling, so the linear interpolator still yields motion
                    // that slows along the decay curve.
                    animator.setEvaluator((TypeEvaluator<Integer>) (fraction, startValue, endValue) -> startValue + (int)flingDistance(velocity, fraction * flingTime));
                    animator.addUpdateListener(animation -> {
                        int value = (Integer) animation.getAnimatedValue();
                        // Each frame goes through setBottomDistance, so the fling is clamped and
                        // can close the drawer once no pointers remain.
                        setBottomDistance(value);
                    });
                    animator.start();
                } else {
                    // Re-applying the current distance runs the clamps and the close check now
                    // that this pointer is no longer tracked.
                    setBottomDistance(this.bottomDistance);
                }
            }
            return false;
        }


        return false;
    }

    /**
     * True when the point, in this view's coordinates, lies outside the list, or outside the
     * content when there is no list; also true when nothing is shown.
     */
    public final boolean isOutside(float x0, float y0){
        if (contentView == null) return true;

        RecyclerView recyclerView = this.recyclerView;
        float left = contentView.getLeft();
        if (recyclerView != null) {
            // The point is shifted by the content view's offset before it is compared with the
            // list's bounds.
            float x = x0 - left;
            float y = y0 - contentView.getTop();
            return recyclerView.getLeft() > x || recyclerView.getRight() < x ||
                    recyclerView.getTop() > y || recyclerView.getBottom() < y;

        }  else {
            return left > x0 || contentView.getRight() < x0 ||
                    contentView.getTop() > y0 || contentView.getBottom() < y0;

        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (contentView == null) return;

        // The content sits at the bottom, bottomDistance tall but no taller than this view; for
        // example in a 1000 px view a bottomDistance of 300 spans 700 to 1000.
        int height = getMeasuredHeight() - bottomDistance;
        if (height < 0) height = 0;
        int contentHeight = Math.min(bottomDistance, getMeasuredHeight());
        contentView.layout(0, height, getMeasuredWidth(), height + contentHeight);

        if (skipAnimation) {
            if (distanceCallback != null) {
                distanceCallback.onSettled(bottomDistance);
                distanceCallback = null;
            }
        } else {
            // Set before starting so later layout passes do not restart the slide-in.
            skipAnimation = true;
            // Slides up from bottomDistance below its place; the settled callback waits for the
            // animation to end.
            ViewAnimations.animateTranslationY(contentView, false, bottomDistance, 0, () -> {
                if (distanceCallback != null) {
                    distanceCallback.onSettled(bottomDistance);
                    distanceCallback = null;
                }
            });
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This view always takes the full size it is offered.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);

        if (contentView == null) return;

        // The content is measured with an AT_MOST height only when the size changes, which gives
        // its natural height childHeight.
        if (lastWidth != width || lastHeight != height) {
            lastWidth = width;
            lastHeight = height;
            int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
            contentView.measure(widthSpec, heightSpec);
            childHeight = contentView.getMeasuredHeight();
            if (bottomDistance > childHeight) {
                bottomDistance = childHeight;
            }
        }

        // Initial height is the distance text and bottom bar heights plus the bottom of the last
        // child whose position value is below fixedItemCount, capped by maxHeightRatio; for
        // example 40 + 60 + 300 gives 400, within the 1000 px cap of a 1000 px view.
        if (needsInitialSize) {
            needsInitialSize = false;
            // set initial bottomDistance.
            RecyclerView recyclerView = this.recyclerView;
            if (recyclerView != null) {
                int currentTop = 0;

                View distanceTextView = contentView.findViewById(R.id.distance_text_view);
                if (distanceTextView != null) {
                    currentTop += distanceTextView.getMeasuredHeight();
                }
                View bottomBar = contentView.findViewById(R.id.bottom_bar);
                if (bottomBar != null) {
                    currentTop += bottomBar.getMeasuredHeight();
                }

                bottomDistance = currentTop;

                int childCount = recyclerView.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View child = recyclerView.getChildAt(i);
                    int position = recyclerView.e(child);
                    if (position < fixedItemCount) {
                        bottomDistance = child.getBottom() + currentTop;
                    }
                }
                bottomDistance = Math.min(bottomDistance, (int) (height * maxHeightRatio));
            }
            // Too short a start, such as when there is no list, falls back to half this view's
            // height, or the content height if that is smaller.
            if (bottomDistance < minBottomDistance) {
                bottomDistance = Math.min(childHeight, height / 2);
            }
        }

        // When the drawer is taller than this view, the excess is scrolled inside the list
        // instead; for example bottomDistance 1200 in a 1000 px view gives scrollY 200.
        int scrollY = bottomDistance - height;
        if (scrollY < 0) scrollY = 0;
        RecyclerView recyclerView = this.recyclerView;
        if (recyclerView != null && recyclerView.getLayoutManager() instanceof LinearLayoutManagerTracking) {
            LinearLayoutManagerTracking layoutManager = (LinearLayoutManagerTracking)recyclerView.getLayoutManager();
            if (scrollY == 0) {
                recyclerView.h(0);
                layoutManager.resetTrackedScrollY();
            } else {
                // Only the difference from the tracked scroll is applied; if the list could not
                // scroll that far, the part not reached comes off bottomDistance so the drawer
                // stops at the end of the list.
                int diff = scrollY - layoutManager.getTrackedScrollY();
                if (diff != 0) {
                    recyclerView.scrollBy(0, diff);
                    diff = scrollY - layoutManager.getTrackedScrollY();
                    if (diff > 0) {
                        bottomDistance -= diff;
                    }
                }
            }
        }

        // The final measure pins the content to exactly its visible height.
        height = Math.min(bottomDistance, height);
        int widthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        contentView.measure(widthSpec, heightSpec);
    }

    public void setBottomDistance(int bottomDistance){
        View contentView = this.contentView;
        if (contentView == null) return;

        this.bottomDistance = bottomDistance;
        if (this.bottomDistance < 0) {
            this.bottomDistance = 0;
        }

        View distanceTextView = contentView.findViewById(R.id.distance_text_view);
        // The close threshold includes the distance text's current height.
        int closeHeight = minBottomDistance;
        if (distanceTextView != null) {
            closeHeight += distanceTextView.getHeight();
        }

        // Below the threshold the distance is pinned to it if closing is off, or the drawer closes
        // with animation when no finger is down; mid-drag it may go lower and is judged on
        // release.
        if (this.bottomDistance < closeHeight) {
            if (!canClose) {
                this.bottomDistance = closeHeight;
            } else if (activePointers.size() == 0) {
                close(true);
                return;
            }
        }

        // The first call after show() skips the childHeight cap.
        if (needsInitialSize) {
            needsInitialSize = false;
        } else if (childHeight < getMeasuredHeight() && this.bottomDistance > childHeight) {
            this.bottomDistance = childHeight;
        }

        // onMeasure and onLayout then apply the new distance.
        requestLayout();
    }
}
