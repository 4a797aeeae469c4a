package unnamed;

/** One icon of an icon popup: the id its listener gets and the drawable it shows. */
public final class IconItem {
    public final int iconId;
    public final int iconRes;

    public IconItem(int iconId, int iconRes) {
        this.iconId = iconId;
        this.iconRes = iconRes;
    }
}
