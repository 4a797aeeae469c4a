/*
 * Shows a row of icons in a popup window over a view. show builds the popup, fills its grid with
 * one image per IconItem and places it through showAtPosition, which measures the content and puts
 * it around a point of the anchor. showAtView picks that point from the anchor's bounds. Each
 * image has the popup as its click listener, so onClick learns the picked icon from the view's
 * tag.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.garvobex.GalileoPro.R;
import com.garvobex.galileo.views.GridView;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.jvm.functions.Function2;

/**
 * A small popup of icons over the map (the long-press menu). A click on an icon hands the popup
 * and the icon's id (the view's tag) to the listener, then the popup closes.
 */
public final class IconPopup extends PopupWindow implements View.OnClickListener {
    public final Function2 listener;

    public IconPopup(Context context, Function2 listener) {
        super(context);
        this.listener = listener;
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        // Touches outside the popup close it, and because it is focusable it takes the focus while
        // it is shown.
        setFocusable(true);
    }

    public static IconPopup show(View anchor, float x, float y, ArrayList items, Function2 listener) {
        // Throws NullPointerException for a null anchor before anything is built.
        anchor.getClass();
        Context context = anchor.getContext();
        // Without a context nothing is shown, and callers get null.
        if (context == null) {
            return null;
        }
        IconPopup popup = new IconPopup(context, listener);
        LayoutInflater inflater = LayoutInflater.from(context);
        IconPopupBinding binding = IconPopupBinding.inflate(inflater);
        GridView grid = (GridView) binding.gridView;
        int margin = context.getResources().getDimensionPixelSize(R.dimen.default_margin);
        popup.setContentView((RelativeLayout) binding.root);
        grid.setRows(1);
        Iterator<IconItem> it = items.iterator();
        while (it.hasNext()) {
            IconItem element = it.next();
            // Separators go before every icon but the first, so three icons make five children:
            // icon, separator, icon, separator, icon.
            if (grid.getChildCount() != 0) {
                inflater.inflate(R.layout.vertical_separator, grid, true);
            }
            ImageView view = new ImageView(context);
            Drawable iconDrawable = ContextCompat.getDrawable(context, element.iconRes);
            iconDrawable.getClass();
            // Each cell is the drawable's own size plus the default margin. A 24 px icon with a 16
            // px margin gets a 40 by 40 cell, with the icon centred in it.
            view.setLayoutParams(new ViewGroup.LayoutParams(iconDrawable.getIntrinsicWidth() + margin, iconDrawable.getIntrinsicHeight() + margin));
            view.setImageDrawable(iconDrawable);
            view.setColorFilter(ContextCompat.getColor(context, R.color.primary_label));
            // The boxed iconId is what the listener gets back in onClick.
            view.setTag(Integer.valueOf(element.iconId));
            view.setScaleType(ImageView.ScaleType.CENTER);
            view.setOnClickListener(popup);
            grid.addView(view);
        }
        popup.showAtPosition(binding, anchor, x, y, false);
        return popup;
    }


    /**
     * Shows the popup centred over the point (x, y) of anchor, above it, or below it with below
     * set; it is kept inside the window.
     */
    public final void showAtPosition(IconPopupBinding binding, View anchor, float x, float y, boolean below) {
        View content = binding.root;
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int width = content.getMeasuredWidth();
        int height = content.getMeasuredHeight();
        int[] origin = new int[2];
        anchor.getLocationInWindow(origin);
        // Centres on x and rises by the content's height unless below is set. With the anchor at
        // (100, 300), the point (50, 200) and content 80 by 60, left is 110 and top is 440;
        // negative results become 0.
        int left = origin[0] + (int) x - width / 2;
        int top = origin[1] + (int) y - (below ? 0 : height);
        showAtLocation(anchor, Gravity.TOP | Gravity.START, Math.max(0, left), Math.max(0, top));
    }

    /**
     * Shows the popup over the anchor (PopupHelper's popups), centred on it horizontally, below it
     * when there is no room above it in the container.
     */
    public final void showAtView(IconPopupBinding binding, ViewGroup container, View anchor) {
        binding.root.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int[] anchorOrigin = new int[2];
        int[] containerOrigin = new int[2];
        anchor.getLocationInWindow(anchorOrigin);
        container.getLocationInWindow(containerOrigin);
        // The popup goes below when the anchor's top is closer to the container's top than the
        // popup's height, for example 50 px of room for a 120 px popup.
        boolean below = anchorOrigin[1] - containerOrigin[1] < binding.root.getMeasuredHeight();
        showAtPosition(binding, anchor, anchor.getWidth() / 2f, below ? anchor.getHeight() : 0f, below);
    }

    @Override
    public final void onClick(View view) {
        // The listener runs while the popup is still showing; it is dismissed only afterwards.
        listener.invoke(this, view.getTag());
        dismiss();
    }
}
