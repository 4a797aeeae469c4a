/*
 * Lays out a toolbar row with a back button at the start, an optional title, right-hand button and
 * SearchView, and an optional full-width view below the row. The optional children are held in
 * ChildViewDelegate objects. Setters fill them, passing the matching $$delegatedProperties entry,
 * and setTitleText, setupMenuButton and setupSearchView create them on demand. onMeasure gives the
 * row children the toolbar_height dimension as height and shares out the width left after the back
 * button's square slot; onLayout places the children from those measurements. An expanded search
 * view takes the whole row beside the back button, and the title and right button are then laid
 * out empty.
 */
package com.garvobex.galileo.views;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.SearchView;
import android.widget.TextView;

import com.garvobex.GalileoPro.R;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.reflect.KProperty;

import unnamed.ChildViewDelegate;
import unnamed.UiUtils;

public final class ToolbarView extends ViewGroup {

     public ToolbarView(Context context) {
        this(context, null, 6);
    }

     public ToolbarView(Context context, AttributeSet attrs) {
        this(context, attrs, 4);
    }

     // Bit 2 of flags marks attrs as omitted.
     public ToolbarView(Context context, AttributeSet attrs, int flags) {
		super(context, (flags & 2) != 0 ? null : attrs, 0);


        backButton = new ImageButton(context);
        searchViewDelegate = new ChildViewDelegate();
        titleViewDelegate = new ChildViewDelegate();
        rightButtonDelegate = new ChildViewDelegate();
        bottomViewDelegate = new ChildViewDelegate();
        // Row height; onMeasure also reserves this much width for the back button.
        toolbarHeight = getContext().getResources().getDimensionPixelSize(R.dimen.toolbar_height);
        defaultMargin = getContext().getResources().getDimensionPixelSize(R.dimen.default_margin);
        defaultMarginHalf = getContext().getResources().getDimensionPixelSize(R.dimen.default_margin_half);

        Drawable backDrawable = UiUtils.getDrawable(context, R.drawable.back);
        // getClass() on a null drawable throws NullPointerException, so a missing back drawable
        // fails during construction.
        backDrawable.getClass();
        backButton.setImageDrawable(backDrawable);
        backButton.setColorFilter(UiUtils.getColorSafe(context, R.color.barButtonColor));
        UiUtils.setSelectableBackground(backButton);

        backButton.setId(R.id.btnBack);
        setBackgroundColor(UiUtils.getColorSafe(context, R.color.barBackground));
        // The back button is added here, before any optional child has been set.
        addView(backButton);
    }

    public final ImageButton getBackButton() {
        return backButton;
    }

    public final View getBottomView() {
        return bottomViewDelegate.view;
    }

    public final View getRightButton() {
        return rightButtonDelegate.view;
    }

    public final SearchView getSearchView() {
        return (SearchView) searchViewDelegate.view;
    }

    public final CharSequence getTitleText() {
        CharSequence text;
        TextView titleView = getTitleTextView();
        if (titleView != null) {
            text = titleView.getText();
        } else {
            text = null;
        }
        return text;
    }

    /**
     * Null when no title is set or the title view is not a TextView; setTitleText relies on this
     * to replace a non-text title.
     */
    public final TextView getTitleTextView() {
        View titleView = getTitleView();
        TextView textView = null;
        if (titleView instanceof TextView) {
            textView = ((TextView) titleView);
        }
        return textView;
    }

    public final View getTitleView() {
        return titleViewDelegate.view;
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        boolean rtl = UiUtils.isRtl(getContext());

        int L = l;
        int R = r;
        int width = R - L;

        int B = t;
        int T = b;
        // B holds the top and T the bottom, so this is the full height including the bottom view.
        int heightWithBottomView = T - B;

        int bottomViewH = getBottomView() != null ? getBottomView().getMeasuredHeight() : 0;
        // The height of the toolbar row alone; the bottom view sits below it.
        int height = heightWithBottomView - bottomViewH;

        int backL = 0;
        // The back button fills a square of row height at the start edge, whatever its measured
        // width.
        UiUtils.layoutMirrored(backButton, rtl, width, backL, 0, height, height);

        if (getBottomView() != null) {
            if (getBottomView().getVisibility() == View.VISIBLE) {
                getBottomView().layout(0, height, width, height + bottomViewH);
            } else {
                // A hidden bottom view gets a zero-height rectangle at the bottom of the row.
                getBottomView().layout(0, height, width, height);
            }
        }

        SearchView searchView = getSearchView();

        // An expanded search view (visible and not iconified) starts right after the back button's
        // square and uses its measured width.
        if (searchView != null && !searchView.isIconified() && searchView.getVisibility() == View.VISIBLE) {
            int searchViewL = height;
            UiUtils.layoutMirrored(searchView, rtl, width, searchViewL, 0, searchView.getMeasuredWidth(), height);

            if (getRightButton() != null) {
                // The title and right button get an empty rectangle, so they take no space while
                // search is expanded.
                getRightButton().layout(0, 0, 0, 0);
            }
            if (getTitleView() != null) {
                getTitleView().layout(0, 0, 0, 0);
            }
        } else {
            int right = width;
            var searchView1 = searchView;

            if (getTitleView() != null) {
                int titleL = height;
                UiUtils.layoutMirrored(getTitleView(), rtl, width, titleL, 0, getTitleView().getMeasuredWidth(), height);
            }
            if (getRightButton() != null && getRightButton().getVisibility() == View.VISIBLE) {
                // The right button sits at the end edge, inset by half a margin and vertically
                // centered; e.g. width 1080, a 120x120 button, half margin 24 and row height 168
                // give left 936 and top 24.
                right -= (defaultMarginHalf + getRightButton().getMeasuredWidth());
                UiUtils.layoutMirrored(getRightButton(), rtl, width, right, (height - getRightButton().getMeasuredHeight()) / 2, getRightButton().getMeasuredWidth(), getRightButton().getMeasuredHeight());
            }
            if (searchView1 != null && searchView1.getVisibility() == View.VISIBLE) {
                // A collapsed search view is a square of row height placed just before the right
                // button, or at the end edge when there is none.
                UiUtils.layoutMirrored(searchView1, rtl, width, right - height, 0, height, height);
            }
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);

        SearchView searchView;

        // A width spec of 0 means UNSPECIFIED with size 0, so the back button chooses its own
        // width.
        backButton.measure(0, heightMeasureSpec);

        // One toolbar_height is taken off for the back button's square slot.
        int currentWidth = widthSize - toolbarHeight;

        searchView = getSearchView();
        // Without an expanded search, the collapsed search view, the right button and the title
        // take width in that order.
        if (searchView == null || searchView.isIconified() || searchView.getVisibility() != View.VISIBLE) {
            if (searchView != null && searchView.getVisibility() == View.VISIBLE) {
                currentWidth -= toolbarHeight;

                // A collapsed search view takes another toolbar_height square from the width but
                // is measured with unspecified width.
                searchView.measure(0, View.MeasureSpec.makeMeasureSpec(toolbarHeight, View.MeasureSpec.EXACTLY));
            }

            if (getRightButton() != null && getRightButton().getVisibility() == View.VISIBLE) {
                currentWidth -= defaultMarginHalf;

                // The right button may use at most what is left after the half margin; its
                // measured width is then subtracted.
                getRightButton().measure(View.MeasureSpec.makeMeasureSpec(currentWidth, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(toolbarHeight,
                        View.MeasureSpec.EXACTLY));

                currentWidth -= getRightButton().getMeasuredWidth();
            }

            // The title gets exactly the remainder; e.g. 1080 - 168 - 168 - 24 - 120 = 600 with a
            // collapsed search view and a 120px right button.
            if (getTitleView() != null) {
                getTitleView().measure(View.MeasureSpec.makeMeasureSpec(currentWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(toolbarHeight,
                        View.MeasureSpec.EXACTLY));
            }
        } else {
            // An expanded search view takes all the width after the back button; the title and
            // right button are not measured.
            searchView.measure(View.MeasureSpec.makeMeasureSpec(currentWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(toolbarHeight,
                    View.MeasureSpec.EXACTLY));
        }

        int addonHeight = 0;

        if (getBottomView() != null) {
            if (getBottomView().getVisibility() == View.VISIBLE) {
                // A visible bottom view gets the full width and an unspecified height, and that
                // height is added to the toolbar's.
                getBottomView().measure(View.MeasureSpec.makeMeasureSpec(widthSize, View.MeasureSpec.EXACTLY), 0);
                addonHeight = (getBottomView().getMeasuredHeight());
            } else {
                // A hidden bottom view is measured at zero height, so it adds nothing.
                getBottomView().measure(View.MeasureSpec.makeMeasureSpec(widthSize, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY));
            }
        }

        // Width is always the spec size, whatever its mode; height is the row plus any visible
        // bottom view.
        setMeasuredDimension(widthSize, toolbarHeight + addonHeight);
    }

    public final void setBottomView(View resource) {
        // Each setter's index must match that property's position in $$delegatedProperties.
        bottomViewDelegate.setValue(this, $$delegatedProperties[3], resource);
    }

    public final void setRightButton(View resource) {
        rightButtonDelegate.setValue(this, $$delegatedProperties[2], resource);
    }

    public final void setSearchView(SearchView resource) {
        searchViewDelegate.setValue(this, $$delegatedProperties[0], resource);
    }

    public final void setTitleText(final CharSequence resource) {
        Context context = getContext();
        if (context == null) {
            return;
        }
        // A title that is not a TextView is replaced by a new styled TextView, because
        // getTitleTextView returns null for it.
        TextView titleView = getTitleTextView();
        if (titleView == null) {
            titleView = new TextView(context);
            titleView.setEllipsize(TextUtils.TruncateAt.END);
            titleView.setGravity(Gravity.CENTER_VERTICAL);
            titleView.setMaxLines(1);
            titleView.setPadding(defaultMarginHalf, 0, defaultMargin, 0);
            titleView.setTextColor(UiUtils.getColorSafe(context, R.color.primary_label));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.toolbar_text_size));
            titleView.setTypeface(null, Typeface.BOLD);

            setTitleView(titleView);
        }
        titleView.setText(resource);
    }

    public final void setTitleView(View resource) {
        titleViewDelegate.setValue(this, $$delegatedProperties[1], resource);
    }

    public final void setupMenuButton(OnClickListener listener) {
        View rightButton = getRightButton();

        // An existing right button is reused only when its id is btnMenu; any other right button
        // is replaced.
        if (rightButton == null || !(rightButton.getId() == R.id.btnMenu)) {
            Context context = getContext();
            if (context == null) {
                return;
            }
            ImageButton menuButton1 = new ImageButton(context);
            menuButton1.setId(R.id.btnMenu);

            Drawable menuDrawable = UiUtils.getDrawable(context, R.drawable.menu_dots);
            menuDrawable.getClass();
            menuButton1.setImageDrawable(menuDrawable);
            menuButton1.setColorFilter(UiUtils.getColorSafe(context, R.color.barButtonColor));
            UiUtils.setSelectableBackground(menuButton1);

            setRightButton(menuButton1);
        }

        // The listener goes on whatever right button is now set, so calling this again only swaps
        // the listener.
        View menuButton = getRightButton();
        if (menuButton != null) {
            menuButton.setOnClickListener(listener);
        }
    }

    public final void setupSearchView(final SearchView.OnQueryTextListener listener) {
        // A search view is created only once; when one already exists, the given listener is not
        // applied to it.
        if (getSearchView() == null) {
            Context context = getContext();
            if (context == null) {
                return;
            }

            SearchView searchView = new SearchView(context);
            searchView.setOnQueryTextListener(listener);

            setSearchView(searchView);
        }
    }

    public final ImageButton backButton;
    public final int defaultMargin;
    public final int defaultMarginHalf;

    public final ChildViewDelegate searchViewDelegate;
    public final ChildViewDelegate titleViewDelegate;
    public final ChildViewDelegate rightButtonDelegate;
    public final ChildViewDelegate bottomViewDelegate;

    public final int toolbarHeight;

    /**
     * Entries run searchView, titleView, rightButton, bottomView, and the setters index into this
     * array in that order.
     */
    public static final KProperty[] $$delegatedProperties = new KProperty[]{
            new PropertyReference1Impl(ToolbarView.class, "searchView", "getSearchView()Landroid/widget/SearchView;", 0),
            new PropertyReference1Impl(ToolbarView.class, "titleView", "getTitleView()Landroid/view/View;", 0),
            new PropertyReference1Impl(ToolbarView.class, "rightButton", "getRightButton()Landroid/view/View;", 0),
            new PropertyReference1Impl(ToolbarView.class, "bottomView", "getBottomView()Landroid/view/View;", 0),
    };
}
