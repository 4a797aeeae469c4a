package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvobex.GalileoPro.R;

/**
 * The title row of a details sheet (cell_title): the item's icon, name and description, filled
 * by the sheet (ListCallbacks.buildMenu).
 */
public final class DetailsHeader extends BaseViewHolder {
    public final RowViewHolder row;
    public final ListCallbacks owner;

    public DetailsHeader(View view, ListCallbacks owner) {
        super(view);
        this.owner = owner;
        this.row = new RowViewHolder((ImageView) view.findViewById(R.id.icon), (TextView) view.findViewById(R.id.title),
                (TextView) view.findViewById(R.id.subtitle));
    }

    @Override
    public void bind(ListItem item) {
        owner.buildMenu(this, item);
    }

    /** The name; with a listener a tap on it edits it. */
    public void setTitle(CharSequence title, View.OnClickListener onClick) {
        row.title.setText(title);
        row.title.setOnClickListener(onClick);
        row.title.setClickable(onClick != null);
    }

    /** An expanded description shows all its lines, a collapsed one its first two. */
    public void setDescriptionVisible(boolean expanded) {
        row.subtitle.setMaxLines(expanded ? Integer.MAX_VALUE : 2);
    }

    /** The description (or its placeholder); with editable, a tap on it runs onClick. */
    public void setDescription(CharSequence text, boolean editable, View.OnClickListener onClick) {
        row.subtitle.setText(text);
        row.subtitle.setOnClickListener(editable ? onClick : null);
        row.subtitle.setClickable(editable && onClick != null);
    }
}
