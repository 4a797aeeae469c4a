/*
 * Finds character boundaries in a text with a character-instance BreakIterator, which keeps
 * surrogate pairs and combining sequences together. The text is fixed as a String at construction.
 */
package unnamed;

import java.text.BreakIterator;

public final class CharacterBreaker extends ObjectUtils {

    public final BreakIterator iterator;

    public CharacterBreaker(CharSequence charSequence) {
        BreakIterator characterInstance = BreakIterator.getCharacterInstance();
        characterInstance.setText(charSequence.toString());
        this.iterator = characterInstance;
    }

    @Override
    public final int nextBoundary(int offset) {
        // Returns BreakIterator.DONE when no boundary lies after the offset; preceding behaves the
        // same way before it.
        return this.iterator.following(offset);
    }

    @Override
    public final int previousBoundary(int offset) {
        return this.iterator.preceding(offset);
    }
}
