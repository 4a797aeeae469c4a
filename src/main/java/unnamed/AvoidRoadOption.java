package unnamed;

import globus.glroute.CostingOptions;

/**
 * An avoid switch of the car's routing options (AutoRouteOptions): road 0 highways, 1 tolls, 2
 * ferries. On stores a use preference of 0, off leaves it unset (NaN); the options are saved.
 */
public final class AvoidRoadOption implements CheckableItem {
    public boolean checked;
    public final CostingOptions.Auto options;
    public final int road;

    public AvoidRoadOption(boolean checked, CostingOptions.Auto options, int road) {
        this.checked = checked;
        this.options = options;
        this.road = road;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        float use = checked ? 0.0f : Float.NaN;
        if (road == 0) {
            options.road.useHighways = use;
        } else if (road == 1) {
            options.road.useTolls = use;
        } else {
            options.road.useFerry = use;
        }
        AppSettings.setAutoOptions(options);
    }
}
