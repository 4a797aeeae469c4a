package unnamed;

import android.view.View;

import com.garvobex.galileo.MainActivity;

/**
 * The insert button of an address hint's row on the search sheet (ActionClickListener3's kind 8, its
 * default case) or on the address search (its kind 6): the row's text becomes the query. Both
 * moved here.
 */
public final class HintInsertClick implements View.OnClickListener {

    public final Object host;

    public final Object target;

    public final Object arg;

    public HintInsertClick(ListItem listItem, MainActivity activity, Object arg) {
        this.target = listItem;
        this.host = activity;
        this.arg = arg;
    }

    @Override
    public final void onClick(View view) {
        Object arg = this.arg;
        Object host = this.host;
        Object target = this.target;
        SearchQuery query = null;
        ListItem listItem = (ListItem) target;
        MainActivity mainActivity = (MainActivity) host;
        SearchSheetListener sheet = (SearchSheetListener) arg;
        CharSequence text = listItem.getTitle(mainActivity);
        String title = text != null ? text.toString() : null;
        if (!(title == null || title.length() == 0)) {
            query = new SearchQuery(ListUtils.listOf(new TextInputSource(title)));
        }
        if (query == null) {
            return;
        }
        sheet.performSearch(query, 2);
    }
}
