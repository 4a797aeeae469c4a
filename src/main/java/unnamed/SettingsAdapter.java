package unnamed;

import android.graphics.drawable.Drawable;

import com.garvobex.GalileoPro.R;

import globus.glmap.GLMapLocaleSettings;

/**
 * Backs a selection list. Variant 1 offers distance units as string resource ids (variant 0, the
 * map font sizes, is FontSizeDataSource).
 */
public final class SettingsAdapter implements ItemSelectionSource {
    public final int variant;
    public final Object[] values;

    public SettingsAdapter() {
        this.variant = 1;
        // Position is the unit system value: select stores i as unitSystem and getSelectedIndex returns
        // it, so km, mi, NM must keep that order.
        this.values = new Integer[]{Integer.valueOf(R.string.km), Integer.valueOf(R.string.mi), Integer.valueOf(R.string.NM)};
    }

    @Override
    public final void select(int i) {
        switch (this.variant) {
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
    public final Object[] getItems() {
        switch (this.variant) {
            default:
                return (Integer[]) this.values;
        }
    }

    @Override
    public final int getSelectedIndex() {
        switch (this.variant) {
            default:
                AppSettings.INSTANCE.getClass();
                return AppSettings.getLocaleSettings().unitSystem;
        }
    }
}
