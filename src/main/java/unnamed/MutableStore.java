/*
 * Contract for a key-value store. getOrPut takes a string key and a Function0, and returns a
 * SaveableStateRegistry.Entry.
 */
package unnamed;

import androidx.compose.runtime.saveable.SaveableStateRegistry;
import java.util.Map;

import kotlin.jvm.functions.Function0;

public interface MutableStore {
    boolean containsKey(Object obj);

    Map getValues();

    Object getOrNull(String str);

    SaveableStateRegistry.Entry getOrPut(String str, Function0 function0);
}
