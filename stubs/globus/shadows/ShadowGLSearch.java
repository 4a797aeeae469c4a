package globus.shadows;

import android.os.Handler;
import android.os.Looper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import globus.glmap.GLMapInfo;
import globus.glmap.GLMapLocaleSettings;
import globus.glmap.GLMapRelation;
import globus.glmap.GLMapValue;
import globus.glmap.GLMapVectorObject;
import globus.glmap.GLMapVectorObjectList;
import globus.glmap.MapPoint;
import globus.glsearch.GLSearch;
import globus.glsearch.GLSearchFilter;

/**
 * Robolectric shadow standing in for the search engine's native methods. Word search over texts
 * the program gives it is done here: splitting into words, collators that ignore case and
 * accents, and matching prepared words against the starts of a text's words. A map search looks
 * through the installed maps' objects (mapObjects: none, as no maps are installed, unless a test
 * places some): those whose name matches each query filter's words (a category filter matches
 * none: there are no categories), nearest the search's centre first, up to its limit. A relation's
 * lines are those of the installed maps' line objects that name its osm_id in their "relation" tag.
 */
@Implements(value = GLSearch.class, isInAndroidSdk = false)
public class ShadowGLSearch {
    /** The objects of the installed maps that searches look through. */
    public static final List<GLMapVectorObject> mapObjects = new CopyOnWriteArrayList<>();

    private MapPoint center;
    private GLMapLocaleSettings localeSettings;
    private final List<Object> filters = new ArrayList<>();
    private int limit = Integer.MAX_VALUE;

    @Resetter
    public static void reset() {
        mapObjects.clear();
    }

    @Implementation
    protected void setCenter(MapPoint center) {
        this.center = new MapPoint(center.x, center.y);
    }

    @Implementation
    protected void setLocaleSettings(GLMapLocaleSettings localeSettings) {
        this.localeSettings = localeSettings;
    }

    @Implementation
    protected void addFilter(GLSearchFilter filter) {
        filters.add(NativeHeap.of(filter));
    }

    @Implementation
    protected void setLimit(int limit) {
        this.limit = limit;
    }
    @Implementation
    protected static String[] SplitByWords(String text) {
        List<String> words = new ArrayList<>();
        for (String word : text.split("[^\\p{L}\\p{N}]+"))
            if (!word.isEmpty())
                words.add(word);
        return words.toArray(new String[0]);
    }

    private static Collator textCollator() {
        Collator collator = Collator.getInstance(Locale.getDefault());
        collator.setStrength(Collator.PRIMARY);
        return collator;
    }

    @Implementation
    protected static long CreateCollator() {
        return NativeHeap.put(textCollator());
    }

    /** Compares runs of digits by their value, the rest as text. */
    @Implementation
    protected static long CreateNumericCollator() {
        Collator text = textCollator();
        Comparator<String> numeric = (a, b) -> {
            String[] pa = a.split("(?<=\\D)(?=\\d)|(?<=\\d)(?=\\D)");
            String[] pb = b.split("(?<=\\D)(?=\\d)|(?<=\\d)(?=\\D)");
            for (int i = 0; i < Math.min(pa.length, pb.length); i++) {
                int c = pa[i].matches("\\d+") && pb[i].matches("\\d+")
                        ? new java.math.BigInteger(pa[i]).compareTo(new java.math.BigInteger(pb[i]))
                        : text.compare(pa[i], pb[i]);
                if (c != 0)
                    return c;
            }
            return Integer.compare(pa.length, pb.length);
        };
        return NativeHeap.put(numeric);
    }

    @Implementation
    protected static void DestroyCollator(long collator) {
        NativeHeap.remove(collator);
    }

    @SuppressWarnings("unchecked")
    @Implementation
    protected static int Collate(long collator, String a, String b) {
        return Integer.signum(((Comparator<Object>) NativeHeap.get(collator)).compare(a, b));
    }

    @Implementation
    protected static long PrepareWords(long collator, String[] words) {
        return NativeHeap.put(words.clone());
    }

    @Implementation
    protected static void DestroyWords(long words) {
        NativeHeap.remove(words);
    }

    /**
     * The text when each prepared word begins some word of it, else null. The two handles may
     * come in either order.
     */
    @Implementation
    protected static GLMapValue FindWords(long words, String text, long collator) {
        Object first = NativeHeap.get(words);
        String[] prepared = (String[]) (first instanceof String[] ? first : NativeHeap.get(collator));
        return wordsBegin(prepared, text) ? new GLMapValue(text) : null;
    }

    /** Whether each word begins some word of the text. */
    private static boolean wordsBegin(String[] words, String text) {
        Collator compare = textCollator();
        String[] textWords = SplitByWords(text);
        for (String word : words) {
            boolean found = false;
            for (String textWord : textWords)
                if (textWord.length() >= word.length()
                        && compare.compare(textWord.substring(0, word.length()), word) == 0) {
                    found = true;
                    break;
                }
            if (!found)
                return false;
        }
        return true;
    }

    /**
     * The relation's member lines (mapObjects' lines whose "relation" tag is the relation's osm_id),
     * in their order, as one line object; null when there are none. The stand-in's installed maps
     * are one set of objects, so the map given is not read.
     */
    @Implementation
    protected static GLMapVectorObject LoadMergedRelationLines(GLMapRelation relation, boolean parentMembers, GLMapInfo source) {
        GLMapValue id = relation.valueForKey("osm_id");
        List<MapPoint[]> lines = new ArrayList<>();
        for (GLMapVectorObject object : mapObjects) {
            ShadowGLMapVectorObject.Data data = NativeHeap.of(object);
            if (id != null && data.type == GLMapVectorObject.Type.Line && id.getString().equals(data.tags.get("relation")))
                lines.addAll(data.lines);
        }
        return lines.isEmpty() ? null : GLMapVectorObject.createMultiline(lines.toArray(new MapPoint[0][]));
    }

    @Implementation
    protected GLMapVectorObjectList search() {
        List<GLMapVectorObject> found = new ArrayList<>();
        for (GLMapVectorObject object : mapObjects) {
            GLMapValue name = object.localizedName(localeSettings);
            boolean matches = true;
            for (Object filter : filters)
                matches &= filter instanceof String && name != null && wordsBegin(SplitByWords((String) filter), name.getString());
            if (matches)
                found.add(object);
        }
        if (center != null)
            found.sort(Comparator.comparingDouble(object -> Mercator.distance(object.point(), center)));
        return ShadowGLMapVectorObjectList.create(new ArrayList<>(found.subList(0, Math.min(limit, found.size()))));
    }

    @Implementation
    protected void searchAsync(GLSearch.ResultsCallback callback) {
        GLMapVectorObjectList results = search();
        new Handler(Looper.getMainLooper()).post(() -> callback.onResults(results));
    }
}
