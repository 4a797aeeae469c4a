package unnamed;

import globus.glmap.GLMapRelation;

/**
 * The route along a map relation (a marked hiking, cycling or bus route), as RouteManager asks for
 * it for waypoints of kind 2.
 */
public final class AwaitUtil {
    private AwaitUtil() {
    }

    /**
     * The relation's ways come from the installed maps through the map SDK, which reads a relation
     * only as tags and JSON here (GLMapRelation): there is no way to follow, so there is no route.
     */
    public static RouteResult routeFromRelation(GLMapRelation relation, boolean reverse) {
        return null;
    }
}
