/*
 * Watches an editable numeric field in a list cell; only afterTextChanged does any work. After
 * each edit the text is parsed as a float, the value is pushed into a ValueProperty, and the text
 * color is set. Empty text, or a number equal to the original, stores NaN and shows the secondary
 * label color. Any other number is stored and shown in the primary color. Text that does not parse
 * keeps the previous value and turns red.
 */
package unnamed;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.garvobex.GalileoPro.R;
import com.garvobex.galileo.viewholders.RecyclerViewCell;

public final class ValueTextWatcher implements TextWatcher {
    public final RecyclerViewCell cell;
    public final AppCompatEditText editText;
    public final ValueProperty listener;
    public final float originalValue;

    public ValueTextWatcher(float f, ValueProperty valueProperty, AppCompatEditText appCompatEditText, RecyclerViewCell recyclerViewCell) {
        this.originalValue = f;
        this.listener = valueProperty;
        this.editText = appCompatEditText;
        this.cell = recyclerViewCell;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        // A null Editable becomes null text and is handled exactly like empty text.
        String valueOf = editable != null ? String.valueOf(editable) : null;
        Float f = null;
        if (valueOf != null) {
            // Any parse failure, for example "1.2.3" or "-", leaves f null instead of throwing.
            try {
                f = Float.valueOf(Float.parseFloat(valueOf));
            } catch (Exception unused) {
            }
        }
        ValueProperty valueProperty = this.listener;
        View view = this.cell;
        TextView textView = this.editText;
        if (valueOf != null && valueOf.length() != 0) {
            if (f != null) {
                // The comparison is numeric, so typing 2.50 when the original is 2.5 counts as
                // unchanged and stores NaN.
                if (f.floatValue() == this.originalValue) {
                    // NaN is stored both here and for empty text, so the property cannot tell
                    // those two cases apart.
                    valueProperty.setValue(Float.valueOf(Float.NaN));
                    Context context = view.getContext();
                    context.getClass();
                    textView.setTextColor(UiUtils.getColorSafe(context, R.color.secondary_label));
                    return;
                }
                valueProperty.setValue(f);
                Context context2 = view.getContext();
                context2.getClass();
                textView.setTextColor(UiUtils.getColorSafe(context2, R.color.primary_label));
                return;
            }
            // Unparsable text changes only the color; the property keeps whatever value it last
            // held.
            Context context3 = view.getContext();
            context3.getClass();
            textView.setTextColor(UiUtils.getColorSafe(context3, R.color.red));
            return;
        }
        valueProperty.setValue(Float.valueOf(Float.NaN));
        Context context4 = view.getContext();
        context4.getClass();
        textView.setTextColor(UiUtils.getColorSafe(context4, R.color.secondary_label));
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }
}
