package unnamed;

/** A row's on/off value, shown by the cell's switch. */
public interface CheckableItem {
    boolean isChecked();

    void setChecked(boolean checked);
}
