package unnamed;

import kotlin.jvm.internal.PropertyReference0Impl;

/**
 * kotlin.jvm.internal.PropertyReference0Impl of AppSettings' unitSystem bound to its instance
 * (`settings::unitSystem`), which DefaultMode listens to: listeners are keyed by the property's
 * name. kind and index are the decompiled reference's arity and slot. The other settings'
 * references are the first commit's SettingsPropertyReference and PropertyAccessor.
 */
public class UnitSystemReference extends PropertyReference0Impl implements SettingReference {

    public UnitSystemReference(int kind, int index, Class owner, Object receiver, String name, String signature) {
        super(receiver, owner, name, signature, 0);
    }
}
