/*
 * Lets a value control edit a truck's weight in the user's chosen unit. The truck always stores
 * weight in metric tonnes: getValue converts out of tonnes for display, and setValue converts
 * back, stores the result and saves the truck options in AppSettings.
 */
package unnamed;

import globus.glroute.CostingOptions;

public final class TruckWeightListener implements ValueProperty {
    public final CostingOptions.Truck truck;
    public final WeightUnit weightUnit;

    public TruckWeightListener(CostingOptions.Truck truck, WeightUnit weightUnit) {
        this.truck = truck;
        this.weightUnit = weightUnit;
    }

    @Override
    public final void setValue(float value) {
        // Converts the entered value from the chosen unit into metric tonnes before storing it,
        // then saves it so the change persists.
        this.truck.weight = (float) this.weightUnit.convert(Float.valueOf(value), WeightUnit.MetricTonn);
        AppSettings.INSTANCE.getClass();
        AppSettings.setTruckOptions(this.truck);
    }

    @Override
    public final float getValue() {
        // Converts the stored tonnes into the chosen unit, so the value shown matches what
        // setValue expects.
        return (float) WeightUnit.MetricTonn.convert(this.truck.weight, this.weightUnit);
    }
}
