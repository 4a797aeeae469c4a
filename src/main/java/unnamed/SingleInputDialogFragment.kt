/*
 * Shows a one-field text dialog and, on dismissal, passes the entered text to the hosting
 * MainActivity's progressCallback. onCreateDialog binds the layout and seeds the hint and initial
 * text from the arguments; onStart focuses the field; onDismiss reads it back.
 */
package unnamed

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.DialogFragment
import com.garvobex.GalileoPro.R
import com.garvobex.galileo.MainActivity

class SingleInputDialogFragment : DialogFragment() {

    lateinit var binding: DialogSingleInputBinding

    override fun onStart() {
        super.onStart()
        binding.textInputLayout.editText?.requestFocus()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Without a MainActivity host or arguments, the default dialog is returned and the input
        // layout is never inflated.
        val activity  = activity as? MainActivity ?: return super.onCreateDialog(savedInstanceState)
        val arguments = this.arguments ?: return super.onCreateDialog(savedInstanceState)
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_single_input, null, false)
        binding = DialogSingleInputBinding.bind(view)
        val editText = binding.textInputLayout.editText
        binding.textInputLayout.setHint(arguments.getInt("hint", R.string.edit))
        if (editText != null) {
            editText.setRawInputType(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_AUTO_CORRECT)
            editText.setImeOptions(EditorInfo.IME_ACTION_DONE)
            editText.setOnEditorActionListener(InputEditorActionListener(this))
            editText.onFocusChangeListener = InputFocusListener(this, 0)
            var value: String? = arguments.getString("init_value")
            editText.setText(value)
            // Puts the cursor after the initial text; when "init_value" is absent, no selection is
            // set.
            value?.let { editText.setSelection(it.count()) }
        }

        val builder = AlertDialog.Builder(activity)
        val dialog = builder.setView(binding.root).create()
        return dialog
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        var s: String? = binding.textInputLayout.editText?.text?.toString()
        // Empty input is reported as null, the same value a missing edit field yields.
        if (s?.isEmpty() == true) { s = null }
        val activity = activity as? MainActivity
        if (activity != null) {
            val callback = activity.progressCallback
            // The callback is cleared before it is invoked, so a later dismissal cannot call it
            // again.
            activity.progressCallback = null
            callback?.invoke(s)
        }
    }
}
