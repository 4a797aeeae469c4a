/*
 * Applies one navigation report from the location service to its LocationServiceConnection by
 * storing the value on the connection. For the route parameters and the navigation state, it also
 * announces the stored value to listeners through ListenerRegistry.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The location service's navigation reports (moved from LambdaDispatcher2 cases 20-22): kind 20 the
 * route parameters (event 6), 21 the navigation state (event 8), 22 the route (event 7).
 */
public final class NavigationReportAction implements Function0 {
    public final int kind;
    public final Object first;
    public final Object second;

    public NavigationReportAction(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        Object second = this.second;
        Object first = this.first;
        switch (this.kind) {
            case 20: {
                LocationServiceConnection connection = (LocationServiceConnection) first;
                RouteWaypoints updatedSelection = (RouteWaypoints) second;
                connection.navigationParams = updatedSelection;
                // The field is assigned before the dispatch, so a listener that reads the
                // connection rather than the event's argument already sees the new parameters.
                ListenerRegistry.dispatch(6, connection.navigationParams);
                return Unit.INSTANCE;
            }
            case 21: {
                LocationServiceConnection connection = (LocationServiceConnection) first;
                NavigationStatus state = (NavigationStatus) second;
                connection.navigationState = state;
                ListenerRegistry.dispatch(8, connection.navigationState);
                return Unit.INSTANCE;
            }
            // Any kind other than 20 or 21 lands here, so an unexpected kind is handled as a
            // route, and no event is dispatched in this method.
            default: {
                LocationServiceConnection connection = (LocationServiceConnection) first;
                RouteResult route = (RouteResult) second;
                connection.setRouteRequest(route);
                return Unit.INSTANCE;
            }
        }
    }
}
