package unnamed;

import com.garvobex.galileo.models.BookmarkItem;
import com.garvobex.galileo.models.FolderItem;
import com.garvobex.galileo.models.ModelBookmark;
import com.garvobex.galileo.models.ModelDeletedAt;
import com.garvobex.galileo.models.ModelFolder;
import com.garvobex.galileo.models.ModelTrack;
import com.garvobex.galileo.models.RealmItem;
import com.garvobex.galileo.models.TrackItem;

import java.util.List;

import io.realm.kotlin.MutableRealm;
import io.realm.kotlin.TypedRealm;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The write that deletes trashed items for good (moved from SwitchingLambda, its case 4): each
 * record's copy in the trash database, then the record.
 */
public final class DeleteForeverWrite implements Function1 {
    public final List<ModelDeletedAt> first;
    public final TypedRealm second;

    public DeleteForeverWrite(final List<ModelDeletedAt> first, final TypedRealm second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(final Object o) {
        final TypedRealm source = this.second;
        final MutableRealm realm = (MutableRealm) o;
        for (final ModelDeletedAt modelDeletedAt : this.first) {
            final RealmItem object = modelDeletedAt.findObject(source);
            ListItem2 storedItem;
            if (object instanceof ModelFolder) {
                storedItem = new FolderItem((ModelFolder) object);
            }
            else if (object instanceof ModelBookmark) {
                final ModelBookmark bookmark = (ModelBookmark) object;
                final BookmarkItem bookmarkItem = new BookmarkItem(bookmark.getUuid());
                storedItem = bookmarkItem;
                bookmarkItem.copyFrom(bookmark);
            }
            else if (object instanceof ModelTrack) {
                storedItem = new TrackItem((ModelTrack) object);
            }
            else {
                storedItem = null;
            }
            // Records whose object is missing or of another type have only the record
            // removed.
            if (storedItem != null) {
                storedItem.deleteItem(realm);
            }
            // The deletion record from the list may not belong to this write.
            // findLatest fetches its live copy and returns null if it is already gone.
            // The record is removed after its item, if any, has been deleted.
            final ModelDeletedAt latest = realm.findLatest(modelDeletedAt);
            if (latest != null) {
                realm.delete(latest);
            }
        }
        return Unit.INSTANCE;
    }
}
