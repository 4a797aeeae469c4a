package unnamed;

import android.view.View;

import com.garvobex.GalileoPro.R;
import com.garvobex.galileo.MainActivity;
import com.garvobex.galileo.models.RealmItem;

/** The name of a details sheet's item (ActionClickListener3's kind 3, moved): renames it. */
public final class RenameClick implements View.OnClickListener {
    public final Object host;
    public final Object target;
    public final Object arg;

    public RenameClick(MainActivity activity, Object target, Object arg) {
        this.host = activity;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void onClick(View view) {
        Object arg = this.arg;
        Object host = this.host;
        Object target = this.target;
        // Opens a rename dialog prefilled with the item's current name.
        MainActivity mapActivity = (MainActivity) host;
        RealmItem item = (RealmItem) target;
        ListItem2 listItem = (ListItem2) arg;
        mapActivity.showNameDialog(item.getName(), R.string.title_enter_name, new RealmVisibilityAction(listItem, 2));
    }
}
