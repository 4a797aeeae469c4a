/*
 * One coroutine body builds search suggestions from the current query held by the
 * NearbyPlacesLoader's provider, and the mode fixed at construction picks the source. Mode 0 turns
 * each text part that parses as coordinates into a point result. Mode 1 suggests categories whose
 * names start with the typed words. Mode 2 matches the provider label against the history Realm,
 * and any other mode matches bookmarks in the main Realm. create copies the loader and mode into a
 * fresh instance, and invoke runs that instance straight through invokeSuspend, which returns a
 * list; modes 1 to 3 stop at five results.
 */
package unnamed;

import android.app.Application;
import android.text.SpannableString;

import com.garvobex.galileo.GalileoApp;
import com.garvobex.galileo.models.ModelBookmark;
import com.garvobex.galileo.models.ModelHistoryItem;

import globus.glmap.GLMapValue;
import globus.glmap.GLMapVectorObject;
import globus.glmap.MapPoint;
import globus.glsearch.GLSearch;
import globus.glsearch.GLSearchCategories;
import globus.glsearch.GLSearchCategory;

import io.realm.kotlin.query.RealmQuery;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.JvmClassMappingKt;
import io.realm.kotlin.Realm;
import io.realm.kotlin.query.RealmResults;
import io.realm.kotlin.query.Sort;
import java.util.Iterator;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KClass;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CoroutineScope;

public final class SearchSuspendLambda
extends SuspendLambda
implements Function2<Object, Object, Object> {
    // 0: coordinates, 1: categories, 2: history, otherwise bookmarks
    public final int mode;
    /**
     * Supplies the query parts, the label and the activity that the branches read.
     */
    public final NearbyPlacesLoader searchState;

    public SearchSuspendLambda(NearbyPlacesLoader nearbyPlacesLoader, Continuation continuation, int mode) {
        // Arity 2 marks this as a two-argument suspend lambda, taking the scope and the
        // continuation.
        super(2, continuation);
        this.mode = mode;
        this.searchState = nearbyPlacesLoader;
    }

    @Override
    public final Continuation create(Object object, Continuation continuation) {
        // Every mode above 2 is normalised to 3, which invokeSuspend handles in its default
        // bookmark branch.
        switch (this.mode) {
            case 0:
                return new SearchSuspendLambda(this.searchState, continuation, 0);
            case 1:
                return new SearchSuspendLambda(this.searchState, continuation, 1);
            case 2:
                return new SearchSuspendLambda(this.searchState, continuation, 2);
            default:
                return new SearchSuspendLambda(this.searchState, continuation, 3);
        }
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        // The scope argument is ignored; the new instance is resumed with Unit, so the failure
        // check at the start of each branch passes.
        return ((SearchSuspendLambda) create((CoroutineScope) object, (Continuation) object2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        switch (this.mode) {
            case 0: {
                // Rethrows if the coroutine was resumed with a failure result; every branch begins
                // this way.
                ResultUtils.throwOnFailure(object);
                ArrayList list = new ArrayList<>();
                // Parts are visited in order, but each hit is inserted at index 0, so parts A then
                // B that both parse give the list [B, A].
                for (QueryPart token : (List<QueryPart>) this.searchState.getProvider().parts) {
                    if (token instanceof TextInputSource) {
                        String text = token.text;
                        Pattern pattern = GeoCoordinate.PATTERN;
                        // A null result means the text is not a coordinate; a parsed text also
                        // becomes the point's name.
                        GeoCoordinate coordinate = GeoCoordinateParser.parse(text, Double.NaN);
                        if (coordinate != null) {
                            double zoom = coordinate.zoom;
                            GLMapVectorObject point = GLMapVectorObject.createPoint(
                                    MapPoint.CreateFromGeoCoordinates(coordinate.latitude, coordinate.longitude));
                            point.getClass();
                            point.setValueForKey("name", text);
                            // only a finite zoom is stored
                            if (Math.abs(zoom) <= Double.MAX_VALUE) {
                                // NaN fails the test above as well, because any comparison with
                                // NaN is false, so only a real value such as 12.0 is written, as
                                // the string "12.0".
                                point.setValueForKey("zoom", String.valueOf(zoom));
                            }
                            list.add(0, new CoordinateResult(point));
                        }
                    }
                }
                return list;
            }
            case 1: {
                ResultUtils.throwOnFailure(object);
                ArrayList words = new ArrayList<>();
                // Words from every free-text part are pooled, in part order, into one prefix
                // array.
                for (QueryPart token : (List<QueryPart>) this.searchState.getProvider().parts) {
                    if (token instanceof SearchCategoryItem) {
                        // a category is already chosen, no further ones are suggested
                        return CollectionsKt.emptyList();
                    }
                    if (token instanceof TextInputSource) {
                        ListUtils.addAll(words, ((TextInputSource) token).words);
                    }
                }
                ArrayList results = new ArrayList<>();
                GLSearchCategories shared = GLSearchCategories.getShared();
                String[] prefixes = (String[]) words.toArray(new String[0]);
                AppSettings.INSTANCE.getClass();
                // Matches category names against the pooled prefixes in the user's locale; a null
                // array gives an empty list.
                GLSearchCategory[] startedWith = shared.getStartedWith(prefixes, AppSettings.getLocaleSettings());
                if (startedWith != null) {
                    for (GLSearchCategory category : startedWith) {
                        results.add(new CategoryResult(Objects.requireNonNull(category)));
                        // Returns as soon as the fifth category is added, so at most five
                        // suggestions come back.
                        if (results.size() >= 5) {
                            return results;
                        }
                    }
                    return results;
                }
                return results;
            }
            case 2: {
                ResultUtils.throwOnFailure(object);
                ArrayList list = new ArrayList<>();
                DbHelper store = DbHelper.instance;
                // History lives in its own Realm; when none is available, the branch returns an
                // empty list.
                Realm realm = DbHelper.getHistoryRealm();
                if (realm != null) {
                    StringBuilder builder = new StringBuilder();
                    ArrayList args = new ArrayList<>();
                    // Each label word adds a parameterised case-insensitive CONTAINS clause joined
                    // with &&; for example "cafe ro" gives "name CONTAINS[c] $0 && name
                    // CONTAINS[c] $1" with args [cafe, ro].
                    String[] words = GLSearch.SplitByWords(this.searchState.getProvider().getLabel());
                    words.getClass();
                    for (String word : words) {
                        if (builder.length() > 0) {
                            builder.append(" && ");
                        }
                        builder.append("name CONTAINS[c] $" + args.size());
                        args.add(word);
                    }
                    // A label with no words adds no clause, so no query runs and no native
                    // collator is created.
                    if (builder.length() > 0) {
                        // The collator and the prepared words are native handles, released through
                        // DestroyCollator and DestroyWords once matching ends.
                        long collator = GLSearch.CreateCollator();
                        long preparedWords = GLSearch.PrepareWords(collator, words);
                        String queryString = builder.toString();
                        Object[] argArray = args.toArray();
                        Object[] argCopy = Arrays.copyOf(argArray, argArray.length);
                        KClass kClass = JvmClassMappingKt.getKotlinClass(ModelHistoryItem.class);
                        Object[] queryArgs = Arrays.copyOf(argCopy, argCopy.length);
                        RealmQuery query = realm.query(kClass, queryString, queryArgs);
                        Sort order = Sort.DESCENDING;
                        // Sorted newest first, so the five kept results are the most recent
                        // matching history items.
                        RealmResults results = query.sort("date", order).find();
                        results.getClass();
                        Iterator iterator = results.iterator();
                        while (iterator.hasNext()) {
                            ModelHistoryItem item = (ModelHistoryItem) iterator.next();
                            Application application = this.searchState.getActivity().getApplication();
                            application.getClass();
                            // Skips items whose stored map object cannot be rebuilt.
                            GLMapVectorObject mapObject = item.getObject((GalileoApp) application);
                            if (mapObject == null) {
                                continue;
                            }
                            AppSettings.INSTANCE.getClass();
                            GLMapValue name = mapObject.localizedName(AppSettings.getLocaleSettings());
                            String string;
                            GLMapValue found;
                            SpannableString spanned;
                            HistoryResult result;
                            // A result needs a localized name in which FindWords finds the query
                            // words; the hit becomes a highlighted span, and 33 is
                            // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
                            if (name != null && (string = name.getString()) != null
                                    && (found = GLSearch.FindWords(preparedWords, string, collator)) != null
                                    && (spanned = found.getSpanned(ListItem.highlightStyle, ListItem.highlightColor, 33)) != null) {
                                result = new HistoryResult(mapObject, spanned);
                            } else {
                                result = null;
                            }
                            if (result == null) {
                                continue;
                            }
                            list.add(result);
                            // Leaving the loop at five results still reaches the handle release
                            // below.
                            if (list.size() >= 5) {
                                break;
                            }
                        }
                        GLSearch.DestroyCollator(collator);
                        GLSearch.DestroyWords(preparedWords);
                        return list;
                    }
                }
                return list;
            }
            default: {
                ResultUtils.throwOnFailure(object);
                ArrayList list = new ArrayList<>();
                StringBuilder builder = new StringBuilder();
                ArrayList args = new ArrayList<>();
                ArrayList words = new ArrayList<>();
                // Each part adds one && clause: a category part adds "category IN" a set of icon
                // indices, a name part matches its whole text, and a free-text part adds one
                // clause per word and also keeps each word for highlighting.
                for (QueryPart token : (List<QueryPart>) this.searchState.getProvider().parts) {
                    if (token instanceof SearchCategoryItem) {
                        // Collects the icon indices of the category and of its direct children;
                        // the set holds a shared index only once, and icons not found (negative
                        // index) are left out.
                        HashSet indices = new HashSet<>();
                        PoiIconFactory categories = PoiIconFactory.INSTANCE;
                        GLSearchCategory category = ((SearchCategoryItem) token).category;
                        int index = PoiIconFactory.indexOfIcon(category.getIconName());
                        if (index >= 0) {
                            indices.add(new Integer(index));
                        }
                        GLSearchCategory[] childs = category.getChilds();
                        childs.getClass();
                        for (GLSearchCategory child : childs) {
                            PoiIconFactory childCategories = PoiIconFactory.INSTANCE;
                            int childIndex = PoiIconFactory.indexOfIcon(child.getIconName());
                            if (childIndex >= 0) {
                                indices.add(new Integer(childIndex));
                            }
                        }
                        if (builder.length() > 0) {
                            builder.append(" && ");
                        }
                        // For a category part followed by the word "bar", the query reads
                        // "category IN $0 && name CONTAINS[c] $1" with args [index set, bar].
                        builder.append("category IN $" + args.size());
                        args.add(indices);
                        continue;
                    }
                    if (token instanceof NameSearchItem) {
                        if (builder.length() > 0) {
                            builder.append(" && ");
                        }
                        builder.append("name CONTAINS[c] $" + args.size());
                        args.add(token.text);
                        continue;
                    }
                    if (token instanceof TextInputSource) {
                        for (String word : ((TextInputSource) token).words) {
                            words.add(word);
                            if (builder.length() > 0) {
                                builder.append(" && ");
                            }
                            builder.append("name CONTAINS[c] $" + args.size());
                            args.add(word);
                        }
                    }
                }
                // With no parts there is no clause, so nothing is queried and the empty list is
                // returned.
                if (builder.length() > 0) {
                    // Bookmarks come from the main Realm in the order the query returns them, with
                    // no sort applied.
                    Realm realm = DbHelper.getRealm();
                    String queryString = builder.toString();
                    Object[] argArray = args.toArray();
                    Object[] argCopy = Arrays.copyOf(argArray, argArray.length);
                    KClass kClass = JvmClassMappingKt.getKotlinClass(ModelBookmark.class);
                    Object[] queryArgs = Arrays.copyOf(argCopy, argCopy.length);
                    RealmResults found = realm.query(kClass, queryString, queryArgs).find();
                    long collator = GLSearch.CreateCollator();
                    int size = words.size();
                    String[] wordArray = new String[size];
                    for (int i = 0; i < size; i++) {
                        ((Object[]) wordArray)[i] = words.get(i);
                    }
                    // Only free-text words are prepared for highlighting; the text of a name part
                    // filters the query but is not passed to FindWords.
                    long preparedWords = GLSearch.PrepareWords(collator, wordArray);
                    RealmResults results = found;
                    Iterator iterator = results.iterator();
                    while (iterator.hasNext()) {
                        ModelBookmark bookmark = (ModelBookmark) iterator.next();
                        bookmark.getClass();
                        String name = bookmark.getName();
                        BookmarkResult result;
                        GLMapValue value;
                        SpannableString spanned;
                        // A bookmark is kept only when its name has a highlightable hit; the
                        // result carries its id, description, category, coordinates and visibility
                        // alongside the span.
                        if (name != null && (value = GLSearch.FindWords(preparedWords, name, collator)) != null
                                && (spanned = value.getSpanned(ListItem.highlightStyle, ListItem.highlightColor, 33)) != null) {
                            result = new BookmarkResult(bookmark.getUuid(), spanned, bookmark.getDescr(), bookmark.getCategory(),
                                    bookmark.getLatitude(), bookmark.getLongitude(), bookmark.getVisible());
                        } else {
                            result = null;
                        }
                        if (result == null) {
                            continue;
                        }
                        list.add(result);
                        // Stops at the fifth kept bookmark; the native handles are released after
                        // the loop either way.
                        if (list.size() >= 5) {
                            break;
                        }
                    }
                    GLSearch.DestroyCollator(collator);
                    GLSearch.DestroyWords(preparedWords);
                    return list;
                }
                return list;
            }
        }
    }
}
