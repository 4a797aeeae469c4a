/*
 * Exposes a truck's height as a float in the given DistanceUnit, while the truck costing options
 * store it converted toward meters.
 */
package unnamed;

import globus.glroute.CostingOptions;

public final class TruckHeightProperty implements ValueProperty {
    public final CostingOptions.Truck truck;
    public final DistanceUnit units;

    public TruckHeightProperty(CostingOptions.Truck truck, DistanceUnit units) {
        this.truck = truck;
        this.units = units;
    }

    @Override
    public final void setValue(float f) {
        CostingOptions.Truck truck = this.truck;
        // The value is converted from units toward DistanceUnit.Meters, and the whole truck
        // options object is saved through AppSettings on every set.
        truck.vehicle.height = Float.valueOf(
            (float) this.units.convert(Float.valueOf(f), DistanceUnit.Meters));
        AppSettings.setTruckOptions(truck);
    }

    @Override
    public final float getValue() {
        // Reads the stored height back by the reverse conversion, from Meters into units.
        Float f = this.truck.vehicle.height;
        DistanceUnit units = this.units;
        return (float) DistanceUnit.Meters.convert(f, units);
    }
}
