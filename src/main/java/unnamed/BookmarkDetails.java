package unnamed;

/** A bookmark shown in the details panel and selected on the map, by its uuid. */
public final class BookmarkDetails extends DetailsData {
    public final String uuid;
    /** Set once the bookmark was deleted while its page stays open. */
    public boolean isDeleted;

    public BookmarkDetails(String uuid) {
        this.uuid = uuid;
    }

    public BookmarkDetails(String uuid, boolean isDeleted) {
        this.uuid = uuid;
        this.isDeleted = isDeleted;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof BookmarkDetails && uuid.equals(((BookmarkDetails) obj).uuid);
    }

    @Override
    public int hashCode() {
        return uuid.hashCode();
    }
}
