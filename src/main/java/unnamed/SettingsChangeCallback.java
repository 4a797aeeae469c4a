package unnamed;

import androidx.fragment.app.FragmentActivity;

import com.garvobex.galileo.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The storage setting changed while the storage list is shown (moved from TaskRunner case 6): the
 * list is rebuilt, so the checkmark follows the selected storage.
 */
public final class SettingsChangeCallback implements Function0 {
    public final int kind;
    public final Object first;
    public final Object second;

    public SettingsChangeCallback(Object obj, MainActivity activity, int kind) {
        this.kind = kind;
        this.second = obj;
        this.first = activity;
    }

    @Override
    public final Object invoke() {
                    StoragePathFragment fragment = (StoragePathFragment) this.second;
                    MainActivity mainActivity = (MainActivity) this.first;
                    FragmentActivity host = fragment.getHostActivity();
                    if ((host instanceof MainActivity ? (MainActivity) host : null) != null) {
                        ItemAdapter adapter = fragment.getAdapter();
                        adapter.items = fragment.buildStorageItems(mainActivity);
                        adapter.refresh();
                    }
                    return Unit.INSTANCE;
    }
}
