/*
 * One listener class serves four click targets, chosen by type: it dismisses a popup, dispatches
 * an alert dialog button's message, cancels a sheet dialog on an outside touch, or collapses a
 * toolbar's expanded action item. The target is cast according to type, so each type must be
 * paired with the matching target class when the listener is built.
 */
package unnamed;

import android.content.res.TypedArray;
import android.os.Message;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

public final class ClickDispatcher implements View.OnClickListener {
   public final int type;
   public final Object target;

   public ClickDispatcher(int type, Object target) {
      this.type = type;
      this.target = target;
   }

   @Override
   public final void onClick(View view) {
      int type = this.type;
      ExpandableMenuItem item = null;
      Object target = this.target;
      switch (type) {
      case 0:
         ((PopupController) target).dismiss();
         return;
      case 1: {
         AlertDialogController controller = (AlertDialogController) target;
         Message message;
         // Only the clicked button's message is sent, and Message.obtain sends a copy so the
         // stored message stays usable for later clicks.
         if (view == controller.positiveButton && controller.positiveMessage != null) {
            message = Message.obtain(controller.positiveMessage);
         } else if (view == controller.negativeButton && controller.negativeMessage != null) {
            message = Message.obtain(controller.negativeMessage);
         } else if (view == controller.neutralButton && controller.neutralMessage != null) {
            message = Message.obtain(controller.neutralMessage);
         } else {
            message = null;
         }

         if (message != null) {
            message.sendToTarget();
         }

         // This runs on every click, even when no button message matched, sending what 1 with the
         // dialog to the controller's handler.
         controller.handler.obtainMessage(1, controller.dialog).sendToTarget();
         return;
      }
      case 2: {
         SheetDialog dialog = (SheetDialog) target;
         if (dialog.cancelable && dialog.isShowing()) {
            // The windowCloseOnTouchOutside theme attribute is read once and cached; it defaults
            // to true when the theme does not set it.
            if (!dialog.canceledOnTouchOutsideSet) {
               TypedArray array = dialog.getContext().obtainStyledAttributes(new int[]{android.R.attr.windowCloseOnTouchOutside});
               dialog.canceledOnTouchOutside = array.getBoolean(0, true);
               array.recycle();
               dialog.canceledOnTouchOutsideSet = true;
            }

            if (dialog.canceledOnTouchOutside) {
               dialog.cancel();
            }
         }
         return;
      }
      default: {
         // When there is no presenter or no current item, there is nothing to collapse and the
         // click is ignored.
         ToolbarMenuPresenter presenter = ((Toolbar) target).c0;
         if (presenter != null) {
            item = presenter.currentItem;
         }

         if (item != null) {
            item.collapseActionView();
         }
         return;
      }
      }
   }
}
