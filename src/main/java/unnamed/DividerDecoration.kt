package unnamed

import android.content.Context
import androidx.recyclerview.widget.DividerItemDecoration

/** The divider line between the rows of a vertical list. */
class DividerDecoration(context: Context) : DividerItemDecoration(context, VERTICAL)
