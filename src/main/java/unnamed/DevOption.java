package unnamed;

/** The descriptor of one AppSettings property, as AppSettings.settingDescriptors holds them. */
public interface DevOption extends SettingReference {
}
