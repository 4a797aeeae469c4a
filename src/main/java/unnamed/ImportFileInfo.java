/*
 * Immutable value holding a Uri, an int type and a delete-after flag; equals, hashCode and
 * toString all cover all three fields.
 */
package unnamed;

import android.net.Uri;

public final class ImportFileInfo {
    public final boolean deleteAfter;
    public final int type;
    public final Uri uri;

    public ImportFileInfo(Uri uri, int type, boolean deleteAfter) {
        this.uri = uri;
        this.type = type;
        this.deleteAfter = deleteAfter;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ImportFileInfo)) {
            return false;
        }
        ImportFileInfo importFileInfo = (ImportFileInfo) other;
        return this.uri.equals(importFileInfo.uri) && this.type == importFileInfo.type && this.deleteAfter == importFileInfo.deleteAfter;
    }

    @Override
    public final int hashCode() {
        // Passes uri's hash times 31 and type to combineHash, then adds the flag's hash; uri must
        // be non-null because both this and equals dereference it.
        return Boolean.hashCode(this.deleteAfter) + PathBuilder.combineHash(this.type, this.uri.hashCode() * 31, 31);
    }

    @Override
    public final String toString() {
        return "ImportFileInfo(uri=" + this.uri + ", type=" + this.type + ", deleteAfter=" + this.deleteAfter + ")";
    }
}
