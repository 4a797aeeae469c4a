/*
 * Car app screen that lists search results for a query and shows them on the map. While resumed,
 * it hands the results and category colour to the AndroidAutoScreen's MapOverlayManager and fits
 * the camera to them. On pause it replaces those overlays with empty ones. onGetTemplate builds a
 * list headed by the query with a back action, with one row per result that has a vector object,
 * capped at 12 rows, inside a MapWithContentTemplate. All map work is skipped while mapController
 * is null.
 */
package unnamed;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.car.app.Screen;
import androidx.car.app.model.Action;
import androidx.car.app.model.Header;
import androidx.car.app.model.ItemList;
import androidx.car.app.model.ListTemplate;
import androidx.car.app.model.Row;
import androidx.car.app.model.Template;
import androidx.car.app.navigation.model.MapWithContentTemplate;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.garvobex.GalileoPro.R;

import globus.glmap.GLMapBBox;
import globus.glmap.GLMapVectorObject;
import globus.glsearch.GLSearch;
import globus.glsearch.GLSearchCategory;

import java.util.ArrayList;

public final class SearchResultsScreen extends Screen implements MapTemplateHolder, DefaultLifecycleObserver {
    public final int categoryColor;
    public final String query;
    public final ArrayList results;
    public final AndroidAutoScreen state;

    public SearchResultsScreen(AndroidAutoScreen state, ArrayList results, String query, GLSearchCategory category) {
        super(state.getCarContext());
        this.state = state;
        this.results = results;
        this.query = query;
        getLifecycle().addObserver(this);
        // categoryColor is 0 when no category is given. Rows then each pick their colour from
        // their own object's search category.
        this.categoryColor = category != null ? CategoryColors.resolve(category, getCarContext()).argb() : 0;
    }

    @Override
    public final boolean fitResults() {
        MapOverlayManager mapOverlayManager = this.state.mapController;
        if (mapOverlayManager == null) {
            return false;
        }
        GLMapBBox gLMapBBox = new GLMapBBox();
        for (SearchResult searchEntry : (ArrayList<SearchResult>) this.results) {
            ObjectSearchResult vectorEntry = searchEntry instanceof ObjectSearchResult ? (ObjectSearchResult) searchEntry : null;
            if (vectorEntry != null) {
                GLMapVectorObject gLMapVectorObject = vectorEntry.vectorObject;
                if (gLMapVectorObject == null) {
                    continue;
                } else {
                    gLMapBBox.addPoint(gLMapVectorObject.point());
                }
            }
        }
        // The camera moves only when the box's size_x is zero or more, passing the state's insets
        // rect, 0, NaN and true to fitBBoxAnimated.
        if (gLMapBBox.size_x >= 0.0d) {
            Rect rect = this.state.insets;
            final MapStyleFactory mapStyleFactory = MapStyleFactory.INSTANCE;
            mapOverlayManager.fitBBoxAnimated(gLMapBBox, rect, 0.0f, Double.NaN, true);
        }
        return true;
    }

    @Override
    public final void onPause(LifecycleOwner lifecycleOwner) {
        MapOverlayManager mapOverlayManager = this.state.mapController;
        if (mapOverlayManager == null) {
            return;
        }
        final MapStyleFactory mapStyleFactory = MapStyleFactory.INSTANCE;
        // Colour 0 and a null list are passed, the counterpart of the overlays set in onResume.
        mapOverlayManager.setOverlays(0, null);
    }

    @Override
    public final void onResume(LifecycleOwner lifecycleOwner) {
        MapOverlayManager mapOverlayManager = this.state.mapController;
        if (mapOverlayManager == null) {
            return;
        }
        ArrayList arrayList = this.results;
        // Overlays are installed first, then the camera is fitted over the same results.
        mapOverlayManager.setOverlays(this.categoryColor, arrayList);
        fitResults();
    }

    @Override
    public final Template onGetTemplate() {
        Drawable drawable;
        ListTemplate.Builder listBuilder = new ListTemplate.Builder();
        Header.Builder headerBuilder = new Header.Builder();
        headerBuilder.setTitle(this.query);
        headerBuilder.setStartHeaderAction(Action.BACK);
        listBuilder.setHeader(headerBuilder.build());
        ItemList.Builder rowListBuilder = new ItemList.Builder();
        androidx.car.app.CarContext carContext = getCarContext();
        int i2 = this.categoryColor;
        // With a category colour, one tinted background is built once and shared by every row.
        // Without one, each row tints its own from the object's search category, falling back to
        // PoiColor.Gray.
        if (i2 != 0) {
            drawable = AppUtils.getTintedDrawable(carContext, R.drawable.bg_search_map, i2);
        } else {
            drawable = null;
        }
        int i = 0;
        int i3 = 0;
        for (Object obj : this.results) {
            // i counts every result, including those without a vector object, so the index given
            // to Flows.createRow matches the result's position in results. The negative check
            // catches overflow of that counter.
            int i4 = i + 1;
            if (i < 0) {
                ListUtils.throwIndexOverflow();
                throw null;
            }
            SearchResult searchEntry = (SearchResult) obj;
            ObjectSearchResult vectorEntry = searchEntry instanceof ObjectSearchResult ? (ObjectSearchResult) searchEntry : null;
            GLMapVectorObject gLMapVectorObject = vectorEntry != null ? vectorEntry.vectorObject : null;
            if (gLMapVectorObject != null) {
                Drawable rowDrawable;
                if (drawable == null) {
                    GLSearchCategory GetSearchCategory = GLSearch.GetSearchCategory(gLMapVectorObject);
                    PoiColor resolve = GetSearchCategory != null ? CategoryColors.resolve(GetSearchCategory, carContext) : null;
                    if (resolve == null) {
                        resolve = PoiColor.Gray;
                    }
                    int color = resolve.argb();
                    rowDrawable = AppUtils.getTintedDrawable(carContext, R.drawable.bg_search_map, color);
                } else {
                    rowDrawable = drawable;
                }
                Row createRow = Flows.createRow(this.state, i, gLMapVectorObject, rowDrawable);
                // Rows are still created for every result, but only the first 12 are listed.
                if (createRow != null && i3 < 12) {
                    rowListBuilder.addItem(createRow);
                    i3++;
                }
            }
            i = i4;
        }
        listBuilder.setSingleList(rowListBuilder.build());
        MapWithContentTemplate.Builder templateBuilder = new MapWithContentTemplate.Builder();
        templateBuilder.setContentTemplate(listBuilder.build());
        return templateBuilder.build();
    }
}
