/*
 * Declares realmGet$ and realmSet$ accessor pairs for a folder record: uuid, name, descr, a long
 * date, an opened flag and a share URL. It also has two RealmList collections holding the folder's
 * ModelTrack and ModelBookmark items.
 */
package io.realm;

import com.garvobex.galileo.models.ModelBookmark;
import com.garvobex.galileo.models.ModelTrack;

public interface ModelFolderRealmProxyInterface {
    public String realmGet$uuid();
    public String realmGet$name();
    public String realmGet$descr();
    public long realmGet$date();
    public boolean realmGet$opened();
    public String realmGet$shareURL();
    public RealmList<ModelTrack> realmGet$tracks();
    public RealmList<ModelBookmark> realmGet$bookmarks();
    public void realmSet$uuid(String value);
    public void realmSet$name(String value);
    public void realmSet$descr(String value);
    public void realmSet$date(long value);
    public void realmSet$opened(boolean value);
    public void realmSet$shareURL(String value);
    /**
     * The two lists are only set as whole RealmList values; this interface has no per-item add or
     * remove methods.
     */
    public void realmSet$tracks(RealmList<ModelTrack> value);
    public void realmSet$bookmarks(RealmList<ModelBookmark> value);
}
