/*
 * A parcelable key wrapping a single int index, with equality, hash and text form based only on
 * that index.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class DefaultLazyKey implements Parcelable {

    /**
     * The creator must read back exactly the one int that writeToParcel writes.
     */
    public static final Parcelable.Creator<DefaultLazyKey> CREATOR = new ParcelCreator(9);

    public final int index;

    public DefaultLazyKey(int index) {
        this.index = index;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel form is a single int, so two keys with equal index round-trip as equal.
        dest.writeInt(this.index);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof DefaultLazyKey)) return false;
        return this.index == ((DefaultLazyKey) other).index;
    }

    @Override
    public int hashCode() {
        return Integer.hashCode(this.index);
    }

    @Override
    public String toString() {
        return "DefaultLazyKey(index=" + this.index + ')';
    }
}
