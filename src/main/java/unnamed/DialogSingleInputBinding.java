/*
 * Binds an inflated dialog_single_input layout: bind looks up the text field, fails at once if it
 * is absent, and keeps the root and the field for callers.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.garvobex.GalileoPro.R;
import com.google.android.material.textfield.TextInputLayout;

/**
 * View binding of dialog_single_input: one text field with its hint.
 */
public final class DialogSingleInputBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextInputLayout textInputLayout;

    public DialogSingleInputBinding(LinearLayout root, TextInputLayout textInputLayout) {
        this.root = root;
        this.textInputLayout = textInputLayout;
    }

    @Override
    public LinearLayout getRoot() {
        return this.root;
    }

    public static DialogSingleInputBinding bind(View view) {
        TextInputLayout textInputLayout = view.findViewById(R.id.textInputLayout);
        // A missing field throws here with the resource name, so no binding ever holds a null
        // textInputLayout.
        if (textInputLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(R.id.textInputLayout));
        }
        // The cast requires the passed view to be the layout's root LinearLayout; any other view
        // type throws ClassCastException.
        return new DialogSingleInputBinding((LinearLayout) view, textInputLayout);
    }
}
