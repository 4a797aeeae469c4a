package unnamed;

/** The bicycle types of the bicycle routing options, as CostingOptions.Bicycle.bicycleType numbers them: road, hybrid, cross, mountain. */
public final class BicycleTypes {
    public static final int[] values = {0, 1, 2, 3};
}
