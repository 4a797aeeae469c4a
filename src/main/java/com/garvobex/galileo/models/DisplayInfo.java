/*
 * Builds a flat, sortable view of a folder, bookmark or track model. Each instance gets a type
 * code (1000 folder, 1001 bookmark, 1002 track), and the comparators, deleteFromRealm and
 * getDisplayName all switch on it. create picks the matching init method by the model's runtime
 * class. All three nested comparators put folders before other items and fall back to the name
 * order when their own key ties. The static folder helpers walk subfolders recursively through
 * their folderUuid, and identity rests on uuid alone.
 */
package com.garvobex.galileo.models;

import android.content.res.Resources;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.garvobex.GalileoPro.R;

import io.realm.Realm;
import io.realm.ao;

import java.io.Serializable;
import java.util.Comparator;

public class DisplayInfo implements Serializable {
    /**
     * Set only by the init methods to 1000, 1001 or 1002; any other value makes the switches in
     * deleteFromRealm and getDisplayName do nothing.
     */
    public int type;
    public boolean visible;
    /**
     * Holds the category for bookmarks and the track color for tracks; stays 0 for folders.
     */
    public int category;
    public long date;
    public String description;
    public String uuid;
    public double distance;
    /**
     * Raw IEEE 754 bits from Double.doubleToRawLongBits, which Double.longBitsToDouble turns back
     * into the coordinate; left 0 for folders and tracks.
     */
    public long latitudeBits;
    public long longitudeBits;
    
    /**
     * Newlines already replaced by spaces; may be null or empty, in which case getDisplayName
     * substitutes an untitled string.
     */
    private String name;

    public DisplayInfo(ModelFolder folder) { initFromFolder(folder); }
    public DisplayInfo(ModelBookmark bookmark) { initFromBookmark(bookmark); }
    public DisplayInfo(ModelTrack track) { initFromTrack(track); }

    /**
     * Returns null for any object that is none of the three model classes, including null itself,
     * since instanceof is false for null.
     */
    public static DisplayInfo create(Object model) {

        if (model instanceof ModelFolder) {
            return new DisplayInfo((ModelFolder)model);
        } else if (model instanceof ModelBookmark) {
            return new DisplayInfo((ModelBookmark)model);
        } else if (model instanceof ModelTrack) {
            return new DisplayInfo((ModelTrack)model);
        }

        return null;
    }

    /**
     * Within a group, null or empty names sort after named ones, and named ones compare
     * case-insensitively. For example, "alpha" against "" gives -1, and "Bravo" against "alpha"
     * gives a positive result.
     */
    public static class NameComparator implements Comparator {
        public int compareInfo(DisplayInfo info1, DisplayInfo info2) {
            if (info1.type == 1000 && info2.type != 1000) {
                return -1;
            }

            if (info1.type != 1000 && info2.type == 1000) {
                return 1;
            }

            String name1 = info1.name;
            String name2 = info2.name;

            if (name1 == null || name1.length() == 0) {
                return name2 == null || name2.length() == 0 ? 0 : 1;
            }
            if (name2 == null || name2.length() == 0) {
                return -1;
            }

            return name1.compareToIgnoreCase(name2);
        }

        /**
         * The raw Comparator casts each argument, so a list holding anything but DisplayInfo
         * throws ClassCastException.
         */
        public int compare(Object o1, Object o2) {
            return compareInfo((DisplayInfo)o1, (DisplayInfo)o2);
        }
    }

    /**
     * Sorts newest date first: dates 200 and 100 give t1 - t2 = 100 > 0, so -1, and the 200 item
     * comes first. For two folders, each key is first raised to the larger of its date and its two
     * bits fields.
     */
    public static final class DateComparator extends NameComparator {
        public final int compareInfo(DisplayInfo info1, DisplayInfo info2) {
            long t1 = info1.date;
            long t2 = info2.date;

            if (info1.type == 1000) {
                if (info2.type != 1000) {
                    return -1;
                }

                if (t1 < info1.latitudeBits)
                    t1 = info1.latitudeBits;
                if (t1 < info1.longitudeBits)
                    t1 = info1.longitudeBits;
                if (t2 < info2.latitudeBits)
                    t2 = info2.latitudeBits;
                if (t2 < info2.longitudeBits)
                    t2 = info2.longitudeBits;
            } else if (info2.type == 1000) {
                return 1;
            }

            if (t1 - t2 == 0) {
                return super.compareInfo(info1, info2);
            }

            return t1 - t2 > 0 ? -1 : 1;
        }

        @Override
        public final int compare(Object o1, Object o2) {
            return compareInfo((DisplayInfo)o1, (DisplayInfo)o2);
        }
    }

    /**
     * Sorts by ascending distance: 3.5 against 7.0 gives a negative difference and so -1. Only an
     * exact tie falls back to the name order.
     */
    public static final class DistanceComparator extends NameComparator {
        public final int compareInfo(DisplayInfo info1, DisplayInfo info2) {
            if (info1.type == 1000 && info2.type != 1000) {
                return -1;
            }

            if (info1.type != 1000 && info2.type == 1000) {
                return 1;
            }

            double dist = info1.distance - info2.distance;

            if (dist == 0) {
                return super.compareInfo(info1, info2);
            }

            return dist > 0 ? 1 : -1;
        }

        @Override
        public final int compare(Object o1, Object o2) {
            return compareInfo((DisplayInfo)o1, (DisplayInfo)o2);
        }
    }

    /**
     * Runs the same chain on ModelBookmark and ModelTrack for this folderUuid, then recurses with
     * each matching ModelFolder's uuid before calling b() on that folder list, so deeper levels
     * are visited first. The folder named by folderUuid is handled by deleteFromRealm, not here.
     */
    public static void deleteFolderContents(Realm realm, String folderUuid) {
        realm.a(ModelBookmark.class)
                .a("folderUuid", folderUuid)
                .a()
                .b();

        realm.a(ModelTrack.class)
                .a("folderUuid", folderUuid)
                .a()
                .b();

        ao<ModelFolder> folders = realm.a(ModelFolder.class)
                .a("folderUuid", folderUuid)
                .a();
        for (ModelFolder subFolder: folders) {
            deleteFolderContents(realm, subFolder.getUuid());
        }
        folders.b();
    }

    /**
     * Sets the flag on each bookmark and track in the folder, then repeats for every child
     * folder's uuid, so the whole subtree gets the same value; no setter is called on the folders
     * themselves.
     */
    public static void setVisibleInFolder(Realm realm, String folderUuid, boolean visible) {
        for (ModelBookmark bookmark: realm.a(ModelBookmark.class)
                .a("folderUuid", folderUuid)
                .a()) {
            bookmark.setVisible(visible);
        }

        for (ModelTrack track: realm.a(ModelTrack.class)
                .a("folderUuid", folderUuid)
                .a()) {
            track.setVisible(visible);
        }

        ao<ModelFolder> folders = realm.a(ModelFolder.class)
                .a("folderUuid", folderUuid)
                .a();
        for (ModelFolder subFolder: folders) {
            setVisibleInFolder(realm, subFolder.getUuid(), visible);
        }
    }

    /**
     * For example, "Trip\nDay 1" becomes "Trip Day 1"; null stays null.
     */
    private static String flattenName(String name) {
        return name != null ? name.replace("\n", " ") : null;
    }

    public final void initFromFolder(ModelFolder folder) {
        type = 1000;
        name = flattenName(folder.getName());
        uuid = folder.getUuid();
        date = folder.getDate();
        description = folder.getDescr();
    }

    public final void initFromBookmark(ModelBookmark bookmark) {
        type = 1001;
        name = flattenName(bookmark.getName());
        uuid = bookmark.getUuid();
        category = bookmark.getCategory();
        visible = bookmark.getVisible();
        date = bookmark.getDate();
        description = bookmark.getDescr();

        latitudeBits = Double.doubleToRawLongBits(bookmark.getLatitude());
        longitudeBits = Double.doubleToRawLongBits(bookmark.getLongitude());
    }

    public final void initFromTrack(ModelTrack track) {
        type = 1002;
        name = flattenName(track.getName());
        uuid = track.getUuid();
        visible = track.getVisible();
        category = track.getColor();
        date = track.getDate();
        description = track.getDescr();
    }

    /**
     * For a folder, the recursive content pass runs before the folder's own chain keyed by uuid.
     * Bookmarks and tracks use the same chain on their own class.
     */
    public final void deleteFromRealm(Realm realm) {
        switch (type) {
            case 1000: {
                deleteFolderContents(realm, uuid);
                realm.a(ModelFolder.class)
                        .a("uuid", uuid)
                        .a()
                        .b();
                break;
            }

            case 1001: {
                realm.a(ModelBookmark.class)
                        .a("uuid", uuid)
                        .a()
                        .b();
                break;
            }

            case 1002: {
                realm.a(ModelTrack.class)
                        .a("uuid", uuid)
                        .a()
                        .b();
                break;
            }
        }
    }

    /**
     * For an unrecognised type, a null or empty name is returned unchanged.
     */
    public final String getDisplayName(Resources resources) {
        String name = this.name;

        if (name == null || name.length() == 0) {
            switch (type) {
                case 1000:
                    name = resources.getString(R.string.collection_untitled);
                    break;

                case 1001:
                    name = resources.getString(R.string.bookmark_untitled);
                    break;

                case 1002:
                    name = resources.getString(R.string.track_untitled);
                    break;
            }
        }

        return name;
    }

    /**
     * Colors the whole display name black, then each hit of each token blue; returns null only
     * when getDisplayName does.
     */
    public final SpannableStringBuilder highlightMatches(String[] tokens, Resources resources) {
        String name = getDisplayName(resources);

        if (name == null) return null;

        SpannableStringBuilder builder = new SpannableStringBuilder(name);
        builder.setSpan(new ForegroundColorSpan(Color.BLACK), 0, name.length(), 33);

        for (String token: tokens) {
            // An empty token would advance idx by zero, so the loop would never move past a hit.
            if (token.length() == 0) continue;
            int idx = 0;
            while (idx != -1) {
                idx = org.apache.a.a.c.a(name, token, idx);
                if (idx != -1) {
                    builder.setSpan(new ForegroundColorSpan(Color.BLUE), idx, idx + token.length(), 33);
                    // Resuming at the end of the marked range keeps one token's ranges from
                    // overlapping.
                    idx += token.length();
                } else {
                    break;
                }
            }
        }

        return builder;
    }

    public final boolean matchesQuery(String query) {
        // A null or empty query matches every item; otherwise the name and description calls
        // decide, and either one alone can make it true.
        if (query == null || query.length() == 0) return true;

        return org.apache.a.a.c.a((CharSequence)name, (CharSequence)query)
                || org.apache.a.a.c.a((CharSequence)description, (CharSequence)query);
    }

    /**
     * Two infos built from the same model compare equal; hashCode throws NullPointerException
     * while uuid is null.
     */
    public boolean equals(Object obj) {
        return obj instanceof DisplayInfo && uuid.equals(((DisplayInfo) obj).uuid);
    }

    public int hashCode() {
        return uuid.hashCode();
    }
}
