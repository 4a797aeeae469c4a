package unnamed;

import android.view.View;

import com.garvobex.GalileoPro.R;
import com.garvobex.galileo.MainActivity;
import com.garvobex.galileo.models.RealmItem;

/**
 * The description in a details sheet's title row: a tap on a collapsed description shows all of
 * it, a tap on a shown or empty one edits it.
 */
public final class DescriptionEditAction implements View.OnClickListener {
    public final BottomDetailsSheet sheet;
    public final DetailsHeader header;
    public final MainActivity activity;
    public final RealmItem item;
    public final ListItem2 listItem;

    public DescriptionEditAction(BottomDetailsSheet sheet, DetailsHeader header, MainActivity activity, RealmItem item, ListItem2 listItem) {
        this.sheet = sheet;
        this.header = header;
        this.activity = activity;
        this.item = item;
        this.listItem = listItem;
    }

    @Override
    public final void onClick(View view) {
        String descr = item.getDescr();
        if (!sheet.descriptionVisible && descr != null && descr.length() != 0) {
            sheet.descriptionVisible = true;
            header.setDescriptionVisible(true);
            return;
        }
        activity.showNameDialog(descr, R.string.title_enter_description, new RealmVisibilityAction(listItem, 3));
    }
}
