/*
 * Immutable string pair compared by value. equals requires exactly the same class and compares
 * each string with TextUtils.equals, which treats two nulls as equal.
 */
package unnamed;

import android.text.TextUtils;

/**
 * An HTTP header as a name/value pair of strings.
 */
public final class HeaderPair {
    public final String name;
    public final String value;

    public HeaderPair(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || HeaderPair.class != obj.getClass()) {
            return false;
        }
        HeaderPair headerPair = (HeaderPair) obj;
        return TextUtils.equals(this.name, headerPair.name) && TextUtils.equals(this.value, headerPair.value);
    }

    public final int hashCode() {
        // Combines the hashes as name * 31 + value, so swapping name and value usually changes the
        // hash.
        return this.value.hashCode() + (this.name.hashCode() * 31);
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder("Header[name=");
        sb.append(this.name);
        sb.append(",value=");
        return MenuItemFactory.appendValueAndClose(sb, this.value, "]");
    }
}
