/*
 * Rebuilds parcelled objects by index. Only index 27 is handled: it reads a NavigationStatus field
 * by field and passes the values to its constructor in the same order. newArray makes
 * NavigationStatus arrays whatever the index.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import globus.glmap.MapPoint;

import java.util.ArrayList;

/**
 * Parcel creator of the app's parcelables, chosen by index: 27 reads a NavigationStatus in the
 * order NavigationStatus.writeToParcel writes it.
 */
public final class IndexedCreator implements Parcelable.Creator {
    private final int index;

    public IndexedCreator(int index) {
        this.index = index;
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        // Any other index throws IllegalStateException on the first read, so the stream is never
        // read with the wrong layout.
        if (index != 27) {
            throw new IllegalStateException("no parcelable with index " + index);
        }
        // The reads must match the writer's order and types exactly. Booleans arrive as ints,
        // where 0 means false, and a single read out of place shifts every field after it.
        boolean updating = parcel.readInt() != 0;
        boolean onRoute = parcel.readInt() != 0;
        String instruction = parcel.readString();
        String trackFileName = parcel.readString();
        double distance = parcel.readDouble();
        double duration = parcel.readDouble();
        double distanceToNextManeuver = parcel.readDouble();
        double distanceToLastPoint = parcel.readDouble();
        // Both MapPoint fields come through Java serialization and are cast from the Serializable
        // that is read.
        MapPoint locationOnRoute = (MapPoint) parcel.readSerializable();
        float bearingAngleOnRoute = parcel.readFloat();
        double progressIndex = parcel.readDouble();
        int maneuverIndex = parcel.readInt();
        int maneuver = parcel.readInt();
        int maneuverSecondary = parcel.readInt();
        int state = parcel.readInt();
        String finalMessage = parcel.readString();
        String instructionSecondary = parcel.readString();
        int numberOfRecordedPoints = parcel.readInt();
        MapPoint nextManeuverStartPoint = (MapPoint) parcel.readSerializable();
        String targetPointJson = parcel.readString();
        int currentTargetPointIndex = parcel.readInt();
        double bboxOriginX = parcel.readDouble();
        double bboxOriginY = parcel.readDouble();
        double bboxSizeX = parcel.readDouble();
        double bboxSizeY = parcel.readDouble();
        // createBooleanArray reads a length and then that many flags. A negative length, which is
        // how a null array is written, gives null.
        boolean[] didPassRoute = parcel.createBooleanArray();
        ArrayList<LaneInfo> lanes = null;
        // Lanes carry a presence flag. A 0 leaves lanes null. Otherwise a count follows, then that
        // many LaneInfo records: for example 1 then 2 reads two LaneInfo entries into a list of
        // capacity 2.
        if (parcel.readInt() != 0) {
            int size = parcel.readInt();
            lanes = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                lanes.add(LaneInfo.read(parcel));
            }
        }
        return new NavigationStatus(updating, onRoute, instruction, trackFileName, distance, duration,
                distanceToNextManeuver, distanceToLastPoint, locationOnRoute, bearingAngleOnRoute, progressIndex,
                maneuverIndex, maneuver, maneuverSecondary, state, finalMessage, instructionSecondary,
                numberOfRecordedPoints, nextManeuverStartPoint, targetPointJson, currentTargetPointIndex,
                bboxOriginX, bboxOriginY, bboxSizeX, bboxSizeY, didPassRoute, lanes);
    }

    @Override
    public Object[] newArray(int size) {
        return new NavigationStatus[size];
    }
}
