package unnamed;

import java.util.Comparator;

/** The order MapOverlayManager draws the map's tracks in (moved from DispatchingFunction2 case 12). */
public final class TrackDateComparator implements Comparator<TrackInfo> {
    @Override
    public int compare(TrackInfo obj, TrackInfo obj2) {
                TrackInfo trackInfo = (TrackInfo) obj;
                TrackInfo trackInfo2 = (TrackInfo) obj2;
                int i = trackInfo.dateSeconds;
                int i2 = trackInfo2.dateSeconds;
                // Sorts by dateSeconds in descending order. For example, 200 against 100 gives -1,
                // so the newer entry comes first. Comparing instead of subtracting cannot
                // overflow.
                return Integer.valueOf(i <= i2 ? i < i2 ? 1 : 0 : -1);
    }
}
