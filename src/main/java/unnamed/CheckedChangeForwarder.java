/*
 * Relays each checked-state change of a compound button to the wrapped CheckableItem by passing
 * the new state to setChecked.
 */
package unnamed;

import android.widget.CompoundButton;

import com.garvobex.galileo.viewholders.RecyclerViewCell;

public final class CheckedChangeForwarder implements CompoundButton.OnCheckedChangeListener {

    public final CheckableItem checkableView;

    public CheckedChangeForwarder(CheckableItem checkableItem) {
        this.checkableView = checkableItem;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        int i = RecyclerViewCell.ZERO_VALUE;
        // getClass here only forces a NullPointerException if the button is null; the button is
        // not otherwise used.
        compoundButton.getClass();
        this.checkableView.setChecked(z);
    }
}
