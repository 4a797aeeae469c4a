package unnamed;

/** A folder shown on its page (FolderSectionCell), by its uuid; deleted: the trash's copy. */
public final class FolderDetailsData extends DetailsData {
    public final String uuid;
    public final boolean deleted;

    public FolderDetailsData(String uuid, boolean deleted) {
        this.uuid = uuid;
        this.deleted = deleted;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof FolderDetailsData && uuid.equals(((FolderDetailsData) obj).uuid);
    }

    @Override
    public int hashCode() {
        return uuid.hashCode();
    }
}
