/*
 * A checkable item that ties one on/off switch to one field of a bicycle CostingOptions object,
 * chosen by mode. Each setChecked writes that field and saves the whole options object through
 * AppSettings.setBicycleOptions.
 */
package unnamed;

import globus.glroute.CostingOptions;

public final class BicycleToggle implements CheckableItem {
    /**
     * Mode 0 drives useRoads, 1 drives useHills, 2 drives avoidBadSurfaces, and any other value
     * drives useFerry.
     */
    public final int mode;

    /**
     * Mutated in place; every change saves the whole object, including fields set by other code.
     */
    public final CostingOptions.Bicycle options;

    public boolean checked;

    public BicycleToggle(boolean checked, CostingOptions.Bicycle options, int mode) {
        this.mode = mode;
        this.options = options;
        this.checked = checked;
    }

    @Override
    public boolean isChecked() {
        // Every branch returns the stored flag, so the result does not depend on mode.
        switch(this.mode) {
            case 0:
                return this.checked;
            case 1:
                return this.checked;
            case 2:
                return this.checked;
            default:
                return this.checked;
        }
    }

    @Override
    public void setChecked(boolean checked) {
        float value;
        switch(this.mode) {
            case 0:
                this.checked = checked;
                // Checked writes 0.0 in modes 0, 1 and the default, but 1.0 in mode 2; unchecked
                // always writes NaN, e.g. mode 2 checked sets avoidBadSurfaces to 1.0.
                value = Float.NaN;
                if (checked) {
                    value = 0.0F;
                }

                this.options.useRoads = value;
                AppSettings.setBicycleOptions(this.options);
                break;
            case 1:
                this.checked = checked;
                value = Float.NaN;
                if (checked) {
                    value = 0.0F;
                }

                this.options.useHills = value;
                AppSettings.setBicycleOptions(this.options);
                break;
            case 2:
                this.checked = checked;
                value = Float.NaN;
                if (checked) {
                    value = 1.0F;
                } else {
                    value = Float.NaN;
                }

                this.options.avoidBadSurfaces = value;
                AppSettings.setBicycleOptions(this.options);
                break;
            default:
                this.checked = checked;
                value = Float.NaN;
                if (checked) {
                    value = 0.0F;
                }

                this.options.useFerry = value;
                AppSettings.setBicycleOptions(this.options);
        }

    }
}
