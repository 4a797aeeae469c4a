/*
 * Shows one tinted marker at a snapped map point. The marker is built and added to the fragment's
 * renderer on first use. Later calls reuse it, cancelling any running move animation and animating
 * it to the new point and colour. The marker is hidden instead when snappedColor is zero or the
 * track data has no points. The method does nothing unless the fragment's activity is a
 * BaseMapActivity whose application is a GalileoApp.
 */
package com.garvobex.galileo.utils;

import android.app.Activity;
import android.graphics.Bitmap;

import com.garvobex.galileo.GalileoApp;

import globus.glmap.GLMapAnimation;
import globus.glmap.GLMapDrawObject;
import globus.glmap.GLMapImage;
import globus.glmap.GLMapTrack;
import globus.glmap.SelneRexRenderer;
import globus.glmap.MapPoint;

import org.jetbrains.annotations.NotNull;

import unnamed.BaseMapActivity;
import unnamed.MapBaseFragment;
import unnamed.MapIconType;
import unnamed.MapOverlayManager;
import unnamed.MarkerMoveAnimation;
import unnamed.PoiIconFactory;

public final class TrackPointMarker {
    /**
     * Created lazily by updateSnapMarker and reused on later calls, never recreated once set.
     */
    public GLMapImage marker;
    public GLMapTrack track;
    public FullTrackData trackData;
    /**
     * Holds the running move animation so the next update can cancel it before starting another.
     */
    public GLMapAnimation animation;
    public int pulseCount = 2;
    public boolean visibleFlag;


    public final void updateSnapMarker(@NotNull final MapPoint snapped, int snappedColor, @NotNull final MapBaseFragment mf) {
        Activity activity = null;
        Activity running = mf.getActivity();
        if (running instanceof BaseMapActivity) {
            activity = (BaseMapActivity) running;
        }
        final GalileoApp app = (GalileoApp) (activity != null ? activity.getApplication() : null);
        // A detached fragment or another activity type yields null here, so the marker keeps its
        // current state.
        if (app == null) return;
        FullTrackData fd = this.trackData;
        // A zero colour means nothing is snapped; the code falls through to hiding the marker at
        // the end.
        if ((fd == null || fd.havePoints()) && snappedColor != 0) {
            GLMapDrawObject current = this.marker;
            if (current != null) {
                current.setHidden(false);
                GLMapAnimation previous = this.animation;
                if (previous != null) {
                    previous.cancel(false);
                }
                GLMapAnimation moveAnimation = null;
                MapOverlayManager controller = mf.mapController;
                if (controller != null) {
                    SelneRexRenderer renderer = controller.getRenderer();
                    if (renderer != null) {
                        moveAnimation = renderer.animate(new MarkerMoveAnimation(current, snapped, snappedColor));
                    }
                }
                // Stays null when no renderer is available; in that case the marker is unhidden
                // but not moved.
                this.animation = moveAnimation;
                return;
            }
            MapOverlayManager controller = mf.mapController;
            // Returning before construction leaves marker null, so a later call retries creation
            // once a renderer exists.
            if (controller == null || controller.getRenderer() == null) return;
            GLMapImage image = new GLMapImage(16);
            if (controller != null) {
                SelneRexRenderer renderer = controller.getRenderer();
                if (renderer != null) {
                    renderer.add(image);
                }
            }
            image.setRotatesWithMap(false);
            Bitmap icon = PoiIconFactory.renderIconWithDefaults(PoiIconFactory.INSTANCE, app, MapIconType.circle_snapped, 0.0f, 0.0f, 0, 28);
            image.setPosition(snapped);
            image.setBitmap(icon);
            // Half the bitmap size centres the icon on the point; for example, a 40×40 bitmap gets
            // offset 20,20.
            image.setOffset(icon.getWidth() / 2, icon.getHeight() / 2);
            image.setTint(snappedColor);
            this.marker = image;
            return;
        }
        GLMapDrawObject current = this.marker;
        if (current != null) {
            current.setHidden(true);
        }
    }
}
