package unnamed;

/** What a sheet's title button (SheetCloseClick) asks of its sheet. */
public interface ButtonTarget {
    void handleButton();
}
