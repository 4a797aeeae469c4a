/*
 * Parcelable snapshot of a bottom sheet's peek height, state and fitToContents, hideable and
 * skipCollapsed flags. One constructor copies these from a BottomSheetBehavior, and the other
 * reads them back from a Parcel written by writeToParcel.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.AbsSavedState;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class BottomSheetSavedState extends SavedStateBase {
    public static final Parcelable.Creator<BottomSheetSavedState> CREATOR = new SavedStateCreator(1);
    public final boolean fitToContents;
    public final boolean hideable;
    public final int peekHeight;
    public final boolean skipCollapsed;
    public final int state;

    @Override // unnamed.SavedStateBase, android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        // Superclass data goes first and the five fields follow in a fixed order. The Parcel
        // constructor reads them in exactly this order, so reordering either side shifts values
        // into the wrong fields.
        super.writeToParcel(parcel, i);
        parcel.writeInt(this.peekHeight);
        parcel.writeInt(this.state);
        // Booleans are written as 1 or 0, and the reading constructor treats only 1 as true.
        parcel.writeInt(this.fitToContents ? 1 : 0);
        parcel.writeInt(this.hideable ? 1 : 0);
        parcel.writeInt(this.skipCollapsed ? 1 : 0);
    }

    public BottomSheetSavedState(BottomSheetBehavior<?> bottomSheetBehavior) {
        // No parent view state is captured here, so the superclass gets EMPTY_STATE.
        super(AbsSavedState.EMPTY_STATE);
        this.peekHeight = bottomSheetBehavior.P;
        this.state = bottomSheetBehavior.f;
        this.fitToContents = bottomSheetBehavior.b;
        this.hideable = bottomSheetBehavior.J;
        this.skipCollapsed = bottomSheetBehavior.K;
    }

    public BottomSheetSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        this.peekHeight = parcel.readInt();
        this.state = parcel.readInt();
        this.fitToContents = parcel.readInt() == 1;
        this.hideable = parcel.readInt() == 1;
        this.skipCollapsed = parcel.readInt() == 1;
    }
}
