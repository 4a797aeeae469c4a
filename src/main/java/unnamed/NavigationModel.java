/*
 * Mutable holder for the parts of a car navigation screen: banner, map action strip, action strip,
 * toggle, routing info and travel estimate. All fields start null until set.
 */
package unnamed;

import androidx.car.app.model.ActionStrip;
import androidx.car.app.model.Toggle;
import androidx.car.app.navigation.model.RoutingInfo;
import androidx.car.app.navigation.model.TravelEstimate;

public final class NavigationModel {
    public NavigationBanner banner;
    public ActionStrip mapActionStrip;
    public ActionStrip actionStrip;
    public Toggle toggle;
    public RoutingInfo routingInfo;
    public TravelEstimate travelEstimate;
}
