package unnamed;

import android.os.Parcel;

/**
 * One lane of a maneuver (NavigationTracker fills them from the route's maneuver): the turn
 * directions painted on it, the turns valid from it and the turn to take from it, each a set of
 * direction bits. NavigationStatus parcels its lanes with {@link #writeToParcel} and {@link #read}.
 */
public final class LaneInfo {
    public final int directions;
    public final int validTurn;
    public final int activeTurn;

    public LaneInfo(int directions, int validTurn, int activeTurn) {
        this.directions = directions;
        this.validTurn = validTurn;
        this.activeTurn = activeTurn;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(directions);
        parcel.writeInt(validTurn);
        parcel.writeInt(activeTurn);
    }

    public static LaneInfo read(Parcel parcel) {
        return new LaneInfo(parcel.readInt(), parcel.readInt(), parcel.readInt());
    }
}
