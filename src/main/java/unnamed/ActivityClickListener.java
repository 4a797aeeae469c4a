/*
 * Click handler that passes a stored string to the panel host's activity when that activity is a
 * MainActivity. The mode picks one of three actions: open the string as a link, open it in
 * Wikipedia, or show a copy menu anchored at the clicked view. If the host has no activity, or its
 * activity is another type, activity stays null and the click does nothing.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.garvobex.galileo.MainActivity;

public final class ActivityClickListener implements View.OnClickListener {
   /**
    * Mode 0 opens the value as a URL and 1 as a Wikipedia lookup; 2 or any other value shows the
    * copy menu.
    */
   public final int mode;
   public final RelationDetailsController controller;
   public final String value;

   public ActivityClickListener(RelationDetailsController controller, String value, int mode) {
      this.mode = mode;
      this.controller = controller;
      this.value = value;
   }

   @Override
   public final void onClick(View view) {
      String value = this.value;
      RecyclerPanel panel = this.controller;
      MainActivity activity = null;
      FragmentActivity host;
      switch (this.mode) {
      case 0:
         // getActivity may yield null or a non-MainActivity, and either case is filtered out by
         // the instanceof check.
         host = panel.host.getActivity();
         if (host instanceof MainActivity) {
            activity = (MainActivity) host;
         }

         if (activity != null) {
            activity.openUrl(value);
         }

         return;
      case 1:
         host = panel.host.getActivity();
         if (host instanceof MainActivity) {
            activity = (MainActivity) host;
         }

         if (activity != null) {
            activity.openWikipedia(value);
         }

         return;
      case 2:
      default:
         host = panel.host.getActivity();
         if (host instanceof MainActivity) {
            activity = (MainActivity) host;
         }

         if (activity != null) {
            activity.showCopyMenu(view, value);
         }

         return;
      }
   }
}
