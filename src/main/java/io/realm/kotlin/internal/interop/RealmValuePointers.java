package io.realm.kotlin.internal.interop;

/**
 * Opens realm_value_t.getCPtr (protected static in the SWIG class) to the models, which pass the
 * raw pointer to realmcJNI. It lives in the interop package so the call is allowed at run time.
 */
public final class RealmValuePointers {
    private RealmValuePointers() {
    }

    public static long getCPtr(realm_value_t value) {
        return realm_value_t.getCPtr(value);
    }
}
