package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.garvobex.galileo.models.FolderItem;

/**
 * A row of the folder picker: a tap on an enabled folder picks it (the picker's result) and
 * closes the picker.
 */
public final class CellHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final CellAdapter adapter;
    public final View view;

    public CellHolder(CellAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.view = view;
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int position = getAdapterPosition();
        if (position < 0 || position >= adapter.visibleItems.size()) {
            return;
        }
        FolderItem item = (FolderItem) adapter.visibleItems.get(position);
        if (!item.enabled) {
            return;
        }
        CollectionChooserFragment chooser = adapter.owner;
        chooser.setCurrentFolder(item.uuid);
        chooser.submitSelection();
        ((BaseMapActivity) chooser.requireActivity()).popFragmentBack(chooser);
    }
}
