/*
 * Exposes a native map search engine to Java and keeps a handle to it. The static block loads the
 * native library before any native method here can run. The constructor wraps the pointer from
 * create() and attaches the shared category set, so GLSearch.Initialize must run first. A caller
 * sets tiles, filters, limit, center, box and locale on an instance, then calls search() for a
 * list or searchAsync() for a callback. Most static helpers are public overloads that forward to a
 * private native twin and add GLSearchCategories.getShared() as the last argument.
 */
package globus.glsearch;

import android.content.Context;
import android.util.SparseArray;

import globus.glmap.GLMapBBox;
import globus.glmap.GLMapInfo;
import globus.glmap.GLMapLocaleSettings;
import globus.glmap.GLMapRelation;
import globus.glmap.GLMapValue;
import globus.glmap.GLMapVectorObject;
import globus.glmap.GLMapVectorObjectList;
import globus.glmap.SelneRexRenderer;
import globus.glmap.GLNativeObject;
import globus.glmap.MapPoint;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.List;

public class GLSearch extends GLNativeObject {

    /**
     * merge() uses this to ask for the location and category of each caller-supplied object, so
     * those objects can be placed among map results.
     */
    public interface CustomObjectInfoCallback {
        MapPoint getCustomObjectLocation(Object o);
        GLSearchCategory getCustomObjectCategory(Object o);
    }

    public interface ResultsCallback {
        void onResults(GLMapVectorObjectList objects);
    }

    /**
     * Plain int constants under a source-only annotation, passed to GLSearchFilter.setMatchType.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface MatchType {
        int WORD_START = 0;
        int WORD = 1;
        int EXACT = 2;
    }

    /**
     * Plain int style codes that GetAddress accepts.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface AddressStyle {
        int LOCAL = 0;
        int REGION = 1;
        int STREET_REGION = 2;
        int ALL = 3;
    }

    static
    {
        loadLibrary();
    }

    /**
     * Marks long handles from CreateCollator or CreateNumericCollator; each handle is released by
     * passing it to DestroyCollator.
     */
    @Retention(RetentionPolicy.SOURCE) @Target({ElementType.PARAMETER, ElementType.METHOD}) public @interface Collator {}
    public static native long CreateCollator();
    public static native long CreateNumericCollator();
    public static native void DestroyCollator(long collator);
    public static native int Collate(long collator, String a, String b);

    /**
     * Marks handles from PrepareWords, which are released with DestroyWords. FindWords takes such
     * a handle together with a collator handle.
     */
    @Retention(RetentionPolicy.SOURCE) @Target({ElementType.PARAMETER, ElementType.METHOD}) public @interface Words {}
    public static native long PrepareWords(@Collator long collator, String[] words);
    public static native void DestroyWords(@Words long words);
    public static native String[] SplitByWords(String word);
    public static native GLMapValue FindWords(@Words long words, String text, @Collator long collator);

    /**
     * Bit flags that can be combined with OR. ALL is 1|2|4|8 = 15, and EMPTY (0) selects none of
     * the sets.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface TagSetMask {
        int EMPTY = 0;
        int NAME = 1;
        int ALT_NAME = 1 << 1;
        int ADDRESS = 1 << 2;
        int REGION = 1 << 3;

        int ALL = NAME | ALT_NAME | ADDRESS | REGION;
    }

    /**
     * Must be called before new GLSearch() or any helper that reads shared categories; a second
     * call reads nothing, since GLSearchCategories.Initialize returns early.
     */
    public static void Initialize(Context context) {
        GLSearchCategories.Initialize(context.getAssets());
    }

    /**
     * Returns the native pointer that the constructor hands to GLNativeObject.
     */
    public static native long create();

    public static void loadLibrary() {
        System.loadLibrary("glsearch");
    }

    /**
     * Private and called only from the constructor.
     */
    private native void setCategories(GLSearchCategories categories);
    public native void cancel();

    @Override
    public native long getDisposeFunction();

    public native void setTiles(long[] tiles);

    public native void addFilter(GLSearchFilter filter);
    public native void setNeedEnclosingAreas(boolean need);
    public native void setObjectTypes(@TagSetMask int mask);

    public native void setLimit(int limit);
    public native void setCenter(MapPoint center);
    public native void setBBox(GLMapBBox bbox);
    public native void setLocaleSettings(GLMapLocaleSettings localeSettings);

    /**
     * search() returns its list directly, while searchAsync() returns nothing and hands the list
     * to ResultsCallback.onResults.
     */
    public native GLMapVectorObjectList search();
    public native void searchAsync(ResultsCallback callback);

    /**
     * Returns Object[] because the output can contain both map objects and the caller's own
     * objects of any type.
     */
    public static native Object[] merge(MapPoint center, GLMapVectorObjectList results, List<Object> customObjects, CustomObjectInfoCallback customObjectInfoCallback);

    /**
     * If Initialize was never called, getShared() logs a message and the null it returns is passed
     * to setCategories.
     */
    public GLSearch() {
        super(create());

        setCategories(GLSearchCategories.getShared());
    }

    public static native GLMapVectorObject LoadMergedRelationLines(
            GLMapRelation relation,
            boolean parentMembers,
            GLMapInfo source);

    /**
     * Same pattern as the helpers below: the public method supplies the shared categories and the
     * private native overload does the work.
     */
    public static GLMapVectorObject MapObjectNearPoint(SelneRexRenderer renderer, float px, float py, double px_radius) {
        return MapObjectNearPoint(renderer, px, py, px_radius, GLSearchCategories.getShared());
    }

    public static native GLMapRelation[] RelationsNearPoint(SelneRexRenderer renderer, MapPoint location, double radius, GLSearchFilter[] filters);

    public static GLMapVectorObject Nearest(double x, double y, double radius, List<GLSearchFilter> filters) {
        return Nearest(x, y, radius, filters, GLSearchCategories.getShared());
    }

    private static native GLMapVectorObject MapObjectNearPoint(SelneRexRenderer renderer, float px, float py, double px_radius, GLSearchCategories shared);
    private static native GLMapVectorObject Nearest(double x, double y, double radius, List<GLSearchFilter> filters, GLSearchCategories categories);

    public static native GLMapValue GetAddress(GLMapVectorObject object, @AddressStyle int style, GLMapLocaleSettings locale);

    public static native GLMapValue[] LocalizedAddressNames(GLMapVectorObject object, GLMapLocaleSettings localeSettings);

    public static SparseArray<GLMapValue> MatchedCategoryTags(GLMapVectorObject obj) {
        return MatchedCategoryTags(obj, GLSearchCategories.getShared());
    }

    private static native SparseArray<GLMapValue> MatchedCategoryTags(GLMapVectorObject obj, GLSearchCategories shared);

    public static GLSearchCategory GetSearchCategory(GLMapVectorObject object) {
        return GetSearchCategory(object, GLSearchCategories.getShared());
    }

    private static native GLSearchCategory GetSearchCategory(GLMapVectorObject object, GLSearchCategories categories);

    /**
     * The result is AutoCloseable; closing it releases its title, secondary text and category.
     */
    public static GLSearchDisplayInfo GetDisplayInfo(GLMapVectorObject obj, GLMapLocaleSettings locale) {
        return GetDisplayInfo(obj, locale, GLSearchCategories.getShared());
    }

    public static void FillSearchCategory(GLMapVectorObjectList objs) {
        FillSearchCategory(objs, GLSearchCategories.getShared());
    }

    private static native GLSearchDisplayInfo GetDisplayInfo(GLMapVectorObject obj, GLMapLocaleSettings locale, GLSearchCategories shared);
    private static native void FillSearchCategory(GLMapVectorObjectList objs, GLSearchCategories shared);

}
