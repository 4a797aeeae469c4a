/*
 * Watches a list inside a ListPopup and, when the user starts a touch scroll, runs the popup's
 * resize runnable at once instead of waiting for a posted run.
 */
package unnamed;

import android.widget.AbsListView;
import android.widget.PopupWindow;

public final class PopupScrollListener implements AbsListView.OnScrollListener {
    public final ListPopup owner;

    public PopupScrollListener(ListPopup popup) {
        super();

        owner = popup;
    }

    @Override
    public final void onScrollStateChanged(AbsListView absListView, int scrollState) {
        ResizePopupRunnable mResizePopupRunnable = owner.resizePopupRunnable;
        PopupWindow popup = owner.popupWindow;
        // Only state 1, a touch scroll, goes on.
        if (scrollState != 1) {
            return;
        }
        // Mode 2 is INPUT_METHOD_NOT_NEEDED, and such popups are left alone.
        if (popup.getInputMethodMode() == 2) {
            return;
        }
        if (popup.getContentView() == null) {
            return;
        }
        // Dropping any pending post first keeps the handler from running the runnable again later.
        owner.handler.removeCallbacks(mResizePopupRunnable);
        mResizePopupRunnable.run();
    }

    @Override
    public final void onScroll(
            AbsListView view,
            int firstVisibleItem,
            int visibleItemCount,
            int totalItemCount
    ) {
    }
}
