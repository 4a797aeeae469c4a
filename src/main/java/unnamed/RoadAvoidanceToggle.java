package unnamed;

import globus.glroute.CostingOptions;

/**
 * An avoid switch of the motorcycle routing options (MotorcycleOptionsFragment): road 0 tolls, 1
 * ferries. On stores a use preference of 0, off leaves it unset (NaN); the options are saved.
 */
public final class RoadAvoidanceToggle implements CheckableItem {
    public boolean checked;
    public final MotorcycleOptionsFragment fragment;
    public final int road;

    public RoadAvoidanceToggle(boolean checked, MotorcycleOptionsFragment fragment, int road) {
        this.checked = checked;
        this.fragment = fragment;
        this.road = road;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        CostingOptions.Motorcycle options = fragment.costingOptions;
        if (road == 0) {
            options.road.useTolls = checked ? 0.0f : Float.NaN;
        } else {
            options.road.useFerry = checked ? 0.0f : Float.NaN;
        }
        AppSettings.setMotorcycleOptions(options);
    }
}
