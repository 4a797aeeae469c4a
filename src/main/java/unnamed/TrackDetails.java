package unnamed;

/** A track shown in the details panel and selected on the map, by its uuid. */
public final class TrackDetails extends DetailsData {
    public final String uuid;

    public TrackDetails(String uuid) {
        this.uuid = uuid;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof TrackDetails && uuid.equals(((TrackDetails) obj).uuid);
    }

    @Override
    public int hashCode() {
        return uuid.hashCode();
    }
}
