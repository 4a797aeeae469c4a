/*
 * Converts Realm interop realm_value_t values into app types. toLink accepts type code 10 and
 * returns a TimeRange carrying the link's target table and target key. toTimestamp accepts type
 * code 5 and returns seconds and nanoseconds as a TimestampValue. Any other type goes to
 * throwIllegalStatePair2 with the value and a type message. Two IconCache adapters are built at
 * class load from ValueFactory 23 and 24. getIdCounter reads the counter from the link adapter's
 * value.
 */
package unnamed;

import io.realm.kotlin.internal.interop.realm_link_t;
import io.realm.kotlin.internal.interop.realm_timestamp_t;
import io.realm.kotlin.internal.interop.realm_value_t;
import io.realm.kotlin.internal.interop.realmcJNI;

public abstract class RealmValueConverters {
    public static final IconCache LINK_ADAPTER;
    public static final IconCache TIMESTAMP_ADAPTER;

    static {
        ValueFactory valueFactory = new ValueFactory(23);
        LINK_ADAPTER = new IconCache(valueFactory);
        ValueFactory valueFactory2 = new ValueFactory(24);
        TIMESTAMP_ADAPTER = new IconCache(valueFactory2);
    }

    public static final TimeRange toLink(realm_value_t value) {
        if (realmcJNI.realm_value_t_type_get(value.a, value) == 10) {
            long linkPointer = realmcJNI.realm_value_t_link_get(value.a, value);
            // Wraps the native pointer with ownership false; a zero pointer gives a null wrapper.
            realm_link_t link = linkPointer == 0L ? null : new realm_link_t(linkPointer, false);
            long targetTable = realmcJNI.realm_link_t_target_table_get(link.a, link);
            // The link is read again through a fresh wrapper to fetch the target key.
            long linkPointer2 = realmcJNI.realm_value_t_link_get(value.a, value);
            realm_link_t link2 = linkPointer2 == 0L ? null : new realm_link_t(linkPointer2, false);
            long target = realmcJNI.realm_link_t_target_get(link2.a, link2);
            // TimeRange serves as a pair holder here: startUs holds the table key and endUs holds
            // the target key.
            TimeRange timeRange = new TimeRange(0);
            timeRange.startUs = targetTable;
            timeRange.endUs = target;
            return timeRange;
        }
        // The return below is reached only if the helper returns instead of throwing.
        MultiTypeHelper.throwIllegalStatePair2(value, ".type", "Value is not of type link: ");
        return null;
    }

    public static final TimestampValue toTimestamp(realm_value_t value) {
        int type = realmcJNI.realm_value_t_type_get(value.a, value);
        int i = 7 ^ 0;
        if (type == 5) {
            long timestampPointer = realmcJNI.realm_value_t_timestamp_get(value.a, value);
            realm_timestamp_t timestamp = timestampPointer == 0L ? null : new realm_timestamp_t(timestampPointer, false);
            long seconds = realmcJNI.realm_timestamp_t_seconds_get(timestamp.a, timestamp);
            long timestampPointer2 = realmcJNI.realm_value_t_timestamp_get(value.a, value);
            realm_timestamp_t timestamp2 = timestampPointer2 == 0L ? null : new realm_timestamp_t(timestampPointer2, false);
            // Seconds come from the first wrapper and nanoseconds from a second read of the same
            // value.
            return new TimestampValue(seconds, realmcJNI.realm_timestamp_t_nanoseconds_get(timestamp2.a, timestamp2));
        }
        MultiTypeHelper.throwIllegalStatePair2(value, ".type", "Value is not of type Timestamp: ");
        return null;
    }

    public static final long getIdCounter() {
        // The link adapter's value must be an IdCounter, or the cast throws.
        return ((IdCounter) LINK_ADAPTER.getValue()).counter;
    }
}
