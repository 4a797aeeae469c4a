package unnamed;

import com.garvobex.galileo.models.ModelFolder;

/**
 * The folder page's "default collection" switch: on, the folder is where new items go
 * (AppSettings' default folder); off, they go to the top level.
 */
public final class FolderCheckedToggle implements CheckableItem {
    public final FolderSectionCell sheet;

    public FolderCheckedToggle(FolderSectionCell sheet) {
        this.sheet = sheet;
    }

    @Override
    public boolean isChecked() {
        ModelFolder folder = sheet.getRealmItem();
        return folder != null && folder.getUuid().equals(AppSettings.INSTANCE.getDefaultFolderUuid());
    }

    @Override
    public void setChecked(boolean checked) {
        ModelFolder folder = sheet.getRealmItem();
        if (folder != null) {
            AppSettings.INSTANCE.setDefaultFolderUuid(checked ? folder.getUuid() : "");
        }
    }
}
