package unnamed;

/**
 * Single-method interface; callers get a RealmReference through get2.
 */
public interface Supplier {
    RealmReference get2();
}
