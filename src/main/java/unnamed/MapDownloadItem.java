/*
 * A Parcelable pair of map id and data set index, carried in an Intent's extras to
 * MapDownloadService.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One map download request for MapDownloadService ("download_tasks"): the map's id and the data
 * sets to download.
 */
public final class MapDownloadItem implements Parcelable {
    public final long mapId;
    public final int dataSets;

    public MapDownloadItem(long mapId, int dataSets) {
        this.mapId = mapId;
        this.dataSets = dataSets;
    }

    @Override
    public int describeContents() {
        // Zero, because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written long then int. createFromParcel must read them in this same order, or
        // mapId and dataSets come back garbled.
        dest.writeLong(mapId);
        dest.writeInt(dataSets);
    }

    public static final Creator<MapDownloadItem> CREATOR = new Creator<MapDownloadItem>() {
        @Override
        public MapDownloadItem createFromParcel(Parcel in) {
            return new MapDownloadItem(in.readLong(), in.readInt());
        }

        @Override
        public MapDownloadItem[] newArray(int size) {
            return new MapDownloadItem[size];
        }
    };
}
