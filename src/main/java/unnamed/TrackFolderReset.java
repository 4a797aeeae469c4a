package unnamed;

import com.garvobex.galileo.models.ModelTrack;

import io.realm.kotlin.MutableRealm;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** The track (the one being recorded) taken out of its folder (moved from MutationAction case 4). */
public final class TrackFolderReset implements Function1<Object, Object> {
    public final String value;

    public TrackFolderReset(String str) {
        this.value = str;
    }

    @Override
    public final Object invoke(Object obj) {
        String tmp = this.value;
        MutableRealm realm = (MutableRealm) obj;
        ModelTrack modelTrack = ModelTrack.Companion.findByUUID(tmp, realm);
        if (modelTrack != null) {
            // A missing track is a no-op, yet Unit is still returned.
            modelTrack.setFolderUuid(null);
        }
        return Unit.INSTANCE;
    }
}
