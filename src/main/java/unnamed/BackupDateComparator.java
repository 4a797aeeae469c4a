/*
 * Orders backups newest first: each comparison sets the second file's last-modified time against
 * the first's, so a later time sorts earlier.
 */
package unnamed;

import java.util.Comparator;

import globus.glmap.GLMapStorageFile;

/** The backup list's order (moved from OrderedComparator case 15). */
public final class BackupDateComparator implements Comparator<GLMapStorageFile> {
    @Override
    public int compare(GLMapStorageFile obj, GLMapStorageFile obj2) {
                return Long.valueOf(((GLMapStorageFile) obj2).getLastModified()).compareTo(Long.valueOf(((GLMapStorageFile) obj).getLastModified()));
    }
}
