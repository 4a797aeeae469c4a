package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

/** What a table list asks of its owner: holders for the row types the owner draws itself. */
public interface ListCallbacks {
    /** A holder for viewType, or null to let the list use its default row. */
    default BaseViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return null;
    }
}
