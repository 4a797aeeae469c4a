package unnamed;

/**
 * A source of fixes for LocationService (the system's GPS or the fused provider); it delivers
 * them to the service until stopped.
 */
public interface PositionProvider {
    boolean isEnabled();

    void stop();
}
