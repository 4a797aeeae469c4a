package unnamed;

import android.content.res.Resources;

import com.garvobex.galileo.models.RealmItem;

import io.realm.kotlin.Realm;

import io.realm.kotlin.MutableRealm;
import io.realm.kotlin.TypedRealm;

/**
 * A row of the collections list: a folder, bookmark or track, holding a copy of the stored
 * object's fields so it can be drawn and sorted without reading Realm again. The subclasses find,
 * move, copy and delete the object behind the row by its uuid.
 */
public abstract class ListItem2 {
    public String uuid;
    public String name;
    public String descr;
    public String folderUuid;
    public long date;
    public boolean visible;
    /** Distance in meters from the current location, for sorting by distance; 0 when unknown. */
    public double distance;
    /** A row with no stored object behind it. */
    public boolean isVirtual;

    protected ListItem2() {
    }

    protected ListItem2(String uuid) {
        this.uuid = uuid;
    }

    /** 0 bookmark, 1 track, 2 folder. */
    public abstract int getKind();

    public abstract int getUntitledTitleRes();

    /** Rows sort folders first (0), then bookmarks (1), then tracks (2). */
    public abstract int getSortOrder();

    public abstract RealmItem findObject(TypedRealm realm);

    public abstract void moveToFolder(String folderUuid, MutableRealm realm);

    public abstract RealmItem copyItem(Realm fromRealm, MutableRealm toRealm);

    public abstract void deleteItem(MutableRealm realm);

    /** The name shown for the row: its name, or its kind's "untitled" title when it has none. */
    public String getDisplayName(Resources resources) {
        return name != null && !name.isEmpty() ? name : resources.getString(getUntitledTitleRes());
    }

    /** Only a folder has contents. */
    public boolean hasContents() {
        return false;
    }

    /** Takes the fields every stored object has. */
    public void copyFrom(RealmItem item) {
        uuid = item.getUuid();
        name = item.getName();
        descr = item.getDescr();
        folderUuid = item.getFolderUuid();
        date = item.getDate();
        visible = item.getVisible();
    }

    /** Whether the name or description contains query, ignoring case; an empty query matches all. */
    public boolean matchesQuery(String query) {
        if (query == null || query.isEmpty()) {
            return true;
        }
        String q = query.toLowerCase();
        return (name != null && name.toLowerCase().contains(q)) || (descr != null && descr.toLowerCase().contains(q));
    }
}
