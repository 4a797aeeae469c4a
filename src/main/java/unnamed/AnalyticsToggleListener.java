package unnamed;

/**
 * A settings switch on the activity, chosen by kind. Kind 1: the settings screen's screen autolock
 * row; on means the screen may lock (disableAutoLock off), and the activity applies the change to
 * its window at once.
 */
public final class AnalyticsToggleListener implements CheckableItem {
    public boolean checked;
    public final BaseMapActivity activity;
    public final int kind;

    public AnalyticsToggleListener(boolean checked, BaseMapActivity activity, int kind) {
        this.checked = checked;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        switch (kind) {
            case 1:
                this.checked = checked;
                AppSettings.setBoolean(AppSettings.disableAutoLock, AppSettings.INSTANCE, AppSettings.settingDescriptors[92], !checked);
                activity.updateKeepScreenOn();
                break;
            default:
                throw new IllegalStateException("AnalyticsToggleListener kind " + kind);
        }
    }
}
