package unnamed;

import androidx.car.app.CarContext;
import androidx.car.app.model.Action;
import androidx.car.app.model.CarIcon;
import androidx.car.app.model.CarText;
import androidx.car.app.model.GridItem;
import androidx.car.app.model.GridTemplate;
import androidx.car.app.model.Header;
import androidx.car.app.model.OnClickDelegateImpl;

import com.garvobex.GalileoPro.R;

import globus.glmap.GLMapValue;
import globus.glmap.SelneRexRenderer;
import globus.glmap.MapPoint;
import globus.glsearch.GLSearchCategories;
import globus.glsearch.GLSearchCategory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Grid of a history tile followed by nearby place categories, capped by the host's grid item
 * limit.
 */
public final class NearbyPlacesGridScreen extends BaseScreen {
    public final AndroidAutoScreen host;

    public NearbyPlacesGridScreen(AndroidAutoScreen host) {
        super(host.carContext);
        this.host = host;
    }

    @Override
    public final ScreenTemplate createTemplate() {
        CarContext carContext = this.carContext;
        ScopedParent service = carContext.getCarService(GridLimitProvider.class);
        // Caps the total tiles, history included. With 0 or less the grid stays empty.
        int maxItems = ((GridLimitProvider) service).maxItems(1);
        GridTemplateBuilder builder = new GridTemplateBuilder();
        HeaderBuilder headerBuilder = new HeaderBuilder();
        headerBuilder.setTitle(carContext.getString(R.string.search));
        headerBuilder.setStartHeaderAction(Action.BACK);
        ActionBuilder actionBuilder = new ActionBuilder();
        actionBuilder.onClickDelegate = OnClickDelegateImpl.create(new GridClickHandler(this, 0));
        actionBuilder.setIcon(PlacePickerScreen.createIcon(carContext, R.drawable.cp_menu_keyboard, null));
        Action keyboardAction = actionBuilder.build();
        headerBuilder.endHeaderActions.add(keyboardAction);
        Header header = headerBuilder.build();
        // Header parts are copied into the template builder as well as the header itself. End
        // actions become the action strip.
        if (header.getStartHeaderAction() != null) {
            builder.startHeaderAction = header.getStartHeaderAction();
        }
        if (header.getTitle() != null) {
            builder.title = header.getTitle();
        }
        if (!header.getEndHeaderActions().isEmpty()) {
            ActionStripBuilder stripBuilder = new ActionStripBuilder();
            for (Action endAction : header.getEndHeaderActions()) {
                stripBuilder.addAction(endAction);
            }
            builder.actionStrip = stripBuilder.build();
        }
        builder.header = header;
        ItemListBuilder itemListBuilder = new ItemListBuilder();
        IconConstraints iconConstraints = IconConstraints.DEFAULT;
        ArrayList items = itemListBuilder.items;
        int added;
        // The history tile takes the first slot only when at least one slot exists.
        if (maxItems > 0) {
            GridItemBuilder historyItem = new GridItemBuilder();
            String sortTypeLabel = carContext.getString(R.string.title_sort_time);
            if (sortTypeLabel == null) {
                historyItem.title = null;
            } else {
                CarText text = CarText.create(sortTypeLabel);
                CarSpanAllowList.DISTANCE_DURATION_ICON.checkText(text);
                historyItem.title = text;
            }
            CarIcon icon = PlacePickerScreen.createIcon(carContext, R.drawable.cp_history, null);
            iconConstraints.validateOrThrow(icon);
            historyItem.image = icon;
            historyItem.onClickDelegate = OnClickDelegateImpl.create(new GridClickHandler(this, 1));
            // A grid item needs an image unless it is loading. Otherwise failState runs and no
            // template is returned.
            if (historyItem.image == null) {
                Checks.failState("When a grid item is loading, the image must not be set and vice versa");
                return null;
            }
            items.add(new GridItem(historyItem));
            added = 1;
        } else {
            added = 0;
        }

        // Fixed category order. When slots run out, earlier entries win.
        List commonPoiList = ListUtils.asList(new AnalyticsPair[]{new AnalyticsPair(MapIconType.icon_gas_station, Integer.valueOf(R.drawable.cp_gas)), new AnalyticsPair(MapIconType.icon_restaurant, Integer.valueOf(R.drawable.cp_restaurant)), new AnalyticsPair(MapIconType.icon_cafe, Integer.valueOf(R.drawable.cp_cafe)), new AnalyticsPair(MapIconType.icon_supermarket, Integer.valueOf(R.drawable.cp_store)), new AnalyticsPair(MapIconType.icon_car_service, Integer.valueOf(R.drawable.cp_service))});

        for (AnalyticsPair commonPoi : (List<AnalyticsPair>) commonPoiList) {
            MapIconType iconType = (MapIconType) commonPoi.first;
            int drawableRes = ((Number) commonPoi.second).intValue();
            // Checked before building, so nothing is built past the cap. E.g. maxItems 4 gives
            // history, gas, restaurant and cafe.
            if (added >= maxItems) {
                break;
            }
            GridItem gridItem = null;
            // A category is skipped without using a slot when the controller, renderer, center,
            // category or localized name is missing.
            MapOverlayManager mapView = this.host.mapController;
            if (mapView != null) {
                SelneRexRenderer renderer = mapView.renderer;
                if (renderer != null) {
                    MapPoint center = renderer.getMapCenter();
                    if (center != null) {
                        // The lookup key is the enum constant's name, so renaming a MapIconType
                        // constant breaks the match.
                        GLSearchCategory category = GLSearchCategories.getShared().findByIconName(iconType.name());
                        if (category != null) {
                            GLMapValue nameValue = category.localizedName(AppSettings.getLocaleSettings());
                            String name;
                            if (nameValue != null && (name = nameValue.getString()) != null) {
                                // Uses the first pool entry's locale, so the pool must not be
                                // empty.
                                LocaleEntry activeLocale = (LocaleEntry) DefaultsHolder3.DEFAULT_POOL.getPool().items.get(0);
                                // Capitalize the first letter using the active locale
                                if (name.length() > 0) {
                                    StringBuilder nameBuilder = new StringBuilder();
                                    char first = name.charAt(0);
                                    // Only a lowercase first letter is titlecased. Any other first
                                    // character is kept as is.
                                    name = nameBuilder.append(Character.isLowerCase(first) ? (Object) CharCase.titlecase(first, activeLocale.locale)
                                            : (Object) String.valueOf(first)).append(name.substring(1)).toString();
                                }
                                GridItemBuilder placeItem = new GridItemBuilder();
                                CarText text = CarText.create(name);
                                CarSpanAllowList.DISTANCE_DURATION_ICON.checkText(text);
                                placeItem.title = text;
                                CarIcon placeIcon = PlacePickerScreen.createIcon(carContext, drawableRes, null);
                                iconConstraints.validateOrThrow(placeIcon);
                                placeItem.image = placeIcon;
                                // The handler captures the center at build time, not the center at
                                // click time.
                                placeItem.onClickDelegate = OnClickDelegateImpl.create(new PlaceClickHandler(this, center, category, name));
                                if (placeItem.image == null) {
                                    Checks.failState("When a grid item is loading, the image must not be set and vice versa");
                                    return null;
                                }
                                gridItem = new GridItem(placeItem);
                            }
                        }
                    }
                }
            }

            if (gridItem != null) {
                items.add(gridItem);
                added++;
            }
        }

        // Every item must be a GridItem. If failArgument returns, null is returned instead of a
        // template.
        Iterator<TemplateItem> iterator = (builder.itemList = itemListBuilder.build()).getItems().iterator();
        while (true) {
            if (iterator.hasNext()) {
                if (iterator.next() instanceof GridItem) {
                    continue;
                }
                Checks.failArgument("All the items in grid template's item list must be grid items");
                break;
            }
            return new GridTemplate(builder);
        }
        return null;
    }
}
