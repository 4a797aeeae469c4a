package unnamed;

import com.garvobex.galileo.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Runs when a setting the screen listens to changes. Kind 6 (StoragePathFragment, on storagePath):
 * the storage list is rebuilt, so the checkmark follows the selected storage.
 */
public final class SettingsChangeCallback implements Function0<Unit> {
    public final StoragePathFragment fragment;
    public final MainActivity activity;
    public final int kind;

    public SettingsChangeCallback(StoragePathFragment fragment, MainActivity activity, int kind) {
        this.fragment = fragment;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Unit invoke() {
        ItemAdapter adapter = fragment.getAdapter();
        adapter.items = fragment.buildStorageItems(activity);
        adapter.refresh();
        return Unit.INSTANCE;
    }
}
