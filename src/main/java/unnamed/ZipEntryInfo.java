package unnamed;

import java.io.File;

/** A file to go into a zip (ZipHelpers.writeZipFile) under the entry name. */
public final class ZipEntryInfo {
    public final File file;
    public final String name;

    public ZipEntryInfo(File file, String name) {
        this.file = file;
        this.name = name;
    }
}
