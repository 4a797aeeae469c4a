/*
 * Builds a bottom-sheet dialog that previews a recorded track on a map with its name, distance,
 * average speed and duration, and shares that preview as a PNG. onCreateDialog inflates the
 * layout, keeps the needed views in a ShareViews holder, points the map renderer at the track
 * named by the "uuid" argument and routes the buttons to onClick. The mode button toggles the
 * background between the live map and a picked photo held in shareBitmap, and updatePreview shows
 * whichever is active. Sharing renders the overlay layout over that background, writes
 * share_image.png and offers it through a chooser.
 */
package unnamed

import android.app.Dialog
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout

import com.garvobex.GalileoPro.R
import com.garvobex.galileo.GalileoApp
import com.garvobex.galileo.MainActivity
import com.garvobex.galileo.models.ModelTrack

import globus.glmap.GLMapGesturesDetector

import java.io.ByteArrayOutputStream
import java.io.IOException
import com.google.android.material.bottomsheet.BottomSheetDialog
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts

class ShareImageDialog : DefaultFragmentBase(), View.OnClickListener {
    /**
     * Null until onCreateDialog completes; onClick and updatePreview return early while it is
     * null.
     */
    var viewHolder: ShareViews? = null
    /**
     * Created on the first onCreateDialog and reused on later ones; onConfigurationChanged
     * forwards to it only when it exists.
     */
    var mapController: MapOverlayManager? = null
    /**
     * Picked background photo; null means the live map is the share background. The mode button
     * clears it, or asks for a new one when it is already null.
     */
    var shareBitmap: Bitmap? = null
    val imagePicker: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.GetContent(), ShareImagePicked(this))

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Without a MainActivity host, the base class's default dialog is returned, with none of
        // the share views set up.
        val mainActivity = activity as? MainActivity ?: return super.onCreateDialog(savedInstanceState)

        val view = mainActivity.layoutInflater.inflate(R.layout.fragment_share_image, null as ViewGroup?, false)
        // Each required child is looked up by id; the first one not found ends dialog creation by
        // throwing from missing with that id's resource name.
        val barrierDistance = ViewLookup.findChildViewById<Barrier>(view, R.id.barrierDistance) ?: return missing(view, R.id.barrierDistance)
        val barrierSpeed = ViewLookup.findChildViewById<Barrier>(view, R.id.barrierSpeed) ?: return missing(view, R.id.barrierSpeed)
        val btnClose = ViewLookup.findChildViewById<AppCompatImageButton>(view, R.id.btnClose) ?: return missing(view, R.id.btnClose)
        val btnMode = ViewLookup.findChildViewById<AppCompatImageButton>(view, R.id.btnMode) ?: return missing(view, R.id.btnMode)
        val btnShare = ViewLookup.findChildViewById<AppCompatButton>(view, R.id.btnShare) ?: return missing(view, R.id.btnShare)
        val constraintLayout = view as ConstraintLayout
        val imageView = ViewLookup.findChildViewById<AppCompatImageView>(view, R.id.imageView) ?: return missing(view, R.id.imageView)
        val mapView = ViewLookup.findChildViewById<TextureView>(view, R.id.mapView) ?: return missing(view, R.id.mapView)
        val renderView = ViewLookup.findChildViewById<ConstraintLayout>(view, R.id.renderView) ?: return missing(view, R.id.renderView)
        val shAppName = ViewLookup.findChildViewById<AppCompatTextView>(view, R.id.sh_app_name) ?: return missing(view, R.id.sh_app_name)
        val shAttribution = ViewLookup.findChildViewById<TextView>(view, R.id.sh_attribution) ?: return missing(view, R.id.sh_attribution)
        val shDistance = ViewLookup.findChildViewById<TextView>(view, R.id.sh_distance) ?: return missing(view, R.id.sh_distance)
        val shDistanceTitle = ViewLookup.findChildViewById<AppCompatTextView>(view, R.id.sh_distance_title) ?: return missing(view, R.id.sh_distance_title)
        val shSpeed = ViewLookup.findChildViewById<TextView>(view, R.id.sh_speed) ?: return missing(view, R.id.sh_speed)
        val shSpeedTitle = ViewLookup.findChildViewById<AppCompatTextView>(view, R.id.sh_speed_title) ?: return missing(view, R.id.sh_speed_title)
        val shTime = ViewLookup.findChildViewById<TextView>(view, R.id.sh_time) ?: return missing(view, R.id.sh_time)
        val shTimeTitle = ViewLookup.findChildViewById<AppCompatTextView>(view, R.id.sh_time_title) ?: return missing(view, R.id.sh_time_title)
        val shTitle = ViewLookup.findChildViewById<TextView>(view, R.id.sh_title) ?: return missing(view, R.id.sh_title)
        val title = ViewLookup.findChildViewById<AppCompatTextView>(view, R.id.title) ?: return missing(view, R.id.title)

        // Only the views that onClick and updatePreview read later are kept in the holder.
        val holder = ShareViews()
        holder.closeButton = btnClose
        holder.modeButton = btnMode
        holder.shareButton = btnShare
        holder.imageView = imageView
        holder.mapView = mapView
        holder.renderView = renderView
        holder.attributionView = shAttribution
        viewHolder = holder

        // The controller is kept in a field and reused when the dialog is recreated.
        val controller = mapController ?: MapOverlayManager(mainActivity, lifecycle).also {
            mapController = it
        }
        val renderer = controller.renderer
        // The map draws into this TextureView, and sharing later reads its current frame back with
        // getBitmap.
        renderer.attachToTextureView(mapView)
        btnMode.setOnClickListener(this)
        btnClose.setOnClickListener(this)
        btnShare.setOnClickListener(this)
        // The attribution names the current map source; updatePreview hides it whenever a photo
        // replaces the map.
        shAttribution.text = "© ${AppSettings.INSTANCE.getMapSource().title}"

        // When no track is found, the statistics views keep their inflated text and the camera is
        // not positioned.
        val track = ModelTrack.findByUUID(arguments?.getString("uuid"))
        if (track != null) {
            val galileoApp = mainActivity.application as GalileoApp
            val stats = galileoApp.trackRecorder.getTrackStats(track)
            shTitle.text = track.name
            val locale = CoordinateFormatter.locale
            shDistance.text = CoordinateFormatter.makeScaledDistanceDefault(stats.distance).toText()
            shSpeed.text = CoordinateFormatter.formatSpeed(stats.avgSpeed)
            shTime.text = CoordinateFormatter.formatDurationShort(stats.duration)
            // The camera is reset to north-up and flat, centred on the track's bounding box, at a
            // zoom that fits the box into 1024 by 1024 pixels. The same bounds and 13 are also
            // queued to MapBoundsCallback for when the surface exists.
            val bounds = stats.bBox
            renderer.setMapCenter(bounds.center())
            renderer.setMapAngle(0f)
            renderer.setMapPitch(0f)
            renderer.setMapZoom(renderer.mapZoomForBBox(bounds, 1024, 1024))
            renderer.doWhenSurfaceCreated(MapBoundsCallback(renderer, bounds, 13))
            controller.setCurrentTrack(track)
        }

        val mainHandler = (mainActivity.application as GalileoApp).mainHandler
        val detector = GLMapGesturesDetector(renderer, mainHandler)
        // Touches on the overlay layer go to TrackTouchListener together with a gesture detector
        // built on the renderer.
        renderView.setOnTouchListener(TrackTouchListener(detector, holder, 2))

        val bottomSheetDialog = BottomSheetDialog(mainActivity, R.style.ActionBottomSheetDialog)
        bottomSheetDialog.setContentView(constraintLayout)
        bottomSheetDialog.setCanceledOnTouchOutside(true)
        // State 3 is BottomSheetBehavior.STATE_EXPANDED, so the sheet opens fully instead of at
        // its peek height.
        bottomSheetDialog.getBehavior().setState(3)
        bottomSheetDialog.setOnShowListener(PlaceSelectionShowListener())
        return bottomSheetDialog
    }

    /** Reports the missing view by resource name: the reporter throws. */
    private fun missing(view: View, id: Int): Nothing {
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onClick(v: View) {
        val holder = viewHolder ?: return
        // The clicked view is matched against the buttons stored in the holder.
        if (v == holder.closeButton as AppCompatImageButton) {
            dialog?.dismiss()
        } else if (v == holder.shareButton as AppCompatButton) {
            val activity = getActivity() as? MainActivity ?: return
            val mapView = holder.mapView as TextureView
            val renderView = holder.renderView as ConstraintLayout
            val width = renderView.width
            val height = renderView.height
            // The overlay layout is drawn into an ARGB bitmap the size of renderView. When the map
            // is visible, that bitmap is painted at the top-left of the TextureView's current
            // frame, and the frame becomes the shared image with the text over the map. When the
            // map is hidden, the overlay render alone is shared.
            val output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            renderView.draw(Canvas(output))
            val image = if (mapView.getVisibility() == View.VISIBLE) {
                val bitmap = mapView.getBitmap() ?: return
                val canvas = Canvas(bitmap)
                canvas.drawBitmap(output, 0f, 0f, null)
                // The overlay bitmap is recycled once copied onto the map frame; on the other path
                // it is the shared image itself and is kept.
                output.recycle()
                bitmap
            } else {
                output
            }
            try {
                val stream = ByteArrayOutputStream()
                // PNG is lossless, so the quality value 100 has no effect on the output.
                image.compress(Bitmap.CompressFormat.PNG, 100, stream)
                // Every share writes to the same name, share_image.png; if findFile returns null,
                // or no URI can be made for the file below, nothing is shared.
                val file = StorageProvider.storageRoot(activity).findFile("share_image.png", true) ?: return
                val openOutputStream = file.openOutputStream()
                // The stream is closed in finally even when the write fails; an IOException from
                // here reaches the outer catch and is only printed.
                try {
                    openOutputStream.write(stream.toByteArray())
                    openOutputStream.flush()
                } finally {
                    openOutputStream.close()
                }
                val uri = FileUriHelper.getUri(file, activity) ?: return
                // ACTION_SEND carries the PNG URI both as data and as EXTRA_STREAM; flag 1 is
                // FLAG_GRANT_READ_URI_PERMISSION, which lets the receiving app read the URI.
                val intent = Intent("android.intent.action.SEND")
                intent.setDataAndType(uri, "image/png")
                intent.setFlags(1)
                intent.putExtra("android.intent.extra.STREAM", uri)
                // Any exception from starting the chooser is printed and otherwise ignored.
                try {
                    activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.export_file)))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        } else if (v == holder.modeButton as AppCompatImageButton) {
            // Toggles the background: with no photo it asks for one, with a photo it drops it and
            // returns the preview to the map.
            if (shareBitmap == null) {
                (activity as? MainActivity)?.safeStartActivity(imagePicker, "image/*")
            } else {
                shareBitmap = null
                updatePreview()
            }
        }
    }

    /**
     * Passes configuration changes on to the map controller, if one has been created.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        mapController?.updateDisplay()
    }

    /**
     * Switches the preview by visibility. With no shareBitmap, the map and attribution show, the
     * image view is GONE and the button shows ic_share_photo. Otherwise the map and attribution
     * are GONE, the image view shows the bitmap and the button shows ic_share_map. onClick later
     * reads the map's visibility to decide how to compose the shared image.
     */
    fun updatePreview() {
        val holder = viewHolder ?: return
        val attributionView = holder.attributionView as AppCompatTextView
        val mapView = holder.mapView as TextureView
        val imageView = holder.imageView as AppCompatImageView
        val modeButton = holder.modeButton as AppCompatImageButton
        val bitmap = shareBitmap
        if (bitmap == null) {
            modeButton.setImageResource(R.drawable.ic_share_photo)
            mapView.visibility = View.VISIBLE
            imageView.visibility = View.GONE
            attributionView.visibility = View.VISIBLE
        } else {
            modeButton.setImageResource(R.drawable.ic_share_map)
            mapView.visibility = View.GONE
            imageView.visibility = View.VISIBLE
            attributionView.visibility = View.GONE
            imageView.setImageBitmap(bitmap)
        }
    }
}
