/*
 * Shows one row of the storage list and turns a tap on it into the move-maps offer. bind keeps the
 * ListItem in content and reads its slot 16, which may be "auto", a GLMapFileStorage or a
 * GLMapDocumentTreeStorage. Each kind gets its own name line and a free-space line below it. The
 * row's storage is then compared with StorageProvider's selected storage to set or clear the
 * checkmark. onClick reads the same slot from the item last bound and passes the owning
 * StoragePathFragment a display name and a storage path for the dialog.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.garvobex.GalileoPro.R;
import com.garvobex.galileo.viewholders.RecyclerViewCell;

import globus.glmap.GLMapDocumentTreeStorage;
import globus.glmap.GLMapFileStorage;
import globus.glmap.GLMapStorage;

import java.util.Arrays;
import java.util.Locale;

/**
 * The storage path cell of StoragePathFragment, moved from ViewHolderBinder (its type 1) with its
 * lines unchanged but for name mends: draws a storage with its free space and a checkmark on the
 * selected one; a tap offers to move the maps there.
 */
public final class StoragePathHolder extends BaseViewHolder implements View.OnClickListener {
    /**
     * The item last given to bind; it is null until the first bind, and a tap before then does
     * nothing.
     */
    public Object content;
    public final Object owner;

    public StoragePathHolder(StoragePathFragment fragment, RecyclerViewCell itemView) {
        super(itemView);
        owner = fragment;

        // Registered once, so the same listener serves every item the recycled holder is later
        // bound to; onClick reads content at tap time.
        itemView.setOnClickListener(this);
    }

    @Override
    public final void bind(ListItem item) {
        content = item;
        Object object2 = item.values.get(16);

        RecyclerViewCell cell = (RecyclerViewCell) itemView;

        Context context = cell.getContext();

        // A marquee only scrolls while its TextView is selected; with repeat limit -1, long paths
        // scroll without end instead of being cut.
        cell.getTextView().setSingleLine();
        cell.getTextView().setEllipsize(TextUtils.TruncateAt.MARQUEE);
        cell.getTextView().setMarqueeRepeatLimit(-1);
        cell.getTextView().setSelected(true);

        // Left null when slot 16 holds none of the three kinds.
        GLMapStorage storage = null;
        // "auto" is shown as the app's internal storage, and that folder's storage is the one the
        // checkmark test compares.
        if (ObjectUtils.equal(object2, "auto")) {
            RecyclerViewCell.setPrimaryTextWithDefaultColor$default(cell, context.getString(R.string.internal_storage), 0, 6);
            Locale locale = CoordinateFormatter.locale;
            Object[] objArr = new Object[1];
            Number valueOf = StorageProvider.getInternalStorage(context).getFreeSpace();
            objArr[0] = CoordinateFormatter.formatFileSize(valueOf.longValue());
            String string = context.getString(R.string.free);
            // R.string.free takes one argument, the free space as formatFileSize gives it.
            String format = String.format(string, Arrays.copyOf(objArr, 1));
            cell.setDetailTextBottom(format);

            storage = StorageProvider.getInternalStorage(context);

        } else if (object2 instanceof GLMapFileStorage) {
            GLMapFileStorage fileStorage = (GLMapFileStorage) object2;
            RecyclerViewCell.setPrimaryTextWithDefaultColor$default(cell, fileStorage.file.getPath(), 0, 6);
            Locale locale2 = CoordinateFormatter.locale;
            Object[] objArr2 = new Object[1];
            Number valueOf2 = fileStorage.getFreeSpace();
            objArr2[0] = CoordinateFormatter.formatFileSize(valueOf2.longValue());
            String string2 = context.getString(R.string.free);
            String format2 = String.format(string2, Arrays.copyOf(objArr2, 1));
            cell.setDetailTextBottom(format2);

            storage = (GLMapStorage) object2;

        } else if (object2 instanceof GLMapDocumentTreeStorage) {
            GLMapDocumentTreeStorage treeStorage = (GLMapDocumentTreeStorage) object2;
            RecyclerViewCell.setPrimaryTextWithDefaultColor$default(cell, treeStorage.getName(), 0, 6);
            Locale locale3 = CoordinateFormatter.locale;
            Object[] objArr3 = new Object[1];
            Number valueOf3 = treeStorage.getFreeSpace();
            objArr3[0] = CoordinateFormatter.formatFileSize(valueOf3.longValue());
            String string3 = context.getString(R.string.free);
            String format3 = String.format(string3, Arrays.copyOf(objArr3, 1));
            cell.setDetailTextBottom(format3);

            storage = (GLMapStorage) object2;
        }

        GLMapFileStorage defaultStorage = StorageProvider.getInternalStorage(context);
        // Otherwise the accessory is cleared, so a recycled cell does not keep the checkmark of
        // the row it showed before.
        if (ObjectUtils.equal(storage, StorageProvider.getSelectedStorage(context))) {
            RecyclerViewCell.setAccessoryWithDefaultColor$default(cell, R.drawable.ic_checkmark, R.color.accent_color, 4);
        } else {
            RecyclerViewCell.setAccessoryWithDefaultColor$default(cell, null, 0, 6);
        }

        return;
    }

    @Override
    public final void onClick(View view) {
        StoragePathFragment fragment = (StoragePathFragment) owner;
        ListItem listItem = (ListItem) content;
        // Slot 16 of the last bound item; a null item leaves every branch untaken.
        Object mapStorage = listItem != null ? listItem.values.get(16) : null;
        if (ObjectUtils.equal(mapStorage, "auto")) {
            Context context = view.getContext();
            String string = context.getString(R.string.internal_storage);
            // The second argument is the storage path as StorageProvider.storageAt reads it:
            // "auto" here, a file path below, or a content tree uri that storageAt recognises by
            // its "content:" prefix.
            fragment.showMoveMapsDialog(string, "auto");
        } else if (mapStorage instanceof GLMapFileStorage) {
            GLMapFileStorage fileStorage = (GLMapFileStorage) mapStorage;
            String name = fileStorage.getName();
            String mediaPath = fileStorage.file.getPath();
            fragment.showMoveMapsDialog(name, mediaPath);
        } else if (mapStorage instanceof GLMapDocumentTreeStorage) {
            GLMapDocumentTreeStorage treeStorage = (GLMapDocumentTreeStorage) mapStorage;
            String name2 = treeStorage.getName();
            String uri = treeStorage.treeUri.toString();
            fragment.showMoveMapsDialog(name2, uri);
        }
        return;

    }
}
