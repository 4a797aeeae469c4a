package unnamed;

import io.realm.kotlin.internal.interop.LongPointerWrapper;
import io.realm.kotlin.internal.interop.NativePointer;
import io.realm.kotlin.internal.interop.realmcJNI;

import kotlin.jvm.functions.Function0;

/**
 * Produces one lazily needed value of a RealmValueHolder, chosen by caseIndex. Case 0 gives the
 * dictionary's native keys pointer. Case 1 gives its native results pointer. Cases 2 and 3 give
 * dictionary views, and any other index gives a values view.
 */
public final class RealmPointerProvider implements Function0
{
    public final int caseIndex;
    public final RealmValueHolder owner;

    public RealmPointerProvider(RealmValueHolder owner, int caseIndex)
    {
        this.caseIndex = caseIndex;
        this.owner = owner;
    }

    public final Object invoke()
    {
        Object result;
        int o = this.caseIndex;
        RealmValueHolder p = this.owner;

        switch (o)
        {
            case 0:
            {
                LongPointerWrapper dictionary = p.nativePointer;
                dictionary.getClass();
                // The native call writes through one-element arrays: the count into sizeOut, the
                // keys handle into keysOut.
                long[] sizeOut = new long[1];
                long[] keysOut = new long[1];
                keysOut[0] = 0L;
                long dictionaryPtr = dictionary.getPtr$cinterop();
                realmcJNI.realm_dictionary_get_keys(dictionaryPtr, sizeOut, keysOut);
                long keysPtr = keysOut[0];
                LongPointerWrapper wrapper;
                // A zero handle means the keys could not be read. This is reported through
                // illegalState, which leaves the result null if it returns.
                if (keysPtr != 0L) {
                    wrapper = new LongPointerWrapper<>(keysPtr, false, 2, null);
                } else {
                    StateChecks.illegalState("There was an error retrieving the dictionary keys.");
                    wrapper = null;
                }
                result = wrapper;
                break;
            }
            case 1:
            {
                LongPointerWrapper dictionary = p.nativePointer;
                dictionary.getClass();
                long dictionaryPtr = dictionary.getPtr$cinterop();
                long resultsPtr = realmcJNI.realm_dictionary_to_results(dictionaryPtr);
                result = new LongPointerWrapper<>(resultsPtr, false, 2, null);
                break;
            }
            case 2:
                // Each view case first checks that the realm's store is still valid before
                // wrapping native state.
                p.realm.getStore().checkValid();
                result = new DictionaryView(p.realm, p.converter, p.nativePointer);
                break;
            case 3:
                p.realm.getStore().checkValid();
                // The keys-based view reads the holder's keysPointer value when this case runs.
                result = new DictionaryView((NativePointer) p.keysPointer.getValue(), p.realm, p.converter);
                break;
            default:
                p.realm.getStore().checkValid();
                // Builds the values view from the results pointer, read through getValue.
                result = new DictionaryValues((NativePointer) p.resultsPointer.getValue(), p.realm, p.converter);
                break;
        }

        return result;
    }
}
