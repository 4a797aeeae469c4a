/*
 * Splits a query into words and prepares them against a collator. It matches strings by the starts
 * of their words, ignoring case and accents, then frees the native handles and compares two
 * strings with a numeric collator.
 */
package globus.glsearch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GLSearchWordsTest {
    @Test
    public void preparedWordsMatchTheStartsOfWordsIgnoringCaseAndAccents() {
        // The doubled space yields no empty word.
        String[] words = GLSearch.SplitByWords("cafe  Mar");
        assertArrayEquals(new String[]{"cafe", "Mar"}, words);
        long collator = GLSearch.CreateCollator();
        long prepared = GLSearch.PrepareWords(collator, words);
        // Called with the collator first, as the program's history search does.
        assertEquals("Café Marais", GLSearch.FindWords(collator, "Café Marais", prepared).getString());
        assertNull(GLSearch.FindWords(collator, "Café Lumière", prepared));
        // The prepared words are freed before the collator they were made with.
        GLSearch.DestroyWords(prepared);
        GLSearch.DestroyCollator(collator);

        long numeric = GLSearch.CreateNumericCollator();
        // Numbers compare by value, so 9 sorts before 10; compared character by character, "1"
        // would sort first.
        assertEquals(-1, GLSearch.Collate(numeric, "Map 9", "Map 10"));
    }
}
