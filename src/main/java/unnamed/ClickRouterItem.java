package unnamed;

import android.view.View;

import kotlin.Unit;

/**
 * The navigation settings' "save trips to" row (kind 0): the folder picker opens on the stored
 * folder, and the chosen folder (the top level when none) is where recorded trips are saved.
 */
public final class ClickRouterItem implements View.OnClickListener {
    public final BaseMapActivity host;
    public final int kind;

    public ClickRouterItem(BaseMapActivity host, int kind) {
        this.host = host;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        String current = AppSettings.getString(AppSettings.recordTripsFolderUuid, AppSettings.INSTANCE, AppSettings.settingDescriptors[44]);
        FolderPicker.showFolderPicker(host, current, null, uuid -> {
            AppSettings.setString(AppSettings.recordTripsFolderUuid, AppSettings.INSTANCE, AppSettings.settingDescriptors[44], uuid != null ? (String) uuid : "root");
            return Unit.INSTANCE;
        }, 0);
    }
}
