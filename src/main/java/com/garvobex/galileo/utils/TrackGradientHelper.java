/*
 * Drives a map overlay and a gradient panel that show a track's speed or altitude range and the
 * value nearest the map center. setTrackData (for a Realm track) and setRoute (for a route)
 * replace the analysis handle and color type. updateGradientLabels then sets the panel's min/max
 * labels, its visibility and the toolbar caption. updateCurrentValue runs again on every map view
 * change: it moves a marker, colored for the current value, to the center and sets the seek bar.
 * onResume subscribes to the Realm track and to map events and loads the track, while onPause
 * cancels the animation, clears both map objects, frees the handle and unsubscribes.
 */
package com.garvobex.galileo.utils;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.b_2;

import animation.ImageMoveAnimation;

import com.garvobex.GalileoPro.R;
import com.garvobex.galileo.MainActivity;
import com.garvobex.galileo.models.ModelTrack;
import com.garvobex.galileo.views.ToolbarView;

import databinding.GradientPanelBinding;

import fragments.MapFragment;
import fragments.MapViewListener;
import fragments.MapViewState;

import globus.glmap.GLMapAnimation;
import globus.glmap.GLMapBBox;
import globus.glmap.GLMapGesturesDetector;
import globus.glmap.GLMapImage;
import globus.glmap.GLMapTrack;
import globus.glmap.GLMapTrackData;
import globus.glmap.SelneRexRenderer;
import globus.glmap.MapPoint;
import globus.glroute.GLRoute;

import unnamed.ListenerRegistry;
import helpers.FolderProxy;
import helpers.IgnoreTouchListener;
import helpers.MapInteractionListener;
import helpers.ObjectProperty;
import helpers.UiUtils;
import helpers.UnitFormatter;

import io.realm.RealmObject;
import io.realm.RealmObjectChangeListener;
import io.realm.internal.OsObject;

import iteration.ArrayIterators;

import reflection.PropertyRef;

import runtime.ArrayIterator;
import runtime.Checks;
import runtime.MutablePropertyRef;
import runtime.ObjectRef;

import viewlookup.ViewFinder;

@SuppressLint("ClickableViewAccessibility")
public final class TrackGradientHelper implements MapInteractionListener, RealmObjectChangeListener<ModelTrack>, MapViewListener, DefaultLifecycleObserver {

    /**
     * Realm track being shown, or null when a route is shown through setRoute; whether it is null
     * also picks track or route style for the drawn line.
     */
    public final ModelTrack track;
    public final View view;
    public GradientPanelBinding binding;
    public final MapFragment fragment;
    /**
     * Packed color setting; trackColorGetType extracts its kind, where 0 is solid, 1 is the speed
     * gradient and 2 is the altitude gradient, as updateGradientLabels treats them.
     */
    public int colorType;
    /**
     * Holds the GLMapTrack drawn for a Realm track, read and written with properties[0].
     */
    public final ObjectProperty trackViewProperty;
    /**
     * Handle from TrackData.create, where 0 means none; each replacement destroys the old handle
     * first, so only one is registered at a time.
     */
    public long trackHandle;
    /**
     * Holds the marker image at the map center, read and written with properties[1].
     */
    public final ObjectProperty currentLocationProperty;
    /**
     * The marker move in progress; it is cancelled before a new one starts and on pause.
     */
    public GLMapAnimation animator;
    /**
     * Set after the first zoom to the track bounds and never reset, so later reloads, including
     * those after resume, leave the camera alone.
     */
    public boolean boundsFitted;

    // Property descriptors for the delegated map objects: [0] the track, [1] the current-location marker.
    public static final PropertyRef<Object>[] properties = new PropertyRef[] {
            new MutablePropertyRef(TrackGradientHelper.class, "trackView", "getTrackView()Lglobus/glmap/GLMapTrack;"),
            new MutablePropertyRef(TrackGradientHelper.class, "currentLocationImage", "getCurrentLocationImage()Lglobus/glmap/GLMapImage;"),
    };

    public TrackGradientHelper(MapFragment fragment, ModelTrack modelTrack, View view) {
        Checks.checkParameterIsNotNull(fragment, "fragment");
        Checks.checkParameterIsNotNull(view, "view");
        this.fragment = fragment;
        this.track = modelTrack;
        this.view = view;
        // missingId follows the ID currently being looked up, so the exception below names the
        // first child view that is missing.
        int missingId = R.id.currentValue;
        TextView currentValue = (TextView) ViewFinder.findChildViewById(view, R.id.currentValue);
        if (currentValue != null) {
            ConstraintLayout root = (ConstraintLayout) view;
            missingId = R.id.maxValue;
            TextView maxValue = (TextView) ViewFinder.findChildViewById(view, R.id.maxValue);
            if (maxValue != null) {
                missingId = R.id.minValue;
                TextView minValue = (TextView) ViewFinder.findChildViewById(view, R.id.minValue);
                if (minValue != null) {
                    missingId = R.id.seekBar;
                    SeekBar seekBar = (SeekBar) ViewFinder.findChildViewById(view, R.id.seekBar);
                    if (seekBar != null) {
                        // The panel root is the passed view itself, cast to ConstraintLayout.
                        this.binding = new GradientPanelBinding(currentValue, root, maxValue, minValue, seekBar);
                        Common common = Common.INSTANCE;
                        // The starting kind is 0 (solid), so until a gradient is set
                        // updateGradientLabels hides the panel and updateCurrentValue hides the
                        // marker.
                        this.colorType = common.makeGradientTrackColor(0, common.getDefaultColor(0));
                        this.trackViewProperty = new ObjectProperty();
                        this.currentLocationProperty = new ObjectProperty();
                        // The range 0 to 1000 matches the scaling in updateCurrentValue; the bar's
                        // touches go to IgnoreTouchListener.
                        this.binding.seekBar.setMax(1000);
                        this.binding.seekBar.setOnTouchListener(new IgnoreTouchListener());
                        return;
                    }
                }
            }
        }
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public boolean onMapTap(GLMapGesturesDetector detector, float x, float y) {
        Checks.checkParameterIsNotNull(detector, "detector");
        return false;
    }

    @Override
    public SelneRexRenderer getRenderer() {
        // Null until the fragment has a map view helper.
        MapViewHelper mapViewHelper = this.fragment.mapViewHelper;
        if (mapViewHelper != null) {
            return mapViewHelper.renderer;
        }
        return null;
    }

    @Override
    public void onMapViewChanged(MapViewState state) {
        // Each change of the map view recomputes the value at the new center.
        updateCurrentValue();
    }

    /**
     * Does nothing without a map view helper or a MainActivity host, because both the renderer and
     * the resources are needed.
     */
    public final void updateCurrentValue() {
        MainActivity activity;
        MapViewHelper mapViewHelper = this.fragment.mapViewHelper;
        if (mapViewHelper == null) {
            return;
        }
        FragmentActivity hostActivity = this.fragment.w();
        if (hostActivity instanceof MainActivity) {
            activity = (MainActivity) hostActivity;
        } else {
            activity = null;
        }
        if (activity == null) {
            return;
        }
        MapPoint center = mapViewHelper.renderer.getMapCenter();
        Checks.checkExpressionValueIsNotNull(center, "mapViewHelper.renderer.mapCenter");
        TrackData trackData = TrackData.instance;
        double newColor;
        double minV;
        double maxV;
        // With no track points the marker is hidden (if it exists) and the bar and label keep
        // their last values.
        if (!trackData.havePoints(this.trackHandle)) {
            GLMapImage property = (GLMapImage) this.currentLocationProperty.getValue(this, properties[1]);
            if (property != null) {
                property.setHidden(true);
                return;
            }
            return;
        }
        Common common = Common.INSTANCE;
        int trackColorType = common.trackColorGetType(this.colorType);
        int newColor2;
        // Only speed (1) and altitude (2) have a current value; any other kind hides the marker.
        if (trackColorType != 1) {
            if (trackColorType != 2) {
                GLMapImage property = (GLMapImage) this.currentLocationProperty.getValue(this, properties[1]);
                if (property != null) {
                    property.setHidden(true);
                    return;
                }
                return;
            }
            // Example: altitudes from 100 to 300 with a nearest value of 250 give progress (250 -
            // 100) / 200 * 1000 = 750. The marker color comes from the same minimum, range and
            // value.
            minV = trackData.getMinAltitude(this.trackHandle);
            maxV = trackData.getMaxAltitude(this.trackHandle);
            newColor = trackData.nearestPoint(this.trackHandle, this.colorType, center);
            newColor2 = common.trackColorForAltitude(minV, maxV - minV, newColor);
            this.binding.seekBar
                    .setProgress((int) (((newColor - minV) / (maxV - minV)) * 1000));
            this.binding.currentValue.setText(UnitFormatter.formatAltitude(activity.getResources(), newColor, false).text());
        } else {
            // Same scaling as the altitude branch: speeds from 0 to 20 with a nearest value of 5
            // give progress 250.
            minV = trackData.getMinSpeed(this.trackHandle);
            maxV = trackData.getMaxSpeed(this.trackHandle);
            newColor = trackData.nearestPoint(this.trackHandle, this.colorType, center);
            newColor2 = common.trackColorForSpeed(minV, maxV - minV, newColor);
            this.binding.seekBar
                    .setProgress((int) (((newColor - minV) / (maxV - minV)) * 1000));
            this.binding.currentValue.setText(UnitFormatter.formatSpeed(activity.getResources(), newColor).text());
        }


        // The marker bitmap is opened with the gradient color that was just computed for the
        // current value.
        Bitmap bitmap = activity.getImageManager().open("circle-snapped.svg", 1.0f, newColor2);
        Checks.checkNotNull(bitmap);
        ObjectRef<GLMapImage> imageRef = new ObjectRef<>();
        ObjectProperty currentLocationProperty = this.currentLocationProperty;
        PropertyRef<Object>[] properties = TrackGradientHelper.properties;
        GLMapImage property2 = (GLMapImage) currentLocationProperty.getValue(this, properties[1]);
        // The first call creates the image, which stays upright as the map rotates and is offset
        // by half the bitmap size; later calls only unhide it.
        if (property2 == null) {
            property2 = new GLMapImage(15);
            this.currentLocationProperty.setValue(this, properties[1], property2);
            property2.setRotatesWithMap(false);
            property2.setOffset(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        } else {
            property2.setHidden(false);
        }
        // ImageMoveAnimation gets the image through this ObjectRef.
        imageRef.element = property2;
        property2.setBitmap(bitmap);
        bitmap.recycle();

        // A running move is cancelled first, so animator always refers to the latest move toward
        // the center.
        GLMapAnimation animation = animator;
        if (animation != null) {
            animation.cancel(false);
        }
        animator = mapViewHelper.renderer.animate(new ImageMoveAnimation(imageRef, center, 1));
    }

    /**
     * Configures the panel by kind: 0 hides it and captions the toolbar button Solid, 1 shows the
     * speed range, and 2 shows the altitude range with the reverted gradient. Any other kind
     * changes nothing.
     */
    public final void updateGradientLabels() {
        MainActivity activity;
        FragmentActivity hostActivity = this.fragment.w();
        if (hostActivity instanceof MainActivity) {
            activity = (MainActivity) hostActivity;
        } else {
            activity = null;
        }
        if (activity == null) {
            return;
        }
        Resources resources = activity.getResources();
        TextView rightButton = null;
        // Like updateCurrentValue, this needs a MainActivity host and returns early without one.
        int trackColorType = Common.INSTANCE.trackColorGetType(this.colorType);
        if (trackColorType != 0) {
            if (trackColorType != 1) {
                if (trackColorType == 2) {
                    this.binding.root.setVisibility(View.VISIBLE);
                    // The min/max labels show only the value part of the formatted altitude.
                    this.binding.minValue.setText(UnitFormatter.formatAltitude(resources, TrackData.instance.getMinAltitude(this.trackHandle), false).value);
                    this.binding.maxValue.setText(UnitFormatter.formatAltitude(resources, TrackData.instance.getMaxAltitude(this.trackHandle), false).value);
                    this.binding.seekBar.setBackground(UiUtils.getDrawable(activity, R.drawable.gradient_rectangle_reverted));
                    ToolbarView toolbarView = this.fragment.toolbar;
                    View rightButton2;
                    if (toolbarView != null) {
                        rightButton2 = toolbarView.getRightButton();
                    } else {
                        rightButton2 = null;
                    }
                    // The caption is set only when the toolbar exists and its right button is a
                    // TextView.
                    if (rightButton2 instanceof TextView) {
                        rightButton = (TextView) rightButton2;
                    }
                    if (rightButton != null) {
                        rightButton.setText(resources.getString(R.string.altitude));
                    }
                }
            } else {
                this.binding.root.setVisibility(View.VISIBLE);
                // The speed labels likewise show only the value part of the formatted speed.
                this.binding.minValue.setText(UnitFormatter.formatSpeed(resources, TrackData.instance.getMinSpeed(this.trackHandle)).value);
                this.binding.maxValue.setText(UnitFormatter.formatSpeed(resources, TrackData.instance.getMaxSpeed(this.trackHandle)).value);
                this.binding.seekBar.setBackground(UiUtils.getDrawable(activity, R.drawable.gradient_rectangle));
                ToolbarView toolbarView = this.fragment.toolbar;
                View rightButton2;
                if (toolbarView != null) {
                    rightButton2 = toolbarView.getRightButton();
                } else {
                    rightButton2 = null;
                }
                if (rightButton2 instanceof TextView) {
                    rightButton = (TextView) rightButton2;
                }
                if (rightButton != null) {
                    rightButton.setText(resources.getString(R.string.speed));
                }
            }
        } else {
            this.binding.root.setVisibility(View.GONE);
            ToolbarView toolbarView = this.fragment.toolbar;
            View rightButton2;
            if (toolbarView != null) {
                rightButton2 = toolbarView.getRightButton();
            } else {
                rightButton2 = null;
            }
            if (rightButton2 instanceof TextView) {
                rightButton = (TextView) rightButton2;
            }
            if (rightButton != null) {
                rightButton.setText(resources.getString(R.string.solid));
            }
        }
    }

    /**
     * Frees any earlier handle before loading. A route with height data gets an analysis from the
     * first array that trackDataFromRoute returns and switches to the altitude gradient; without
     * height data the kind becomes solid.
     */
    public final void setRoute(GLRoute gLRoute) {
        if (this.trackHandle != 0) {
            TrackData.instance.destroy(this.trackHandle);
            this.trackHandle = 0;
        }
        if ((gLRoute != null ? gLRoute.getHeightData() : null) != null) {
            Common common = Common.INSTANCE;
            byte[][] trackDataFromRoute = common.trackDataFromRoute(gLRoute);
            // A null or empty result leaves trackHandle at 0, even though the kind is still set to
            // altitude.
            if (trackDataFromRoute != null && trackDataFromRoute.length != 0) {
                this.trackHandle = TrackData.instance.create(trackDataFromRoute[0], null);
            }
            this.colorType = common.makeGradientTrackColor(2, common.getDefaultColor(0));
            updateGradientLabels();
        } else {
            Common common2 = Common.INSTANCE;
            this.colorType = common2.makeGradientTrackColor(0, common2.getDefaultColor(0));
            updateGradientLabels();
        }
        // The route line itself is drawn by the map view helper, not through trackViewProperty.
        updateCurrentValue();
        MapViewHelper mapViewHelper = this.fragment.mapViewHelper;
        if (mapViewHelper != null) {
            mapViewHelper.setRoute(gLRoute, false);
        }
    }

    /**
     * Steps in order: free the old handle, create the new one, set the kind, refresh the labels,
     * then build the draw data. Null draw data leaves the map track as it was and skips
     * updateCurrentValue and the dispatch.
     */
    public final void setTrackData(byte[] data, byte[] extra, int colorType) {
        if (this.trackHandle != 0) {
            TrackData.instance.destroy(this.trackHandle);
            this.trackHandle = 0;
        }
        TrackData trackData = TrackData.instance;
        this.trackHandle = trackData.create(data, extra);
        this.colorType = colorType;
        updateGradientLabels();
        GLMapTrackData drawDataForColor = trackData.drawDataForColor(this.trackHandle, colorType);
        if (drawDataForColor == null) {
            return;
        }
        ObjectProperty trackViewProperty = this.trackViewProperty;
        PropertyRef<Object>[] properties = TrackGradientHelper.properties;
        GLMapTrack property = (GLMapTrack) trackViewProperty.getValue(this, properties[0]);
        // The first load creates the GLMapTrack and styles it as a track when a Realm track is
        // set, else as a route; later loads only swap its data.
        if (property == null) {
            property = new GLMapTrack(drawDataForColor, 1);
            this.trackViewProperty.setValue(this, properties[0], property);
            property.setStyle(
                    track != null ? FolderProxy.trackStyle() : FolderProxy.routeStyle
            );
            // Zooms to the bounds of the draw data once per helper, and only when the fragment has
            // a map view helper.
            if (!this.boundsFitted) {
                this.boundsFitted = true;
                MapViewHelper mapViewHelper = this.fragment.mapViewHelper;
                if (mapViewHelper != null) {
                    GLMapBBox bBox = drawDataForColor.getBBox();
                    Checks.checkExpressionValueIsNotNull(bBox, "trackViewData.bBox");
                    MapViewHelper.zoomTo$default(mapViewHelper, bBox, this.fragment, 0.0d, false, true, false, 92);
                }
            }
        } else {
            property.setData(drawDataForColor);
        }
        updateCurrentValue();
        // Broadcasts through ListenerRegistry after the track has been drawn.
        ListenerRegistry.dispatch(11, null);
    }

    @Override
    public void l(ModelTrack modelTrack, OsObject.c_2 changeSet) {
        String[] strArr;
        if (changeSet != null) {
            strArr = changeSet.a;
        } else {
            strArr = null;
        }
        if (strArr != null) {
            ArrayIterator iterator = ArrayIterators.iterator(strArr);
            while (iterator.hasNext()) {
                String next = (String) iterator.next();
                if (next != null) {
                    switch (next.hashCode()) {
                        case 3076010:
                            if (next.equals("data")) {
                                // The return makes a change set that lists several matching fields
                                // reload the track only once.
                                setTrackData(modelTrack.getData(), modelTrack.getExtra(), modelTrack.getColor());
                                return;
                            } else {
                                break;
                            }
                        case 94842723:
                            if (next.equals("color")) {
                                setTrackData(modelTrack.getData(), modelTrack.getExtra(), modelTrack.getColor());
                                return;
                            } else {
                                break;
                            }
                        case 96965648:
                            if (next.equals("extra")) {
                                setTrackData(modelTrack.getData(), modelTrack.getExtra(), modelTrack.getColor());
                                return;
                            } else {
                                break;
                            }
                    }
                }
            }
        }
    }

    @Override
    public boolean onMapTouch(float x, float y) {
        return false;
    }

    @Override
    public void onMapValueChanged(float value) {
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        b_2.a(this, owner);
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        b_2.b(this, owner);
    }

    /**
     * Undoes onResume: it cancels the marker move, clears both map-object properties, stops the
     * Realm updates, frees the handle and removes the map listener.
     */
    @Override
    public void onPause(LifecycleOwner owner) {
        Checks.checkParameterIsNotNull(owner, "owner");
        GLMapAnimation animation = animator;
        if (animation != null) {
            animation.cancel(false);
        }
        animator = null;
        this.currentLocationProperty.setValue(this, properties[1], null);
        this.trackViewProperty.setValue(this, properties[0], null);
        RealmObject realmTrack = track;
        if (realmTrack != null) {
            realmTrack.removeChangeListener((RealmObjectChangeListener) this);
        }
        if (this.trackHandle != 0) {
            TrackData.instance.destroy(this.trackHandle);
            this.trackHandle = 0;
        }
        this.fragment.removeMapListener(this);
    }

    /**
     * Registers for Realm changes and map events, then loads a Realm track if one is set;
     * updateGradientLabels runs in every case, including when a route is shown.
     */
    @Override
    public void onResume(LifecycleOwner owner) {
        Checks.checkParameterIsNotNull(owner, "owner");
        RealmObject realmTrack = track;
        if (realmTrack != null) {
            realmTrack.addChangeListener(this);
        }
        this.fragment.addMapListener(this);
        ModelTrack modelTrack = track;
        if (modelTrack != null) {
            setTrackData(modelTrack.getData(), track.getExtra(), track.getColor());
        }
        updateGradientLabels();
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        b_2.e(this, owner);
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        b_2.f(this, owner);
    }
}
