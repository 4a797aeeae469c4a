package unnamed;

/**
 * One part of a search query: typed text (TextInputSource), a category (SearchCategoryItem) or a
 * named place picked from the hints (NameSearchItem). text is what the part shows and searches for.
 */
public class QueryPart {
    public final String text;

    public QueryPart(String text) {
        this.text = text;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof QueryPart && other.getClass() == getClass() && text.equals(((QueryPart) other).text);
    }

    @Override
    public int hashCode() {
        return text.hashCode();
    }
}
