package unnamed;

/**
 * What the car screen's map does (AndroidAutoScreen.screenState, changed by setMode only):
 * ZeroInstanceHolder follows the user's position (the start), NavigatingState stays where the
 * user moved the map, RoutingState shows the route, ErrorState follows the position after a
 * navigation error. The screen's map buttons and camera depend on it.
 */
public abstract class ScreenState {
}
