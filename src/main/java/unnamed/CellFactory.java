/*
 * Builds the ListItem rows that the app's lists show: a profile field, place-picking and
 * my-location rows, a sheet title, a numeric value row, and rows for map objects, history entries
 * and search queries. createObjectCell does most of the work, since it builds a subtitle from the
 * object's description, the distance from a known location and opening-hours status.
 * createHistoryCell resolves the stored object, reuses createObjectCell, then swaps in the history
 * icon and adds a toggle handler under key 20. createSearchResultCell picks the icon, tint and
 * title from the shape of the query.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;

import com.garvobex.GalileoPro.R;
import com.garvobex.galileo.GalileoApp;
import com.garvobex.galileo.MainActivity;
import com.garvobex.galileo.models.ModelHistoryItem;
import com.garvobex.galileo.utils.OpeningHours;

import globus.glmap.GLMapValue;
import globus.glmap.GLMapVectorObject;
import globus.glmap.MapGeoPoint;
import globus.glsearch.GLSearchCategory;

import java.util.List;
import java.util.Locale;

import kotlin.collections.CollectionsKt;

/**
 * Static builders for ListItem rows. Extras key 17 holds each cell's interaction object, and its
 * type differs per builder (ClickRouter, ItemSelectionSource, ValueProperty, click listeners), so
 * code reading that key must check the type. The plain rows (separators, header, footer, button)
 * are TableCells', inherited.
 */
public abstract class CellFactory extends TableCells {
    /** A profile field: its label and its value under it; a tap edits it (onClick, an EditFieldAction). */
    public static ListItem editField(String value, int labelRes, View.OnClickListener onClick) {
        ListItem cell = ListItem.createItem(0, 3, labelRes, 0, null);
        cell.setSubtitle(value);
        cell.values.put(17, onClick);
        return cell;
    }


    // App specific Cells

    public static ListItem createSelectPlaceCell(MainActivity activity) {
        ListItem cell = ListItem.createItem(0, 3, R.string.choose_place, 0, null);

        // The icon is tinted with the accent colour before it is attached; createMyLocationCell
        // uses the same tint.
        Drawable d = AppUtils.getTintedDrawable(activity, R.drawable.ic_select_place, AppUtils.getColorOrZero(activity, R.color.accent_color));
        ListItem.applyIcon(cell, d, 0, 6);

        return cell;
    }

    public static ListItem createSheetTitle(SheetFragment fragment, int resId) {
        ListItem titleCell = new ListItem(R.layout.cell_sheet_title, null, 2);
        // When the fragment has no context, the title is set to null instead of calling getString,
        // so building the row does not throw.
        Context context = fragment.getContextOrNull();
        titleCell.setTitle(context != null ? context.getString(resId) : null, 0);
        // The close router keeps the fragment, and it is stored under key 17 like the other rows'
        // interaction objects.
        SheetCloseClick clickRouter = new SheetCloseClick(fragment);
        titleCell.values.put(17, clickRouter);
        return titleCell;
    }

    public static ListItem createValueCell(MainActivity context, String name, int iconId, float value, ValueProperty valueHolder) {
        // The number is boxed into a Float and becomes the row's payload, while valueHolder under
        // key 17 holds the editable property.
        ListItem cell = new ListItem(0, Float.valueOf(value), 1 );
        cell.setTitle(name, 0);

        int defaultVal = AppUtils.getColorOrZero(context, R.color.tableIcon);
        ListItem.applyIcon(cell, iconId, defaultVal, 4);
        cell.values.put(17, valueHolder);

        return cell;
    }

    public static ListItem createObjectCell(
        Context context,
        GLMapVectorObject object,
        LocationHolder locationHolder)
    {
        // getClass acts only as a null check: a null object throws NullPointerException here,
        // before any other work.
        object.getClass();

        AppSettings.INSTANCE.getClass();
        // The object's title, description and icon data come from one lookup that uses the current
        // locale settings.
        GLMapVectorObjectDescription result = SearchResults.buildSearchResult(object, AppSettings.getLocaleSettings());

        ListItem cell =  new ListItem(0, object, 1);

        GLMapValue title = result.title;
        CharSequence subtitle = null;
        cell.setTitle(title != null ? title.getSpanned(ListItem.highlightStyle, ListItem.highlightColor, 33) : null, 0);
        ListItem.applyIcon(cell, result, 0, 6);

        GLMapValue description = result.description;
        if (description != null) {
            subtitle = description.getSpanned(ListItem.highlightStyle, ListItem.highlightColor, 33);
        }

        // The distance is prepended to the description; for example, distance text D and
        // description X give "D • X", and with no description the subtitle is just D.
        if (locationHolder != null) {
            Location location = locationHolder.location;
            Locale locale = CoordinateFormatter.locale;
            CharSequence distance = CoordinateFormatter.makeScaledDistanceDefault(new MapGeoPoint(location.getLatitude(), location.getLongitude())
                    .distanceToPoint(object.point())).toText();
            subtitle = subtitle != null ? TextUtils.concat(distance, " \u2022 ", subtitle) : distance;
        }

        // Opening hours are optional; when they are missing or fail to parse, the subtitle stays
        // as built so far.
        final String openingHoursValue = AppUtils.getOpeningHours(object);
        if (openingHoursValue != null) {
            final OpeningHours hours = OpeningHours.Companion.parse(openingHoursValue);
            if (hours != null) {
                final StyledTextBuilder fh = new StyledTextBuilder();
                int colorRes;
                int stringRes;
                // Status maps to a label and colour: 1 is opens soon (orange), 2 is open (green),
                // 3 is closes soon (orange), 4 is always open (green), and any other value is
                // closed (red).
                switch (hours.getStatus()) {
                    case 1:
                        stringRes = R.string.opens_soon;
                        colorRes = R.color.orange;
                        break;
                    case 2:
                        stringRes = R.string.open;
                        colorRes = R.color.green;
                        break;
                    case 3:
                        stringRes = R.string.closes_soon;
                        colorRes = R.color.orange;
                        break;
                    case 4:
                        stringRes = R.string.always_open;
                        colorRes = R.color.green;
                        break;
                    default:
                        stringRes = R.string.closed;
                        colorRes = R.color.red;
                        break;
                }

                String hoursText = context.getString(stringRes);
                hoursText.getClass();
                int color = AppUtils.getColorSafe(context, colorRes);
                fh.append(hoursText, new ForegroundColorSpan(color));

                CharSequence hoursSpanned = fh.build();
                // The hours go in front, so the full subtitle reads "Open • D • X".
                subtitle = subtitle != null ? TextUtils.concat(hoursSpanned, " \u2022 ", subtitle) : hoursSpanned;
                // dispose is called only after the text has been built from the status, and only
                // on the path where parsing succeeded.
                hours.dispose();
            }
        }

        // The subtitle may still be null when the object has no description, no location holder
        // and no parsed hours.
        cell.setSubtitle(subtitle);

        return cell;
    }

    /**
     * Returns null when the history item no longer resolves to a map object, so callers must be
     * ready for a missing row.
     */
    public static ListItem createHistoryCell(ModelHistoryItem item, MainActivity context) {
        Application app = context.getApplication();
        app.getClass();

        GLMapVectorObject object = item.getObject((GalileoApp)app);
        if (object == null) {
            return null;
        }

        app = context.getApplication();
        app.getClass();

        // The last known location feeds the distance in the subtitle; createObjectCell skips the
        // distance only when the holder itself is null.
        ListItem cell = createObjectCell(context, object, ((GalileoApp)app).locationService().lastLocation);
        // This overrides the icon that createObjectCell set from the object, so history rows
        // always look alike.
        ListItem.applyIcon(cell, MapIconType.icon_history, 0, 6); // History icon

        ToggleHandler toggleHandler = new ToggleHandler(1, object);
        cell.values.put(20, toggleHandler);

        return cell;
    }

    public static ListItem createSearchResultCell(GalileoApp app, SearchQuery query, SpannableString spanned) {
        int color = 0;
        CharSequence label = null;
        SpannableString spannableString = spanned;
        List parts = query.parts;
        MapIconType cacheName = MapIconType.icon_suggestion_place; // suggestion icon

        // Icon choice: an enabled query gets the history icon. A single category part gets the
        // category's own icon, falling back to the suggestion icon, plus its colour. A single name
        // part tagged type=road gets the road icon. Any other single part keeps the suggestion
        // icon, and zero or several parts get the road icon.
        if (query.enabled) {
            cacheName = MapIconType.icon_history;
        } else if (parts.size() == 1) {
            QueryPart p = (QueryPart) CollectionsKt.first(parts);
            if (p instanceof SearchCategoryItem) {
                GLSearchCategory cat = (GLSearchCategory)((SearchCategoryItem)p).category;
                AppSettings.INSTANCE.getClass();
                GLMapValue name = cat.localizedName(AppSettings.getLocaleSettings());
                if (name != null) {
                    // The localized category name is a title candidate, but a non-null spanned
                    // argument still replaces it below.
                    label = name.getSpanned(ListItem.highlightStyle, ListItem.highlightColor, 33);
                }
                color = CategoryColors.forCategory(cat, app).argb();
                IconTypeResolver resolver = MapIconType.iconCache;
                String iconName = cat.getIconName();
                resolver.getClass();
                cacheName = IconTypeResolver.fromName(iconName, MapIconType.icon_suggestion_place);
            } else if ((p instanceof NameSearchItem) && ObjectUtils.areEqual(((NameSearchItem)p).tags.get("type"), "road")) {
                cacheName = MapIconType.icon_search_road;
            }
        } else {
            cacheName = MapIconType.icon_search_road;
        }

        // Title priority is spanned text first, then the category name, then query.getLabel() only
        // when both are null.
        if (spanned == null && label == null) {
            label = query.getLabel();
        } else if (spanned != null) {
            label = spannableString;
        }

        ListItem listItem = new ListItem(0, query, 1);
        listItem.setTitle(label, 0);
        listItem.setSubtitle(query.description);
        // color stays 0 unless a category set it.
        ListItem.applyIcon(listItem, new GLMapVectorObjectDescription(cacheName, color, null, null), 0, 6);

        return listItem;
    }

    public static ListItem createMyLocationCell(RoutePoint routePoint, MainActivity activity) {
        ListItem cell = new ListItem(0, routePoint, 1);
        cell.setTitle(routePoint.name, 0);

        Drawable d = AppUtils.getTintedDrawable(activity, R.drawable.search_my_location, AppUtils.getColorOrZero(activity, R.color.accent_color));
        ListItem.applyIcon(cell, d, 0, 6);

        return cell;
    }
}
