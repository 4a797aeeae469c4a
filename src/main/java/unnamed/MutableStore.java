package unnamed;

import java.util.Map;

import kotlin.jvm.functions.Function0;

public interface MutableStore {
    boolean containsKey(Object obj);

    Map getValues();

    Object getOrNull(String str);

    StoreEntry getOrPut(String str, Function0 function0);
}
