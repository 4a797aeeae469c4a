/*
 * A car screen that runs a map search for the typed text and shows the results in a
 * SearchTemplate. The constructor, and every text change or submit, store the query and call
 * launchSearch. launchSearch cancels the previous job and starts a CarSearchTask in the app's
 * coroutine scope around the current map center. onGetTemplate builds the template from the query
 * and vectorObjects, with each object becoming a row whose icon is tinted by its search category.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.car.app.CarContext;
import androidx.car.app.Screen;
import androidx.car.app.model.Action;
import androidx.car.app.model.ItemList;
import androidx.car.app.model.Row;
import androidx.car.app.model.SearchTemplate;
import androidx.car.app.model.Template;
import androidx.car.app.model.constraints.ActionsConstraints;
import androidx.car.app.model.constraints.RowListConstraints;

import com.garvobex.GalileoPro.R;
import com.garvobex.galileo.GalileoApp;

import globus.glmap.GLMapVectorObject;
import globus.glmap.SelneRexRenderer;
import globus.glmap.MapPoint;
import globus.glsearch.GLSearch;
import globus.glsearch.GLSearchCategory;

import java.util.Collections;
import java.util.Objects;
import java.util.concurrent.CancellationException;

import kotlinx.coroutines.Job;

public final class SearchTemplateScreen extends Screen implements SearchTemplate.SearchCallback {

    public final AndroidAutoScreen host;

    public String query;

    public GLMapVectorObject[] vectorObjects;

    public Job searchJob;

    public SearchTemplateScreen(AndroidAutoScreen host, String query) {
        super(host.getCarContext());
        this.host = host;
        this.query = query;
        // Starts empty, so a template built before any results shows the search field without an
        // item list.
        this.vectorObjects = new GLMapVectorObject[0];
        launchSearch();
    }

    public final void launchSearch() {
        MapOverlayManager controller = this.host.mapController;
        // With no controller, renderer or map center, the search is skipped but the query stays
        // stored, so the next text change tries again.
        if (controller != null) {
            SelneRexRenderer renderer = controller.renderer;
            if (renderer != null) {
                MapPoint center = renderer.getMapCenter();
                if (center != null) {
                    String q = this.query;
                    Job prev = this.searchJob;
                    if (prev != null) {
                        // Cancelling first means at most one search job is held here; the old job
                        // is not awaited.
                        prev.cancel((CancellationException) null);
                    }
                    Context appCtx = this.host.getCarContext().getApplicationContext();
                    // The application context must be a GalileoApp, or this cast throws
                    // ClassCastException.
                    this.searchJob = CoroutineLauncher.launch(((GalileoApp) appCtx).appScope, null, null,
                            new CarSearchTask(q, this, center), 3);
                }
            }
        }
    }

    /**
     * The host's search field: the typed text is the query, searched at once (the first commit's
     * SearchInputCallback is the library's SearchCallback).
     */
    @Override
    public final void onSearchTextChanged(String searchText) {
        this.query = searchText;
        launchSearch();
    }

    @Override
    public final void onSearchSubmitted(String searchText) {
        // A submit reruns the search even when the text has not changed since the last keystroke.
        onSearchTextChanged(searchText);
    }

    @Override
    public final Template onGetTemplate() {
        SearchTemplate.Builder builder = new SearchTemplate.Builder(this);
        Action backAction = Action.BACK;
        ActionsConstraints invoker = ActionsConstraints.ACTIONS_CONSTRAINTS_HEADER;
        Objects.requireNonNull(backAction);
        // Throws if the header constraints reject a BACK action, before the action is set on the
        // builder.
        invoker.validateOrThrow(Collections.singletonList(backAction));
        builder.setHeaderAction(backAction);
        String text = this.query;
        // A null or empty query leaves the field without initial text.
        if (text != null && text.length() != 0) {
            builder.setInitialSearchText(text);
        }
        if (this.vectorObjects.length != 0) {
            ItemList.Builder rows = new ItemList.Builder();
            GLMapVectorObject[] vectorObjectArray = this.vectorObjects;
            int index = 0;
            while (index < vectorObjectArray.length) {
                GLMapVectorObject object = vectorObjectArray[index];
                // position is taken before index advances, so the first object gets 0. A row that
                // createRow returns as null is skipped, but its position is still used up.
                int position = index;
                index++;
                GLSearchCategory c = GLSearch.GetSearchCategory(object);
                CarContext carContext = getCarContext();
                PoiColor clr = PoiColor.Gray;
                if (c != null) {
                    // Objects without a search category keep the gray tint.
                    clr = CategoryColors.forCategory(c, carContext);
                }
                int color = clr.argb();
                Drawable icon = AppUtils.getTintedDrawable(carContext, R.drawable.bg_search_map, color);
                Row row = Flows.createRow(this.host, position, object, icon);
                if (row != null) {
                    rows.addItem(row);
                }
            }
            ItemList list = rows.build();
            RowListConstraints rules = RowListConstraints.ROW_LIST_CONSTRAINTS_SIMPLE;
            // An item list with a selection delegate is refused under the simple row constraints:
            // the error is logged and no template is returned.
            if (list.getOnSelectedDelegate() != null && !rules.isAllowSelectableLists()) {
                Logger2.illegalArgument("Selectable lists are not allowed");
                return null;
            }
            rules.validateOrThrow(list);
            builder.setItemList(list);
        }
        return builder.build();
    }
}
