package unnamed;

/**
 * What a details page shows and the map selects: a bookmark, a track, a map object or relations.
 * Two selections are the same when their data are equal.
 */
public abstract class DetailsData {
}
