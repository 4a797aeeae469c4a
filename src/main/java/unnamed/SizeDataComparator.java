package unnamed;

import java.util.Comparator;

/**
 * DownloadMapsFragment's row order (moved out of DispatchingFunction2, where it was kind 8): items
 * with size data come before items without. Two items with the same flag compare as 0, so their
 * relative order depends on the sort being stable.
 */
public final class SizeDataComparator implements Comparator<ListItem> {
    @Override
    public final int compare(ListItem o1, ListItem o2) {
        boolean hasSizeData = DownloadMapsFragment.Companion.hasSizeData(o1);
        boolean hasSizeData2 = DownloadMapsFragment.Companion.hasSizeData(o2);
        if (hasSizeData == hasSizeData2) {
            return 0;
        }
        return hasSizeData ? -1 : 1;
    }
}
