package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.car.app.CarContext;
import androidx.car.app.model.Action;
import androidx.car.app.model.ItemList;
import androidx.car.app.model.Row;
import androidx.car.app.model.SearchTemplate;

import com.garvobex.GalileoPro.R;
import com.garvobex.galileo.GalileoApp;

import globus.glmap.GLMapVectorObject;
import globus.glmap.SelneRexRenderer;
import globus.glmap.MapPoint;
import globus.glsearch.GLSearch;
import globus.glsearch.GLSearchCategory;

import java.util.Collections;
import java.util.Objects;

public final class SearchTemplateScreen extends CarScreenBase implements SearchInputCallback {

    public final AndroidAutoScreen host;

    public String query;

    public GLMapVectorObject[] vectorObjects;

    public CoroutineTask searchJob;

    public SearchTemplateScreen(AndroidAutoScreen host, String query) {
        super(host.carContext);
        this.host = host;
        this.query = query;
        this.vectorObjects = new GLMapVectorObject[0];
        // The search starts at once; vectorObjects starts empty, so a template built before
        // results arrive has no list.
        launchSearch();
    }

    /**
     * Does nothing unless controller, renderer and map center all exist. A running search is
     * cancelled before the new one starts.
     */
    public final void launchSearch() {
        CarMapController controller = this.host.mapController;
        if (controller != null) {
            SelneRexRenderer renderer = controller.renderer;
            if (renderer != null) {
                MapPoint center = renderer.getMapCenter();
                if (center != null) {
                    String q = this.query;
                    CancellableTask prev = this.searchJob;
                    if (prev != null) {
                        prev.cancel(null);
                    }
                    // The application context must be a GalileoApp or the cast throws.
                    Context appCtx = this.host.carContext.getApplicationContext();
                    this.searchJob = CoroutineLauncher.launch(((GalileoApp) appCtx).applicationScope, null, null,
                            new CoroutineBlocks(q, this, center, null, 26), 3);
                }
            }
        }
    }

    @Override
    public final CarTemplate buildTemplate() {
        SearchTemplateBuilder builder = new SearchTemplateBuilder(this);
        Action backAction = Action.BACK;
        ActionListRules invoker = ActionListRules.header;
        // The back action is checked against the header rules before it is set.
        Objects.requireNonNull(backAction);
        invoker.validate(Collections.singletonList(backAction));
        builder.headerAction = backAction;
        String text = this.query;
        // A null or empty query leaves the search field blank.
        if (text != null && text.length() != 0) {
            builder.initialSearchText = text;
        }
        if (this.vectorObjects.length != 0) {
            ItemListBuilder rows = new ItemListBuilder();
            GLMapVectorObject[] vectorObjectArray = this.vectorObjects;
            int index = 0;
            while (index < vectorObjectArray.length) {
                GLMapVectorObject object = vectorObjectArray[index];
                // position is the index in vectorObjects, so a skipped null row leaves a gap in
                // positions.
                int position = index;
                index++;
                GLSearchCategory c = GLSearch.GetSearchCategory(object);
                CarContext carContext = this.carContext;
                // Gray unless the object has a search category.
                PoiColor clr = PoiColor.Gray;
                if (c != null) {
                    clr = CategoryColors.forCategory(c, carContext);
                }
                int color = clr.colorInt();
                Drawable icon = AppUtils.getTintedDrawable(carContext, R.drawable.bg_search_map, color);
                Row row = Flows.buildResultRow(this.host, position, object, icon);
                if (row != null) {
                    rows.items.add(row);
                }
            }
            ItemList list = rows.build();
            RowListRules rules = RowListRules.defaults;
            // A selectable list under rules that forbid it is reported and yields a null template.
            if (list.getOnSelectedDelegate() != null && !rules.allowSelectable) {
                Logger2.reportInvalid("Selectable lists are not allowed");
                return null;
            }
            rules.validate(list.getItems());
            builder.itemList = list;
        }
        return new SearchTemplate(builder);
    }
}
