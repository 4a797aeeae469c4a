/*
 * Runs one of three actions on click, picked by an integer code fixed at construction. Code 0
 * opens a folder picker seeded with the saved trip-recording folder setting. Code 1 replaces the
 * current screen with a SubpageFragment. Any other code shows a two-button feedback dialog whose
 * choice is handled by SupportMailAction.
 */
package unnamed;

import android.view.View;

import com.garvobex.GalileoPro.R;

import java.util.Objects;

public final class ActionClickListener4 implements View.OnClickListener {

    public final int action;
    public final BaseMapActivity fragment;

    public ActionClickListener4(BaseMapActivity fragment, int i) {
        this.action = i;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // Any code other than 0 or 1, negative values included, falls through to the feedback
        // dialog.
        switch (this.action) {
            case 0:
                AppSettings appSettings = AppSettings.INSTANCE;
                // The folder picker opens at the folder id held by the recordTripsFolderUuid
                // setting.
                String string = AppSettings.getString(AppSettings.recordTripsFolderUuid, appSettings, AppSettings.settingDescriptors[44]);
                FolderPicker.showFolderPicker(this.fragment, string, null, new Transform(13), 4);
                return;
            case 1:
                this.fragment.replaceFragmentAsync(new SubpageFragment());
                return;
            default:
                DialogItem[] dialogItemArr = new DialogItem[2];
                // The integer passed to each DialogItem, 0 or 1, matches the entry's position in
                // the array.
                dialogItemArr[0] = new DialogItem(Objects.requireNonNull(this.fragment.getString(R.string.general_feedback)), false, 0);
                dialogItemArr[1] = new DialogItem(Objects.requireNonNull(this.fragment.getString(R.string.report_a_bug)), false, 1);
                BaseMapActivity fragment = this.fragment;
                // SupportMailAction receives the same activity that hosts the dialog.
                ButtonsDialog.showButtonsDialog(fragment, null, null, ListUtils.listOf(dialogItemArr), new SupportMailAction(fragment), 14);
                return;
        }
    }
}
