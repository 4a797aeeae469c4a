/*
 * Looks up each view of the track filtering layout once by id and keeps it in a final field, so
 * the fragment reads views without searching the tree again. The private constructor leaves bind
 * as the only way to create one.
 */
package unnamed;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garvobex.GalileoPro.R;
import com.google.android.material.slider.RangeSlider;

/**
 * View binding of fragment_track_filtering: the stats row, the filter sliders, the trim range and the mode buttons.
 */
public final class FragmentTrackFilteringBinding {
    /**
     * Kept as a plain View, so a view of any type with this id fits.
     */
    public final View bottomView;
    /**
     * The stats row is three icon, title and value sets: left, center and right.
     */
    public final ImageView leftIcon;
    public final TextView leftTitle;
    public final TextView leftValue;
    public final ImageView centerIcon;
    public final TextView centerTitle;
    public final TextView centerValue;
    public final ImageView rightIcon;
    public final TextView rightTitle;
    public final TextView rightValue;
    /**
     * Each filter has a title, a value text and a SeekBar: accuracy here, distance below.
     */
    public final TextView accuracyTitle;
    public final TextView accuracyValue;
    public final SeekBar accuracySeekBar;
    public final TextView distanceTitle;
    public final TextView distanceValue;
    public final SeekBar distanceSeekBar;
    /**
     * A Material RangeSlider, whose two thumbs set the start and end of the trim range.
     */
    public final RangeSlider rangeSeekBar;
    public final ImageButton btnTrim;
    public final ImageButton btnFilter;

    /**
     * A field is null when the tree passed in has no view with that id. A view of another type
     * throws ClassCastException at its assignment.
     */
    private FragmentTrackFilteringBinding(View root) {
        this.bottomView = root.findViewById(R.id.bottomView);
        this.leftIcon = root.findViewById(R.id.leftIcon);
        this.leftTitle = root.findViewById(R.id.leftTitle);
        this.leftValue = root.findViewById(R.id.leftValue);
        this.centerIcon = root.findViewById(R.id.centerIcon);
        this.centerTitle = root.findViewById(R.id.centerTitle);
        this.centerValue = root.findViewById(R.id.centerValue);
        this.rightIcon = root.findViewById(R.id.rightIcon);
        this.rightTitle = root.findViewById(R.id.rightTitle);
        this.rightValue = root.findViewById(R.id.rightValue);
        this.accuracyTitle = root.findViewById(R.id.accuracyTitle);
        this.accuracyValue = root.findViewById(R.id.accuracyValue);
        this.accuracySeekBar = root.findViewById(R.id.accuracySeekBar);
        this.distanceTitle = root.findViewById(R.id.distanceTitle);
        this.distanceValue = root.findViewById(R.id.distanceValue);
        this.distanceSeekBar = root.findViewById(R.id.distanceSeekBar);
        this.rangeSeekBar = root.findViewById(R.id.rangeSeekBar);
        this.btnTrim = root.findViewById(R.id.btnTrim);
        this.btnFilter = root.findViewById(R.id.btnFilter);
    }

    /**
     * Makes a new binding on each call. The view should be the inflated root of
     * fragment_track_filtering.
     */
    public static FragmentTrackFilteringBinding bind(View view) {
        return new FragmentTrackFilteringBinding(view);
    }
}
