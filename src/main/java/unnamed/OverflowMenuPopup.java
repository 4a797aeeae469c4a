/*
 * Menu popup with two modes set by the constructor: kind 0 shows a submenu, and kind 1 shows the
 * presenter's overflow menu, aligned to the end edge. Both pass popup events to the presenter's
 * callback. On dismissal, each mode clears its own field on the presenter, and the overflow mode
 * also closes the presenter's menu.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.garvobex.GalileoPro.R;

public final class OverflowMenuPopup extends MenuPopupController {

    public final int kind;
    public final OverflowMenuPresenter owner;

    public OverflowMenuPopup(OverflowMenuPresenter presenter, Context context, SubMenuModel subMenu, View view) {
        super(context, subMenu, view, false, R.attr.actionOverflowMenuStyle, 0);
        this.kind = 0;
        this.owner = presenter;
        // When the submenu's item lacks flag bit 32, the popup anchors to the presenter's overflow
        // button, or to its menu view if there is no button; otherwise anchorView keeps its value
        // from the superclass constructor.
        if ((subMenu.item.flags & 32) != 32) {
            View overflowButton = presenter.overflowButton;
            this.anchorView = overflowButton == null ? (View) presenter.menuView : overflowButton;
        }
        DispatchWrapper callback = (DispatchWrapper) presenter.popupCallback;
        // The callback is kept in presenterCallback and also given to the popup now, if one
        // already exists.
        this.presenterCallback = callback;
        ShownPopup shownPopup = this.popup;
        if (shownPopup != null) {
            shownPopup.setCallback(callback);
        }
    }

    public OverflowMenuPopup(OverflowMenuPresenter presenter, Context context, MenuModel menu, View view) {
        super(context, menu, view, true, R.attr.actionOverflowMenuStyle, 0);
        this.kind = 1;
        this.owner = presenter;
        // 8388613 is Gravity.END, so the overflow list lines up with the end edge of the anchor.
        this.dropDownGravity = 8388613;
        DispatchWrapper callback = (DispatchWrapper) presenter.popupCallback;
        this.presenterCallback = callback;
        ShownPopup shownPopup = this.popup;
        if (shownPopup != null) {
            shownPopup.setCallback(callback);
        }
    }

    @Override
    public final void onDismiss() {
        int kind = this.kind;
        OverflowMenuPresenter presenter = this.owner;
        switch (kind) {
            case 0:
                // Clears actionButtonPopup before the superclass dismissal runs, so the presenter
                // no longer refers to this popup.
                presenter.actionButtonPopup = null;
                super.onDismiss();
                return;
            default:
                // The overflow mode closes the presenter's menu, if there is one, and clears
                // overflowPopup before the superclass dismissal runs.
                MenuModel menu = presenter.menu;
                if (menu != null) {
                    menu.close(true);
                }
                presenter.overflowPopup = null;
                super.onDismiss();
                return;
        }
    }
}
