package unnamed;

/**
 * A switch row's value on the tracks and markers screen, chosen by kind. Kind 16: marker
 * clustering, stored inverted as disableClustering. Kind 17: bookmark names, stored as the
 * "bookmark_style" preference (0 hides names) that getBookmarkStyle reads and the map listens to.
 */
public final class ToggleHolder implements CheckableItem {
    public boolean checked;
    public final int kind;

    public ToggleHolder(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        switch (kind) {
            case 16:
                AppSettings.setBoolean(AppSettings.disableClustering, AppSettings.INSTANCE, AppSettings.settingDescriptors[81], !checked);
                break;
            case 17:
                AppSettings.getPreferences().edit().putInt("bookmark_style", checked ? 1 : 0).apply();
                AppSettings.notifyListeners("bookmark_style");
                break;
            default:
                throw new IllegalStateException("ToggleHolder kind " + kind);
        }
    }
}
