/*
 * Holds creation time, modification time and timescale as an immutable metadata entry, with value
 * equality over all three fields.
 */
package unnamed;

public final class Mp4Timestamp implements MetadataEntry {
    public final long creationTime;
    public final long modificationTime;
    public final long timescale;

    public Mp4Timestamp(long creationTime, long modificationTime, long timescale) {
        this.creationTime = creationTime;
        this.modificationTime = modificationTime;
        this.timescale = timescale;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Mp4Timestamp)) {
            return false;
        }
        Mp4Timestamp mp4Timestamp = (Mp4Timestamp) obj;
        return this.creationTime == mp4Timestamp.creationTime && this.modificationTime == mp4Timestamp.modificationTime && this.timescale == mp4Timestamp.timescale;
    }

    @Override
    public final int hashCode() {
        // Equals ((527 + h(creationTime)) * 31 + h(modificationTime)) * 31 + h(timescale), where h
        // is AwaitUtil.hashCodeOf and 527 is 17 * 31; equal objects therefore hash equally.
        return AwaitUtil.hashCodeOf(this.timescale) + ((AwaitUtil.hashCodeOf(this.modificationTime) + ((AwaitUtil.hashCodeOf(this.creationTime) + 527) * 31)) * 31);
    }

    @Override
    public final String toString() {
        return "Mp4Timestamp: creation time=" + this.creationTime + ", modification time=" + this.modificationTime + ", timescale=" + this.timescale;
    }
}
