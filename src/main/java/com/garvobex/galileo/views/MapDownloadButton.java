/*
 * A ViewGroup with a text label on the left and an icon on the right that offers to download the
 * map covering the map center, or to return to the map. update sets visibility from the current
 * map source type, the zoom and the center tile state, then calls updateContent. updateContent
 * fills the text and icon from the chosen map and any download task for it. findMapToDownload
 * serves both and keeps its choice in mapToDownload between calls. onMeasure measures the icon
 * before the text so the text gets whatever width remains, and onLayout places the two children
 * inside the padding.
 */
package com.garvobex.galileo.views;

import androidx.core.content.ContextCompat;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvobex.GalileoPro.R;
import com.garvobex.galileo.MainActivity;

import globus.glmap.GLMapInfo;
import globus.glmap.GLMapManager;
import globus.glmap.SelneRex;
import globus.glmap.MapPoint;

import app.shared.core.utils.AppSettings;
import app.shared.core.utils.DownloadTask;
import app.shared.core.utils.DownloadManager;
import unnamed.AppUtils;
import app.shared.core.utils.Formatters;

import java.util.Arrays;

import x.o.c.j;

public final class MapDownloadButton extends ViewGroup {
    public final ImageView icon;
    /**
     * Kept across calls so findMapToDownload can reuse the previous map while the center stays
     * inside it; it can be null when no maps were found at the last point.
     */
    public GLMapInfo mapToDownload;
    /**
     * Default margin in pixels, used for the left edge, the right edge, the gap between text and
     * icon, and the vertical padding.
     */
    public final int padding;
    public final TextView text;

    public MapDownloadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        j.e(context, "context");
        this.text = new TextView(context);
        this.icon = new ImageView(context);
        this.padding = context.getResources().getDimensionPixelSize(R.dimen.default_margin);
        this.text.setText(R.string.title_download_maps);
        this.text.setTextColor(AppUtils.getColorSafe(context, R.color.primary_text));
        this.text.setGravity(17);
        this.text.setTextSize(0, context.getResources().getDimension(R.dimen.font_size_primary));
        addView(this.text);
        this.icon.setImageResource(R.drawable.ic_download);
        addView(this.icon);
    }

    private final void setHidden(boolean value) {
        // GONE (8) removes the button from layout entirely, and updateContent does nothing while
        // it is GONE.
        setVisibility(value ? 8 : 0);
    }

    /**
     * For source type 1, the center tile state drives visibility. State 0 shows the button, state
     * 2 hides it, and any other state leaves visibility as it is. skipTileCheck returns before the
     * content refresh. For any other type, the button is hidden unless the type is 3, the zoom is
     * at least 9, and the selected map reports a disk size of exactly 0.
     */
    public final void update(MainActivity activity, SelneRex mapView, boolean skipTileCheck) {
        j.e(activity, "activity");
        j.e(mapView, "mapView");
        int type = AppSettings.INSTANCE.getMapSource().type;
        boolean hidden = true;
        if (type != 1) {
            // Shown only when the map under the center has nothing on disk yet
            if (type == 3 && !(mapView.getMapZoom() < 9.0)) {
                findMapToDownload(mapView);
                GLMapInfo info = this.mapToDownload;
                if (info != null && info.getSizeOnDisk(1) == 0L) {
                    hidden = false;
                }
            }
            setHidden(hidden);
        } else {
            if (skipTileCheck) {
                return;
            }
            int centerTileState = mapView.getCenterTileState();
            if (centerTileState != 0) {
                if (centerTileState == 2) {
                    setHidden(hidden);
                }
            } else {
                hidden = false;
                setHidden(hidden);
            }
        }
        updateContent(activity, mapView);
    }

    public final void findMapToDownload(SelneRex mapView) {
        MapPoint point = mapView.getMapCenter();
        GLMapInfo info = this.mapToDownload;
        // The cached map is reused only while it exists, its DistanceToMap from the center is
        // exactly 0.0, and its disk size is positive. Otherwise the maps at the point are scanned.
        if (info == null || GLMapManager.DistanceToMap(info, point) != 0.0d || info.getSizeOnDisk(1) <= 0) {
            GLMapInfo[] maps = GLMapManager.MapsAtPoint(point);
            if (maps == null) {
                // A null result clears the selection, so update and updateContent then treat the
                // point as having no map.
                this.mapToDownload = null;
                return;
            }
            int length = maps.length;
            int i = 0;
            // The field is assigned on every step, and the scan returns at the first map with a
            // positive disk size. If none has one, the field is left on the last map scanned. An
            // empty array leaves the previous value untouched.
            while (i < length) {
                this.mapToDownload = maps[i];
                if (this.mapToDownload.getSizeOnDisk(1) <= 0) {
                    i++;
                } else {
                    return;
                }
            }
        }
    }

    public final void updateContent(MainActivity activity, SelneRex mapView) {
        int res;
        String title;
        j.e(activity, "activity");
        j.e(mapView, "mapView");
        // A GONE button is not refreshed. The text and icon keep their last content until update
        // makes the button visible and calls this again.
        if (getVisibility() != 8) {
            AppSettings settings = AppSettings.INSTANCE;
            int t = settings.getMapSource().type;
            if (t != 1) {
                if (t == 3) {
                    DownloadManager manager = activity.getDownloadManager();
                    // For type 3, the icon defaults to the download drawable. An active task
                    // switches it to the animated drawable, and a resumable download switches it
                    // to the resume drawable. Source types other than 1 and 3 change nothing here.
                    this.icon.setVisibility(0);
                    findMapToDownload(mapView);
                    res = R.drawable.ic_download;
                    GLMapInfo glMapInfo = this.mapToDownload;
                    if (glMapInfo == null) {
                        this.text.setText(R.string.title_download_maps);
                    } else {
                        DownloadTask taskInfo = manager.getTask(glMapInfo);
                        if (taskInfo != null) {
                            res = R.drawable.download_animation;
                            Formatters formatters = Formatters.INSTANCE;
                            // The progress is downloaded * 100 / total in doubles; for example, 25
                            // of 200 bytes gives 12.5. A total of 0 yields NaN or infinity rather
                            // than an exception. The title is the localized name followed by the
                            // formatted percent and a literal percent sign in parentheses.
                            title = String.format("%s (%s%%)", Arrays.copyOf(new Object[]{glMapInfo.getLocalizedName(settings.getLocaleSettings()), Formatters.formatPercent((((double) taskInfo.getDownloaded()) * 100.0d) / ((double) taskInfo.getTotal()))}, 2));
                        } else {
                            if (manager.canResume(glMapInfo, 4)) {
                                res = R.drawable.resume_download;
                            }
                            title = glMapInfo.getLocalizedName(settings.getLocaleSettings());
                            j.d(title, "mapToDownload.getLocaliz\u2026pSettings.localeSettings)");
                            Formatters formatters = Formatters.INSTANCE;
                            long sizeOnServer = glMapInfo.getSizeOnServer(3);
                            Resources resources = activity.getResources();
                            j.d(resources, "activity.resources");
                            // The size is wrapped in the Unicode left-to-right embedding and
                            // pop-directional-formatting marks, so the parenthesized size keeps
                            // its order inside right-to-left text.
                            title = title + " \u202a(" + Formatters.formatSize(resources, sizeOnServer) + ")\u202c";
                        }
                        this.text.setText(title);
                    }
                    // The icon tag holds the last resource id applied. The drawable is replaced,
                    // and an animation started, only when the id changes, so repeated updates do
                    // not restart the download animation.
                    if (!j.a(this.icon.getTag(), Integer.valueOf(res))) {
                        Drawable drawable = ContextCompat.getDrawable(activity, res);
                        this.icon.setImageDrawable(drawable);
                        if (drawable instanceof AnimationDrawable) {
                            ((AnimationDrawable) drawable).start();
                        }
                        this.icon.setTag(Integer.valueOf(res));
                    }
                }
            } else {
                this.text.setText(R.string.go_to_map);
                this.icon.setVisibility(8);
            }
        }
    }

    public final TextView getText() {
        return this.text;
    }

    public final ImageView getIcon() {
        return this.icon;
    }

    public final GLMapInfo getMapToDownload() {
        return this.mapToDownload;
    }

    public final void setMapToDownload(GLMapInfo gLMapInfo) {
        this.mapToDownload = gLMapInfo;
    }

    public final int getPadding() {
        return this.padding;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        // The icon's right edge sits one padding in from the right, and the text's left edge sits
        // one padding in from the left. Each child is centered vertically on its own measured
        // height, using integer division.
        int h = b - t;
        int less = (r - l) - this.padding;
        int top = (h - this.icon.getMeasuredHeight()) / 2;
        this.icon.layout(less - this.icon.getMeasuredWidth(), top, less, this.icon.getMeasuredHeight() + top);
        int top2 = (h - this.text.getMeasuredHeight()) / 2;
        this.text.layout(this.padding, top2, this.padding + this.text.getMeasuredWidth(), this.text.getMeasuredHeight() + top2);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Starts with the left and right padding. A visible icon adds its width plus one more
        // padding for the gap before the text. Example: width 1000, padding 16 and an icon 48 wide
        // give wanted 96, so the text is measured with AT_MOST 904.
        int wanted = 0 + (this.padding * 2);
        if (this.icon.getVisibility() != 8) {
            this.icon.measure(MeasureSpec.makeMeasureSpec(width - wanted, Integer.MIN_VALUE), heightMeasureSpec);
            wanted = wanted + this.icon.getMeasuredWidth() + this.padding;
        } else {
            // A GONE icon is measured EXACTLY 0 wide, so onLayout places it as an empty box and
            // the text may use the full width minus both paddings.
            this.icon.measure(MeasureSpec.makeMeasureSpec(0, 1073741824), heightMeasureSpec);
        }
        this.text.measure(MeasureSpec.makeMeasureSpec(width - wanted, Integer.MIN_VALUE), heightMeasureSpec);
        // The reported width is the content width, not the spec size; a 300-pixel text in the
        // example above gives 396. The height is the taller child plus twice the padding.
        setMeasuredDimension(wanted + this.text.getMeasuredWidth(), (this.padding * 2) + Math.max(this.icon.getMeasuredHeight(), this.text.getMeasuredHeight()));
    }
}
