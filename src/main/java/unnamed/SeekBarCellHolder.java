/*
 * Binds a 0..100 SeekBar to the owner fragment's motorcycle costing options. bind loads useTrails
 * into the bar. Only the end of a drag writes the value back into that same options object and
 * saves it.
 */
package unnamed;

import android.view.View;
import android.widget.SeekBar;

import com.garvobex.GalileoPro.R;

import globus.glroute.CostingOptions;

/**
 * The "use trails" slider of the motorcycle routing options: 0..100 is the preference 0..1 (unset
 * shows 0); letting go saves it.
 */
public final class SeekBarCellHolder extends BaseViewHolder implements SeekBar.OnSeekBarChangeListener {
    public final MotorcycleOptionsFragment owner;
    public final SeekBar seekBar;

    public SeekBarCellHolder(MotorcycleOptionsFragment owner, View view) {
        super(view);
        this.owner = owner;
        this.seekBar = view.findViewById(R.id.seekbar);
    }

    @Override
    public void bind(ListItem item) {
        float use = owner.costingOptions.useTrails;
        seekBar.setMax(100);
        // An unset (NaN) value shows as 0. Otherwise, for example, 0.374 shows as round(37.4) =
        // 37.
        seekBar.setProgress(Float.isNaN(use) ? 0 : Math.round(use * 100));
        seekBar.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        CostingOptions.Motorcycle options = owner.costingOptions;
        // Progress 37 becomes 0.37f here, so the saved preference moves in steps of a hundredth.
        options.useTrails = seekBar.getProgress() / 100.0f;
        AppSettings.setMotorcycleOptions(options);
    }
}
