/*
 * Deletes, in the MutableRealm passed as the argument, every object of one model class whose _id
 * is listed in ids, and returns Unit.
 */
package unnamed;

import kotlin.jvm.internal.Reflection;
import com.garvobex.galileo.models.ModelBookmark;
import com.garvobex.galileo.models.ModelFolder;
import com.garvobex.galileo.models.ModelTrack;

import io.realm.kotlin.MutableRealm;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class RealmDeleteFunction implements Function1 {

    /**
     * Bound to $0 in the query "_id in $0".
     */
    public final List ids;

    /**
     * 0 selects ModelFolder, 1 ModelBookmark, any other value ModelTrack.
     */
    public final int kind;

    public RealmDeleteFunction(int kind, List ids) {
        this.kind = kind;
        this.ids = ids;
    }

    // kind selects the model class whose objects with the given ids are deleted
    @Override
    public final Object invoke(Object arg) {
        switch (this.kind) {
            case 0: {
                MutableRealm realm = (MutableRealm) arg;
                // find runs the query at once, and delete then removes all the results in one
                // call.
                realm.delete(realm.query(Reflection.getOrCreateKotlinClass(ModelFolder.class), "_id in $0", this.ids).find());
                return Unit.INSTANCE;
            }
            case 1: {
                MutableRealm realm = (MutableRealm) arg;
                realm.delete(realm.query(Reflection.getOrCreateKotlinClass(ModelBookmark.class), "_id in $0", this.ids).find());
                return Unit.INSTANCE;
            }
            default: {
                MutableRealm realm = (MutableRealm) arg;
                realm.delete(realm.query(Reflection.getOrCreateKotlinClass(ModelTrack.class), "_id in $0", this.ids).find());
                return Unit.INSTANCE;
            }
        }
    }
}
