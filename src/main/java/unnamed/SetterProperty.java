/*
 * Property that also exposes a setter, built lazily on first use and shared by getSetter and set.
 */
package unnamed;

public final class SetterProperty extends PropertyBase implements PropertyHolder {
    public final LazyValue lazySetter;

    public SetterProperty(DeclarationOwner owner, String name, String signature, Object obj) {
        super(owner, name, signature, obj);
        LazyInitializer lazyInitializer = new LazyInitializer(22, this);
        this.lazySetter = LazyFactory.create(LazyMode.PUBLICATION, lazyInitializer);
    }

    public SetterProperty(DeclarationOwner owner, PropertyInfo signature) {
        super(owner, signature);
        LazyInitializer lazyInitializer = new LazyInitializer(22, this);
        this.lazySetter = LazyFactory.create(LazyMode.PUBLICATION, lazyInitializer);
    }

    @Override
    public final PropertySetter getSetter() {
        return (SetterCall) this.lazySetter.getValue();
    }

    @Override
    public final void set(Object obj, Object obj2) {
        ((SetterCall) this.lazySetter.getValue()).call(obj, obj2);
    }
}
