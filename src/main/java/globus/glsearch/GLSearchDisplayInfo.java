/*
 * Holds the display fields GetDisplayInfo returns. close() releases the native-backed fields that
 * are not null.
 */
package globus.glsearch;

import globus.glmap.GLMapValue;

public final class GLSearchDisplayInfo implements AutoCloseable {
    public final GLMapValue title;
    public final GLMapValue secondaryText;
    public final String[] types;
    public final GLSearchCategory category;

    /**
     * The ref argument is stored as secondaryText.
     */
    public GLSearchDisplayInfo(GLMapValue title, GLMapValue ref, String[] types, GLSearchCategory category){
        this.title = title;
        this.secondaryText = ref;
        this.types = types;
        this.category = category;
    }

    @Override
    public void close() {
        // Each field may be null, so each is checked. types is a plain String array and needs no
        // closing.
        if (title != null)
            title.close();
        if (secondaryText != null)
            secondaryText.close();
        if (category != null)
            category.close();
    }
}
