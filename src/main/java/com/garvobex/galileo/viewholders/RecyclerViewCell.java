package com.garvobex.galileo.viewholders;

import android.app.Application;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.SwitchCompat;

import com.garvobex.GalileoPro.R;
import com.garvobex.galileo.GalileoApp;
import com.garvobex.galileo.MainActivity;
import com.garvobex.galileo.views.CircleProgressBar;

import java.util.Locale;

import unnamed.CheckableItem;
import unnamed.CheckedChangeForwarder;
import unnamed.ContainerLayout;
import unnamed.CoordinateFormatter;
import unnamed.GLMapVectorObjectDescription;
import unnamed.MapIconType;
import unnamed.ObjectUtils;
import unnamed.PoiIconFactory;
import unnamed.StringExt;
import unnamed.UIKit;
import unnamed.ValueProperty;
import unnamed.ValueTextWatcher;

public final class RecyclerViewCell extends ViewGroup {
    public static final int ZERO_VALUE = 0;
    public ValueTextWatcher textWatcher;

    public final int defaultPadding;
    public int padLeft;
    public int padRight;
    public float iconScale;
    public int iconMinWidth;
    public int iconMinHeight;
    public final int minHeight;
    public final int halfPadding;
    public final ContainerLayout container;
    public TextView textView;
    public TextView bottomTextView;
    public TextView rightTextView;
    public View accessoryView;
    public ImageView iconView;
    public View accessory2View;

    public RecyclerViewCell(Context context) {
        super(context);
        container = new ContainerLayout(context);
        iconScale = 1.0F;
        defaultPadding = context.getResources().getDimensionPixelSize(R.dimen.default_margin);
        // By default, content is inset twice the default margin on each side. onLayout splits this
        // into one margin for the container and one for the children inside it.
        padLeft = defaultPadding * 2;
        padRight = defaultPadding * 2;
        halfPadding = context.getResources().getDimensionPixelSize(R.dimen.default_margin_half);
        minHeight = context.getResources().getDimensionPixelSize(R.dimen.recycler_cell_height_min);
        setBackgroundColor(UIKit.getColorSafe(context, R.color.system_background));
        // The cell fills the parent's width and wraps its content height; -1 and -2 are
        // MATCH_PARENT and WRAP_CONTENT.
        setLayoutParams(new LayoutParams(-1, -2));
        addView(container);
    }

    /**
     * When bit 2 of mask is set, ifNone falls back to R.color.accessory. This path never gives the
     * accessory a click listener.
     */
    public static void setAccessoryWithDefaultColor$default(RecyclerViewCell recyclerViewCell, Object value, int ifNone, int mask) {
        if ((mask & 2) != 0) {
            ifNone = R.color.accessory;
        }
        recyclerViewCell.setAccessory(value, ifNone, null);
    }

    private final TextView getAccessory2TextView() {
        View view = this.accessory2View;
        TextView textView = view instanceof TextView ? (TextView) view : null;
        ViewGroup viewGroup = this.container;
        if (textView == null && view != null) {
            viewGroup.removeView(view);
        }
        if (textView == null) {
            TextView textView2 = new TextView(getContext());
            textView2.setMaxLines(1);
            viewGroup.addView(textView2);
            this.accessory2View = textView2;
            return textView2;
        }
        return textView;
    }

    private final AppCompatEditText getAccessoryInputNumber() {
        View view = this.accessoryView;
        AppCompatEditText appCompatEditText = view instanceof AppCompatEditText ? (AppCompatEditText) view : null;
        ViewGroup viewGroup = this.container;
        if (appCompatEditText == null && view != null) {
            viewGroup.removeView(view);
        }
        if (appCompatEditText == null) {
            AppCompatEditText appCompatEditText2 = new AppCompatEditText(getContext());
            // Single-line decimal field: IME action 6 is Done, and input type 8194 is the number
            // class with the decimal flag. Both comma and period are accepted so either decimal
            // separator can be typed, and input is capped at 6 characters.
            appCompatEditText2.setSingleLine();
            appCompatEditText2.setImeOptions(6);
            appCompatEditText2.setInputType(8194);
            appCompatEditText2.setKeyListener(DigitsKeyListener.getInstance("01234567890,."));
            appCompatEditText2.setFilters(new InputFilter.LengthFilter[]{new InputFilter.LengthFilter(6)});
            viewGroup.addView(appCompatEditText2);
            this.accessoryView = appCompatEditText2;
            return appCompatEditText2;
        }
        return appCompatEditText;
    }

    private final TextView getBottomTextView() {
        TextView textView;
        TextView textView2 = this.bottomTextView;
        if (textView2 != null) {
            textView = textView2;
        } else {
            // The bottom line is a single ellipsized line in the secondary color and font size.
            TextView textView3 = new TextView(getContext());
            textView3.setEllipsize(TextUtils.TruncateAt.END);
            textView3.setMaxLines(1);
            Context context = getContext();
            textView3.setTextColor(UIKit.getColorSafe(context, R.color.secondary_label));
            textView3.setTextSize(0, getContext().getResources().getDimension(R.dimen.font_size_secondary));
            this.container.addView(textView3);
            this.bottomTextView = textView3;
            textView = textView3;
        }
        return textView;
    }

    private final TextView getRightTextView() {
        TextView textView;
        TextView textView2 = this.rightTextView;
        if (textView2 != null) {
            textView = textView2;
        } else {
            TextView textView3 = new TextView(getContext());
            textView3.setEllipsize(TextUtils.TruncateAt.END);
            textView3.setMaxLines(1);
            this.container.addView(textView3);
            this.rightTextView = textView3;
            textView = textView3;
        }
        return textView;
    }

    /**
     * When bit 2 is set, the color falls back to R.color.primary_label. With no ifEmpty, empty
     * text removes the primary view.
     */
    public static void setPrimaryTextWithDefaultColor$default(RecyclerViewCell recyclerViewCell, String str, int i, int i2) {
        if ((i2 & 2) != 0) {
            i = R.color.primary_label;
        }
        recyclerViewCell.setPrimaryText(str, i, null);
    }

    /**
     * A CharSequence always becomes the text accessory colored with ifNone. A null accessory, or
     * one bindImage rejects, removes the accessory.
     */
    public final void setAccessory(Object accessory, int ifNone, View.OnClickListener clickListener) {
        if (accessory instanceof CharSequence) {
            TextView accessoryTextView = getAccessoryTextView();
            Context context = getContext();
            accessoryTextView.setTextColor(UIKit.getColorSafe(context, ifNone));
            accessoryTextView.setText((CharSequence) accessory);
        } else if (accessory == null || !bindImage(getAccessoryIconView(), accessory, ifNone)) {
            View view = this.accessoryView;
            if (view != null) {
                this.container.removeView(view);
                this.accessoryView = null;
            }
        }
        View view2 = this.accessoryView;
        if (view2 != null) {
            view2.setOnClickListener(clickListener);
            // Passing null to setOnClickListener does not clear the clickable flag set by an
            // earlier listener. The flag is cleared explicitly so a reused view stops consuming
            // touches.
            if (clickListener == null) {
                view2.setClickable(false);
            } else {
                UIKit.setSelectableBackground(view2);
            }
        }
    }

    public final void setAccessory2Image(int ifNone, Object accessory) {
        if (accessory == null || !bindImage(getAccessory2IconView(), accessory, ifNone)) {
            View view = this.accessory2View;
            if (view != null) {
                this.container.removeView(view);
                this.accessory2View = null;
            }
        }
    }

    public final void setAccessoryInputNumber(ValueProperty valueProperty, float defaultValue) {
        AppCompatEditText accessoryInputNumber = getAccessoryInputNumber();
        // The watcher from the previous binding is detached before the text is replaced, so the
        // setText calls below never write into the previously bound property. The new watcher is
        // attached only after the text is set, for the same reason.
        ValueTextWatcher valueTextWatcher = this.textWatcher;
        if (valueTextWatcher != null) {
            accessoryInputNumber.removeTextChangedListener(valueTextWatcher);
        }
        Locale locale = CoordinateFormatter.locale;
        String hint = CoordinateFormatter.formatDecimal(defaultValue);
        accessoryInputNumber.setHint(hint);
        float value = valueProperty.getValue();
        // Only a finite value that differs from the default is shown as text in the primary color.
        // NaN fails this comparison and, like the infinities, falls through to showing the default
        // in the secondary color.
        if (Math.abs(value) <= Float.MAX_VALUE && value != defaultValue) {
            accessoryInputNumber.setText(CoordinateFormatter.formatDecimal(value), TextView.BufferType.EDITABLE);
            Context context = getContext();
            accessoryInputNumber.setTextColor(UIKit.getColorSafe(context, R.color.primary_label));
        } else {
            accessoryInputNumber.setText(hint, TextView.BufferType.EDITABLE);
            Context context2 = getContext();
            accessoryInputNumber.setTextColor(UIKit.getColorSafe(context2, R.color.secondary_label));
        }
        ValueTextWatcher valueTextWatcher2 = new ValueTextWatcher(defaultValue, valueProperty, accessoryInputNumber, this);
        accessoryInputNumber.addTextChangedListener(valueTextWatcher2);
        this.textWatcher = valueTextWatcher2;
    }

    /**
     * Returns false only for an icon type it cannot show, which callers take as a request to
     * remove the view. Map-object and map-icon types return true even when the context is not a
     * MainActivity and no image is set. An Integer is treated as a drawable resource id, and
     * ifNone as a color resource id.
     */
    public final boolean bindImage(ImageView imageView, Object icon, int ifNone) {
        GalileoApp galileoApp = null;

        MainActivity mainActivity = null;
        if (icon instanceof GLMapVectorObjectDescription) {
            Context context = getContext();
            if (context instanceof MainActivity) {
                mainActivity = (MainActivity) context;
            }
            MainActivity mainActivity2 = mainActivity;
            if (mainActivity2 != null) {
                Application application = mainActivity2.getApplication();
                galileoApp = (GalileoApp) application;
            }
            GalileoApp galileoApp2 = galileoApp;
            if (galileoApp2 != null) {
                GLMapVectorObjectDescription gLMapVectorObjectDescription = (GLMapVectorObjectDescription) icon;
                imageView.setImageBitmap(PoiIconFactory.INSTANCE.createSearchIcon(galileoApp2, gLMapVectorObjectDescription.icon, gLMapVectorObjectDescription.iconTint));
            }
            // rendered map icons carry their own colors and are not tinted
            return true;
        } else if (icon instanceof MapIconType) {
            Context context2 = getContext();
            if (context2 instanceof MainActivity) {
                mainActivity = (MainActivity) context2;
            }
            MainActivity mainActivity3 = mainActivity;
            if (mainActivity3 != null) {
                Application application2 = mainActivity3.getApplication();
                galileoApp = (GalileoApp) application2;
            }
            GalileoApp galileoApp3 = galileoApp;
            if (galileoApp3 != null) {
                PoiIconFactory poiIconFactory = PoiIconFactory.INSTANCE;
                Context context3 = getContext();
                imageView.setImageBitmap(PoiIconFactory.renderIconWithDefaults(poiIconFactory, galileoApp3, (MapIconType) icon, 0.0f, 0.0f, UIKit.getColorSafe(context3, ifNone), 12));
            }
            return true;
        } else if (icon instanceof Integer) {
            imageView.setImageResource(((Number) icon).intValue());
        } else if (icon instanceof Bitmap) {
            imageView.setImageBitmap((Bitmap) icon);
        } else if (icon instanceof Drawable) {
            imageView.setImageDrawable((Drawable) icon);
        } else {
            return false;
        }
        UIKit.setImageTintColor(imageView, ifNone);
        return true;
    }

    /**
     * A null icon removes the icon view. The scale is stored either way and is read by both
     * onMeasure and onLayout.
     */
    public final void setIcon(float scale, int ifNone, Object icon) {
        this.iconScale = scale;
        if (icon != null) {
            ImageView iconView = getIconView();
            if (icon instanceof GLMapVectorObjectDescription) {
                Context context = getContext();
                MainActivity mainActivity = null;
                if (context instanceof MainActivity) {
                    mainActivity = (MainActivity) context;
                }
                MainActivity mainActivity2 = mainActivity;
                if (mainActivity2 != null) {
                    Application application = mainActivity2.getApplication();
                    GalileoApp galileoApp = (GalileoApp) application;
                    if (galileoApp != null) {
                        GLMapVectorObjectDescription gLMapVectorObjectDescription = (GLMapVectorObjectDescription) icon;
                        iconView.setImageBitmap(PoiIconFactory.INSTANCE.createSearchIcon(galileoApp, gLMapVectorObjectDescription.icon, gLMapVectorObjectDescription.iconTint));
                        return;
                    }
                    return;
                }
                return;
            } else if (icon instanceof MapIconType) {
                Context context2 = getContext();
                MainActivity mainActivity3 = null;
                if (context2 instanceof MainActivity) {
                    mainActivity3 = (MainActivity) context2;
                }
                MainActivity mainActivity4 = mainActivity3;
                if (mainActivity4 != null) {
                    Application application2 = mainActivity4.getApplication();
                    GalileoApp galileoApp2 = (GalileoApp) application2;
                    if (galileoApp2 != null) {
                        PoiIconFactory poiIconFactory = PoiIconFactory.INSTANCE;
                        Context context3 = getContext();
                        iconView.setImageBitmap(PoiIconFactory.renderIconWithDefaults(poiIconFactory, galileoApp2, (MapIconType) icon, 0.0f, 0.0f, UIKit.getColorSafe(context3, ifNone), 12));
                        return;
                    }
                    return;
                }
                return;
            } else {
                if (icon instanceof Integer) {
                    iconView.setImageResource(((Number) icon).intValue());
                } else if (icon instanceof Bitmap) {
                    iconView.setImageBitmap((Bitmap) icon);
                } else if (icon instanceof Drawable) {
                    iconView.setImageDrawable((Drawable) icon);
                } else {
                    // unsupported icon type: drop the icon view
                    this.container.removeView(iconView);
                    this.iconView = null;
                    return;
                }
                // Here ifNone is applied directly as a color value, not as a resource. A 0 clears
                // any tint left on a reused icon view.
                if (ifNone == 0) {
                    iconView.setImageTintList(null);
                    return;
                } else {
                    iconView.setImageTintList(ColorStateList.valueOf(ifNone));
                    return;
                }
            }
        }
        ImageView imageView = this.iconView;
        if (imageView != null) {
            this.container.removeView(imageView);
            this.iconView = null;
        }
    }

    /**
     * The accessory2View slot holds either an icon or a text view. Switching kinds drops the old
     * view the same way as the accessoryView slot.
     */
    public final ImageView getAccessory2IconView() {
        View view = this.accessory2View;
        ImageView imageView = view instanceof ImageView ? (ImageView) view : null;
        ViewGroup viewGroup = this.container;
        if (imageView == null && view != null) {
            viewGroup.removeView(view);
        }
        if (imageView == null) {
            ImageView imageView2 = new ImageView(getContext());
            imageView2.setScaleType(ImageView.ScaleType.CENTER);
            viewGroup.addView(imageView2);
            this.accessory2View = imageView2;
            return imageView2;
        }
        return imageView;
    }

    /**
     * The accessoryView slot holds one view at a time: text, number input, icon, progress or
     * switch. Asking for a kind it does not hold removes the current view from the container and
     * adds a fresh one. Asking for the kind it holds reuses that view with whatever state it
     * already has.
     */
    public final ImageView getAccessoryIconView() {
        View view = this.accessoryView;
        ImageView imageView = view instanceof ImageView ? (ImageView) view : null;
        ViewGroup viewGroup = this.container;
        if (imageView == null && view != null) {
            viewGroup.removeView(view);
        }
        if (imageView == null) {
            ImageView imageView2 = new ImageView(getContext());
            imageView2.setScaleType(ImageView.ScaleType.CENTER);
            viewGroup.addView(imageView2);
            this.accessoryView = imageView2;
            return imageView2;
        }
        return imageView;
    }

    public final CircleProgressBar getAccessoryProgress() {
        View view = this.accessoryView;
        CircleProgressBar circleProgressBar = view instanceof CircleProgressBar ? (CircleProgressBar) view : null;
        ViewGroup viewGroup = this.container;
        CircleProgressBar circleProgressBar2 = circleProgressBar;
        if (circleProgressBar == null && view != null) {
            viewGroup.removeView(view);
        }
        if (circleProgressBar2 == null) {
            CircleProgressBar circleProgressBar3 = new CircleProgressBar(getContext(), null, 6);
            viewGroup.addView(circleProgressBar3);
            this.accessoryView = circleProgressBar3;
            return circleProgressBar3;
        }
        return circleProgressBar2;
    }

    public final SwitchCompat getAccessorySwitch() {
        View view = this.accessoryView;
        SwitchCompat switchCompat = view instanceof SwitchCompat ? (SwitchCompat) view : null;
        ViewGroup viewGroup = this.container;
        if (switchCompat == null && view != null) {
            viewGroup.removeView(view);
        }
        if (switchCompat == null) {
            SwitchCompat switchCompat2 = new SwitchCompat(getContext());
            viewGroup.addView(switchCompat2);
            this.accessoryView = switchCompat2;
            return switchCompat2;
        }
        return switchCompat;
    }

    public final TextView getAccessoryTextView() {
        View view = this.accessoryView;
        TextView textView = view instanceof TextView ? (TextView) view : null;
        // only a plain TextView is reused, not subclasses such as the number input
        if (textView != null && !ObjectUtils.isSameClass(textView.getClass(), TextView.class)) {
            textView = null;
        }
        ViewGroup viewGroup = this.container;
        if (textView == null && view != null) {
            viewGroup.removeView(view);
        }
        if (textView == null) {
            TextView textView2 = new TextView(getContext());
            textView2.setEllipsize(TextUtils.TruncateAt.END);
            textView2.setMaxLines(2);
            // 8388613 is Gravity.END, so accessory text aligns to the trailing edge over at most
            // two lines.
            textView2.setGravity(8388613);
            textView2.setTextSize(0, getContext().getResources().getDimension(R.dimen.font_size_primary));
            viewGroup.addView(textView2);
            this.accessoryView = textView2;
            return textView2;
        }
        return textView;
    }

    public final int getDefaultPadding() {
        return this.defaultPadding;
    }

    public final int getIconMinHeight() {
        return this.iconMinHeight;
    }

    public final int getIconMinWidth() {
        return this.iconMinWidth;
    }

    public final ImageView getIconView() {
        ImageView imageView;
        ImageView imageView2 = this.iconView;
        if (imageView2 != null) {
            imageView = imageView2;
        } else {
            // The icon is scaled CENTER_INSIDE, so large images shrink into the measured slot
            // while small ones keep their natural size.
            ImageView imageView3 = new ImageView(getContext());
            imageView3.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            this.container.addView(imageView3);
            this.iconView = imageView3;
            imageView = imageView3;
        }
        return imageView;
    }

    public final int getPadLeft() {
        return this.padLeft;
    }

    public final int getPadRight() {
        return this.padRight;
    }

    public final TextView getTextView() {
        TextView textView;
        TextView textView2 = this.textView;
        if (textView2 != null) {
            textView = textView2;
        } else {
            TextView textView3 = new TextView(getContext());
            // Primary text wraps up to six lines before ellipsizing, and its height drives the
            // cell height.
            textView3.setMaxLines(6);
            textView3.setEllipsize(TextUtils.TruncateAt.END);
            textView3.setTextSize(0, getContext().getResources().getDimension(R.dimen.font_size_primary));
            this.container.addView(textView3);
            this.textView = textView3;
            textView = textView3;
        }
        return textView;
    }

    /**
     * Non-empty text is trimmed and colored with ifNone. Empty or null text shows the ifEmpty
     * string resource as a placeholder in the secondary color. Without ifEmpty, the view is
     * removed so it adds no height in onMeasure.
     */
    public final void setPrimaryText(CharSequence text, int ifNone, Integer ifEmpty) {
        if (!(text == null || text.length() == 0)) {
            TextView textView = getTextView();
            Context context = getContext();
            textView.setTextColor(UIKit.getColorSafe(context, ifNone));
            textView.setText(StringExt.trim(text));
        } else if (ifEmpty != null) {
            TextView textView2 = getTextView();
            Context context2 = getContext();
            textView2.setTextColor(UIKit.getColorSafe(context2, R.color.secondary_label));
            textView2.setText(getResources().getText(ifEmpty.intValue()));
        } else {
            TextView textView3 = this.textView;
            if (textView3 != null) {
                this.container.removeView(textView3);
                this.textView = null;
            }
        }
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        Context context = getContext();
        boolean isRtl = UIKit.isRtl(context);
        int height = bottom - top;
        // The container is inset by padLeft - defaultPadding on the left and padRight -
        // defaultPadding on the right. Children are then placed from offsetX = defaultPadding
        // inside it, so content starts padLeft from the cell edge while the container's selectable
        // background reaches one defaultPadding further out. With defaultPadding 8, padLeft and
        // padRight 16 and a 400 px wide cell: the container spans 8 to 392, containerWidth is 384,
        // availableWidth is 368 and content starts at x 8 in container coordinates.
        this.container.layout(this.padLeft - this.defaultPadding, 0, right - (this.padRight - this.defaultPadding), height);
        int width = right - left;
        int containerWidth = width - (this.padLeft - this.defaultPadding) - (this.padRight - this.defaultPadding);
        int availableWidth = width - (this.padLeft + this.padRight);
        int offsetX = this.defaultPadding;
        ImageView imageView = this.iconView;
        if (imageView != null) {
            // The icon slot is the scaled measured size but never below
            // iconMinWidth/iconMinHeight. A 24 px icon at scale 1.5 with iconMinWidth 40 takes 40
            // px, and offsetX then moves to 8 + 40 + 8 = 56. onMeasure reserves width with the
            // same formula, so the two must change together.
            int max = Math.max((int) (imageView.getMeasuredWidth() * this.iconScale), this.iconMinWidth);
            int max2 = Math.max((int) (imageView.getMeasuredHeight() * this.iconScale), this.iconMinHeight);
            UIKit.layoutMirrored(imageView, isRtl, containerWidth, offsetX, (height - max2) / 2, max, max2);
            offsetX += max + this.defaultPadding;
            availableWidth -= max + this.defaultPadding;
        }
        View view = this.accessory2View;
        if (view != null) {
            int measuredWidth = view.getMeasuredWidth();
            int measuredHeight = view.getMeasuredHeight();
            // accessory2 is right-aligned at the current availableWidth edge. After it, only half
            // of padRight separates it from the main accessory placed to its left.
            int accessory2Left = availableWidth - measuredWidth;
            UIKit.layoutMirrored(view, isRtl, containerWidth, offsetX + accessory2Left, (height - measuredHeight) / 2, measuredWidth, measuredHeight);
            availableWidth = accessory2Left - this.padRight / 2;
        }
        View view2 = this.accessoryView;
        if (view2 != null) {
            int measuredWidth2 = view2.getMeasuredWidth();
            int measuredHeight2 = view2.getMeasuredHeight();
            int accessoryLeft = availableWidth - measuredWidth2;
            int accessoryTop = (height - measuredHeight2) / 2;
            if ((this.accessoryView instanceof ImageView)) {
                // image accessories get a full-height touch area widened by the right padding
                UIKit.layoutMirrored(view2, isRtl, containerWidth, offsetX + accessoryLeft - this.padRight, 0, measuredWidth2 + (this.padRight * 2), height);
            } else if ((this.accessoryView instanceof SwitchCompat)) {
                // A switch is shifted a quarter of padRight toward the trailing side.
                UIKit.layoutMirrored(view2, isRtl, containerWidth, this.padRight / 4 + (offsetX + accessoryLeft), accessoryTop, measuredWidth2, measuredHeight2);
            } else {
                UIKit.layoutMirrored(view2, isRtl, containerWidth, offsetX + accessoryLeft, accessoryTop, measuredWidth2, measuredHeight2);
            }
            // Whatever is laid out left of the accessory keeps a full padRight gap from it.
            availableWidth = accessoryLeft - this.padRight;
        }
        View view3 = this.textView;
        int measuredHeight3 = view3 != null ? view3.getMeasuredHeight() : 0;
        View view4 = this.bottomTextView;
        // Primary and bottom text are centered as one block. In a 56 px tall cell with 20 px and
        // 16 px lines, the block starts at (56 - 36) / 2 = 10.
        int textTop = (height - (measuredHeight3 + (view4 != null ? view4.getMeasuredHeight() : 0))) / 2;
        TextView textView = this.rightTextView;
        if (textView != null) {
            // The right text ends at the current availableWidth edge. A single line shares the top
            // of the text block so it lines up with the primary text; wrapped text is centered on
            // its own.
            UIKit.layoutMirrored(textView, isRtl, containerWidth, availableWidth + offsetX - textView.getMeasuredWidth(), textView.getLineCount() == 1 ? textTop : (height - textView.getMeasuredHeight()) / 2, textView.getMeasuredWidth(), textView.getMeasuredHeight());
        }
        View view5 = this.textView;
        if (view5 != null) {
            int measuredWidth4 = view5.getMeasuredWidth();
            int measuredHeight6 = view5.getMeasuredHeight();
            UIKit.layoutMirrored(view5, isRtl, containerWidth, offsetX, textTop, measuredWidth4, measuredHeight6);
            textTop += view5.getMeasuredHeight();
        }
        View view6 = this.bottomTextView;
        if (view6 != null) {
            int measuredWidth5 = view6.getMeasuredWidth();
            int measuredHeight7 = view6.getMeasuredHeight();
            UIKit.layoutMirrored(view6, isRtl, containerWidth, offsetX, textTop, measuredWidth5, measuredHeight7);
        }
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Content width is the cell width without padLeft and padRight. Children are measured
        // AT_MOST the width still free (Integer.MIN_VALUE is the AT_MOST mode bits) and with an
        // UNSPECIFIED height of 0, so each reports its natural height.
        int size = (View.MeasureSpec.getSize(widthMeasureSpec) - this.padLeft) - this.padRight;
        int usedWidth = 0;
        int maxHeight = this.minHeight;
        ImageView imageView = this.iconView;
        if (imageView != null) {
            imageView.measure(View.MeasureSpec.makeMeasureSpec(size, Integer.MIN_VALUE), 0);
            int max = Math.max((int) (imageView.getMeasuredWidth() * this.iconScale), this.iconMinWidth);
            maxHeight = Math.max(maxHeight, Math.max((int) (imageView.getMeasuredHeight() * this.iconScale), this.iconMinHeight));
            usedWidth += max + this.defaultPadding;
        }
        View view = this.accessoryView;
        if (view != null) {
            view.measure(View.MeasureSpec.makeMeasureSpec(size - usedWidth, Integer.MIN_VALUE), 0);
            // The accessory's width plus padRight is reserved, matching the gap onLayout leaves to
            // its left.
            usedWidth += view.getMeasuredWidth() + this.padRight;
            maxHeight = Math.max(maxHeight, view.getMeasuredHeight());
        }
        View view2 = this.accessory2View;
        if (view2 != null) {
            view2.measure(View.MeasureSpec.makeMeasureSpec(size - usedWidth, Integer.MIN_VALUE), 0);
            usedWidth += view2.getMeasuredWidth();
            maxHeight = Math.max(maxHeight, view2.getMeasuredHeight());
        }
        TextView textView = this.rightTextView;
        if (textView != null) {
            textView.measure(View.MeasureSpec.makeMeasureSpec(size - usedWidth, Integer.MIN_VALUE), 0);
        }
        TextView textView2 = this.rightTextView;
        int measuredWidth = textView2 != null ? textView2.getMeasuredWidth() : 0;
        // The text stack starts with halfPadding above and below. The cell height is the larger of
        // this stack and of minHeight or the tallest icon or accessory. With minHeight 48,
        // halfPadding 8 and text lines of 20 and 16 px, the height is max(48, 16 + 36) = 52.
        int i = this.halfPadding << 1;
        TextView textView3 = this.textView;
        if (textView3 != null) {
            // Primary text also leaves room for the right detail text, while the bottom text below
            // it may run underneath that column.
            textView3.measure(View.MeasureSpec.makeMeasureSpec(size - usedWidth - measuredWidth, Integer.MIN_VALUE), 0);
            i += textView3.getMeasuredHeight();
        }
        TextView textView4 = this.bottomTextView;
        if (textView4 != null) {
            textView4.measure(View.MeasureSpec.makeMeasureSpec(size - usedWidth, Integer.MIN_VALUE), 0);
            i += textView4.getMeasuredHeight();
        }
        setMeasuredDimension(widthMeasureSpec, Math.max(maxHeight, i));
    }

    public final void setAccessorySwitch(final CheckableItem checkableItem) {
        SwitchCompat accessorySwitch = getAccessorySwitch();
        // The listener is removed before setChecked so restoring the state of a reused cell is not
        // forwarded to the item as a change. It is then re-attached for user toggles.
        accessorySwitch.setOnCheckedChangeListener(null);
        accessorySwitch.setChecked(checkableItem.isChecked());
        accessorySwitch.setOnCheckedChangeListener(new CheckedChangeForwarder(checkableItem));
    }

    @Override // android.view.View
    public void setClickable(boolean z) {
        super.setClickable(z);
        if (z) {
            UIKit.setSelectableBackground(this.container);
        } else {
            this.container.setBackground(null);
        }
    }

    /**
     * Empty or null text removes the bottom line, which then adds nothing to the text height.
     */
    public final void setDetailTextBottom(CharSequence text) {
        if (text == null || text.length() == 0) {
            TextView textView = this.bottomTextView;
            if (textView != null) {
                this.container.removeView(textView);
                this.bottomTextView = null;
                return;
            }
            return;
        }
        getBottomTextView().setText(StringExt.trim(text));
    }

    /**
     * Empty or null text removes the right column, giving its width back to the primary text.
     * Otherwise the text is shown at primary size in the secondary color.
     */
    public static void setRightDetailText(RecyclerViewCell cell, CharSequence text) {
        if (text == null || text.length() == 0) {
            TextView textView = cell.rightTextView;
            if (textView != null) {
                cell.container.removeView(textView);
                cell.rightTextView = null;
                return;
            }
            return;
        }
        TextView rightTextView = cell.getRightTextView();
        rightTextView.setTextSize(0, cell.getContext().getResources().getDimension(R.dimen.font_size_primary));
        rightTextView.setText(text);
        Context context = cell.getContext();
        rightTextView.setTextColor(UIKit.getColorSafe(context, R.color.secondary_label));
    }

    public final void setIconMinHeight(int i) {
        this.iconMinHeight = i;
    }

    public final void setIconMinWidth(int i) {
        this.iconMinWidth = i;
    }

    public final void setPadLeft(int i) {
        this.padLeft = i;
    }

    public final void setPadRight(int i) {
        this.padRight = i;
    }
}
