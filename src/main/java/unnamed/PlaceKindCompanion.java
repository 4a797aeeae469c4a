package unnamed;

import kotlinx.serialization.KSerializer;

/** PlaceKind's companion: its serializer (names "home", "work", "custom"). */
public final class PlaceKindCompanion {
    public final KSerializer<PlaceKind> serializer() {
        return (KSerializer<PlaceKind>) PlaceKind.serializerLazy.getValue();
    }
}
