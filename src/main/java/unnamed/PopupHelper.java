/*
 * Builds two popups with a grid of icons, one for bookmark categories and one for track colours.
 * Each method creates an IconPopup with a PopupClickHandler (kind 0 for categories, 1 for colours)
 * and inflates the popup binding. It fills a two-row GridView with square ImageViews of the
 * variant button size, each tagged with the Integer its handler reads and clicked through the
 * popup, then shows the popup at the anchor. The current category or colour gets a highlight
 * background.
 */
package unnamed;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.garvobex.GalileoPro.R;
import com.garvobex.galileo.GalileoApp;
import com.garvobex.galileo.MainActivity;
import com.garvobex.galileo.utils.Common;
import com.garvobex.galileo.views.GridView;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.jvm.functions.Function1;

/**
 * The popups that pick a bookmark category or a track colour for the selected rows (moved from
 * AppHelpers): a grid of icons over the anchor; a tap hands the category or colour to onSelected.
 */
public final class PopupHelper {
    private PopupHelper() {
    }

    public static IconPopup showCategoryPopup(MainActivity activity, ViewGroup container, View anchor, Integer iconId, Function1 onSelected) {
        anchor.getClass();
        IconPopup popup = new IconPopup(activity, new PopupClickHandler(onSelected, 0));
        LayoutInflater inflater = LayoutInflater.from(activity);
        IconPopupBinding binding = IconPopupBinding.inflate(inflater);
        popup.setContentView((RelativeLayout) binding.root);
        int markerSize = activity.getResources().getDimensionPixelSize(R.dimen.variant_button_size);
        // The list returned for iconId gets the Integer.MAX_VALUE marker appended last, so the
        // "more" icon always sits at the end of the grid; the click handler opens the full
        // category list for that value.
        ArrayList categories = AppSettings.INSTANCE.withRecentCategory(iconId);
        categories.add(Integer.valueOf(Integer.MAX_VALUE));
        GridView grid = (GridView) binding.gridView;
        grid.setRows(2);
        Iterator iterator = categories.iterator();
        iterator.getClass();
        while (iterator.hasNext()) {
            Object obj = iterator.next();
            obj.getClass();
            int category = ((Number) obj).intValue();
            ImageView imageView = new ImageView(activity);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(markerSize, markerSize));
            if (category == Integer.MAX_VALUE) {
                imageView.setImageResource(R.drawable.ic_more);
            } else {
                Application app = activity.getApplication();
                app.getClass();
                imageView.setImageBitmap(PoiIconFactory.createChooserMarker((GalileoApp) app, category));
                // With a null iconId no icon is highlighted.
                if (iconId != null && category == iconId.intValue()) {
                    imageView.setBackgroundResource(R.drawable.ic_active_category_small);
                }
            }
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            // Tapping runs the popup's listener, which hands this Integer tag to PopupClickHandler
            // kind 0.
            imageView.setTag(Integer.valueOf(category));
            imageView.setOnClickListener(popup);
            grid.addView(imageView);
        }
        popup.showAtView(binding, container, anchor);
        return popup;
    }

    public static IconPopup showColorPopup(MainActivity activity, ViewGroup container, View anchor, TrackColor trackColor, Function1 onSelected) {
        anchor.getClass();
        IconPopup popup = new IconPopup(activity, new PopupClickHandler(onSelected, 1));
        LayoutInflater inflater = LayoutInflater.from(activity);
        IconPopupBinding binding = IconPopupBinding.inflate(inflater);
        GridView grid = (GridView) binding.gridView;
        popup.setContentView((RelativeLayout) binding.root);
        // The capacity leaves room for the palette plus the three extra values added below.
        ArrayList colors = new ArrayList(Common.INSTANCE.trackColorCount() + 3);
        int trackColorCount = Common.INSTANCE.trackColorCount();
        for (int i = 0; i < trackColorCount; i++) {
            int color = Common.INSTANCE.trackColorWithName(i);
            colors.add(new TrackColor(color));
        }
        // These three TrackColor values always follow the palette, in this order.
        colors.add(new TrackColor(1));
        colors.add(new TrackColor(2));
        colors.add(new TrackColor(3));
        // contains relies on TrackColor equality. A current colour missing from the list is
        // inserted at index 0, so it still appears and can be highlighted: with a palette of 8 the
        // grid then has 12 icons instead of 11.
        if (trackColor != null && !colors.contains(trackColor)) {
            colors.add(0, trackColor);
        }
        int markerSize = activity.getResources().getDimensionPixelSize(R.dimen.variant_button_size);
        grid.setRows(2);
        Iterator iterator = colors.iterator();
        iterator.getClass();
        while (iterator.hasNext()) {
            Object obj = iterator.next();
            obj.getClass();
            int colorValue = ((TrackColor) obj).color;
            ImageView imageView = new ImageView(activity);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(markerSize, markerSize));
            imageView.setImageDrawable(TrackColor.createDrawable(activity, colorValue));
            // The highlight compares the raw colour ints, so it matches the inserted colour as
            // well as an equal palette entry.
            if (trackColor != null && colorValue == trackColor.color) {
                imageView.setBackgroundResource(R.drawable.ic_color_selected);
            }
            imageView.setScaleType(ImageView.ScaleType.CENTER);
            // Only the int is stored, and PopupClickHandler kind 1 wraps it in a new TrackColor
            // again.
            imageView.setTag(Integer.valueOf(colorValue));
            imageView.setOnClickListener(popup);
            grid.addView(imageView);
        }
        popup.showAtView(binding, container, anchor);
        return popup;
    }
}
