package unnamed

import com.garvobex.galileo.models.FolderItem

/** The row orders shared by the collections list's comparators (moved from DecoderSupport). */
object CollectionOrder {
    /** Deleted entries sort last; otherwise folders sort before other entries. */
    @JvmStatic
    fun compareByStatus(first: ListItem2, second: ListItem2): Int {
        val firstDeleted = first.uuid == "deleted"
        // When exactly one entry is deleted and it is the second, the result falls through to
        // -1.
        if (firstDeleted != (second.uuid == "deleted")) {
            if (firstDeleted) {
                return 1
            }
        } else {
            val firstIsFolder = first is FolderItem
            if (firstIsFolder == (second is FolderItem)) {
                return 0
            }
            // Mixed folder and non-folder: -1 when the first is the folder.
            if (!firstIsFolder) {
                return 1
            }
        }
        return -1
    }

    /** Entries with a title sort before entries without one; titles compare ignoring case. */
    @JvmStatic
    fun compareByTitle(first: ListItem2, second: ListItem2): Int {
        val firstTitle = first.name
        val secondTitle = second.name
        if (firstTitle != null && firstTitle.length != 0) {
            if (secondTitle != null && secondTitle.length != 0) {
                return firstTitle.compareTo(secondTitle, ignoreCase = true)
            }
            return -1
        }
        // With no title on the first entry, this gives 1 when the second has one and 0 when
        // neither does.
        return 1 xor (if (secondTitle != null && secondTitle.length != 0) 0 else 1)
    }
}
