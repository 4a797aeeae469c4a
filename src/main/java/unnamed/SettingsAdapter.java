package unnamed;

import android.graphics.drawable.Drawable;

import com.garvobex.GalileoPro.R;

import globus.glmap.GLMapLocaleSettings;

/**
 * Backs a selection list. Variant 0 offers map font sizes as preview drawables, and variant 1
 * offers distance units as string resource ids.
 */
public final class SettingsAdapter implements ItemSelectionSource {
    public final int variant;
    public final Object[] values;

    public SettingsAdapter() {
        this.variant = 1;
        // Position is the unit system value: apply stores i as unitSystem and getSelected returns
        // it, so km, mi, NM must keep that order.
        this.values = new Integer[]{Integer.valueOf(R.string.km), Integer.valueOf(R.string.mi), Integer.valueOf(R.string.NM)};
    }

    public SettingsAdapter(FontAndLanguageFragment fontAndLanguageFragment, BaseMapActivity baseMapActivity) {
        this.variant = 0;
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
    public final void apply(int i) {
        switch (this.variant) {
            case 0:
                AppSettings appSettings = AppSettings.INSTANCE;
                appSettings.getClass();
                // Stores i as given; getSelected reads the same preference back.
                AppSettings.setInt(AppSettings.fontScale, appSettings, AppSettings.settingDescriptors[87], i);
                return;
            default:
                AppSettings.INSTANCE.getClass();
                String[] strArr = AppSettings.getLocaleSettings().order;
                strArr.getClass();
                // Keeps the current language order and replaces only the unit system.
                AppSettings.setLocaleSettings(new GLMapLocaleSettings(strArr, i));
                return;
        }
    }

    @Override
    public final Object[] getValues() {
        switch (this.variant) {
            case 0:
                return (Drawable[]) this.values;
            default:
                return (Integer[]) this.values;
        }
    }

    @Override
    public final int getSelected() {
        switch (this.variant) {
            case 0:
                AppSettings appSettings = AppSettings.INSTANCE;
                appSettings.getClass();
                return AppSettings.getInt(AppSettings.fontScale, appSettings, AppSettings.settingDescriptors[87]);
            default:
                AppSettings.INSTANCE.getClass();
                return AppSettings.getLocaleSettings().unitSystem;
        }
    }
}
