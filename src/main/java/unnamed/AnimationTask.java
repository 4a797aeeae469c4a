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
 * The five object fields are cast to different types by mode. Mode 0 centers the map for the car
 * screen, and any other mode shrinks a marker image.
 */
public final class AnimationTask implements SelneRexRenderer.AnimateCallback {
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
        boolean grouped = false;
        switch (this.mode) {
            case 0:
                final AndroidAutoScreen screen = (AndroidAutoScreen) this.data;
                final SelneRexRenderer selneRex = (SelneRexRenderer) this.nativeObject;
                final LocationHolder state = (LocationHolder) this.context;
                FloatHolder xOffset = (FloatHolder) this.bookmark;
                FloatHolder yOffset = (FloatHolder) this.label;
                animation.getClass();
                // skipTransition is one-shot and is consumed here, so only the next animation
                // jumps with transition 0. Later animations use transition 1.
                if (screen.skipTransition) {
                    screen.skipTransition = false;
                    animation.setTransition(0);
                } else {
                    animation.setTransition(1);
                }
                animation.setDuration(1.0d);
                MapPoint mapCenter;
                // Without a location the saved map center is used, and no bearing is applied
                // below.
                if (state != null) {
                    Location location = state.location;
                    mapCenter = MapPoint.CreateFromGeoCoordinates(location.getLatitude(), location.getLongitude());
                } else {
                    mapCenter = AppSettings.getMapCenter();
                }
                selneRex.setMapCenter(mapCenter);
                selneRex.setMapOrigin(xOffset.value, yOffset.value);
                AppSettings settings = AppSettings.INSTANCE;
                // With rotation allowed, the map follows the bearing and tilts to 20 in
                // drive-pitch mode. Otherwise the angle and the drive-mode pitch reset to 0.
                if (!AppSettings.getBoolean(AppSettings.navigationNorthUp, settings, AppSettings.settingDescriptors[53])) {
                    if (settings.getTiltMapInNavigation()) {
                        selneRex.setMapPitch(20.0f);
                    }
                    // skip NaN and infinite bearings
                    if (state != null && Math.abs(state.bearing) <= Float.MAX_VALUE) {
                        selneRex.setMapAngle(state.bearing);
                    }
                } else {
                    if (settings.getTiltMapInNavigation()) {
                        selneRex.setMapPitch(0.0f);
                    }
                    selneRex.setMapAngle(0.0f);
                }
                return;
            default:
                final GLMapDrawObject imgObject = (GLMapDrawObject) this.data;
                final GLMapVectorObject glVectorObject = (GLMapVectorObject) this.nativeObject;
                final MapOverlayManager manager = (MapOverlayManager) this.context;
                final ModelBookmark modelBookmark = (ModelBookmark) this.bookmark;
                final GLMapLabel glMapLabel = (GLMapLabel) this.label;
                animation.getClass();
                animation.setDuration(0.25d);
                if (imgObject instanceof GLMapImage) {
                    image = (GLMapImage) imgObject;
                } else {
                    image = null;
                }
                // Only GLMapImage draw objects are changed; any other draw object gets just the
                // 0.25 second duration.
                if (image != null) {
                    if (glVectorObject != null) {
                        GLMapMarkerLayer markerLayer = manager.getMarkerLayer();
                        if (markerLayer != null) {
                            grouped = markerLayer.markerIsGrouped(glVectorObject);
                        }
                    }
                    // An ungrouped marker with a bookmark keeps half size. A grouped marker or one
                    // without a bookmark shrinks to 0.01.
                    image.setScale(modelBookmark != null && !grouped ? 0.5d : 0.01d);
                    if (glMapLabel != null) {
                        glMapLabel.setScale(0.01d);
                    }
                    MapPoint mapPoint = image.getOffset();
                    // The offset is truncated to int and y grows by 20, so (12.7, 30.2) becomes
                    // (12, 50).
                    image.setOffset((int) mapPoint.x, (int) (mapPoint.y + 20.0d));
                }
                return;
        }
    }
}
