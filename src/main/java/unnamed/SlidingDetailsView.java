/*
 * Shows a stack of detail panels as a bottom sheet over a map, one panel's container at a time,
 * sized by bottomDistance, the visible height measured up from the bottom edge. pushDetails and
 * closeDetails edit the stack, and showCurrentDetails attaches the top panel and queues a function
 * in pendingActions that onMeasure later calls with the opening height. Touches pass through
 * handleTouch, which drags the sheet or starts a fling animation. Every height change goes through
 * setBottomDistance, which clamps the value and requests a layout. onMeasure sizes the panel and
 * scrolls its list for any part taller than the space, and onLayout places it above the bottom
 * edge and below any visible overlay.
 */
package unnamed;

import androidx.core.content.ContextCompat;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.LinearInterpolator;

import androidx.recyclerview.widget.RecyclerView;

import com.garvobex.GalileoPro.R;
import com.garvobex.galileo.GalileoApp;
import com.garvobex.galileo.MainActivity;
import com.garvobex.galileo.utils.LinearLayoutManagerTracking;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import androidx.fragment.app.FragmentActivity;

public final class SlidingDetailsView extends ViewGroup {

    public final MapBaseFragment host;

    /**
     * Panels in show order; the last entry is the one on screen, and the entries below it come
     * back when it is closed.
     */
    public final ArrayList stack;

    /**
     * The running height animation, or null. While it is set, setBottomDistance skips
     * clampBottomDistance, so an animation can pass below the minimum height without closing the
     * sheet.
     */
    public ValueAnimator bottomAnimator;

    /**
     * The panel whose container is attached; set by showCurrentDetails and cleared by closeDetails
     * when it closes the shown panel.
     */
    public RecyclerPanel currentDetails;

    public ViewGroup detailsView;

    public View bottomBar;

    public RecyclerView recyclerView;

    /**
     * When true, the sheet ignores touches, draws no drag handle and is measured to the full
     * available height.
     */
    public boolean fullScreen;

    /**
     * Visible height of the sheet in pixels from the bottom of this view; onLayout puts the
     * panel's top at the measured height minus this value.
     */
    public int bottomDistance;

    /**
     * Height the latest animateBottomDistance call heads for, set before any animation starts.
     */
    public int targetBottomDistance;

    /**
     * Height of the panel's content as found by onMeasure; both onMeasure and setBottomDistance
     * cap bottomDistance to it.
     */
    public int contentHeight;

    /**
     * Functions queued until the next measure pass, each called with the height the sheet should
     * open to.
     */
    public ArrayList pendingActions;

    /**
     * Size at the last full measure; zeroing both fields makes the next onMeasure measure the
     * panel again.
     */
    public int lastMeasuredWidth;

    public int lastMeasuredHeight;

    /**
     * Id of the pointer tracked since a touch down inside the panel, or null when no gesture is
     * tracked; clampBottomDistance closes the sheet only while it is null.
     */
    public Integer activePointerId;

    public float lastY;

    public float downY;

    /**
     * System.nanoTime() of the last tracked touch event, used for the velocity and for the fling
     * time window.
     */
    public long lastEventTime;

    /**
     * Last drag speed in pixels per second, positive when the finger moves up and the sheet grows.
     */
    public float velocity;

    /**
     * Set once the finger has moved touchSlop pixels from downY; from then on handleTouch claims
     * the move events.
     */
    public boolean dragging;

    public final Drawable dragHandle;

    public final int handleMargin;

    public final int touchSlop;

    /**
     * Fallback minimum sheet height, twice the minimum cell height. It is used when the panel
     * gives no top offset, and it also decides when onMeasure falls back to another opening
     * height.
     */
    public final int minBottomHeight;

    public static final int NONE = 0;

    public SlidingDetailsView(MainActivity activity, MapBaseFragment host) {
        super(activity, null, 0);
        this.host = host;
        minBottomHeight = activity.getResources().getDimensionPixelSize(R.dimen.recycler_cell_height_min) * 2;
        pendingActions = new ArrayList<>();
        Drawable drawable = ContextCompat.getDrawable(activity, R.drawable.drag_horizontal);
        dragHandle = drawable;
        handleMargin = activity.getResources().getDimensionPixelSize(R.dimen.default_margin_half);
        touchSlop = ViewConfiguration.get(activity).getScaledTouchSlop();
        stack = new ArrayList<>();
        // Alpha 0 makes the background fully transparent, so the map shows around the sheet.
        setBackgroundColor(Color.argb(0, 255, 255, 255));
    }

    /**
     * Animates bottomDistance from from to to over 200 ms at constant speed, then runs onComplete;
     * any running animation is cancelled first.
     */
    public final void animateBottomDistance(int from, int to, Function0 onComplete) {
        targetBottomDistance = to;
        ValueAnimator existing = bottomAnimator;
        if (existing != null) {
            existing.cancel();
        }
        // When no move is needed no animator is created, but onComplete still runs, so callers
        // such as closeDetails always continue with their next step.
        if (to == from) {
            if (onComplete != null) {
                onComplete.invoke();
            }
            return;
        }
        ValueAnimator animator = ValueAnimator.ofInt(new int[]{from, to});
        animator.setDuration(200L);
        animator.setInterpolator(new LinearInterpolator());
        // Each frame goes through setBottomDistance while bottomAnimator is set, so the clamp is
        // skipped during the animation.
        animator.addUpdateListener(a -> setBottomDistance((Integer) a.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                bottomAnimator = null;
                if (onComplete != null) {
                    onComplete.invoke();
                }
            }
        });
        // Assigned before start so that setBottomDistance already sees an animation in progress on
        // the first update.
        bottomAnimator = animator;
        animator.start();
    }

    /**
     * Returns the height the sheet may take for value. The minimum is the current panel's top
     * offset, or minBottomHeight when there is no panel or no offset. Below the minimum, a top
     * stack panel that is not reversed holds the sheet at the minimum. Otherwise the value passes
     * through, and if no finger is down the sheet closes with animation. Example: minimum 240,
     * value 100, top panel not reversed, result 240.
     */
    public final int clampBottomDistance(int value) {
        Integer integer;
        int minHeight;
        RecyclerPanel recyclerPanel = this.currentDetails;
        if (recyclerPanel != null && (integer = recyclerPanel.getTopOffset()) != null) {
            minHeight = integer;
        } else {
            minHeight = this.minBottomHeight;
        }
        if (value < minHeight) {
            ArrayList stack = this.stack;
            RecyclerPanel lastOrNull = (RecyclerPanel) CollectionUtils2.lastOrNull(stack);
            if (lastOrNull != null && !lastOrNull.reversed) {
                return minHeight;
            }
            // While a pointer is tracked the sheet may follow the finger below the minimum; on
            // release handleTouch calls setBottomDistance again, which reaches this check with
            // activePointerId null.
            if (this.activePointerId == null) {
                closeDetails(true, null);
            }
        }
        return value;
    }

    /**
     * Returns false when nothing is shown. If panel is not the shown one, it removes panel's stack
     * entries, commits the host's fragment transaction and returns whether anything was removed,
     * leaving the sheet as it is. Otherwise (panel null or equal to the shown one) it closes the
     * shown panel. That path clears the map selection, detaches the view (after sliding to 0 when
     * animated) and then shows whatever panel is now on top of the stack.
     */
    public final boolean closeDetails(boolean animated, RecyclerPanel panel) {
        RecyclerPanel current = this.currentDetails;
        if (current == null) {
            return false;
        }
        BaseMapActivity mapActivity = null;
        ArrayList stack = this.stack;
        MapBaseFragment host = this.host;
        if (panel != null && !current.equals(panel)) {
            PanelMatcher matcher = new PanelMatcher(panel);
            // Every entry the matcher accepts is removed, not only the first one.
            boolean removed = CollectionsKt.removeAll(stack, matcher);
            FragmentActivity hostActivity = host.getHostActivity();
            if (hostActivity instanceof BaseMapActivity) {
                mapActivity = (BaseMapActivity) hostActivity;
            }
            if (mapActivity != null) {
                mapActivity.commitFragmentTransaction();
            }
            return removed;
        }
        // Cleared only when the current panel is the one being closed.
        this.currentDetails = null;
        host.clearMapSelection(animated);
        if (!animated) {
            // Without animation, a running height animation is cancelled first so its updates
            // cannot resize a sheet whose view is being removed.
            ValueAnimator existing = this.bottomAnimator;
            if (existing != null) {
                existing.cancel();
            }
            this.bottomAnimator = null;
            removeDetailsView();
            showCurrentDetails(false);
        } else {
            // Animates the sheet down to 0, then removes the view and shows the current page.
            animateBottomDistance(this.bottomDistance, 0, () -> {
                removeDetailsView();
                showCurrentDetails(true);
                return Unit.INSTANCE;
            });
        }
        return true;
    }

    /**
     * Detaches the shown panel view and resets the sheet state. If the top stack entry owns that
     * view, it is told onResume and popped, so a closed panel leaves the stack. A panel just
     * pushed by pushDetails, whose container is not yet shown, stays on top.
     */
    public final void removeDetailsView() {
        if (this.detailsView == null) {
            return;
        }
        ArrayList stack = this.stack;
        RecyclerPanel lastOrNull = (RecyclerPanel) CollectionUtils2.lastOrNull(stack);
        ViewGroup container;
        if (lastOrNull != null) {
            container = lastOrNull.container;
        } else {
            container = null;
        }
        if (container == this.detailsView) {
            if (lastOrNull != null) {
                lastOrNull.onResume();
            }
            stack.remove(stack.size() - 1);
        }
        removeView(this.detailsView);
        this.detailsView = null;
        // Leaving full screen here, after detailsView is cleared, queues an animation to the next
        // opening height and forces a new measure; it does nothing when the sheet was not full
        // screen.
        setFullScreen(false);
        this.bottomBar = null;
        this.recyclerView = null;
        // Zero becomes the start height of the next panel's opening animation in
        // showCurrentDetails.
        this.bottomDistance = 0;
    }

    /**
     * Posts a PendingCallbackTask for this view to the app's main handler with no delay; nothing
     * happens when the host activity is not a MainActivity.
     */
    public final void schedulePostedUpdate() {
        FragmentActivity hostActivity = this.host.getHostActivity();
        MainActivity mainActivity = null;
        if (hostActivity instanceof MainActivity) {
            mainActivity = (MainActivity) hostActivity;
        }
        if (mainActivity != null) {
            PendingCallbackTask runnable = new PendingCallbackTask(mainActivity, this, (ViewGroup) this, 1);
            Application application = mainActivity.getApplication();
            ((GalileoApp) application).getMainHandler().postDelayed(runnable, 0L);
            // The posted runnable is recorded in pendingCallbacks under this view.
            mainActivity.pendingCallbacks.put(this, runnable);
        }
    }

    /**
     * Shared by onInterceptTouchEvent and onTouchEvent, so returning true from a move lets the
     * sheet take the rest of the gesture from its children. A down inside the panel starts
     * tracking a pointer, and each move drags the sheet by the finger's vertical change. An up
     * either settles the height or starts a fling. In full screen no gesture is handled.
     */
    public final boolean handleTouch(MotionEvent motionEvent) {
        if (this.fullScreen) {
            return false;
        }
        // Any action other than cancel (3) stops a running animation, so a touch down halts a
        // fling or an opening animation where it is.
        if (motionEvent.getActionMasked() != 3) {
            ValueAnimator existing = this.bottomAnimator;
            if (existing != null) {
                existing.cancel();
                this.bottomAnimator = null;
            }
        }
        long eventTime = System.nanoTime();
        switch (motionEvent.getActionMasked()) {
            // Touch down starts tracking only when the point falls inside the panel view; false is
            // returned so the down still reaches the panel's children.
            case 0:
                float x = motionEvent.getX(0);
                float y = motionEvent.getY(0);
                ViewGroup detailsView = this.detailsView;
                if (detailsView != null) {
                    RecyclerPanel currentDetails = this.currentDetails;
                    if (currentDetails != null && x >= detailsView.getLeft() && x <= detailsView.getRight() && y >= detailsView.getTop() && y <= detailsView.getBottom()) {
                        // The panel receives the touch point with y measured from its own top.
                        currentDetails.onScroll(x, y - detailsView.getTop());
                        this.activePointerId = Integer.valueOf(motionEvent.getPointerId(0));
                        this.downY = y;
                        this.lastY = y;
                        this.velocity = 0.0f;
                        this.lastEventTime = eventTime;
                        this.dragging = false;
                    }
                }
                return false;
            // Touch up ends tracking of the pointer; a tap that never passed the slop changes
            // nothing.
            case 1:
                if (this.activePointerId == null) {
                    return false;
                }
                this.activePointerId = null;
                if (this.dragging) {
                    // A fast release right after the last move continues as a decelerating fling
                    if (eventTime - this.lastEventTime < 100000000 && Math.abs(this.velocity) > 400.0f) {
                        float flingVelocity = this.velocity;
                        ValueAnimator existing2 = this.bottomAnimator;
                        if (existing2 != null) {
                            existing2.cancel();
                        }
                        // Seconds until a speed decaying by a factor of 0.995 per millisecond
                        // falls to 5 px/s. For 1000 px/s this is ln(0.005) / (ln(0.995) * 1000),
                        // about 1.057 s. A NaN or negative result, as for speeds under 5 px/s,
                        // becomes 0.
                        double log = Math.log(Math.abs(5.0 / flingVelocity)) / (Math.log(0.995) * 1000.0d);
                        if (Double.isNaN(log) || log < 0.0d) {
                            log = 0.0d;
                        }
                        double duration = log * 1000.0d;
                        // The travel is a geometric sum of per-millisecond steps. The first
                        // millisecond moves v / 1000 pixels, and the total is that times 0.995 (1
                        // - 0.995^n) / (1 - 0.995), where the divisor is 1 - 0.995 in floating
                        // point. For 1000 px/s over 1057 ms this adds about 198 px to the current
                        // height.
                        int finalValue = this.bottomDistance + (int) ((1.0d - Math.pow(0.995, duration)) * 0.995 / 0.0050000000000000044 * flingVelocity / 1000.0d);
                        ValueAnimator animator = ValueAnimator.ofInt(new int[]{this.bottomDistance, finalValue});
                        animator.setDuration((long) duration);
                        animator.setInterpolator(new LinearInterpolator());
                        animator.setEvaluator(new FrictionEvaluator(flingVelocity));
                        animator.addUpdateListener(a -> setBottomDistance((Integer) a.getAnimatedValue()));
                        // The end listener receives the computed end height and clamps it as a
                        // slow release does.
                        animator.addListener(new AnimatorListenerAdapter() {
                            // Set when the fling is cancelled, for example by the next touch down;
                            // Android still calls onAnimationEnd after a cancel, and this flag
                            // keeps the sheet from jumping to finalValue.
                            private boolean cancelled;

                            @Override
                            public void onAnimationCancel(Animator animation) {
                                cancelled = true;
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                bottomAnimator = null;
                                if (!cancelled) {
                                    setBottomDistance(finalValue);
                                }
                            }
                        });
                        this.bottomAnimator = animator;
                        animator.start();
                        return false;
                    } else {
                        // A slow release re-applies the current height through setBottomDistance;
                        // with activePointerId now null, the clamp may snap to the minimum or
                        // close the sheet.
                        setBottomDistance(this.bottomDistance);
                        return false;
                    }
                } else {
                    return false;
                }
            // Move: only the tracked pointer counts; events without it fall through and return
            // false.
            case 2:
                int pointerCount = motionEvent.getPointerCount();
                int index = 0;
                while (index < pointerCount) {
                    int pointerId = motionEvent.getPointerId(index);
                    Integer activePointerId = this.activePointerId;
                    if (activePointerId == null || pointerId != activePointerId.intValue()) {
                        index++;
                    } else {
                        float y2 = motionEvent.getY(index);
                        float previousY = this.lastY;
                        // Positive when the finger moves up, so the sheet grows by the same number
                        // of pixels.
                        float delta2 = previousY - y2;
                        this.lastY = y2;
                        float startY = this.downY;
                        // Slop is measured from the down position, not from the last move, so once
                        // it is passed every later move keeps dragging set and calls onRelease
                        // again.
                        if (Math.abs(startY - y2) >= this.touchSlop) {
                            this.dragging = true;
                            RecyclerPanel currentDetails2 = this.currentDetails;
                            if (currentDetails2 != null) {
                                currentDetails2.onRelease();
                            }
                        }
                        // Pixels per second since the previous tracked event: 8 px in 16 ms gives
                        // 500 px/s.
                        this.velocity = delta2 / ((eventTime - this.lastEventTime) / 1E9F);
                        this.lastEventTime = eventTime;
                        // The sheet follows the finger even before the slop is passed; only the
                        // return value waits for dragging.
                        setBottomDistance(this.bottomDistance + ((int) delta2));
                        return this.dragging;
                    }
                }
                break;
        }
        return false;
    }

    /**
     * Shows the top stack panel. With an empty stack it instead commits the host's fragment
     * transaction and reports the back state to the host. Otherwise the panel's container is moved
     * into this view and its list and bottom bar are looked up by id. The opening height is then
     * queued for the next measure pass.
     */
    public final void showCurrentDetails(boolean animated) {
        RecyclerPanel lastOrNull = (RecyclerPanel) CollectionUtils2.lastOrNull(this.stack);
        BaseMapActivity mapActivity = null;
        ViewGroup parentGroup = null;
        MapBaseFragment host = this.host;
        if (lastOrNull == null) {
            FragmentActivity hostActivity = host.getHostActivity();
            if (hostActivity instanceof BaseMapActivity) {
                mapActivity = (BaseMapActivity) hostActivity;
            }
            if (mapActivity != null) {
                mapActivity.commitFragmentTransaction();
            }
            host.onBackStateChanged(true);
            return;
        }
        this.currentDetails = lastOrNull;
        // Zeroed so the next onMeasure measures the new panel instead of reusing the previous
        // content height.
        this.lastMeasuredWidth = 0;
        this.lastMeasuredHeight = 0;
        removeAllViews();
        host.onBackPressedHandled();
        lastOrNull.attachManager(this);
        lastOrNull.updatePadding();
        ViewGroup container = lastOrNull.container;
        this.detailsView = container;
        // A view that still has a parent cannot be added to another ViewGroup, so the container is
        // first removed from wherever it was.
        ViewParent parent = container.getParent();
        if (parent instanceof ViewGroup) {
            parentGroup = (ViewGroup) parent;
        }
        if (parentGroup != null) {
            parentGroup.removeView(container);
        }
        PanelViews.applyCardElevation(container);
        addView(container);
        this.recyclerView = (RecyclerView) container.findViewById(R.id.recyclerView);
        this.bottomBar = container.findViewById(R.id.bottomBar);
        // The opening height is applied from onMeasure once the panel has been measured.
        // A height saved on the panel when it was covered (selectedIndex) wins over the measured
        // one; the panel is told it is shown once the sheet is at its height.
        this.pendingActions.add((Function1<Integer, Unit>) height -> {
            int distance = lastOrNull.selectedIndex >= 0 ? lastOrNull.selectedIndex : height;
            if (animated) {
                animateBottomDistance(this.bottomDistance, distance, () -> {
                    lastOrNull.onShow();
                    return Unit.INSTANCE;
                });
            } else {
                setBottomDistance(distance);
                this.targetBottomDistance = distance;
                lastOrNull.onShow();
            }
            return Unit.INSTANCE;
        });
    }

    public final RecyclerPanel getCurrentDetails() {
        return this.currentDetails;
    }

    public final boolean getFullScreen() {
        return this.fullScreen;
    }

    /**
     * Returns the live list, so a caller's changes edit the stack directly.
     */
    public final ArrayList<RecyclerPanel> getStack() {
        return this.stack;
    }

    public final int getTargetBottomDistance() {
        return this.targetBottomDistance;
    }

    /**
     * Builds details from the top stack panel, which can differ from currentDetails while a push
     * or close is still animating; null for an empty stack.
     */
    public final DetailsData getCurrentObject() {
        RecyclerPanel lastOrNull = (RecyclerPanel) CollectionUtils2.lastOrNull(this.stack);
        if (lastOrNull != null) {
            return lastOrNull.createDetails();
        }
        return null;
    }

    /**
     * Action 1 empties the stack, calling onResume on each panel, and action 2 removes the entries
     * that are not visible; any other value keeps the stack.
     */
    public final void pushDetails(RecyclerPanel panel, int action, boolean animated) {
        RecyclerPanel recyclerPanel = this.currentDetails;
        ArrayList stack;
        if (recyclerPanel != null) {
            // Stored so that the covered panel reopens at its present height when it returns to
            // the top of the stack.
            recyclerPanel.selectedIndex = this.bottomDistance;
        }
        stack = this.stack;
        if (action != 1) {
            if (action == 2) {
                stack.removeIf(p -> !((RecyclerPanel) p).visible);
            }
        } else {
            Iterator iterator = stack.iterator();
            while (iterator.hasNext()) {
                Object it = iterator.next();
                ((RecyclerPanel) it).onResume();
            }
            stack.clear();
        }
        // The new panel always goes on top, after any clearing.
        stack.add(panel);
        // With a panel on screen, closing it detaches that view and then, through
        // removeDetailsView and showCurrentDetails, shows the new top panel; with none, the new
        // panel is shown at once.
        if (this.detailsView != null) {
            closeDetails(animated, null);
            return;
        }
        showCurrentDetails(animated);
    }

    /**
     * Forces the panel to be measured again. The size fields are zeroed so onMeasure recomputes
     * the content height, and requestLayout is posted through the app rather than called now. Only
     * a MainActivity host gets the post.
     */
    public final void notifyDetailsChanged() {
        Activity activity;
        this.lastMeasuredHeight = 0;
        this.lastMeasuredWidth = 0;
        FragmentActivity hostActivity = this.host.getHostActivity();
        if (hostActivity instanceof MainActivity) {
            activity = (MainActivity) hostActivity;
        } else {
            activity = null;
        }
        if (activity != null) {
            Application application = activity.getApplication();
            ((GalileoApp) application).post(this::requestLayout);
        }
    }

    @Override
    public final void onDrawForeground(Canvas canvas) {
        if (this.fullScreen) {
            return;
        }
        ViewGroup detailsView = this.detailsView;
        if (detailsView == null) {
            return;
        }
        int i = (getRight() - getLeft() - this.dragHandle.getIntrinsicWidth()) / 2;
        int intrinsicHeight = detailsView.getTop() + this.dragHandle.getIntrinsicHeight();
        int left3 = getLeft() + i;
        int left4 = getLeft() + i;
        this.dragHandle.setBounds(left3, intrinsicHeight, left4 + this.dragHandle.getIntrinsicWidth(), intrinsicHeight + this.dragHandle.getIntrinsicHeight());
        this.dragHandle.draw(canvas);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // Interception turns true once a drag has passed the slop, taking the gesture away from
        // the panel's list.
        boolean handled = handleTouch(motionEvent);
        return handled;
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        ViewGroup details = this.detailsView;
        if (details == null) {
            return;
        }
        View overlay = this.host.overlayView;
        int minTop;
        if (overlay != null && overlay.getVisibility() == 0) {
            minTop = overlay.getHeight() + (int) overlay.getTranslationY();
        } else {
            minTop = 0;
        }
        int measuredHeight = getMeasuredHeight();
        int distance = this.bottomDistance;
        int detailsTop = measuredHeight - distance;
        if (detailsTop >= minTop) {
            minTop = detailsTop;
        }
        int detailsHeight = distance <= measuredHeight ? distance : measuredHeight;
        details.layout(0, minTop, getMeasuredWidth(), detailsHeight + minTop);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        int height = View.MeasureSpec.getSize(heightMeasureSpec) - getPaddingBottom();
        setMeasuredDimension(width, height);
        ViewGroup details = this.detailsView;
        if (details == null) {
            return;
        }
        RecyclerPanel current = this.currentDetails;
        LinearLayoutManagerTracking tracking = null;
        if (this.lastMeasuredWidth != width || this.lastMeasuredHeight != height) {
            this.lastMeasuredHeight = height;
            this.lastMeasuredWidth = width;
            View bar = this.bottomBar;
            if (bar != null) {
                // 1073741824 is MeasureSpec.EXACTLY and Integer.MIN_VALUE is MeasureSpec.AT_MOST:
                // exact width, height up to the whole view.
                bar.measure(View.MeasureSpec.makeMeasureSpec(width, 1073741824),
                        View.MeasureSpec.makeMeasureSpec(height, Integer.MIN_VALUE));
            }
            if (this.fullScreen) {
                this.contentHeight = height;
                if (this.bottomDistance < height) {
                    // In full screen the content fills the view, and the sheet is raised to at
                    // least that height.
                    this.bottomDistance = height;
                }
            } else {
                details.measure(View.MeasureSpec.makeMeasureSpec(width, 1073741824),
                        View.MeasureSpec.makeMeasureSpec(height, Integer.MIN_VALUE));
                // A panel's bottom offset is a lower bound for the content height.
                Integer bottomOffset = current != null ? current.getBottomOffset() : null;
                this.contentHeight = bottomOffset != null ? Math.max(details.getMeasuredHeight(), bottomOffset.intValue())
                        : details.getMeasuredHeight();
            }
            // For a disabled panel the content height is never below the current sheet height, so
            // the cap below leaves the sheet where it is.
            if (current != null && !current.isEnabled() && this.contentHeight < this.bottomDistance) {
                this.contentHeight = this.bottomDistance;
            }
            // Keeps the sheet no taller than its content after a size change.
            if (this.bottomDistance > this.contentHeight) {
                this.bottomDistance = this.contentHeight;
            }
        }

        int availableHeight = height;
        View overlay = this.host.overlayView;
        // Space covered by a visible overlay is not available to the sheet.
        if (overlay != null && overlay.getVisibility() == 0) {
            availableHeight -= overlay.getHeight();
        }
        RecyclerView list = this.recyclerView;
        // Pending actions receive the initial height the panel should open to
        if (!this.pendingActions.isEmpty()) {
            int targetHeight;
            // Full screen opens to all available space, and the minimum check below is skipped.
            if (this.fullScreen) {
                targetHeight = availableHeight;
            } else {
                if (current != null) {
                    float panelRatio = current.ratio;
                    if (!current.isEnabled()) {
                        // A disabled panel opens to its content height, at most its ratio of the
                        // available height.
                        targetHeight = Math.min(this.contentHeight, (int) (availableHeight * panelRatio));
                    } else if (list != null) {
                        View bottomBar = this.bottomBar;
                        // The fixed parts are the panel's spacing plus the bottom bar's measured
                        // height.
                        int baseHeight = current.getSpacing() + (bottomBar != null ? bottomBar.getMeasuredHeight() : 0);
                        int count = list.getChildCount();
                        int maxSize = current.getMaxSize();
                        int calculatedMaxSize = baseHeight;
                        // Fit the rows whose adapter position is below the panel's limit
                        for (int i = 0; i < count; i++) {
                            View view = list.getChildAt(i);
                            RecyclerView.ViewHolder holder = list.getChildViewHolder(view);
                            if ((holder != null ? holder.getBindingAdapterPosition() : -1) < maxSize) {
                                // The height grows to the bottom of the last row whose adapter
                                // position is below getMaxSize(), plus the fixed parts and handle margin.
                                calculatedMaxSize = view.getBottom() + baseHeight + this.handleMargin;
                            }
                        }
                        // Example: last counted row ending at 600, spacing plus bar 150, margin 16
                        // and list bottom padding 20 give 786. With 1800 available and ratio 0.5
                        // the cap is 900, so the sheet opens at 786. With no counted row, only the
                        // fixed parts and the padding remain.
                        targetHeight = list.getPaddingBottom() + calculatedMaxSize;
                        int limit = (int) (availableHeight * panelRatio);
                        if (targetHeight > limit) {
                            targetHeight = limit;
                        }
                    } else {
                        targetHeight = 0;
                    }
                } else {
                    targetHeight = 0;
                }
                // A target below the minimum, including 0 when there is no panel or list, falls
                // back to the content height, at most half the available height: 1500 of content
                // with 1800 available opens at 900.
                if (targetHeight < this.minBottomHeight) {
                    targetHeight = this.contentHeight;
                    int half = availableHeight / 2;
                    if (targetHeight > half) {
                        targetHeight = half;
                    }
                }
            }
            ArrayList tmpList = this.pendingActions;
            // The list is swapped out before the calls, so actions queued while they run wait for
            // the next measure instead of changing the list being iterated.
            this.pendingActions = new ArrayList<>();
            for (Function1 action : (ArrayList<Function1>) tmpList) {
                action.invoke(targetHeight);
            }
        }
        if (this.fullScreen) {
            // In full screen the panel fills the available height exactly and the list is not
            // scrolled.
            details.measure(View.MeasureSpec.makeMeasureSpec(width, 1073741824), View.MeasureSpec.makeMeasureSpec(availableHeight, 1073741824));
            return;
        }
        // The part of the panel taller than the available space is scrolled inside the list
        int overflow = this.bottomDistance - availableHeight;
        if (overflow < 0) {
            overflow = 0;
        }
        RecyclerView.LayoutManager layoutManager;
        if (list != null) {
            layoutManager = list.getLayoutManager();
        } else {
            layoutManager = null;
        }
        if (layoutManager instanceof LinearLayoutManagerTracking) {
            tracking = (LinearLayoutManagerTracking) layoutManager;
        }
        if (list != null && tracking != null) {
            // Once the sheet fits, the list is scrolled to its top and the tracked offset reset to
            // 0.
            if (overflow == 0) {
                list.scrollToPosition(0);
                tracking.scrollOffset = 0;
            } else {
                // The list is scrolled only by the difference between the overflow and the tracked
                // offset.
                int scrollDelta = overflow - tracking.scrollOffset;
                if (scrollDelta != 0) {
                    list.scrollBy(0, scrollDelta);
                    // If the tracked offset still falls short of the overflow after scrolling, the
                    // sheet is lowered by the shortfall: overflow 200, with an offset of 50 before
                    // and 150 after, takes 50 off the height.
                    int diff = overflow - tracking.scrollOffset;
                    if (diff > 0) {
                        this.bottomDistance -= diff;
                    }
                }
            }
        }
        int detailsHeight;
        // The panel is never measured taller than the available height; the list scroll above
        // accounts for the rest.
        if (this.bottomDistance <= availableHeight) {
            detailsHeight = this.bottomDistance;
        } else {
            detailsHeight = availableHeight;
        }
        details.measure(View.MeasureSpec.makeMeasureSpec(width, 1073741824), View.MeasureSpec.makeMeasureSpec(detailsHeight, 1073741824));
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        boolean handled = handleTouch(motionEvent);
        return handled;
    }

    /**
     * Sets the sheet height: negatives become 0, and the clamp runs only when no animation is
     * running; it may close the sheet as a side effect. When the content is shorter than this
     * view, the height is capped to the content height. Example: content 700, view 2000, value 900
     * gives 700. A layout is then requested.
     */
    public final void setBottomDistance(int value) {
        this.bottomDistance = value;
        if (value < 0) {
            this.bottomDistance = 0;
        }
        if (this.bottomAnimator == null) {
            // The clamp is given the value raised to 0.
            this.bottomDistance = clampBottomDistance(this.bottomDistance);
        }
        if (this.contentHeight < getMeasuredHeight()) {
            if (this.bottomDistance > this.contentHeight) {
                this.bottomDistance = this.contentHeight;
            }
        }
        requestLayout();
    }

    public final void setCurrentDetails(RecyclerPanel recyclerPanel) {
        this.currentDetails = recyclerPanel;
    }

    /**
     * Switches full screen and queues an animation to the opening height that onMeasure computes
     * next, which in full screen is all the available space. notifyDetailsChanged forces that
     * measure pass. Setting the current value again does nothing.
     */
    public final void setFullScreen(boolean value) {
        if (this.fullScreen == value) {
            return;
        }
        this.fullScreen = value;
        ArrayList actions = this.pendingActions;

        actions.add((Function1<Integer, Unit>) height -> {
            animateBottomDistance(this.bottomDistance, height, null);
            return Unit.INSTANCE;
        });
        notifyDetailsChanged();
    }
}
