package unnamed;

import kotlin.reflect.KProperty;

/** A reference to one of AppSettings' properties (kotlin.reflect.KProperty): its name keys listeners. */
public interface SettingReference extends KProperty {
}
