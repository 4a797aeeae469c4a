/*
 * Compares two ListItem2 rows by the selector given at construction. Orders 17 and 18 first use
 * CollectionOrder.compareByStatus and then break ties, by title or by distance. Every selector
 * other than 17 and 18 falls to the time order in the default branch.
 */
package unnamed;

import com.garvobex.galileo.models.FolderItem;

import java.util.Comparator;

/**
 * The orders of the collections list (moved from OrderedComparator, selectors 17 to 19): 17 by
 * name, 18 by distance, 19 by time, newest first; folders first in each (the "deleted" folder
 * last).
 */
public final class CollectionComparator implements Comparator {
    public final int selector;

    public CollectionComparator(int selector) {
        this.selector = selector;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        switch (this.selector) {
            case 17:
                ListItem2 leftItem = (ListItem2) obj;
                ListItem2 rightItem = (ListItem2) obj2;
                // Example: a folder against a track gets -1 from compareByStatus, so the folder
                // comes first and the titles are never compared.
                int folderOrder = CollectionOrder.compareByStatus(leftItem, rightItem);
                return folderOrder == 0 ? CollectionOrder.compareByTitle(leftItem, rightItem) : folderOrder;
            case 18:
                ListItem2 leftRanked = (ListItem2) obj;
                ListItem2 rightRanked = (ListItem2) obj2;
                int rankedFolderOrder = CollectionOrder.compareByStatus(leftRanked, rightRanked);
                if (rankedFolderOrder != 0) {
                    return rankedFolderOrder;
                }
                // The nearer row sorts first. For example, distances 120 and 450 give -330, so the
                // result is -1; equal distances fall back to the title order.
                double rankDiff = leftRanked.distance - rightRanked.distance;
                if (rankDiff == 0.0d) {
                    return CollectionOrder.compareByTitle(leftRanked, rightRanked);
                }
                return rankDiff > 0.0d ? 1 : -1;
            // The time order does not call compareByStatus. It places folders before other rows by
            // its own instanceof checks, and two non-folders go straight to the time comparison.
            default:
                ListItem2 leftEntry = (ListItem2) obj;
                ListItem2 rightEntry = (ListItem2) obj2;
                long leftTime = leftEntry.date;
                long rightTime = rightEntry.date;
                if (leftEntry instanceof FolderItem) {
                    if (!(rightEntry instanceof FolderItem)) {
                        return -1;
                    }
                    // A folder's time is the latest of date, createdAt and updatedAt. For example,
                    // date 100, createdAt 50 and updatedAt 300 give 300.
                    FolderItem leftFolder = (FolderItem) leftEntry;
                    long leftCreated = leftFolder.createdAt;
                    if (leftTime < leftCreated) {
                        leftTime = leftCreated;
                    }
                    long leftUpdated = leftFolder.updatedAt;
                    if (leftTime < leftUpdated) {
                        leftTime = leftUpdated;
                    }
                    FolderItem rightFolder = (FolderItem) rightEntry;
                    long rightCreated = rightFolder.createdAt;
                    if (rightTime < rightCreated) {
                        rightTime = rightCreated;
                    }
                    long rightUpdated = rightFolder.updatedAt;
                    if (rightTime < rightUpdated) {
                        rightTime = rightUpdated;
                    }
                } else if (rightEntry instanceof FolderItem) {
                    return 1;
                }
                // The newer row comes first: a positive difference returns -1. Equal times compare
                // names ignoring case, and a null or empty name sorts after a non-empty one.
                long timeDiff = leftTime - rightTime;
                if (timeDiff == 0) {
                    String leftTitle = leftEntry.name;
                    String rightTitle = rightEntry.name;
                    if (leftTitle == null || leftTitle.length() == 0) {
                        return (rightTitle == null || rightTitle.length() == 0) ? 0 : 1;
                    } else if (rightTitle == null || rightTitle.length() == 0) {
                        return -1;
                    } else {
                        return leftTitle.compareToIgnoreCase(rightTitle);
                    }
                } else if (timeDiff <= 0) {
                    return 1;
                } else {
                    return -1;
                }
        }
    }
}
