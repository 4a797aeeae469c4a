/*
 * Realm scalar query that runs its query natively and returns one property's value, converted into
 * a Kotlin object. The constructor picks a converter from the property type's ordinal and rejects
 * unsupported types. find runs the query for all results and hands the results pointer to sum. sum
 * fetches the native sum of the property into a realm_value_t and passes it through the converter.
 */
package unnamed;

import io.realm.kotlin.internal.interop.LongPointerWrapper;
import io.realm.kotlin.internal.interop.NativePointer;
import io.realm.kotlin.internal.interop.realm_value_t;
import io.realm.kotlin.internal.interop.realmcJNI;
import io.realm.kotlin.query.RealmScalarQuery;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.KClass;

public final class ScalarQueryImpl extends ScalarQueryBase implements RealmScalarQuery {
    public final PropertyInfo queryType;
    public final Function1 converter;
    public final KClass elementClass;

    public ScalarQueryImpl(ky4 realmReference, LongPointerWrapper longPointerWrapper, xf0 credentials, long j, KClass kClass, PropertyInfo queryType, KClass kClass2) {
        super(j, credentials, realmReference, longPointerWrapper, kClass);
        Function1 function1;

        this.queryType = queryType;
        this.elementClass = kClass2;

        // Ordinals 0, 6 and 7 get a ScalarConverter bound to this query with modes 0, 1 and 2.
        // Ordinals 4 and 10 share ia5.B, and 5 uses ia5.A. All other ordinals fail with a message
        // naming the property type and the element class's simple name.
        switch (queryType.propertyType.ordinal()) {
            case 0:
                function1 = new ScalarConverter(this, 0);
                break;
            case 1:
            case 2:
            case 3:
            case 8:
            case 9:
            case 11:
            case 12:
                ToggleOption.throwIllegalArgumentFromBuilder(new StringBuilder("Conversion not possible between '").append(queryType.propertyType), "' and '", kClass2.getSimpleName(), "'.");
                // This line ends the path after the helper throws, so function1 is definitely
                // assigned wherever execution continues.
                throw null;
            case 4:
            case 10:
                function1 = ia5.B;
                break;
            case 5:
                function1 = ia5.A;
                break;
            case 6:
                function1 = new ScalarConverter(this, 1);
                break;
            case 7:
                function1 = new ScalarConverter(this, 2);
                break;
            default:
                ToggleOption.throwIllegalArgumentFromBuilder(new StringBuilder("Conversion not possible between '").append(queryType.propertyType), "' and '", kClass2.getSimpleName(), "'.");
                throw null;
        }

        this.converter = function1;
        c43.D(queryType, kClass2, false);
    }

    @Override
    public final SourceFlow asFlow() {
        // realmRef.q() is called before the query is registered through realmRef.k().b and wrapped
        // for collection.
        this.realmRef.q();
        return FlowOps.wrap(new ChainedFlowCollector(this.realmRef.k().b(this, null), this, 4));
    }

    public final Object sum(NativePointer nativePointer) {

        PropertyInfo property = this.queryType;
        long key = property.propertyKey;

        int loaded = Defaults.loaded;
        realm_value_t value = new realm_value_t();
        boolean[] resultFlags = new boolean[1];
        // The native call fills value in place. The converter then receives it wrapped in a
        // RealmValueHolder, and getClass turns a null result into a NullPointerException.
        realmcJNI.realm_results_sum(((LongPointerWrapper) nativePointer).getPtr$cinterop(), key, value.a, value, resultFlags);
        Object result = this.converter.invoke(new RealmValueHolder(value));
        result.getClass();
        return result;
    }

    @Override
    public final Object find() {
        this.queryPtr.getClass();
        int loaded = Defaults.loaded;
        // The find-all results pointer is wrapped and passed to sum, so find returns a single
        // converted value rather than rows.
        return sum(new LongPointerWrapper(realmcJNI.realm_query_find_all(((LongPointerWrapper) this.queryPtr).getPtr$cinterop()), false, 2, null));
    }
}
