/*
 * Declares paired realmGet$ and realmSet$ accessors for a bookmark record's fields: an int
 * category, uuid, latitude and longitude, name, descr, map zoom, a visibility flag, a long date, a
 * folder uuid and a share URL. Each getter's return type matches its setter's parameter type.
 */
package io.realm;

public interface ModelBookmarkRealmProxyInterface {
    public int realmGet$category();
    public String realmGet$uuid();
    public double realmGet$latitude();
    public double realmGet$longitude();
    public String realmGet$name();
    public String realmGet$descr();
    public double realmGet$mapZoom();
    public boolean realmGet$visible();
    public long realmGet$date();
    /**
     * The folder link is a plain uuid String, not an object reference, so it must match a folder's
     * uuid by value.
     */
    public String realmGet$folderUuid();
    public String realmGet$shareURL();
    public void realmSet$category(int value);
    public void realmSet$uuid(String value);
    public void realmSet$latitude(double value);
    public void realmSet$longitude(double value);
    public void realmSet$name(String value);
    public void realmSet$descr(String value);
    public void realmSet$mapZoom(double value);
    public void realmSet$visible(boolean value);
    public void realmSet$date(long value);
    public void realmSet$folderUuid(String value);
    public void realmSet$shareURL(String value);
}
