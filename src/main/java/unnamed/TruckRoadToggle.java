/*
 * Maps a checked flag onto one road option of a truck costing profile and saves the profile after
 * every change. classId picks the field: 0 sets useHighways, 1 sets useTolls and any other id sets
 * useFerry. Checking writes 0.0 and unchecking writes NaN.
 */
package unnamed;

import globus.glroute.CostingOptions;

public final class TruckRoadToggle implements CheckableItem {
   public final int classId;
   public final CostingOptions.Truck truck;
   /**
    * Updated before the option is written, so isChecked reflects the latest setChecked call.
    */
   public boolean checked;

   public TruckRoadToggle(boolean checked, CostingOptions.Truck truck, int classId) {
      this.classId = classId;
      this.truck = truck;
      this.checked = checked;
   }

   @Override
   public final boolean isChecked() {
      return this.checked;
   }

   @Override
   public final void setChecked(boolean checked) {
      int classId = this.classId;
      float penalty;
      if (classId != 0) {
         if (classId != 1) {
            this.checked = checked;
            CostingOptions.Truck ferryTruck = this.truck;
            if (checked) {
               penalty = 0.0F;
            } else {
               // 0.0 and NaN are the only values this class ever writes into the road options.
               penalty = Float.NaN;
            }

            ferryTruck.road.useFerry = penalty;
            // The whole truck object is passed on, so each toggle resubmits every truck option,
            // not only the field just changed.
            AppSettings.setTruckOptions(this.truck);
         } else {
            this.checked = checked;
            CostingOptions.Truck tollTruck = this.truck;
            if (checked) {
               penalty = 0.0F;
            } else {
               penalty = Float.NaN;
            }

            tollTruck.road.useTolls = penalty;
            AppSettings.setTruckOptions(this.truck);
         }
      } else {
         this.checked = checked;
         CostingOptions.Truck highwayTruck = this.truck;
         if (checked) {
            penalty = 0.0F;
         } else {
            penalty = Float.NaN;
         }

         highwayTruck.road.useHighways = penalty;
         AppSettings.setTruckOptions(this.truck);
      }

   }
}
