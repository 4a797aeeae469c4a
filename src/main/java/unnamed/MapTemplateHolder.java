package unnamed;

/**
 * A car screen that shows its own content on the car map (search results, route alternatives):
 * while it is on top of the screen stack, the car screen asks it to fit the map to that content
 * (fitResults, true when it could) instead of moving the camera itself
 * (AndroidAutoScreen.updateMapView). The first commit names it FitListener and MapBoundsFitter too.
 */
public interface MapTemplateHolder {
    boolean fitResults();
}
