/*
 * Builds, by providerIndex, either the configuration of local_data.realm, whose schema holds only
 * ModelHistoryItem (index 15), or a realm opened from DbHelper.configLazy (index 16); any other
 * index returns null. An open that fails with an unsupported file format error deletes the file
 * and tries once more, and every failure ends in null rather than an exception.
 */
package unnamed;

import com.garvobex.galileo.models.ModelHistoryItem;

import java.io.File;

import io.realm.kotlin.Realm;
import io.realm.kotlin.RealmConfiguration;
import io.sentry.Sentry;
import kotlin.Lazy;
import kotlin.collections.SetsKt;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

/**
 * The search history's realm, local_data.realm: its configuration (15) and the realm it opens (16),
 * DbHelper.configLazy and DbHelper.getHistoryRealm (CompositionLocalDefault's cases 15 and 16, moved).
 */
public final class LocalDataRealm implements Function0 {
    public final int providerIndex;

    public LocalDataRealm(int i) {
        this.providerIndex = i;
    }

    @Override
    public final Object invoke() {
        Realm realm = null;
        switch (this.providerIndex) {
            case 15:
                {
                    RealmConfiguration.Builder measuringFlowScope = new RealmConfiguration.Builder(SetsKt.setOf(JvmClassMappingKt.getKotlinClass(ModelHistoryItem.class)));
                    measuringFlowScope.schemaVersion(7L);
                    measuringFlowScope.directory(RealmPaths.defaultDirectory());
                    measuringFlowScope.name("local_data.realm");
                    measuringFlowScope.migration(new NoOpListener(), false);
                    return measuringFlowScope.build();
                }
            case 16:
                {
                    DbHelper helper = DbHelper.INSTANCE;
                    try {
                        RealmConfiguration config = (RealmConfiguration) DbHelper.configLazy.getValue();
                        realm = Realm.Companion.open(config);
                    } catch (Exception e) {
                        // Every open failure is reported first, even one that the retry below then
                        // recovers from.
                        Sentry.captureException(e);
                        String message = e.getMessage();
                        // an outdated file format is dropped and the realm is opened again
                        if (message != null && StringsKt.contains(message, "[RLM_ERR_UNSUPPORTED_FILE_FORMAT_VERSION]", false)) {
                            try {
                                Lazy configLazy = DbHelper.configLazy;
                                // The delete's result is not checked: if the file stays, the
                                // second open fails, is reported below and null is returned.
                                new File(((RealmConfiguration) configLazy.getValue()).getPath()).delete();
                                // The same lazy configuration is read again, so the retry opens
                                // the same path with the same settings.
                                RealmConfiguration config = (RealmConfiguration) configLazy.getValue();
                                realm = Realm.Companion.open(config);
                            } catch (Exception e1) {
                                Sentry.captureException(e1);
                            }
                        }
                    }
                    // Null here means both attempts failed, or the first failed for another reason
                    // and no retry ran.
                    return realm;
                }
            default:
                return null;
        }
    }
}
