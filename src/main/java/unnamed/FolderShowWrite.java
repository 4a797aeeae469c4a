/*
 * A realm write step that looks a folder up by its uuid and makes it visible on the map.
 */
package unnamed;

import com.garvobex.galileo.models.ModelFolder;

import io.realm.kotlin.MutableRealm;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** The folder shown on the map, with what it holds (moved from MutationAction case 1). */
public final class FolderShowWrite implements Function1<Object, Object> {
    public final String value;

    public FolderShowWrite(String str) {
        this.value = str;
    }

    @Override
    public final Object invoke(Object obj) {
        String tmp = this.value;
        MutableRealm it = (MutableRealm) obj;
        // When no folder has that uuid, the step returns null instead of Unit and writes nothing.
        ModelFolder folder = ModelFolder.Companion.findByUUID(tmp, it);
        if (folder != null) {
            folder.setVisibility(it, true);
            return Unit.INSTANCE;
        }
        return null;
    }
}
