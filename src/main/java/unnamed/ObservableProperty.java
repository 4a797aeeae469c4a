/*
 * Holds one renderer option value, and its setter has no effect once the owning options are
 * locked.
 */
package unnamed;

import kotlin.reflect.KProperty;

public final class ObservableProperty {
    public final RendererOptions options;
    public Object value;

    public ObservableProperty(Object obj, RendererOptions rendererOptions) {
        this.options = rendererOptions;
        this.value = obj;
    }

    public final void setValue(KProperty property, Object obj2) {
        property.getClass();
        // While the options are locked, the old value stays and the attempt goes to
        // Logger2.report; a null property throws before this check.
        if (!this.options.locked) {
            this.value = obj2;
        } else {
            Logger2.report("Cannot modify readonly DescriptorRendererOptions");
        }
    }

    @Override // java.lang.Object
    public final String toString() {
        return "ObservableProperty(value=" + this.value + ")";
    }
}
