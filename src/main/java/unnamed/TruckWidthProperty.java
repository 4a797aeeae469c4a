/*
 * Exposes a truck's vehicle width as a float property in a chosen distance unit, while the width
 * itself is stored in meters. Setting converts the value to meters, writes it and saves the truck
 * options to app settings; getting converts the stored meters back to the chosen unit.
 */
package unnamed;

import globus.glroute.CostingOptions;

public final class TruckWidthProperty implements ValueProperty {
   public final CostingOptions.Truck truck;
   public final DistanceUnit unit;

   public TruckWidthProperty(CostingOptions.Truck truck, DistanceUnit unit) {
      this.truck = truck;
      this.unit = unit;
   }

   @Override
   public final void setValue(float value) {
      CostingOptions.Truck truck = this.truck;
      CostingOptions.Vehicle vehicle = truck.vehicle;
      Float boxed = value;
      DistanceUnit meters = DistanceUnit.Meters;
      vehicle.width = (float) this.unit.convert(boxed, meters);
      AppSettings.INSTANCE.getClass();
      AppSettings.setTruckOptions(truck);
   }

   @Override
   public final float getValue() {
      Float width = this.truck.vehicle.width;
      DistanceUnit unit = this.unit;
      return (float) DistanceUnit.Meters.convert(width, unit);
   }
}
