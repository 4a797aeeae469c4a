package unnamed;

/** One choice of a list dialog: its text, whether it starts checked, and the caller's tag. */
public final class DialogItem {
    public final String title;
    public boolean checked;
    public final Object tag;

    public DialogItem(String title, boolean checked, Object tag) {
        this.title = title;
        this.checked = checked;
        this.tag = tag;
    }
}
