package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** Holder of one table row; bind shows the row's ListItem. */
abstract class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    open fun bind(item: ListItem) {}
}
