/*
 * A button-like container that holds a download icon and a title side by side, passing
 * right-to-left direction to the layout helper. updateDownloadState adds up the server sizes of
 * the given maps and the bytes their download tasks report. It then shows either a download label
 * with the total size or a downloading label with a percentage, swapping between a static and an
 * animated icon. onMeasure sizes the icon first and gives the title the width left over, and
 * onLayout places both at matching offsets inside the measured box.
 */
package com.garvobex.galileo.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvobex.GalileoPro.R;
import com.garvobex.galileo.GalileoApp;

import globus.glmap.GLMapInfo;
import globus.glmap.GLMapManager;

import java.util.ArrayList;
import java.util.Objects;

import unnamed.CoordinateFormatter;
import unnamed.ObjectUtils;
import androidx.core.content.ContextCompat;
import unnamed.UiUtils;

public final class ElevationDownloadButton extends ViewGroup {
    public final TextView titleView;
    public final ImageView iconView;
    public final int margin;

    public ElevationDownloadButton(Context context) {
        this(context, null);
    }

    public ElevationDownloadButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    // Bit 2 of the mask drops the attribute set; the style attribute is always 0.
    public ElevationDownloadButton(Context context, AttributeSet attrs, int defaultsMask) {
        super(context, (defaultsMask & 2) != 0 ? null : attrs, 0);
        titleView = new TextView(context);
        iconView = new ImageView(context);
        margin = context.getResources().getDimensionPixelSize(R.dimen.default_margin);

        setBackgroundResource(R.drawable.elevation_download_selector);

        titleView.setText(R.string.title_download_maps);
        titleView.setTextColor(UiUtils.getColorSafe(context, R.color.white));
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.font_size_primary));
        addView(titleView);

        iconView.setImageResource(R.drawable.ic_download);
        iconView.setImageTintList(ColorStateList.valueOf(UiUtils.getColorSafe(context, R.color.white)));
        addView(iconView);
    }

    public final void updateDownloadState(GalileoApp app, ArrayList<GLMapInfo> maps) {
        // A hidden button is not refreshed, so its text and icon may be stale when it is shown
        // again.
        if (getVisibility() != View.GONE) {
            iconView.setVisibility(View.VISIBLE);

            var mapsSize = 0L;
            var mapsDownloadedSize = 0L;
            // A null list adds nothing, which leaves both totals at zero and selects the static
            // download label.
            if (maps != null) {
                for (GLMapInfo map : maps) {
                    mapsSize += map.getSizeOnServer(4);
                    var task = GLMapManager.getDownloadTask(map.getMapID(), 2);
                    if (task != null) mapsDownloadedSize += task.downloaded;
                }
            }

            int iconResId;
            // Any downloaded byte selects the progress label; for example, 50 MB downloaded of 200
            // MB gives 50 * 100 / 200 = 25 percent.
            if (mapsDownloadedSize == 0L) {
                titleView.setText(app.getText(R.string.download) + " " + CoordinateFormatter.formatFileSize(mapsSize));
                iconResId = R.drawable.ic_download;
            } else {
                var progress = mapsDownloadedSize * 100f / mapsSize;
                titleView.setText(app.getText(R.string.downloading) + " " + CoordinateFormatter.formatPercent(progress));
                iconResId = R.drawable.download_animation;
            }

            // The tag holds the id of the drawable currently shown
            var tag = iconView.getTag();
            // Because the stored id is compared first, the drawable is replaced, and its animation
            // restarted, only when the state changes between download and downloading.
            if (!ObjectUtils.areEqual(tag, iconResId)) {
                var drawable = ContextCompat.getDrawable(app, iconResId);
                Objects.requireNonNull(drawable);
                iconView.setImageDrawable(drawable);
                if (drawable instanceof AnimationDrawable) {
                    ((AnimationDrawable) drawable).start();
                }
                iconView.setTag(iconResId);
            }
        }
    }

    private final void setHidden(boolean isHidden) {
        setVisibility(isHidden ? View.GONE : View.VISIBLE);
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        boolean isRtl = UiUtils.isRtl(getContext());

        // Both children are centered vertically and given x offsets from the leading edge: half a
        // margin for the icon, and a full margin plus the icon width for the title. With a 16 px
        // margin and a 24 px icon, the title starts at 40.
        UiUtils.layoutMirrored(iconView, isRtl, r - l, margin / 2, (b - t - iconView.getMeasuredHeight()) / 2, iconView.getMeasuredWidth(), iconView.getMeasuredHeight());
        UiUtils.layoutMirrored(titleView, isRtl, r - l, margin + iconView.getMeasuredWidth(), (b - t - titleView.getMeasuredHeight()) / 2, titleView.getMeasuredWidth(), titleView.getMeasuredHeight());
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Reserves one margin on each side; the icon is fitted into what remains, and the title
        // into what remains after the icon.
        int baseWidth = margin * 2;

        if (iconView.getVisibility() != View.GONE) {
            int parentWidth = MeasureSpec.makeMeasureSpec(width - baseWidth, MeasureSpec.AT_MOST);
            iconView.measure(parentWidth, heightMeasureSpec);
            baseWidth += iconView.getMeasuredWidth();
        } else {
            // A gone icon is measured to an exact zero width, so the layout offsets still read a
            // defined size.
            iconView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY), heightMeasureSpec);
        }

        int widthSpec = MeasureSpec.makeMeasureSpec(width - baseWidth, MeasureSpec.AT_MOST);
        titleView.measure(widthSpec, heightMeasureSpec);

        baseWidth += titleView.getMeasuredWidth();
        int height = Math.max(iconView.getMeasuredHeight(), titleView.getMeasuredHeight());
        // Example: a 16 px margin, a 24 by 24 icon and a 100 by 20 title give a width of 16 * 2 +
        // 24 + 100 = 156 and a height of max(24, 20) + 16 = 40.
        height = height + margin;
        setMeasuredDimension(baseWidth, height);
    }
}
