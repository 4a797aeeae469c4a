package unnamed

import android.content.DialogInterface
import android.os.Handler
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import globus.glmap.GLMapGesturesDetector
import globus.glmap.SelneRexRenderer

/*
 * The place picker's (PlaceSelectionFragment's) parts, written from its calls.
 */

/** The views of the place picker's layout, of the search sheet's (SearchBottomSheet) search bar and of the map move dialog. */
class MoveMapViews {
    var closeButton: View? = null
    var selectButton: View? = null
    var mapView: View? = null
    var titleView: View? = null
    var toolbar: View? = null

    @JvmField
    var clearButton: View? = null
    @JvmField
    var voiceButton: View? = null
    @JvmField
    var searchField: View? = null
    @JvmField
    var searchBar: View? = null
    @JvmField
    var progressBar: View? = null

    // The map move dialog's (MoveMapDialogFragment's)
    var amountAndSize: TextView? = null
    var copiedFilesAmount: TextView? = null
    var progressAllFiles: ProgressBar? = null
    var remainingTime: TextView? = null
    var totalPercentage: TextView? = null
}

/** The picker's map pans and zooms under the finger; the map's move callback follows the center. */
class PlaceGestureDetector(val fragment: PlaceSelectionFragment, renderer: SelneRexRenderer, handler: Handler) :
    GLMapGesturesDetector(renderer, handler)

/** The map moved: the picked place is the one at the new center (kind 0 the renderer's callback). */
class PlaceMapMoveListener(val fragment: PlaceSelectionFragment, val kind: Int) : Runnable {
    override fun run() {
        fragment.updateSelectedAddress()
    }
}

/** The picker's sheet opens expanded, the map filling it. */
class PlaceSelectionShowListener : DialogInterface.OnShowListener {
    override fun onShow(dialog: DialogInterface) {
        (dialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }
}

/** Kind 2, the place picker: a new size of the sheet lays the map out again. */
class MoveMapLayoutListener(val kind: Int, val views: MoveMapViews) : View.OnLayoutChangeListener {
    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int,
                                oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        if (kind == 2 && (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop)) {
            views.mapView?.requestLayout()
        }
    }
}

/** Styled text built piece by piece (kind 7: the picker's select button). */
class FragmentHolder(val kind: Int) {
    val builder = SpannableStringBuilder()

    fun appendStyled(text: CharSequence?, vararg spans: Any) {
        val start = builder.length
        builder.append(text ?: "")
        for (span in spans) {
            builder.setSpan(span, start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    fun build(): CharSequence = builder
}
