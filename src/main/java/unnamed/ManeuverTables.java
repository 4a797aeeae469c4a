package unnamed;

import androidx.car.app.navigation.model.Maneuver;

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

    /**
     * The car host's maneuver types (androidx Maneuver.TYPE_*) for maneuver types 0..27; the car
     * screen (AndroidAutoScreen.createStep) reads it and gives the ferries (28, 29) TYPE_UNKNOWN.
     * Roundabouts are the types without an exit number, which the car screen does not know.
     */
    public static final int[] maneuverTypes = {
            Maneuver.TYPE_UNKNOWN, // 0 none
            Maneuver.TYPE_DEPART, Maneuver.TYPE_DEPART, Maneuver.TYPE_DEPART, // 1-3 start
            Maneuver.TYPE_DESTINATION, Maneuver.TYPE_DESTINATION_RIGHT, Maneuver.TYPE_DESTINATION_LEFT, // 4-6
            Maneuver.TYPE_NAME_CHANGE, Maneuver.TYPE_STRAIGHT, // 7 becomes, 8 continue
            Maneuver.TYPE_TURN_SLIGHT_RIGHT, Maneuver.TYPE_TURN_NORMAL_RIGHT, Maneuver.TYPE_TURN_SHARP_RIGHT, // 9-11
            Maneuver.TYPE_U_TURN_RIGHT, Maneuver.TYPE_U_TURN_LEFT, // 12, 13
            Maneuver.TYPE_TURN_SHARP_LEFT, Maneuver.TYPE_TURN_NORMAL_LEFT, Maneuver.TYPE_TURN_SLIGHT_LEFT, // 14-16
            Maneuver.TYPE_STRAIGHT, Maneuver.TYPE_ON_RAMP_SLIGHT_RIGHT, Maneuver.TYPE_ON_RAMP_SLIGHT_LEFT, // 17-19 ramps
            Maneuver.TYPE_OFF_RAMP_SLIGHT_RIGHT, Maneuver.TYPE_OFF_RAMP_SLIGHT_LEFT, // 20, 21 exits
            Maneuver.TYPE_STRAIGHT, Maneuver.TYPE_KEEP_RIGHT, Maneuver.TYPE_KEEP_LEFT, // 22-24 stay
            Maneuver.TYPE_MERGE_SIDE_UNSPECIFIED, // 25
            Maneuver.TYPE_ROUNDABOUT_ENTER_CCW, Maneuver.TYPE_ROUNDABOUT_EXIT_CCW, // 26, 27
    };

    private ManeuverTables() {
    }
}
