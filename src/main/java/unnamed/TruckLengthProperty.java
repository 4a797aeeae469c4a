/*
 * Adapts a truck's vehicle length to a number field. getValue turns the stored meters into the
 * chosen unit. setValue converts the shown value back to meters.
 */
package unnamed;

import globus.glroute.CostingOptions;

/** The vehicle length, stored in meters, read and written in this.unit. */
public final class TruckLengthProperty implements ValueProperty {
   public final CostingOptions.Truck truck;
   public final DistanceUnit unit;

   public TruckLengthProperty(CostingOptions.Truck truck, DistanceUnit unit) {
      this.truck = truck;
      this.unit = unit;
   }

   @Override
   public final void setValue(float value) {
      // The length is converted into meters first, and then the whole truck options object is
      // saved, so the stored value stays in meters whatever unit is shown.
      truck.vehicle.length = (float) unit.convert(value, DistanceUnit.Meters);
      AppSettings.setTruckOptions(truck);
   }

   @Override
   public final float getValue() {
      return (float) DistanceUnit.Meters.convert(truck.vehicle.length, unit);
   }
}
