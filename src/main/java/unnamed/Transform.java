package unnamed;

import java.util.Collections;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A result callback, chosen by kind. Kind 2: a collection was created from the collections
 * screen (the value is its uuid); the event is counted when analytics are on. The list shows the
 * new folder by itself, as it follows the database. Kind 13: the folder picked for recorded trips.
 */
public final class Transform implements Function1 {
    public final int kind;

    public Transform(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        switch (kind) {
            case 2:
                if (value != null && AppSettings.INSTANCE.isAppAnalyticsSend()) {
                    AnalyticsTracker.logEvent(AnalyticsCategory.MAIN, "New Collection", null, Collections.singletonMap("source", "collections"), null, null, 122);
                }
                return Unit.INSTANCE;
            case 13:
                // The folder picked for recorded trips (ActionClickListener4's action 0); null
                // when the picker closes without a choice.
                if (value != null) {
                    AppSettings.setString(AppSettings.recordTripsFolderUuid, AppSettings.INSTANCE, AppSettings.settingDescriptors[44], (String) value);
                }
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("Transform kind " + kind);
        }
    }
}
