/*
 * Runs inside a Realm write, through DbHelper.withRealm, to create a folder from the new
 * collection dialog's text fields and return its uuid. The first argument supplies the input views
 * and the second the arguments. NewCollectionDialog passes itself as both.
 */
package unnamed;

import android.os.BaseBundle;
import android.widget.EditText;

import com.garvobex.galileo.models.ModelFolder;
import com.google.android.material.textfield.TextInputLayout;

import io.realm.kotlin.MutableRealm;

import kotlin.jvm.functions.Function1;

/**
 * The new collection dialog's folder, with the name and description typed in it, inside the
 * folder its arguments name (moved from SwitchingLambda case 17).
 */
public final class NewFolderWrite implements Function1 {
    public final Object first;
    public final Object second;

    public NewFolderWrite(final NewCollectionDialog first, final NewCollectionDialog second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(final Object o) {
                    final NewCollectionDialog views = (NewCollectionDialog) this.first;
                    final NewCollectionDialog fragment = (NewCollectionDialog) this.second;
                    final MutableRealm realm = (MutableRealm) o;
                    // A null realm fails here with a NullPointerException before any folder is
                    // created.
                    realm.getClass();
                    final ModelFolder folder = ModelFolder.Companion.create(realm, null);
                    // The nameInput field is filled in onCreateDialog, so this runs only after the
                    // dialog's view exists. The field must hold a TextInputLayout, or the cast
                    // fails.
                    final EditText nameEditText = ((TextInputLayout) views.nameInput).getEditText();
                    CharSequence text;
                    if (nameEditText != null) {
                        text = nameEditText.getText();
                    }
                    else {
                        text = null;
                    }
                    // An empty field or a missing EditText stores null rather than an empty
                    // string, and the description below follows the same rule.
                    folder.setName((text != null && text.length() != 0) ? text.toString() : null);
                    final EditText descriptionEditText = ((TextInputLayout) views.descriptionInput).getEditText();
                    CharSequence descriptionText;
                    if (descriptionEditText != null) {
                        descriptionText = descriptionEditText.getText();
                    }
                    else {
                        descriptionText = null;
                    }
                    folder.setDescr((descriptionText != null && descriptionText.length() != 0) ? descriptionText.toString() : null);
                    String folderUuid = null;
                    // Without arguments, or without a "folderUuid" key, the uuid stays null and
                    // the folder sits at the top level.
                    final BaseBundle arguments = fragment.getArguments();
                    if (arguments != null) {
                        folderUuid = arguments.getString("folderUuid");
                    }
                    folder.setFolderUuid(folderUuid);
                    // The uuid is the write's result, and NewCollectionDialog casts it to String
                    // for its "new_collection_result" fragment result.
                    return folder.getUuid();
    }
}
