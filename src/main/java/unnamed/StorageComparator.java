package unnamed;

import globus.glmap.GLMapDocumentTreeStorage;

import java.util.Comparator;

/**
 * Orders the document-tree storages of the storage list (StoragePathFragment) by their names,
 * ignoring case. The kind given by the caller (0) is the storage list's only order.
 */
public final class StorageComparator implements Comparator<GLMapDocumentTreeStorage> {
    public final int kind;

    public StorageComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(GLMapDocumentTreeStorage a, GLMapDocumentTreeStorage b) {
        return String.CASE_INSENSITIVE_ORDER.compare(String.valueOf(a.getName()), String.valueOf(b.getName()));
    }
}
