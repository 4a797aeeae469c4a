package unnamed;

import kotlin.jvm.internal.PropertyReference0Impl;

/**
 * kotlin.jvm.internal.PropertyReference0Impl of an AppSettings property bound to its instance
 * (`settings::fontScale`): listeners are keyed by the property's name. kind and index are the
 * decompiled reference's arity and slot; the name says which property it is.
 */
public class SettingsPropertyRef extends PropertyReference0Impl implements SettingReference {

    public SettingsPropertyRef(int kind, int index, Class owner, Object receiver, String name, String signature) {
        super(receiver, owner, name, signature, 0);
    }
}
