/*
 * Animation callback for the map renderer. run always sets a 0.25-second duration, and only when
 * data is an image does it change anything else. It scales the image, shrinks the optional label
 * to 0.01 and moves the image 20 units down on y. The image scale depends on whether there is a
 * bookmark and whether the vector object is grouped in the manager's bookmarks layer. All fields
 * are set once in the constructor and cast to their real types inside run.
 */
package unnamed;

import android.location.Location;

import com.garvobex.galileo.models.ModelBookmark;

import globus.glmap.GLMapAnimation;
import globus.glmap.GLMapDrawObject;
import globus.glmap.GLMapDrawable;
import globus.glmap.GLMapImage;
import globus.glmap.GLMapLabel;
import globus.glmap.GLMapMarkerLayer;
import globus.glmap.GLMapVectorObject;
import globus.glmap.SelneRexRenderer;
import globus.glmap.GLNativeObject;
import globus.glmap.MapPoint;

/**
 * The five object fields are cast to different types by mode. Mode 0 (the car screen's camera) moved
 * to CarCameraAnimation; the others shrink a marker image.
 */
public final class AnimationTask implements SelneRexRenderer.AnimateCallback {
    /**
     * Only the switch in run reads this, and the switch has only a default branch, so every value
     * runs the same code.
     */
    public final int mode;
    public final Object data;
    public final GLNativeObject nativeObject;
    public final Object context;
    public final Object bookmark;
    public final Object label;

    public AnimationTask(Object data, GLNativeObject glNativeObject, Object obj, Object obj2, Object obj3, int i) {
        this.mode = i;
        this.data = data;
        this.nativeObject = glNativeObject;
        this.context = obj;
        this.bookmark = obj2;
        this.label = obj3;
    }

    @Override // globus.glmap.SelneRexRenderer.AnimateCallback
    public final void run(GLMapAnimation animation) {
        GLMapDrawable image;
        // This stays false unless the image, the vector object and the bookmarks layer are all
        // present and the layer reports the marker as grouped.
        boolean grouped = false;
        switch (this.mode) {
            // Mode 0 (the car screen's camera) moved to CarCameraAnimation.
            default:
                final GLMapDrawObject imgObject = (GLMapDrawObject) this.data;
                final GLMapVectorObject glVectorObject = (GLMapVectorObject) this.nativeObject;
                final MapOverlayManager manager = (MapOverlayManager) this.context;
                final ModelBookmark modelBookmark = (ModelBookmark) this.bookmark;
                final GLMapLabel glMapLabel = (GLMapLabel) this.label;
                animation.getClass();
                animation.setDuration(0.25d);
                // A draw object that is not an image, including null, leaves image null, so no
                // scale or offset is changed; the duration has already been set.
                if (imgObject instanceof GLMapImage) {
                    image = (GLMapImage) imgObject;
                } else {
                    image = null;
                }
                if (image != null) {
                    if (glVectorObject != null) {
                        GLMapMarkerLayer markerLayer = manager.getBookmarksLayer();
                        if (markerLayer != null) {
                            grouped = markerLayer.markerIsGrouped(glVectorObject);
                        }
                    }
                    // Example: an ungrouped marker with a bookmark scales to 0.5, while a grouped
                    // marker or one without a bookmark scales to 0.01.
                    image.setScale(modelBookmark != null && !grouped ? 0.5d : 0.01d);
                    if (glMapLabel != null) {
                        glMapLabel.setScale(0.01d);
                    }
                    MapPoint mapPoint = image.getOffset();
                    // The int casts drop the fraction toward zero, so an offset of (3.7, 5.2)
                    // becomes (3, 25).
                    image.setOffset((int) mapPoint.x, (int) (mapPoint.y + 20.0d));
                }
                return;
        }
    }
}
