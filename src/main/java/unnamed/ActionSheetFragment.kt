/*
 * Builds a bottom-sheet action menu from the fragment arguments and reports which row was tapped.
 * onCreateDialog inflates the layout, adds an optional bold title and message label, then adds one
 * tappable row per DialogItem in "buttons" and wires the cancel button. Row taps, the cancel
 * button and cancellation all end in dismissWithResult, which reports a row index or -1.
 */
package unnamed

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Typeface
import android.os.Build
import android.os.Bundle
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.BundleCompat
import com.garvobex.GalileoPro.R
import com.google.android.material.bottomsheet.BottomSheetDialog

class ActionSheetFragment : MapDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Without an attached activity nothing can be inflated, so the base dialog is returned and
        // none of the arguments are read.
        val activity = getActivity() ?: return super.onCreateDialog(savedInstanceState)

        val rm = activity.resources

        val view: View = activity.layoutInflater.inflate(R.layout.fragment_action_sheet, null, false)
        // A missing child view is reported through ErrorReporter.report; the following return only
        // runs if that call comes back.
        val buttonsHolder: ViewGroup = ViewLookup.findChildViewById(view, R.id.buttons) as LinearLayout?
            ?: run {
                ErrorReporter.report("Missing required view with ID: " + view.resources.getResourceName(R.id.buttons))
                return super.onCreateDialog(savedInstanceState)
            }
        val cancelButton = ViewLookup.findChildViewById(view, R.id.cancelButton) as TextView?
            ?: run {
                ErrorReporter.report("Missing required view with ID: " + view.resources.getResourceName(R.id.cancelButton))
                return super.onCreateDialog(savedInstanceState)
            }
        // The inflated root itself must be a LinearLayout, because it becomes the sheet's content
        // at setContentView below.
        val root = view as LinearLayout

        val minHeight = rm.getDimensionPixelSize(R.dimen.recycler_cell_height_min)
        val margin = rm.getDimensionPixelSize(R.dimen.default_margin)

        val title = SpannableHelper(7)
        // The message is appended straight to the helper's builder, so text.length counts both
        // title and message and decides whether a label is shown at all.
        val text = title.builder as StringBuilder
        title.append(arguments?.getCharSequence("title"), StyleSpan(Typeface.BOLD))
        val msg = arguments?.getCharSequence("message")
        if (msg != null) {
            // The blank-line separator goes only between a present title and message, e.g.
            // "Delete?" and "Cannot be undone" give "Delete?\n\nCannot be undone".
            if (text.length > 0) text.append("\n\n")
            text.append(msg)
        }
        if (text.length > 0) {
            val textViewTitle = TextView(activity)
            textViewTitle.layoutParams =
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            textViewTitle.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
            val mh = activity.resources.getDimensionPixelSize(R.dimen.default_margin_half)
            textViewTitle.setPadding(margin, mh, margin, mh)
            textViewTitle.setTextColor(ThemeColors.getColorSafe(activity, R.color.primary_label))
            textViewTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.resources.getDimension(R.dimen.font_size_primary))
            textViewTitle.minHeight = minHeight
            textViewTitle.setText(title.build(), TextView.BufferType.SPANNABLE)
            buttonsHolder.addView(textViewTitle)
        }

        val args = arguments
        val infos: List<DialogItem>? = if (args != null) {
            // This is set before reading so the parcelled DialogItem list can be unmarshalled with
            // a class loader that knows that type.
            args.classLoader = DialogItem::class.java.classLoader
            // API 34 and later use the typed BundleCompat lookup, and older versions fall back to
            // the untyped getter.
            if (Build.VERSION.SDK_INT >= 34) {
                BundleCompat.getParcelableArrayList(args, "buttons", DialogItem::class.java)
            } else {
                args.getParcelableArrayList<DialogItem>("buttons")
            }
        } else {
            null
        }
        // With no arguments or no "buttons" list, only the label and the cancel button appear;
        // otherwise rows keep list order, so a row's position is its result code.
        infos?.forEachIndexed { index, item ->
            val textView = TextView(activity)
            textView.layoutParams =
                LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, minHeight)
            textView.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
            textView.setPadding(margin, 0, margin, 0)

            textView.setTextColor(ThemeColors
                .getColorSafe(activity, if (item.checked) R.color.red else R.color.accent_color))
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, activity.resources.getDimension(R.dimen.font_size_primary))
            textView.text = item.title

            textView.setOnClickListener {
                (dialog as? BottomSheetDialog)?.behavior?.isHideable = false
                dismissWithResult(index)
            }

            UiUtils.setSelectableBackground(textView)

            buttonsHolder.addView(textView)
        }

        val cancelText = arguments?.getCharSequence("cancelText")
        if (cancelText != null) cancelButton.text = cancelText
        cancelButton.setOnClickListener {
            (dialog as? BottomSheetDialog)?.behavior?.isHideable = true
            dismissWithResult(-1)
        }

        val dialog = BottomSheetDialog(activity, R.style.ActionBottomSheetDialog)

        dialog.setContentView(root)

        dialog.setCanceledOnTouchOutside(true)

        // expanded state
        dialog.behavior.state = 3

        return dialog
    }

    override fun onCancel(dialog: DialogInterface) {
        // A back press or an outside touch, which is enabled in onCreateDialog, reports -1, the
        // same as the cancel button.
        dismissWithResult(-1)
    }

    /**
     * The index goes under "resultCode" and is posted with request key "resultCode" on the
     * activity's fragment manager, so the listener must be registered there; with no activity the
     * sheet still closes but nothing is posted.
     */
    fun dismissWithResult(index: Int) {
        val bundle = Bundle().apply {
            putInt("resultCode", index)
        }
        getActivity()?.supportFragmentManager?.setFragmentResult("resultCode", bundle)
        // the sheet's hideable flag is read but not used
        val hideable = (dialog as? BottomSheetDialog)?.behavior?.isHideable
        // Allowing state loss lets the sheet close even after the activity has saved its state.
        dismissAllowingStateLoss()
    }
}
