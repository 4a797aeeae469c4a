/*
 * Search result that wraps one map vector object. toListItem first builds an ordinary object cell.
 * It then uses the object's category tags, localized name, address names and road type to form a
 * single-item SearchQuery, from which a search result cell is made, and copies the title, subtitle
 * and icon into it from the object cell. Equality, hash and string form all come from the wrapped
 * object.
 */
package unnamed;

import android.app.Application;
import android.util.SparseArray;

import com.garvobex.galileo.GalileoApp;
import com.garvobex.galileo.MainActivity;

import globus.glmap.GLMapLocaleSettings;
import globus.glmap.GLMapValue;
import globus.glmap.GLMapVectorObject;
import globus.glsearch.GLSearch;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public final class SearchHint extends SearchResult {
    public final GLMapVectorObject obj;

    public SearchHint(GLMapVectorObject obj) {
        this.obj = obj;
    }

    @Override
    public final ListItem toListItem(MainActivity activity, LocationHolder holder) {
        ListItem.FormatItemFactory formatItemType = ListItem.FormatItemFactory;
        // The object cell supplies the title, subtitle and icon; its values array is read at slots
        // 5 and 6 at the end.
        ListItem createObjectCell = CellFactory.createObjectCell(activity, this.obj, holder);
        SparseArray sparseArray = createObjectCell.values;
        Application application = activity.getApplication();
        GalileoApp galileoApp = (GalileoApp) application;
        CharSequence title = createObjectCell.getTitle(activity);
        CharSequence subtitle = createObjectCell.getSubtitle();
        String name = title != null ? title.toString() : "";
        NameSearchItem nameSearchItem = new NameSearchItem(name);
        nameSearchItem.tags = new HashMap();
        // Category tags are stored under their numeric key as a string, so key 12 becomes "12";
        // entries whose value has no string are dropped.
        SparseArray MatchedCategoryTags = GLSearch.MatchedCategoryTags(this.obj);
        if (MatchedCategoryTags != null) {
            int size = MatchedCategoryTags.size();
            for (int i = 0; i < size; i++) {
                int keyAt = MatchedCategoryTags.keyAt(i);
                String string = ((GLMapValue) MatchedCategoryTags.valueAt(i)).getString();
                if (string != null) {
                    nameSearchItem.tags.put(String.valueOf(keyAt), string);
                }
            }
        }
        AppSettings.INSTANCE.getClass();
        GLMapLocaleSettings localeSettings2 = AppSettings.getLocaleSettings();
        GLMapVectorObject gLMapVectorObject = this.obj;
        GLMapValue localizedName = gLMapVectorObject.localizedName(localeSettings2);
        String string2 = localizedName != null ? localizedName.getString() : null;
        // An empty localized name adds no n tag, the same as a missing one.
        if (string2 != null && string2.length() != 0) {
            nameSearchItem.tags.put("n", string2);
        }
        GLMapValue[] LocalizedAddressNames = GLSearch.LocalizedAddressNames(gLMapVectorObject, localeSettings2);
        // Address names with no string are skipped, so the an list can be shorter than the array,
        // or even empty.
        if (LocalizedAddressNames != null && LocalizedAddressNames.length != 0) {
            ArrayList arrayList = new ArrayList();
            for (GLMapValue gLMapValue : LocalizedAddressNames) {
                String string3 = gLMapValue.getString();
                if (string3 != null) {
                    arrayList.add(string3);
                }
            }
            nameSearchItem.tags.put("an", arrayList);
        }
        // Type 2 is tagged as a road; other types get no type tag.
        if (gLMapVectorObject.getType() == 2) {
            nameSearchItem.tags.put("type", "road");
        }
        SearchQuery searchQuery = new SearchQuery(Collections.singletonList(nameSearchItem));
        String str;
        // A missing subtitle, or one whose toString is null, gives an empty description.
        if (subtitle == null || (str = subtitle.toString()) == null) {
            str = "";
        }
        searchQuery.description = str;
        ListItem createSearchResultCell = CellFactory.createSearchResultCell(galileoApp, searchQuery, null);
        createSearchResultCell.setTitle(createObjectCell.getTitle(activity), 0);
        createSearchResultCell.setSubtitle(createObjectCell.getSubtitle());
        Object icon = sparseArray.get(5);
        Object iconColor = sparseArray.get(6);
        // A color value that is not an Integer, including null, falls back to 0.
        Integer num = iconColor instanceof Integer ? (Integer) iconColor : null;
        ListItem.setIcon(createSearchResultCell, icon, num != null ? num.intValue() : 0, 4);
        return createSearchResultCell;
    }

    @Override
    public final boolean equals(Object obj) {
        // Two hints are equal when their wrapped objects are equal, which matches hashCode below.
        if (this != obj) {
            if (obj instanceof SearchHint) {
                SearchHint searchHint = (SearchHint) obj;
                if (this.obj.equals(searchHint.obj)) {
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.obj.hashCode();
    }

    @Override
    public final String toString() {
        return "Hint(obj=" + this.obj + ")";
    }
}
