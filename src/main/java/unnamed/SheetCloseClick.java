package unnamed;

import android.view.View;

/** A sheet's title row (CellFactory.createSheetTitle): its button closes the sheet. ClickRouter's case 5, moved. */
public final class SheetCloseClick implements View.OnClickListener {
    public final Object target;

    public SheetCloseClick(Object obj) {
        this.target = obj;
    }

    @Override
    public final void onClick(View it) {
        Object obj = this.target;
        ((ButtonTarget) obj).handleButton();
    }
}
