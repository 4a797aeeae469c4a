/*
 * Wraps a string as a key that compares case-insensitively but keeps the original spelling for
 * display and toString. The hash comes from the root-locale lower-cased text, so keys that differ
 * only in case fall into the same bucket.
 */
package unnamed;

import java.util.Locale;

public final class CaseInsensitiveKey {
    public final int hash;
    public final String text;

    public CaseInsensitiveKey(String lowerCaseTextLower) {
        // A null text fails here with a NullPointerException.
        lowerCaseTextLower.getClass();
        this.text = lowerCaseTextLower;
        // hash of the lower-cased text, so that it agrees with the case-insensitive equals
        lowerCaseTextLower = lowerCaseTextLower.toLowerCase(Locale.ROOT);
        lowerCaseTextLower.getClass();
        this.hash = lowerCaseTextLower.hashCode();
    }

    @Override
    public final boolean equals(Object object) {
        CaseInsensitiveKey other = object instanceof CaseInsensitiveKey ? (CaseInsensitiveKey) object : null;
        return other != null && other.text != null && other.text.equalsIgnoreCase(this.text);
    }

    @Override
    public final int hashCode() {
        return this.hash;
    }

    @Override
    public final String toString() {
        return this.text;
    }
}
