/*
 * Draws a layered geolocation mode icon on a Button subclass: a ring or location glyph, an
 * optional direction glyph, and a compass or question glyph on top. setMode picks those layers and
 * a greyscale or identity color filter from the mode number and from whether the activity's state
 * holds a location, then calls setBearing. setBearing either sets the bearing at once or animates
 * it, and invalidates so that onDraw repaints. onDraw centers each layer at its intrinsic size,
 * and only the compass layer turns with the bearing.
 */
package com.garvobex.galileo.views

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import com.garvobex.galileo.MainActivity
import com.garvobex.galileo.R

class GeoModeButton(context: Context, attrs: AttributeSet?) : Button(context, attrs, 0) {

    // Greyed-out tint used while the mode is inactive
    private val offColorFilterLazy = lazy { ColorMatrixColorFilter(ColorMatrix().apply { setSaturation(0f) }) }
    private val offColorFilter by offColorFilterLazy

    /**
     * An identity matrix leaves colors unchanged, so the "on" look shows the ring in its own
     * colors.
     */
    private val onColorFilterLazy = lazy { ColorMatrixColorFilter(ColorMatrix()) }
    private val onColorFilter by onColorFilterLazy

    /**
     * The !! throws if the resource cannot be loaded, and ringLayer below reads this during
     * construction, so it is loaded at once.
     */
    private val ringDrawableLazy = lazy { context.getDrawable(R.drawable.geo_ring)!! }
    private val ringDrawable by ringDrawableLazy
    
    /**
     * Until setMode runs, the icon shows the ring in full color with an unrotated compass and no
     * direction layer.
     */
    private var ringLayer: Drawable = ringDrawable
    private var currentColorFilter: ColorMatrixColorFilter = onColorFilter
    
    private val locationDrawableLazy = lazy { context.getDrawable(R.drawable.geo_location)!! }
    private val locationDrawable by locationDrawableLazy

    private val directionDrawableLazy = lazy { context.getDrawable(R.drawable.geo_direction)!! }
    private val directionDrawable by directionDrawableLazy

    private val compassDrawableLazy = lazy { context.getDrawable(R.drawable.geo_compass)!! }
    private val compassDrawable by compassDrawableLazy

    private val questionDrawableLazy = lazy { context.getDrawable(R.drawable.geo_question)!! }
    private val questionDrawable by questionDrawableLazy

    private var directionLayer: Drawable? = null
    private var compassLayer: Drawable? = compassDrawable


    /**
     * Degrees, and not kept within 0 to 360, because animation adds a shift to the current value.
     */
    private var bearing: Float = 0f
    private var rotationAnimator: ValueAnimator? = null

    /**
     * With a location, modes 0 to 5 each set all four draw fields, and any other mode value keeps
     * the previous look. Without a location, the ring is always grey, and only mode 1 shows a
     * turning compass instead of a still question glyph.
     */
    fun setMode(activity: MainActivity, mode: Int, bearing: Float) {
        if (activity.state.location != null) {
            when (mode) {
                0 -> {
                    compassLayer = null
                    directionLayer = null
                    ringLayer = locationDrawable
                    currentColorFilter = offColorFilter
                    setBearing(0f, false)
                }
                1 -> {
                    compassLayer = compassDrawable
                    directionLayer = null
                    ringLayer = ringDrawable
                    currentColorFilter = offColorFilter
                    setBearing(bearing, true)
                }
                2 -> {
                    compassLayer = null
                    directionLayer = null
                    ringLayer = locationDrawable
                    currentColorFilter = onColorFilter
                    setBearing(0f, false)
                }
                3 -> {
                    compassLayer = compassDrawable
                    directionLayer = directionDrawable
                    ringLayer = ringDrawable
                    currentColorFilter = onColorFilter
                    setBearing(bearing, true)
                }
                4 -> {
                    compassLayer = compassDrawable
                    directionLayer = null
                    ringLayer = ringDrawable
                    currentColorFilter = onColorFilter
                    setBearing(bearing, true)
                }
                5 -> {
                    compassLayer = compassDrawable
                    directionLayer = null
                    ringLayer = ringDrawable
                    currentColorFilter = offColorFilter
                    setBearing(bearing, true)
                }
            }
        } else {
            directionLayer = null
            ringLayer = ringDrawable
            currentColorFilter = offColorFilter

            if (mode == 1) {
                compassLayer = compassDrawable
                setBearing(bearing, true)
            } else {
                compassLayer = questionDrawable
                setBearing(0f, false)
            }
        }
    }

    fun setBearing(rawBearing: Float, animated: Boolean) {
        // end() jumps the old animation to its final value through its update listener, so the new
        // shift is measured from the previous target rather than a midway angle.
        rotationAnimator?.run {
            rotationAnimator = null
            end()
        }

        if (animated) {
            val b = bearing
            // Example: from 350 to 10 the raw shift is -340, which becomes +20, so the animation
            // runs from 350 to 370.
            var shift = rawBearing - b
            // Rotate along the shorter arc
            if (shift > 180) {
                shift -= 360f
            } else if (shift < -180f) {
                shift += 360f
            }

            val animator = ValueAnimator.ofFloat(b, b + shift).apply {
                // Milliseconds.
                duration = 100
                addUpdateListener { anim ->
                    bearing = anim.animatedValue as Float
                    invalidate()
                }
            }
            rotationAnimator = animator
            animator.start()
        } else {
            bearing = rawBearing
            invalidate()
        }
    }

    override fun onDraw(canvas: Canvas) {
        val w = width
        val h = height

        // Integer division centers the layer, and a layer larger than the view gets negative
        // offsets and spills evenly past the edges.
        val rw = ringLayer.intrinsicWidth
        val rh = ringLayer.intrinsicHeight
        val ringOffsetX = (w - rw) / 2
        val ringOffsetY = (h - rh) / 2

        // Only the ring gets the filter, so the direction and compass layers always draw in their
        // own colors.
        ringLayer.colorFilter = currentColorFilter

        ringLayer.setBounds(ringOffsetX, ringOffsetY, ringOffsetX + rw, ringOffsetY + rh)
        ringLayer.draw(canvas)

        directionLayer?. run {
            val dw = intrinsicWidth
            val dh = intrinsicHeight
            val offsetX = (w - dw) / 2
            val offsetY = (h - dh) / 2
            val dDr = this
            dDr.setBounds(offsetX, offsetY, offsetX + dw, offsetY + dh)
            dDr.draw(canvas)
        }

        compassLayer?. run {
            // save and restore keep the rotation to the compass alone. Rotating by minus the
            // bearing about the center turns a bearing of 90 into a 90 degree counterclockwise
            // turn.
            canvas.save()
            canvas.rotate(-bearing, w.toFloat() / 2f, h.toFloat() / 2f)
            val cw = intrinsicWidth
            val ch = intrinsicHeight
            val offsetX = (w - cw) / 2
            val offsetY = (h - ch) / 2
            val cDr = this
            cDr.setBounds(offsetX, offsetY, offsetX + cw, offsetY + ch)
            cDr.draw(canvas)
            canvas.restore()
        }
    }
}
