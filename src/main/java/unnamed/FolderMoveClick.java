/*
 * Opens the folder picker so the item a details sheet shows can be moved. The sheet's realm item
 * is wrapped as a list item according to its model type, and MoveItemCallback hands it whatever
 * folder the picker returns. Nothing happens unless the sheet's host activity is a MainActivity
 * and the sheet holds a folder, bookmark or track.
 */
package unnamed;

import android.view.View;

import com.garvobex.galileo.MainActivity;
import com.garvobex.galileo.models.BookmarkItem;
import com.garvobex.galileo.models.FolderItem;
import com.garvobex.galileo.models.ModelBookmark;
import com.garvobex.galileo.models.ModelFolder;
import com.garvobex.galileo.models.ModelTrack;
import com.garvobex.galileo.models.RealmItem;
import com.garvobex.galileo.models.TrackItem;

import androidx.fragment.app.FragmentActivity;

/**
 * The folder row of a details sheet (ClickRouter's kind 14, moved): picks the folder the sheet's
 * item moves to.
 */
public final class FolderMoveClick implements View.OnClickListener {
    public final BottomDetailsSheet obj;

    public FolderMoveClick(BottomDetailsSheet sheet) {
        this.obj = sheet;
    }

    @Override
    public final void onClick(View it) {
        // Stays null for any other item type, and then no picker is opened.
        ListItem2 listItem2 = null;
        BottomDetailsSheet sheet = (BottomDetailsSheet) obj;
        FragmentActivity host = sheet.host.getHostActivity();
        MainActivity activity;
        if (host instanceof MainActivity) {
            activity = (MainActivity) host;
        } else {
            activity = null;
        }
        if (activity != null) {
            RealmItem item = sheet.getRealmItem();
            if (item != null) {
                if (item instanceof ModelFolder) {
                    listItem2 = new FolderItem((ModelFolder) item);
                } else if (item instanceof ModelBookmark) {
                    ModelBookmark bookmark = (ModelBookmark) item;
                    BookmarkItem bookmarkItem = new BookmarkItem(bookmark.getUuid());
                    listItem2 = bookmarkItem;
                    // The bookmark item starts from the uuid alone and then takes the rest of its
                    // fields from the model through copyFrom.
                    bookmarkItem.copyFrom(bookmark);
                } else if (item instanceof ModelTrack) {
                    listItem2 = new TrackItem((ModelTrack) item);
                }
                if (listItem2 != null) {
                    // The item's own uuid is passed as the disabled list, and its current parent
                    // folder is passed as the current folder.
                    String[] uuids = {item.getUuid()};
                    // Mask 8 makes FolderPicker set show_default_folder to false. Bit 4 is clear,
                    // so the disabled uuid is kept.
                    FolderPicker.showFolderPicker(activity, item.getFolderUuid(), uuids, new MoveItemCallback(listItem2), 8);
                }
            }
        }
    }
}
