/*
 * Moves this view vertically at layout time inside a MotionLayout, based on the constraint set the
 * scene returns for the current state. Starting from this view, it follows the view ids held in
 * d.m of each entry and counts the visible views it passes. If it reaches an entry whose d.S is
 * nonzero, it also follows d.n ids downward and positions the view around the parent's vertical
 * center. Otherwise it offsets the view by a.X of minus halfMargin for each visible view counted.
 * The height passed in is always kept; only the vertical position changes.
 */
package com.garvobex.galileo.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

import androidx.constraintlayout.motion.widget.MotionLayout;

import com.garvobex.GalileoPro.R;

import h.f.a.d.a;

import u.b.i.k;
import u.g.a.b.q;
import u.g.c.d;

import x.o.c.j;

public class Button extends k {
    /**
     * Read once in the constructor, in pixels. It is the per-view offset in the uncentered case,
     * and it is subtracted from the view height to get the step between views in the centered
     * case.
     */
    public float halfMargin;

    public Button(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Button(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        j.e(context, "context");
        this.halfMargin = context.getResources().getDimension(R.dimen.default_margin_half);
    }

    @Override
    public void layout(int left, int top, int right, int bottom) {
        int newTop;
        // Only a VISIBLE view (0) is repositioned, and only when its parent is a MotionLayout
        // whose scene yields a constraint set for the current state; every other case falls
        // through to the plain layout call.
        if (getVisibility() == 0) {
            ViewParent parent = getParent();
            MotionLayout motionLayout = (MotionLayout) (!(parent instanceof MotionLayout) ? null : parent);
            if (motionLayout != null) {
                int currentState = motionLayout.getCurrentState();
                q scene = motionLayout.x;
                d layout = scene == null ? null : scene.b(currentState);
                if (layout == null) {
                    super.layout(left, top, right, bottom);
                    return;
                }
                int aboveCount = 0;
                boolean above = false;
                View aboveView = this;
                // aboveView2 records where the upward walk stops. When the walk breaks on a
                // nonzero d.S, it holds that view, and its bottom edge later limits how high the
                // centered stack may start.
                View aboveView2 = aboveView;
                // Walk up the chain of views this one is placed below, counting the visible ones
                while (true) {
                    d.a layoutParams = layout.h(aboveView.getId());
                    if (layoutParams == null) {
                        break;
                    }
                    View aboveView3 = motionLayout.findViewById(layoutParams.d.m);
                    if (aboveView3 == null) {
                        break;
                    }
                    if (layoutParams.d.S != 0) {
                        aboveView2 = aboveView3;
                        above = true;
                        break;
                    }
                    // The view reached is counted only if VISIBLE, but the walk continues through
                    // it either way.
                    if (aboveView3.getVisibility() == 0) {
                        aboveCount++;
                    }
                    aboveView = aboveView3;
                    aboveView2 = aboveView3;
                }
                if (above) {
                    // Counts visible views reached through d.n ids. The walk ends at the first
                    // missing entry or missing view, so an empty chain leaves belowCount at 0.
                    int belowCount = 0;
                    View belowView = this;
                    while (true) {
                        d.a layoutParams2 = layout.h(belowView.getId());
                        if (layoutParams2 == null) {
                            break;
                        }
                        View belowView2 = motionLayout.findViewById(layoutParams2.d.n);
                        if (belowView2 != null) {
                            if (belowView2.getVisibility() == 0) {
                                belowCount++;
                            }
                            belowView = belowView2;
                        } else {
                            break;
                        }
                    }
                    // Example: height 100 and halfMargin 8 give itemHeight 92; a parent 1000 high
                    // gives centerY 500. With aboveCount 2, belowCount 1 and a stop-view bottom of
                    // 400, overflow is 500 - 3*92/2 - 400 = -38. That is negative, so a.X(-38) is
                    // subtracted from centerY. newTop then adds a.X of (2-1)*92/2 = 46.0.
                    float itemHeight = ((float) getHeight()) - this.halfMargin;
                    int centerY = motionLayout.getMeasuredHeight() / 2;
                    float overflow = (((float) centerY) - ((((float) (belowCount + aboveCount)) * itemHeight) / 2.0f)) - ((float) aboveView2.getBottom());
                    if (overflow < 0.0f) {
                        centerY -= a.X(overflow);
                    }
                    newTop = centerY + a.X((((float) (aboveCount - belowCount)) * itemHeight) / 2.0f);
                } else {
                    newTop = top + a.X((-this.halfMargin) * ((float) aboveCount));
                }
                // newTop replaces top, and bottom is moved by the same difference, so the laid-out
                // height stays bottom - top.
                super.layout(left, newTop, right, bottom + newTop - top);
                return;
            }
        }
        super.layout(left, top, right, bottom);
    }
}
