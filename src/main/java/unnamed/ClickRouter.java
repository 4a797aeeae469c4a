/*
 * Routes clicks from many unrelated views through one View.OnClickListener. The kind chosen at
 * construction picks a branch, and that branch casts the stored target to the type it expects and
 * acts on it. The branches dismiss an action sheet, toggle a cell's switch, clear or unmask text
 * fields, and drive a media player's fullscreen mode, settings popup, track choices and overflow
 * animation. The router keeps no state beyond its two final fields, so one instance can be reused
 * for every click on the same view.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.garvobex.GalileoPro.R;
import com.garvobex.galileo.GalileoApp;
import com.garvobex.galileo.MainActivity;
import com.garvobex.galileo.models.BookmarkItem;
import com.garvobex.galileo.models.FolderItem;
import com.garvobex.galileo.models.ModelBookmark;
import com.garvobex.galileo.models.ModelFolder;
import com.garvobex.galileo.models.ModelTrack;
import com.garvobex.galileo.models.RealmItem;
import com.garvobex.galileo.models.TrackItem;
import com.garvobex.galileo.viewholders.RecyclerViewCell;

import globus.glmap.GLMapInfo;

import java.util.ArrayList;
import java.util.List;
import androidx.fragment.app.FragmentActivity;

public final class ClickRouter implements View.OnClickListener {
    /**
     * Selects the branch in onClick and so fixes the type target must have; a target of any other
     * type throws ClassCastException at click time, not at construction.
     */
    public final int kind;
    public final Object target;

    public ClickRouter(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View it) {
        int i = this.kind;
        Object obj = this.target;
        ListItem2 listItem2 = null;
        ViewGroup viewGroup = null;
        MainActivity mainActivity = null;
        switch (i) {
            case 0:
                ((ActionSheetFragment) obj).dismissWithResult(-1);
                return;
            case 1:
                ((RecyclerViewCell) obj).getAccessorySwitch().toggle();
                return;
            case 2: {
                ClearableInput input = (ClearableInput) obj;
                EditText editText = input.editText;
                if (editText != null) {
                    Editable text = editText.getText();
                    // Focus moves into the field only when the clicked view held it, so tapping
                    // clear keeps input focus in the field and does not take focus when it had
                    // none.
                    if (it.hasFocus()) {
                        input.editText.requestFocus();
                    }
                    // Clears the Editable in place rather than replacing the text. With a null
                    // editText the whole branch is skipped, updateView included.
                    if (text != null) {
                        text.clear();
                    }
                    input.updateView();
                }
                return;
            }
            case 4:
                ((TapTarget) obj).handleTap();
                return;
            // case 5 (a sheet's title row: its close button) moved to SheetCloseClick.
            // case 6 (the navigation settings' voice row) moved to VoiceChooserClick.
            // case 7 (the map caches' refresh interval choice) moved to MapRefreshClick.
            case 8: {
                PasswordField field = (PasswordField) obj;
                TextView textField = field.textField;
                if (textField != null) {
                    // The caret position is read before the transformation changes so it can be
                    // put back afterwards.
                    int selectionEnd = textField.getSelectionEnd();
                    TextView current = field.textField;
                    // The text counts as hidden only while a PasswordTransformationMethod is set,
                    // so each click toggles: hidden text is shown and shown text is masked.
                    boolean hidden = current != null
                            && current.getTransformationMethod() instanceof PasswordTransformationMethod;
                    TextView toggled = field.textField;
                    if (hidden) {
                        toggled.setTransformationMethod(null);
                    } else {
                        toggled.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    // getSelectionEnd returns -1 when there is no selection, and then the caret is
                    // left where the transformation change put it.
                    if (selectionEnd >= 0) {
                        field.textField.setSelection(selectionEnd);
                    }
                    field.updateView();
                }
                return;
            }
            case 9: {
                PlayerControls controls = (PlayerControls) obj;
                // Each click inverts the current fullscreen flag.
                controls.setFullscreen(!controls.fullscreen);
                return;
            }
            case 10: {
                PlayerControls controls = ((PlayerHolder) obj).controls;
                PlayerApi player = controls.player;
                // Nothing happens, and the popup stays open, when there is no player or command 29
                // is not available.
                if (player != null && ((PlayerEngine) player).isCommandAvailable(29)) {
                    TrackParameters current = ((PlayerEngine) controls.player).getTrackParameters();
                    PlayerApi targetPlayer = controls.player;
                    SelectorParameters parameters = (SelectorParameters) current;
                    SelectorParametersBuilder builder = new SelectorParametersBuilder(parameters);
                    // The builder starts from the player's current parameters, so only type 1
                    // changes: its overrides are cleared and the type is enabled again. The
                    // settings row at index 1 then shows the auto label.
                    builder.clearOverrides(1);
                    builder.setTypeDisabled(1, false);
                    TrackParameters updated = builder.build();
                    ((PlayerEngine) targetPlayer).setTrackParameters(updated);
                    SettingsAdapter adapter = controls.settingsAdapter;
                    String string = controls.getResources().getString(R.string.exo_track_selection_auto);
                    adapter.subTexts[1] = string;
                    controls.settingsWindow.dismiss();
                }
                return;
            }
            case 11: {
                PlayerTrackHolder holder = (PlayerTrackHolder) obj;
                PlayerControls controls = holder.controls;
                // Position 0 opens the speed list and position 1 opens the audio track list, both
                // anchored to the settings button. Any other position only closes the popup.
                int position = holder.getItemPosition();
                View anchor = controls.settingsButton;
                if (position == 0) {
                    SpeedAdapter speedAdapter = controls.speedAdapter;
                    controls.showSettings(speedAdapter, anchor);
                } else if (position == 1) {
                    PlayerHolder audioTracks = controls.audioTracks;
                    controls.showSettings(audioTracks, anchor);
                } else {
                    controls.settingsWindow.dismiss();
                }
                return;
            }
            case 12: {
                PlayerControls controls = ((PlayerHolder) obj).controls;
                PlayerApi player = controls.player;
                if (player != null && ((PlayerEngine) player).isCommandAvailable(29)) {
                    TrackParameters current = ((PlayerEngine) controls.player).getTrackParameters();
                    PlayerApi targetPlayer = controls.player;
                    SelectorParameters parameters = (SelectorParameters) current;
                    SelectorParametersBuilder builder = new SelectorParametersBuilder(parameters);
                    // Unlike case 10, this branch clears type 3's overrides together with its
                    // language, role and flag preferences, and it leaves the type's disabled state
                    // alone.
                    builder.clearOverrides(3);
                    builder.clearTextLanguages();
                    builder.clearTextRoles();
                    builder.resetTextFlags();
                    TrackParameters updated = builder.build();
                    ((PlayerEngine) targetPlayer).setTrackParameters(updated);
                    controls.settingsWindow.dismiss();
                }
                return;
            }
            case 13: {
                PlayerOverflow overflow = (PlayerOverflow) obj;
                // The hide timer is reset on every click, even when the clicked view's id matches
                // neither button.
                overflow.resetHideTimer();
                if (it.getId() == R.id.exo_overflow_show) {
                    overflow.showAnimator.start();
                } else if (it.getId() == R.id.exo_overflow_hide) {
                    overflow.hideAnimator.start();
                }
                return;
            }
            // case 14 (the folder row of a details sheet) moved to FolderMoveClick.
            // case 15 (the route points sheet's "add place" row) moved to DismissListener.
            // case 16 (the settings screen's user manual row) moved to OpenManualAction.
            // case 17 (the tracks and markers screen's track colour row) moved to TrackColorRowClick.
            // Any kind above 17 falls through to here.
            default:
                ((io.sentry.android.core.g2) obj).cancel();
                return;
        }
    }
}
