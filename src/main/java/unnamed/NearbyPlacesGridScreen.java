/*
 * Builds an Android for Cars grid screen for searching. onGetTemplate assembles a header with a
 * back action and a keyboard action, then a history item, then one item per common place category,
 * stopping at the grid content limit the host reports through ConstraintManager. A category item
 * needs the host's map controller, its renderer and a map center, plus a matching search category
 * with a localized name; a category missing any of these is skipped without using a slot. Clicks
 * go to GridClickHandler with codes 0 and 1, or to a PlaceClickHandler holding the center,
 * category and display name.
 */
package unnamed;

import android.os.LocaleList;

import androidx.car.app.CarContext;
import androidx.car.app.Screen;
import androidx.car.app.constraints.ConstraintManager;
import androidx.car.app.model.Action;
import androidx.car.app.model.CarIcon;
import androidx.car.app.model.CarText;
import androidx.car.app.model.GridItem;
import androidx.car.app.model.GridTemplate;
import androidx.car.app.model.Header;
import androidx.car.app.model.ItemList;
import androidx.car.app.model.Template;
import androidx.car.app.model.constraints.CarIconConstraints;

import com.garvobex.GalileoPro.R;

import globus.glmap.GLMapValue;
import globus.glmap.SelneRexRenderer;
import globus.glmap.MapPoint;
import globus.glsearch.GLSearchCategories;
import globus.glsearch.GLSearchCategory;

import java.util.List;
import java.util.Locale;

import kotlin.Pair;
import kotlin.text.CharsKt;

public final class NearbyPlacesGridScreen extends Screen {
    public final AndroidAutoScreen host;

    public NearbyPlacesGridScreen(AndroidAutoScreen host) {
        super(host.getCarContext());
        this.host = host;
    }

    @Override
    public final Template onGetTemplate() {
        CarContext carContext = getCarContext();
        ConstraintManager service = carContext.getCarService(ConstraintManager.class);
        // The limit is read on each build, and every added item, history included, counts against
        // it.
        int maxItems = service.getContentLimit(ConstraintManager.CONTENT_LIMIT_TYPE_GRID);
        GridTemplate.Builder builder = new GridTemplate.Builder();
        Header.Builder headerBuilder = new Header.Builder();
        headerBuilder.setTitle(carContext.getString(R.string.search));
        headerBuilder.setStartHeaderAction(Action.BACK);
        Action.Builder actionBuilder = new Action.Builder();
        actionBuilder.setOnClickListener(new GridClickHandler(this, 0));
        actionBuilder.setIcon(CarIconUtils.createIcon(carContext, R.drawable.cp_menu_keyboard, null));
        Action keyboardAction = actionBuilder.build();
        headerBuilder.addEndHeaderAction(keyboardAction);
        Header header = headerBuilder.build();
        builder.setHeader(header);
        ItemList.Builder itemListBuilder = new ItemList.Builder();
        CarIconConstraints iconConstraints = CarIconConstraints.DEFAULT;
        int added;
        // With a limit of 0 or less nothing is added, not even history; with a limit of 4, history
        // plus the first three categories that resolve are shown.
        if (maxItems > 0) {
            GridItem.Builder historyItem = new GridItem.Builder();
            String sortTypeLabel = carContext.getString(R.string.title_sort_time);
            CarText text = CarText.create(sortTypeLabel);
            historyItem.setTitle(text);
            CarIcon icon = CarIconUtils.createIcon(carContext, R.drawable.cp_history, null);
            // validateOrThrow throws if the icon breaks the default icon constraints, which ends
            // the whole template build.
            iconConstraints.validateOrThrow(icon);
            historyItem.setImage(icon);
            historyItem.setOnClickListener(new GridClickHandler(this, 1));
            itemListBuilder.addItem(historyItem.build());
            added = 1;
        } else {
            added = 0;
        }

        // This fixed order decides which categories survive a small limit: gas station first, car
        // service last.
        List commonPoiList = ListUtils.listOf(new Pair[]{new Pair(MapIconType.icon_gas_station, Integer.valueOf(R.drawable.cp_gas)), new Pair(MapIconType.icon_restaurant, Integer.valueOf(R.drawable.cp_restaurant)), new Pair(MapIconType.icon_cafe, Integer.valueOf(R.drawable.cp_cafe)), new Pair(MapIconType.icon_supermarket, Integer.valueOf(R.drawable.cp_store)), new Pair(MapIconType.icon_car_service, Integer.valueOf(R.drawable.cp_service))});

        for (Pair commonPoi : (List<Pair>) commonPoiList) {
            MapIconType iconType = (MapIconType) commonPoi.getFirst();
            int drawableRes = ((Number) commonPoi.getSecond()).intValue();
            // Checked before any lookup, so no work is done once the grid is full.
            if (added >= maxItems) {
                break;
            }
            GridItem gridItem = null;
            MapOverlayManager mapView = this.host.mapController;
            if (mapView != null) {
                SelneRexRenderer renderer = mapView.renderer;
                if (renderer != null) {
                    // The center is read per category and kept by the click handler, so a click
                    // searches around the point shown when this template was built.
                    MapPoint center = renderer.getMapCenter();
                    if (center != null) {
                        // The enum constant's name is the lookup key, so a constant with no
                        // matching category produces no item.
                        GLSearchCategory category = GLSearchCategories.getShared().findByIconName(iconType.name());
                        if (category != null) {
                            // The name comes in the app's locale setting, while the capitalization
                            // below uses the first system locale.
                            GLMapValue nameValue = category.localizedName(AppSettings.getLocaleSettings());
                            String name;
                            if (nameValue != null && (name = nameValue.getString()) != null) {
                                Locale activeLocale = LocaleList.getDefault().get(0);
                                // Capitalize the first letter using the active locale
                                if (name.length() > 0) {
                                    StringBuilder nameBuilder = new StringBuilder();
                                    char first = name.charAt(0);
                                    // Only a lowercase first character changes, using titlecase:
                                    // "cafe" becomes "Cafe", while a name starting with a digit or
                                    // capital stays as is.
                                    name = nameBuilder.append(Character.isLowerCase(first) ? (Object) CharsKt.titlecase(first, activeLocale)
                                            : (Object) String.valueOf(first)).append(name.substring(1)).toString();
                                }
                                GridItem.Builder placeItem = new GridItem.Builder();
                                CarText text = CarText.create(name);
                                placeItem.setTitle(text);
                                CarIcon placeIcon = CarIconUtils.createIcon(carContext, drawableRes, null);
                                iconConstraints.validateOrThrow(placeIcon);
                                placeItem.setImage(placeIcon);
                                placeItem.setOnClickListener(new PlaceClickHandler(this, center, category, name));
                                gridItem = placeItem.build();
                            }
                        }
                    }
                }
            }

            // Only built items count toward the limit, so a failed category leaves its slot for
            // the next one.
            if (gridItem != null) {
                itemListBuilder.addItem(gridItem);
                added++;
            }
        }

        // All items go into one list with no sections.
        builder.setSingleList(itemListBuilder.build());
        return builder.build();
    }
}
