package unnamed;

import globus.glsearch.GLSearch;

/** Typed text of a search query; words are its words as the search engine splits them. */
public final class TextInputSource extends QueryPart {
    public final String[] words;

    public TextInputSource(String text) {
        super(text);
        this.words = GLSearch.SplitByWords(text);
    }
}
