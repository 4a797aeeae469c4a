/*
 * Presents a truck's road top speed, stored in km/h, as a float in a chosen unit, and saves every
 * write through AppSettings.
 */
package unnamed;

import globus.glroute.CostingOptions;

public final class TruckTopSpeedProperty implements ValueProperty {
    public final CostingOptions.Truck truck;
    public final SpeedUnit unit;

    public TruckTopSpeedProperty(CostingOptions.Truck truck, SpeedUnit unit) {
        this.truck = truck;
        this.unit = unit;
    }

    @Override
    public final void setValue(float f) {
        CostingOptions.Truck truck = this.truck;
        // Converts from the display unit into km/h, so 80 stays 80 when the unit is already km/h.
        // The options are saved right after.
        truck.road.topSpeed = (float) this.unit.convert(Float.valueOf(f), SpeedUnit.KilometersPerHour);
        AppSettings.INSTANCE.getClass();
        AppSettings.setTruckOptions(truck);
    }

    @Override
    public final float getValue() {
        return (float) SpeedUnit.KilometersPerHour.convert(this.truck.road.topSpeed, this.unit);
    }
}
