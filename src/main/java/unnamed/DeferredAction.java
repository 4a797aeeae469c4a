/*
 * One Function0 type that holds three untyped arguments and a kind code, and on invoke runs the
 * action chosen by that code. The meaning and type of first, second and third depend on kind. Kind
 * 2 builds a subscription source, kind 1 looks up a generic supertype through Java reflection,
 * kind 0 parses a byte stream into a cache, and any other kind shows an alert dialog.
 */
package unnamed;

import android.app.AlertDialog;

import com.garvobex.galileo.MainActivity;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Type;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DeferredAction implements Function0 {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    /**
     * The arguments are stored as given; each branch of invoke casts them, so the caller must pass
     * the types that branch expects for its kind, or a ClassCastException follows.
     */
    public DeferredAction(Object object, Object object2, Object object3, int n) {
        this.kind = n;
        this.first = object;
        this.second = object2;
        this.third = object3;
    }

    @Override
    public final Object invoke() {
        int n = this.kind;
        Object object = this.third;
        Object object2 = this.second;
        Object object3 = this.first;
        switch (n) {
            case 2: {
                Binding binding = (Binding) object3;
                KeyedValue keyedValue = (KeyedValue) object2;
                ObjectRef objectRef = (ObjectRef) object;
                // The subscription is tied to the scope owner of the binding's parent, so it uses
                // the scope of the enclosing binding.
                ScopeOwner scopeOwner = ((ScopeProvider) binding.parent.scopeProvider).owner;
                Subscriber subscriber = new Subscriber(binding, keyedValue, objectRef);
                return new SubscriptionSource(scopeOwner, subscriber);
            }
            case 1: {
                DescriptorBase descriptor = (DescriptorBase) object3;
                TypeRef typeRef = (TypeRef) object2;
                RawType rawType = (RawType) object;
                // Resolves the Java class of the owner type's classifier and then finds the
                // matching generic supertype of rawType, so the result keeps its type arguments.
                Classifier classifier = descriptor.getOwnerType().classifier();
                Type genericSuperclass;
                if (classifier instanceof KClassRef) {
                    Class javaClass = ClassMapper.toJavaClass((KClassRef) classifier);
                    if (javaClass == null) {
                        throw new ReflectionError("Unsupported superclass of " + typeRef + ": " + classifier);
                    }
                    Class type = rawType.rawType;
                    // The direct superclass is checked first; if it is not the target, the target
                    // is searched among the implemented interfaces.
                    if (EqualityUtils.equals(type.getSuperclass(), javaClass)) {
                        genericSuperclass = type.getGenericSuperclass();
                    } else {
                        Class[] interfaces = type.getInterfaces();
                        // getInterfaces and getGenericInterfaces list the interfaces in
                        // declaration order, so the index found in one picks the matching entry in
                        // the other; for example, if the target is the second interface, index 1
                        // selects getGenericInterfaces()[1].
                        int n2 = ArraySearch.indexOf(javaClass, interfaces);
                        if (n2 < 0) {
                            throw new ReflectionError("No superclass of " + typeRef + " in Java reflection for " + classifier);
                        }
                        genericSuperclass = type.getGenericInterfaces()[n2];
                    }
                } else {
                    // A classifier that is not a class is passed to Checks.fail with a message;
                    // this branch then returns null.
                    Checks.fail(classifier, "Supertype not a class: ");
                    genericSuperclass = null;
                }
                return genericSuperclass;
            }
            case 0: {
                // Parses the byte stream and writes into the cache reached through the wrapper's
                // content key.
                return ((Parser) object3).parse((ByteArrayInputStream) object2,
                        (ResultCache) ((ResourceKey) ((Wrapper) object).content.key).cache);
            }
            default: {
                // Shows a dialog on the activity in first with the message in second; the OK
                // button's listener gets the activity in third, and the branch returns Unit
                // because nothing else needs a result.
                new AlertDialog.Builder((BaseMapActivity) object3).setMessage((String) object2)
                        .setNegativeButton(com.garvobex.GalileoPro.R.string.ok, new DialogListener((MainActivity) object)).create()
                        .show();
                return Unit.INSTANCE;
            }
        }
    }
}
