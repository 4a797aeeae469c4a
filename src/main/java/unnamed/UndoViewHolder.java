package unnamed;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garvobex.GalileoPro.R;

/**
 * A swiped row's undo row (item_undo) in a table list (moved from ViewHolderBinder, its type 0,
 * lines unchanged but for name mends): a tap hands the row to the list's undo and drops it.
 */
public final class UndoViewHolder extends BaseViewHolder implements View.OnClickListener {
    public Object content;
    public final Object owner;

    /**
     * In the undo row, the root FrameLayout itself is the click target.
     */
    public UndoViewHolder(ItemAdapter presenter, View itemView) {
        super(itemView);
        owner = presenter;

        /* Getting views */
        View view = itemView;
        TextView textView = (TextView) ViewLookup.findChildViewById(view, R.id.tv_undo);
        if (textView != null) {
            FrameLayout layout = (FrameLayout) view;

            content = textView;

            view.setOnClickListener(this);

            return;
        }
        ErrorReporter.report("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.tv_undo)));
        throw null;
    }

    @Override
    public final void bind(ListItem item) {
                // Horizontal padding is applied only when the presenter asks for it; otherwise the
                // text keeps its layout padding.
                if (((ItemAdapter) owner).showPadding) {
                    int padding = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.default_margin);
                    ((TextView) content).setPadding(padding, 0, padding, 0);
                    return;
                }
                return;
    }

    @Override
    public final void onClick(View view) {
                ItemAdapter presenter = (ItemAdapter) owner;
                // A negative position means the holder no longer maps to an item, and the tap is
                // ignored.
                int position = getPosition();
                if (position >= 0) {
                    // The listener gets the item before removeAt, since removal shifts the
                    // following items into this position.
                    presenter.listener.onUndo(presenter.items.get(position));
                    presenter.removeAt(position);
                    return;
                }
                return;
    }
}
