package unnamed

import android.view.View

/** The share-image sheet's views that ShareImageDialog reads after binding (fragment_share_image). */
class ShareViews {
    var closeButton: View? = null
    var modeButton: View? = null
    var shareButton: View? = null
    var imageView: View? = null
    var mapView: View? = null
    var renderView: View? = null
    var attributionView: View? = null
}
