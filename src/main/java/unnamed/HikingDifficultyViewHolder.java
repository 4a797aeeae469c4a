/*
 * Binds a list row where the user picks a maximum hiking difficulty on a six-step slider, and
 * writes the choice back into the owning fragment's pedestrian costing options. bind reads the
 * stored difficulty into the slider. onStopTrackingTouch turns the slider position back into a
 * difficulty, saves the options through AppSettings and relabels the adapter's last row with the
 * matching text. The fragment's options object is changed in place, so the fragment sees the new
 * value without getting a copy.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.garvobex.GalileoPro.R;
import com.garvobex.galileo.views.CustomSB;

import globus.glroute.CostingOptions;

public final class HikingDifficultyViewHolder extends BaseViewHolder implements SeekBar.OnSeekBarChangeListener {
    public final PlayerViews binding;
    public final PedestrianOptionsFragment owner;

    public HikingDifficultyViewHolder(PedestrianOptionsFragment pedestrianOptionsFragment, View view) {
        super(view);
        this.owner = pedestrianOptionsFragment;
        ConstraintLayout layout = (ConstraintLayout) view;
        // i always holds the id checked most recently, so a missing child view is reported by the
        // resource name of exactly that id.
        int i = R.id.maxImage;
        ImageView view2 = (ImageView) ViewBindings.findChildViewById(view, R.id.maxImage);
        if (view2 != null) {
            i = R.id.minImage;
            ImageView view3 = (ImageView) ViewBindings.findChildViewById(view, R.id.minImage);
            if (view3 != null) {
                i = R.id.seekbar;
                CustomSB customSB = (CustomSB) ViewBindings.findChildViewById(view, R.id.seekbar);
                if (customSB != null) {
                    this.binding = new PlayerViews(view2, view3, customSB);
                } else {
                    ErrorReporter.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
                    throw null;
                }
            } else {
                ErrorReporter.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
                throw null;
            }
        } else {
            ErrorReporter.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
            throw null;
        }
    }

    @Override
    public final void bind(ListItem item) {
        CostingOptions.Pedestrian pedestrianOptions = this.owner.pedestrianOptions;
        Context context = this.itemView.getContext();
        if (context != null) {
            ImageView imageView = this.binding.secondaryImage;
            CustomSB customSB = this.binding.slider;
            imageView.setImageDrawable(AppUtils.getTintedDrawable(context, R.drawable.icon_hike_min, AppUtils.getColorOrZero(context, R.color.tableIcon)));
            this.binding.primaryImage.setImageDrawable(AppUtils.getTintedDrawable(context, R.drawable.icon_hike_max, AppUtils.getColorOrZero(context, R.color.tableIcon)));
            // The slider runs 0..5 and maps to difficulty 1..6 as progress = difficulty - 1.
            customSB.setMax(5);
            // With no stored difficulty (NaN), the slider starts at 1, which is difficulty 2.
            int i = 1;
            if (!Float.isNaN(pedestrianOptions.maxHikingDifficulty)) {
                // The rounded value minus one is clamped to 0..5: 3.6 gives 4 - 1 = 3, 0 gives 0,
                // and 9 gives 5.
                int level = MathUtils3.roundToInt(pedestrianOptions.maxHikingDifficulty) - 1;
                if (level < 0) {
                    level = 0;
                }
                i = level <= 5 ? level : 5;
            }
            customSB.setProgress(i);
            // The listener is attached after the initial progress is set, so that programmatic
            // update never reaches it.
            customSB.setOnSeekBarChangeListener(this);
        }
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        // Slider position 0..5 becomes difficulty 1..6; if it equals the stored value, nothing is
        // saved or redrawn.
        float progress = ((float) seekBar.getProgress()) + 1.0f;
        CostingOptions.Pedestrian pedestrianOptions = this.owner.pedestrianOptions;
        if (pedestrianOptions.maxHikingDifficulty != progress) {
            pedestrianOptions.maxHikingDifficulty = progress;
            AppSettings appSettings = AppSettings.INSTANCE;
            AppSettings.setPedestrianOptions(pedestrianOptions);
            ListItem listItem = (ListItem) CollectionUtils2.last(this.owner.getAdapter().items);
            float f = pedestrianOptions.maxHikingDifficulty;
            // The value here is always one of 1..6, so rounding is exact; a NaN or infinite value
            // would fall back to 2.
            int i = Math.abs(f) <= 3.4028234663852886E38f ? MathUtils3.roundToInt(f) : 2;
            // Difficulty 6, or any value outside 1..5, keeps the _6 label.
            int i2 = R.string.max_hiking_difficulty_6;
            if (i == 1) {
                i2 = R.string.max_hiking_difficulty_1;
            } else if (i == 2) {
                i2 = R.string.max_hiking_difficulty_2;
            } else if (i == 3) {
                i2 = R.string.max_hiking_difficulty_3;
            } else if (i == 4) {
                i2 = R.string.max_hiking_difficulty_4;
            } else if (i == 5) {
                i2 = R.string.max_hiking_difficulty_5;
            }
            ListItem.FormatItemFactory itemType = ListItem.FormatItemFactory;
            listItem.setTextRes(i2, 0);
            // Only the last row, whose text was just replaced, is redrawn.
            this.owner.getAdapter().notifyRowChanged(this.owner.getAdapter().items.size() - 1);
        }
    }
}
