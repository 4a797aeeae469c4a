package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One choice of a list dialog, or one button of an action sheet (ActionSheetFragment, handed over
 * in its arguments): its text, whether it starts checked (a destructive button, in red, on a
 * sheet), and the caller's tag.
 */
public final class DialogItem implements Parcelable {
    public final String title;
    public boolean checked;
    public final Object tag;

    public DialogItem(String title, boolean checked, Object tag) {
        this.title = title;
        this.checked = checked;
        this.tag = tag;
    }

    public static final Creator<DialogItem> CREATOR = new Creator<DialogItem>() {
        @Override
        public DialogItem createFromParcel(Parcel in) {
            return new DialogItem(in.readString(), in.readInt() != 0, in.readValue(DialogItem.class.getClassLoader()));
        }

        @Override
        public DialogItem[] newArray(int size) {
            return new DialogItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(title);
        out.writeInt(checked ? 1 : 0);
        out.writeValue(tag);
    }
}
