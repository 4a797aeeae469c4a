package unnamed;

import com.garvobex.GalileoPro.R;

/**
 * The maneuver icons by maneuver type (GLRouteManeuver's types, Valhalla's numbering 0..29): the
 * navigation panel (ManeuverContent) and the car screen (AndroidAutoScreen) draw them.
 */
public final class ManeuverTables {
    public static final int[] maneuverIcons = {
            R.drawable.ic_maneuver_straight, // 0 none
            R.drawable.ic_maneuver_start, R.drawable.ic_maneuver_start, R.drawable.ic_maneuver_start, // 1-3 start
            R.drawable.ic_maneuver_destination, R.drawable.ic_maneuver_destination, R.drawable.ic_maneuver_destination, // 4-6
            R.drawable.ic_maneuver_straight, R.drawable.ic_maneuver_straight, // 7 becomes, 8 continue
            R.drawable.ic_maneuver_slight_right, R.drawable.ic_maneuver_right, R.drawable.ic_maneuver_sharp_right, // 9-11
            R.drawable.ic_maneuver_uturn_right, R.drawable.ic_maneuver_uturn_left, // 12, 13
            R.drawable.ic_maneuver_sharp_left, R.drawable.ic_maneuver_left, R.drawable.ic_maneuver_slight_left, // 14-16
            R.drawable.ic_maneuver_straight, R.drawable.ic_maneuver_slight_right, R.drawable.ic_maneuver_slight_left, // 17-19 ramps
            R.drawable.ic_maneuver_slight_right, R.drawable.ic_maneuver_slight_left, // 20, 21 exits
            R.drawable.ic_maneuver_straight, R.drawable.ic_maneuver_slight_right, R.drawable.ic_maneuver_slight_left, // 22-24 stay
            R.drawable.ic_maneuver_merge, // 25
            R.drawable.ic_maneuver_roundabout, R.drawable.ic_maneuver_roundabout, // 26, 27
            R.drawable.ic_maneuver_ferry, R.drawable.ic_maneuver_ferry, // 28, 29
    };

    private ManeuverTables() {
    }
}
