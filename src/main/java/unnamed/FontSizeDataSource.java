package unnamed;

import android.graphics.drawable.Drawable;

/**
 * The map's font sizes as preview drawables, for the font size row of FontAndLanguageFragment;
 * the index picked is stored as AppSettings.fontScale. Moved out of SettingsAdapter (its variant
 * 0).
 */
public final class FontSizeDataSource implements ItemSelectionSource {
    public final Object[] values;

    public FontSizeDataSource(FontAndLanguageFragment fontAndLanguageFragment, BaseMapActivity baseMapActivity) {
        Drawable[] drawableArr = new Drawable[4];
        AppSettings.INSTANCE.getClass();
        // Previews at 12, 15, 18 and 21 scaled by screenDensity; at density 2.0 they are 24, 30,
        // 36 and 42.
        drawableArr[0] = fontAndLanguageFragment.createFontPreview(baseMapActivity, 12.0f * AppSettings.screenDensity);
        drawableArr[1] = fontAndLanguageFragment.createFontPreview(baseMapActivity, 15.0f * AppSettings.screenDensity);
        drawableArr[2] = fontAndLanguageFragment.createFontPreview(baseMapActivity, 18.0f * AppSettings.screenDensity);
        drawableArr[3] = fontAndLanguageFragment.createFontPreview(baseMapActivity, 21.0f * AppSettings.screenDensity);
        this.values = drawableArr;
    }

    @Override
    public final void select(int i) {
                AppSettings appSettings = AppSettings.INSTANCE;
                appSettings.getClass();
                // Stores i as given; getSelectedIndex reads the same preference back.
                AppSettings.setInt(AppSettings.fontScale, appSettings, AppSettings.settingDescriptors[87], i);
                return;
    }

    @Override
    public final Object[] getItems() {
                return (Drawable[]) this.values;
    }

    @Override
    public final int getSelectedIndex() {
                AppSettings appSettings = AppSettings.INSTANCE;
                appSettings.getClass();
                return AppSettings.getInt(AppSettings.fontScale, appSettings, AppSettings.settingDescriptors[87]);
    }
}
