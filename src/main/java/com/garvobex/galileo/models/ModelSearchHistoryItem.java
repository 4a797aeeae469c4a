/*
 * Persists past searches as Realm rows, each holding a display text, the search settings as JSON
 * and a millisecond timestamp. The getters and setters go through the realmGet$/realmSet$ accessor
 * pairs, so a Realm proxy subclass can override them to use the stored row, while an unmanaged
 * instance uses its plain fields. The companion holds the history operations, and they all use the
 * realm in RealmStorage.searchHistoryRealm. One operation saves a map object by first turning it
 * into SearchSettings. Another deletes the entry whose display text and JSON both equal those of
 * the given settings.
 */
package com.garvobex.galileo.models;

import collections.Lists;

import com.garvobex.galileo.MainActivity;

import globus.glmap.GLMapVectorObject;

import helpers.SearchSettings;

import info.ObjectInfo;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmQuery;
import io.realm.com_garvobex_galileo_models_ModelSearchHistoryItemRealmProxyInterface;

import java.util.HashMap;
import java.util.LinkedHashSet;

import proxy.ObjectProxy;

import runtime.Checks;
import runtime.ConstructorMarker;

import storage.RealmStorage;

public class ModelSearchHistoryItem extends RealmObject implements com_garvobex_galileo_models_ModelSearchHistoryItemRealmProxyInterface {

    /**
     * The single holder of the history operations, built once with a null marker.
     */
    public static final Companion Companion = new Companion(null);
    /**
     * Milliseconds from System.currentTimeMillis, set when the entry is created and set again each
     * time the same search is saved.
     */
    private long date;
    private String displayText;
    /**
     * Text from SearchSettings.toJson; together with displayText it is the value that finds an
     * existing entry.
     */
    private String jsonData;

    public ModelSearchHistoryItem() {
        // When the instance is an ObjectProxy, injectObjectContext runs during construction,
        // before any accessor is used.
        if (this instanceof ObjectProxy) {
            ((ObjectProxy) this).injectObjectContext();
        }
    }

    /**
     * The public getters read through realmGet$ and not the field, so an override in a managed
     * proxy supplies the stored value.
     */
    public final long getDate() {
        return realmGet$date();
    }

    public final String getDisplayText() {
        return realmGet$displayText();
    }

    public final String getJsonData() {
        return realmGet$jsonData();
    }

    @Override
    public long realmGet$date() {
        return this.date;
    }

    @Override
    public String realmGet$displayText() {
        return this.displayText;
    }

    @Override
    public String realmGet$jsonData() {
        return this.jsonData;
    }

    public void realmSet$date(long date) {
        this.date = date;
    }

    public void realmSet$displayText(String str) {
        this.displayText = str;
    }

    public void realmSet$jsonData(String str) {
        this.jsonData = str;
    }

    /**
     * The public setters write through realmSet$ for the same reason the getters read through
     * realmGet$.
     */
    public final void setDate(long date) {
        realmSet$date(date);
    }

    public final void setDisplayText(String str) {
        realmSet$displayText(str);
    }

    public final void setJsonData(String str) {
        realmSet$jsonData(str);
    }

    public static final class Companion {

        private Companion() {
        }

        /**
         * Delegates to the private constructor; the marker value is not used.
         */
        public Companion(ConstructorMarker marker) {
            this();
        }

        /**
         * Called only from the public overload below; it gives the query the display text and JSON
         * of the settings before reading a single result.
         */
        private final void saveToHistory(SearchSettings settings) {
            Realm searchHistoryRealm = (Realm) RealmStorage.searchHistoryRealm.getValue();
            RealmQuery query = searchHistoryRealm.where(ModelSearchHistoryItem.class);
            query.e("displayText", settings.getDisplayText());
            query.e("jsonData", settings.toJson());
            // The result may be null, and the branch below treats null as no saved entry.
            final ModelSearchHistoryItem historyItem = (ModelSearchHistoryItem) query.h();

            searchHistoryRealm.c();
            // A repeated search keeps one row, because a match only gets its date moved to now. A
            // first search builds a new item with the text, the JSON and the current time and
            // passes it to v() with a new HashMap and LinkedHashSet.
            if (historyItem == null) {
                ModelSearchHistoryItem newItem = new ModelSearchHistoryItem();
                newItem.setDisplayText(settings.getDisplayText());
                newItem.setJsonData(settings.toJson());
                newItem.setDate(System.currentTimeMillis());
                searchHistoryRealm.v(newItem, false, new HashMap(), new LinkedHashSet());
            } else {
                historyItem.setDate(System.currentTimeMillis());
            }
            searchHistoryRealm.k();
        }

        /**
         * Looks up the entry by the same display text and JSON pair that saveToHistory uses.
         */
        public final void deleteFromHistory(SearchSettings settings) {
            Checks.checkParameterIsNotNull(settings, "settings");
            Realm searchHistoryRealm = (Realm) RealmStorage.searchHistoryRealm.getValue();
            RealmQuery query = searchHistoryRealm.where(ModelSearchHistoryItem.class);
            query.e("displayText", settings.getDisplayText());
            query.e("jsonData", settings.toJson());
            final ModelSearchHistoryItem savedHistoryItem = (ModelSearchHistoryItem) query.h();

            // When no entry matches, nothing is deleted and neither c() nor k() is called on the
            // realm.
            if (savedHistoryItem != null) {
                searchHistoryRealm.c();
                savedHistoryItem.deleteFromRealm();
                searchHistoryRealm.k();
            }
        }

        public final void saveToHistory(GLMapVectorObject gLMapVectorObject, MainActivity activity) {
            Checks.checkParameterIsNotNull(gLMapVectorObject, "obj");
            Checks.checkParameterIsNotNull(activity, "activity");
            ObjectInfo info = ObjectInfo.Factory.describe(activity, gLMapVectorObject, activity.getAppSettings().descriptionOptions);
            // A value that is not a CharSequence counts as null here, and the code below then
            // turns null into an empty string.
            CharSequence charSequence = info.lines.get(0) instanceof CharSequence ? (CharSequence) info.lines.get(0) : null;
            CharSequence charSequence2 = info.lines.get(2) instanceof CharSequence ? (CharSequence) info.lines.get(2) : null;
            String charSequence3 = charSequence != null ? charSequence.toString() : null;
            if (charSequence3 == null) {
                charSequence3 = "";
            }
            // The settings hold exactly one Entry, which pairs the map object with its title.
            SearchSettings settings = new SearchSettings(Lists.listOf(new SearchSettings.Entry(gLMapVectorObject, charSequence3)));
            settings.details = charSequence2 != null ? charSequence2.toString() : null;
            if (settings.details == null) {
                settings.details = "";
            }
            saveToHistory(settings);
        }
    }
}
