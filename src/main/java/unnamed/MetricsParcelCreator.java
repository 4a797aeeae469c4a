/*
 * Parcelable creator that rebuilds a ParcelPayload by reading a byte flag, then two string pairs,
 * in a fixed order that must match the order they were written in.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class MetricsParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        parcel.getClass();
        ParcelPayload payload = new ParcelPayload();
        // Any nonzero byte reads as true.
        payload.flag = parcel.readByte() != 0;
        payload.first = TypeIndex.create(parcel.readString(), parcel.readString());
        payload.second = TypeIndex.create(parcel.readString(), parcel.readString());
        return payload;
    }

    @Override
    public final Object[] newArray(int size) {
        return new ParcelPayload[size];
    }
}
