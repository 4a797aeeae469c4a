package unnamed;

/** Told of each new compass heading (degrees) while registered with the app's compass. */
public interface CompassListener {
    void onCompassOffset(float angle);
}
