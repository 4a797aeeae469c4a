package unnamed;

import java.util.ArrayList;

/**
 * LocationService's average-speed window: its samples, oldest first, and the sum of their legs in
 * meters.
 */
public final class DistanceWindow {
    public final ArrayList<DistanceSample> samples = new ArrayList<>();
    public double distance;
}
