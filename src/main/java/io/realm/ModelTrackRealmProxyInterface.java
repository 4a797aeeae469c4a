/*
 * Declares realmGet$ and realmSet$ accessor pairs for a track record: uuid, name, descr, a
 * visibility flag, an int color, a long date, folderUuid and shareURL. It also has two raw byte
 * arrays, data and stats.
 */
package io.realm;

public interface ModelTrackRealmProxyInterface {
    public String realmGet$uuid();
    public String realmGet$name();
    public String realmGet$descr();
    public boolean realmGet$visible();
    public int realmGet$color();
    /**
     * The interface gives no layout for these bytes, so callers must encode and decode them.
     */
    public byte[] realmGet$data();
    public long realmGet$date();
    public byte[] realmGet$stats();
    public String realmGet$folderUuid();
    public String realmGet$shareURL();
    public void realmSet$uuid(String value);
    public void realmSet$name(String value);
    public void realmSet$descr(String value);
    public void realmSet$visible(boolean value);
    public void realmSet$color(int value);
    public void realmSet$data(byte[] value);
    public void realmSet$date(long value);
    public void realmSet$stats(byte[] value);
    public void realmSet$folderUuid(String value);
    public void realmSet$shareURL(String value);
}
