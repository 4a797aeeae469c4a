package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlinx.serialization.internal.PluginExceptionsKt;

/**
 * A favourite as the store keeps it (FavoritesStore.StoredFavorite, read and written by
 * StoredFavoriteSerializer): its point flattened to lat, lon and pointName.
 */
public final class StoredFavorite {
    /** The element serializers the generated serializer takes from here: kind's only. */
    public static final Lazy[] childSerializers = {null, LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, () -> PlaceKind.Companion.serializer()), null, null, null, null};

    public final String id;
    public final PlaceKind kind;
    public final String name;
    public final Double lat;
    public final Double lon;
    public final String pointName;

    /** The serializer's form: seenMask tells the elements read; id and kind must be there. */
    public StoredFavorite(int seenMask, String id, PlaceKind kind, String name, Double lat, Double lon, String pointName) {
        if ((seenMask & 3) != 3) {
            PluginExceptionsKt.throwMissingFieldException(seenMask, 3, StoredFavoriteSerializer.INSTANCE.getDescriptor());
        }
        this.id = id;
        this.kind = kind;
        this.name = (seenMask & 4) != 0 ? name : null;
        this.lat = (seenMask & 8) != 0 ? lat : null;
        this.lon = (seenMask & 16) != 0 ? lon : null;
        this.pointName = (seenMask & 32) != 0 ? pointName : null;
    }

    public StoredFavorite(Favorite favorite) {
        this(63, favorite.id, favorite.kind, favorite.name,
                favorite.point != null ? favorite.point.latitude : null,
                favorite.point != null ? favorite.point.longitude : null,
                favorite.point != null ? favorite.point.name : null);
    }

    /** A favourite without both coordinates has no point. */
    public Favorite toFavorite() {
        RoutePoint point = lat != null && lon != null ? new RoutePoint(lat, lon, pointName) : null;
        return new Favorite(id, kind, name, point);
    }
}
