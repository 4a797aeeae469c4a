package unnamed;

import com.garvobex.GalileoPro.R;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * A folder's page on a change of the data (moved from ActionCollector, kind 3): its stats row, map
 * and rows are read again.
 */
public final class FolderPageCollector implements FlowCollector {
    public final Object owner;

    public FolderPageCollector(FolderSectionCell owner) {
        this.owner = owner;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        Object obj3 = this.owner;
                FolderSectionCell folderSectionCell = (FolderSectionCell) obj3;
                // The stats layout is set before the map update and reload.
                folderSectionCell.adapter.releaseViewType(R.layout.cell_folder_stats);
                folderSectionCell.updateMap(false);
                folderSectionCell.reload();
                return Unit.INSTANCE;
    }
}
