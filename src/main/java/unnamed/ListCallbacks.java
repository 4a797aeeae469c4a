package unnamed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.garvobex.galileo.viewholders.RecyclerViewCell;

/** What a table list asks of its owner: holders for the row types the owner draws itself. */
public interface ListCallbacks {
    /** A holder for viewType, or null to let the list use its default row. */
    default BaseViewHolder createViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return null;
    }

    /** Lets the owner change or draw a default row; true when it drew the row itself. */
    default boolean bindCell(RecyclerViewCell cell, ListItem item) {
        return false;
    }

    /** Fills a details sheet's title row (cell_title, a DetailsHeader). */
    default void buildMenu(DetailsHeader header, ListItem item) {
    }

    /** Brings a default row's values up to date before it is drawn. */
    default void folderTitle(ListItem item) {
    }
}
