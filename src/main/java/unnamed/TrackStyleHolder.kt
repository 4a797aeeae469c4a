package unnamed

import android.view.View

/** The tracks and markers screen's track style row (track_style_settings_layout). */
class TrackStyleHolder(view: View) : BaseViewHolder(view)
