/*
 * Opens CollectionChooserFragment with its options packed into a Bundle, and registers a listener
 * for its select_result fragment result, which reaches onResult through ResultListenerAdapter.
 */
package unnamed;

import android.os.Bundle;

import kotlin.jvm.functions.Function1;

/** Opens the folder picker (CollectionChooserFragment); the chosen folder goes to onResult (moved from ProPurchaseScreen). */
public final class FolderPicker {
   private FolderPicker() {
   }

   public static void showFolderPicker(BaseMapActivity activity, String currentFolder, String[] disabledFolders, Function1 onResult, int mask) {
      // Bit 4 drops the disabled list and bit 8 hides the default entry. For example, mask 8 keeps
      // disabledFolders and sets show_default_folder to false.
      if ((mask & 4) != 0) {
         disabledFolders = null;
      }

      boolean showDefaultFolder = (mask & 8) == 0;
      CollectionChooserFragment picker = new CollectionChooserFragment();
      Bundle arguments = new Bundle();
      // An empty array is left out of the arguments, the same as null.
      if (disabledFolders != null && disabledFolders.length != 0) {
         arguments.putStringArray("disabled_folders", disabledFolders);
      }

      if (currentFolder != null) {
         arguments.putString("current_folder", currentFolder);
      }

      arguments.putBoolean("show_default_folder", showDefaultFolder);
      picker.setArguments(arguments);
      // The listener is tied to the activity's lifecycle. Registering again under the same key
      // replaces the earlier listener.
      activity.getSupportFragmentManager().setFragmentResultListener("select_result", activity, new ResultListenerAdapter(onResult, 5));
      activity.replaceFragmentAsync(picker);
   }
}
