/*
 * Forwards each menu callback to the options menu owner and drops the menu, item and inflater
 * arguments. For item selection it returns whatever the owner reports.
 */
package unnamed;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

public final class MenuEventAdapter implements MenuCallbacks {
   public final OptionsMenuOwner owner;

   public MenuEventAdapter(OptionsMenuOwner owner) {
      this.owner = owner;
   }

   @Override
   public final boolean onItemSelected(MenuItem item) {
      // The owner is not told which item was selected.
      return this.owner.handleItemSelected();
   }

   @Override
   public final void onPrepare(Menu menu) {
      this.owner.prepareMenu();
   }

   @Override
   public final void onCreate(Menu menu, MenuInflater inflater) {
      this.owner.createMenu();
   }

   @Override
   public final void onClosed(Menu menu) {
      this.owner.closeMenu();
   }
}
