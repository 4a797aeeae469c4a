package unnamed;

/**
 * A settings switch's value: the cell shows isChecked() and hands each toggle to setChecked.
 */
public interface CheckableItem {
    boolean isChecked();

    void setChecked(boolean checked);
}
