/*
 * Carries one field of one object across a Realm schema migration: the id given at construction
 * picks which field is read from the old object and what is written to the new one. Each case
 * reads the old value by name through the dynamic API and writes it only when a new object is
 * passed, and each returns Unit.
 */
package unnamed;

import android.graphics.Color;

import io.realm.kotlin.dynamic.DynamicMutableRealmObject;
import io.realm.kotlin.dynamic.DynamicRealmObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

/**
 * One object of the collections realm's schema migration, old to new (moved from
 * DispatchingFunction2 cases 0-5 and NodeUpdateFunction's default case).
 */
public final class SchemaMigrationStep implements Function2<DynamicRealmObject, DynamicMutableRealmObject, Unit> {
    /**
     * Fixed at construction and read on every invoke: ids 0 to 5 have their own cases, and any
     * other value takes the default case.
     */
    public final int switching_field;

    public SchemaMigrationStep(int id) {
        this.switching_field = id;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Unit invoke(DynamicRealmObject obj, DynamicMutableRealmObject obj2) {
        switch (this.switching_field) {
            case 0:
                DynamicRealmObject setBuilder = (DynamicRealmObject) obj;
                DynamicMutableRealmObject mutableRealmObject = (DynamicMutableRealmObject) obj2;
                // A null new object means the step writes nothing, and this case returns without
                // error.
                if (mutableRealmObject != null) {
                    // The old "description" is copied to "descr" as a nullable String, so a
                    // missing description stays null.
                    mutableRealmObject.set("descr", (String) setBuilder.getNullableValue("description", Reflection.getOrCreateKotlinClass(String.class)));
                    break;
                }
                break;
            case 1:
                DynamicRealmObject setBuilder2 = (DynamicRealmObject) obj;
                DynamicMutableRealmObject mutableRealmObject2 = (DynamicMutableRealmObject) obj2;
                if (mutableRealmObject2 != null) {
                    mutableRealmObject2.set("descr", (String) setBuilder2.getNullableValue("description", Reflection.getOrCreateKotlinClass(String.class)));
                    break;
                }
                break;
            case 2:
                DynamicRealmObject setBuilder3 = (DynamicRealmObject) obj;
                DynamicMutableRealmObject mutableRealmObject3 = (DynamicMutableRealmObject) obj2;
                if (mutableRealmObject3 != null) {
                    // The old color must be present, since getValue is not the nullable read; the
                    // stored Long is cut to its low 32 bits.
                    int intValue = ((Number) setBuilder3.getValue("color", Reflection.getOrCreateKotlinClass(Long.class))).intValue();
                    // Values 1 and 2 are kept as they are; any other color has its red and blue
                    // channels swapped, so 0xFF112233 becomes 0xFF332211, and the result is
                    // widened back to a long.
                    mutableRealmObject3.set("color", (long) ((intValue == 1 || intValue == 2) ? intValue : Color.argb(Color.alpha(intValue), Color.blue(intValue), Color.green(intValue), Color.red(intValue))));
                    break;
                }
                break;
            case 3:
                DynamicRealmObject setBuilder4 = (DynamicRealmObject) obj;
                DynamicMutableRealmObject mutableRealmObject4 = (DynamicMutableRealmObject) obj2;
                if (mutableRealmObject4 != null) {
                    // The old "uuid" becomes the new "_id", null included.
                    mutableRealmObject4.set("_id", (String) setBuilder4.getNullableValue("uuid", Reflection.getOrCreateKotlinClass(String.class)));
                    break;
                }
                break;
            case 4:
                DynamicRealmObject setBuilder5 = (DynamicRealmObject) obj;
                DynamicMutableRealmObject mutableRealmObject5 = (DynamicMutableRealmObject) obj2;
                // Unlike case 3, "uuid" is read before the null check, so the old object is read
                // even when nothing is written.
                String str = (String) setBuilder5.getNullableValue("uuid", Reflection.getOrCreateKotlinClass(String.class));
                if (mutableRealmObject5 != null) {
                    mutableRealmObject5.set("_id", str);
                    break;
                }
                break;
            case 5:
                DynamicRealmObject setBuilder6 = (DynamicRealmObject) obj;
                DynamicMutableRealmObject mutableRealmObject6 = (DynamicMutableRealmObject) obj2;
                String str2 = (String) setBuilder6.getNullableValue("uuid", Reflection.getOrCreateKotlinClass(String.class));
                if (mutableRealmObject6 != null) {
                    mutableRealmObject6.set("_id", str2);
                    break;
                }
                break;
            default:
                DynamicRealmObject typeResolver = (DynamicRealmObject) obj;
                DynamicMutableRealmObject dynamicMutableRealmObject = (DynamicMutableRealmObject) obj2;
                // Throws NullPointerException for a null old object, before any value is read or
                // written.
                typeResolver.getClass();
                if (dynamicMutableRealmObject != null) {
                    String str3 = (String) typeResolver.getNullableValue("description", Reflection.getOrCreateKotlinClass(String.class));
                    dynamicMutableRealmObject.set("descr", str3);
                }
                return Unit.INSTANCE;
        }
        return Unit.INSTANCE;
    }
}
