package unnamed;

import globus.glroute.CostingOptions;

/**
 * An avoid switch of the pedestrian routing options (PedestrianOptionsFragment): option 0 stairs
 * (a step penalty), 1 alleys (an alley factor), 2 ferries (a use preference of 0). Off leaves the
 * value unset (NaN); the fragment's options are saved.
 */
public final class AvoidOptionToggle implements CheckableItem {
    /** The penalty and factor that mark stairs and alleys as avoided. */
    public static final float AVOID = 1.0f;

    public boolean checked;
    public final PedestrianOptionsFragment fragment;
    public final int option;

    public AvoidOptionToggle(boolean checked, PedestrianOptionsFragment fragment, int option) {
        this.checked = checked;
        this.fragment = fragment;
        this.option = option;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        CostingOptions.Pedestrian options = fragment.pedestrianOptions;
        if (option == 0) {
            options.stepPenalty = checked ? AVOID : Float.NaN;
        } else if (option == 1) {
            options.alleyFactor = checked ? AVOID : Float.NaN;
        } else {
            options.useFerry = checked ? 0.0f : Float.NaN;
        }
        AppSettings.setPedestrianOptions(options);
    }
}
