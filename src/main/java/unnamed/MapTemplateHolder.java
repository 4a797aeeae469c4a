package unnamed;

/**
 * A car screen that shows its own map content over the car map: while it is shown on top of the
 * screen stack (isShowing), the car screen leaves the camera alone (AndroidAutoScreen.updateMapView).
 */
public interface MapTemplateHolder {
    boolean isShowing();
}
