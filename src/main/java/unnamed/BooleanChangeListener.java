package unnamed;

/**
 * A settings switch that writes one boolean of AppSettings, chosen by kind. Kind 16: the tracks
 * and markers screen's direction arrows row (showDirectionArrows, which the map's track style
 * follows).
 */
public final class BooleanChangeListener implements CheckableItem {
    public boolean checked;
    public final AppSettings settings;
    public final int kind;

    public BooleanChangeListener(boolean checked, AppSettings settings, int kind) {
        this.checked = checked;
        this.settings = settings;
        this.kind = kind;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        switch (kind) {
            case 16:
                this.checked = checked;
                AppSettings.setBoolean(AppSettings.showDirectionArrows, settings, AppSettings.settingDescriptors[72], checked);
                break;
            default:
                throw new IllegalStateException("BooleanChangeListener kind " + kind);
        }
    }
}
