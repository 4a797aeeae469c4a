/*
 * A settable property whose Setter is built lazily on first use; both constructors create the same
 * lazy holder in publication mode from a LazyInitializer given this property. getSetter and set
 * both read that holder, so set forwards its value to the Setter's call.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor;

public final class LazySetterProperty extends PropertyBase implements Settable {
    public final LazyValue lazySetter;

    public LazySetterProperty(PropertyOwner owner, String name, String type, Object defaultValue) {
        super(owner, name, type, defaultValue);
        this.lazySetter = TypefaceCompatBase.createLazyByMode(LazyMode.PUBLICATION, new LazyInitializer(21, this));
    }

    public LazySetterProperty(PropertyOwner owner, PropertyDescriptor descriptor) {
        super(owner, descriptor);
        this.lazySetter = TypefaceCompatBase.createLazyByMode(LazyMode.PUBLICATION, new LazyInitializer(21, this));
    }

    @Override // unnamed.Settable
    public final Setter getSetter() {
        return (Setter) this.lazySetter.getValue();
    }

    /**
     * The Setter is created on the first call to set or getSetter, whichever comes first.
     */
    @Override // unnamed.Settable
    public final void set(Object value) {
        ((Setter) this.lazySetter.getValue()).call(value);
    }
}
