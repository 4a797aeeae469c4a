/*
 * Kotlin one-argument callback for DataBackupScreen whose behaviour is chosen by the index given
 * at construction. Index 0 expects a Boolean result and, only when it is false, shows the
 * grant_backup_permissions message through the app of the hosting MainActivity. Every other index
 * expects an Integer and passes it to DataBackupScreen.onDeleteConfirmed. All paths return Unit.
 */
package unnamed;

import com.garvobex.galileo.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import androidx.fragment.app.FragmentActivity;

public final class PermissionCallback implements Function1 {

    public final int caseIndex;
    public final DataBackupScreen owner;

    public PermissionCallback(DataBackupScreen screen, int i) {
        this.caseIndex = i;
        this.owner = screen;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.caseIndex) {
            case 0:
                // A true result needs no message, so nothing happens.
                if (!((Boolean) obj).booleanValue()) {
                    DataBackupScreen screen = this.owner;
                    FragmentActivity hostActivity = screen.getHostActivity();
                    // A host that is not a MainActivity, or a missing host, is treated as null so
                    // the method returns without showing anything.
                    if (!(hostActivity instanceof MainActivity)) {
                        hostActivity = null;
                    }
                    MainActivity mainActivity = (MainActivity) hostActivity;
                    if (mainActivity == null)
                        return Unit.INSTANCE;
                    ((com.garvobex.galileo.GalileoApp) mainActivity.getApplication()).showMessage(mainActivity.getString(com.garvobex.GalileoPro.R.string.grant_backup_permissions));
                }
                return Unit.INSTANCE;
            // Any index other than 0 lands here, and a non-Integer argument fails the cast with
            // ClassCastException.
            default:
                DataBackupScreen.onDeleteConfirmed(this.owner, ((Integer) obj).intValue());
                return Unit.INSTANCE;
        }
    }
}
