package unnamed;

/**
 * A settings switch, chosen by kind. Navigation settings: kind 7 auto zoom while navigating;
 * kind 8 recording trips; kind 9 online navigation, stored in navigationMode as 1 (on) or 2 (off:
 * no online routing, see RouteManager). Tracks and markers: kind 16 the direction arrows
 * (showDirectionArrows, which the map's track style follows). Online maps: kind 10 online data
 * (onlineMapsEnabled), kind 11 downloading over Wi-Fi only (onlineMapsWifiOnly).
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
        this.checked = checked;
        switch (kind) {
            case 7:
                AppSettings.setBoolean(AppSettings.navigationAutoZoom, settings, AppSettings.settingDescriptors[41], checked);
                break;
            case 8:
                AppSettings.setBoolean(AppSettings.recordTrips, settings, AppSettings.settingDescriptors[43], checked);
                break;
            case 9:
                AppSettings.setInt(AppSettings.navigationMode, settings, AppSettings.settingDescriptors[39], checked ? 1 : 2);
                break;
            case 10:
                AppSettings.setBoolean(AppSettings.onlineMapsEnabled, settings, AppSettings.settingDescriptors[63], checked);
                break;
            case 11:
                AppSettings.setBoolean(AppSettings.onlineMapsWifiOnly, settings, AppSettings.settingDescriptors[56], checked);
                break;
            case 16:
                AppSettings.setBoolean(AppSettings.showDirectionArrows, settings, AppSettings.settingDescriptors[72], checked);
                break;
            default:
                throw new IllegalStateException("BooleanChangeListener kind " + kind);
        }
    }
}
