package unnamed;

import android.view.View;
import android.widget.TextView;

import com.garvobex.GalileoPro.R;
import com.garvobex.galileo.models.ModelFolder;

/**
 * The folder page's stats row (cell_folder_stats): how many bookmarks and tracks the folder holds,
 * and its show-on-map button (the page's onClick).
 */
public final class FolderStatsViewHolder extends BaseViewHolder {
    public final FolderSectionCell sheet;
    public final TextView stats;

    public FolderStatsViewHolder(FolderSectionCell sheet, View view) {
        super(view);
        this.sheet = sheet;
        this.stats = view.findViewById(R.id.title);
        view.findViewById(R.id.showOnMap).setOnClickListener(sheet);
    }

    @Override
    public void bind(ListItem item) {
        ModelFolder.InnerItemsInfo info = sheet.getInnerItemsInfo();
        int bookmarks = info != null ? info.getBookmarks().size() : 0;
        int tracks = info != null ? info.getTracks().size() : 0;
        stats.setText(itemView.getContext().getString(R.string.folder_stats, bookmarks, tracks));
    }
}
