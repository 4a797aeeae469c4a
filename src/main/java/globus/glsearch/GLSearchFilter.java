/*
 * Wraps a native search filter built from a category, or from a query plus tag sets. Tags can be
 * added by name or by hash after creation.
 */
package globus.glsearch;

import globus.glmap.GLNativeObject;

import java.util.List;

public class GLSearchFilter extends GLNativeObject {

    /**
     * Public, so an existing native filter pointer can be wrapped directly.
     */
    public GLSearchFilter(long ptr){
        super(ptr);
    }

    @Override
    public native long getDisposeFunction();

    public static native GLSearchFilter createWithCategory(GLSearchCategory category);
    /**
     * Uses TagSetMask.ALL (15), so the query covers name, alt name, address and region sets.
     */
    public static GLSearchFilter createWithQuery(String query) {
        return createWithQuery(query, GLSearch.TagSetMask.ALL);
    }

    public static native GLSearchFilter createWithQuery(String query, @GLSearch.TagSetMask int set);

    public static GLSearchFilter createWithQueryAndTag(String query, String tag){
        // With EMPTY no tag set is selected, so the one tag added next is the only tag on the
        // filter.
        GLSearchFilter result = GLSearchFilter.createWithQuery(query, GLSearch.TagSetMask.EMPTY);
        result.addTag(tag);

        return result;
    }

    public native void setMatchType(@GLSearch.MatchType int matchType);

    public native void addTag(String tag);
    public native void addTagHash(int tagHash);

    /**
     * A null list throws NullPointerException in the for-each loop.
     */
    public void addTags(List<String> tags){

        for(String tag: tags)
            addTag(tag);
    }
}
