package unnamed

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.garvobex.GalileoPro.R
import com.garvobex.galileo.MainActivity
import com.garvobex.galileo.models.ModelTrack

/**
 * An object's page on a map of its own, over the screen it is opened from
 * (MainActivity.showObjectDetails). The arguments name the object ("uuid"; "type": 0 folder,
 * 1 bookmark, 2 track) and how it is shown ("deleted": its copy in the trash; "can_show_on_map", which the
 * page reads).
 */
class ItemSheetFragment : MapBaseFragment(R.layout.fragment_map_with_bottom_drawer) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val main = activity as? MainActivity ?: return
        val sheet = SlidingDetailsView(main, this)
        (view as ViewGroup).addView(sheet, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        detailsPanel = sheet
        val args = requireArguments()
        val uuid = args.getString("uuid") ?: return
        val deleted = args.getBoolean("deleted")
        val data: DetailsData = when (args.getInt("type")) {
            0 -> FolderDetailsData(uuid, deleted)
            1 -> BookmarkDetails(uuid, deleted)
            2 -> {
                val realm = if (deleted) DbHelper.openRealm(main.application as com.garvobex.galileo.GalileoApp) else DbHelper.getRealm()
                val track = ModelTrack.findByUUID(uuid, realm) ?: return
                TrackDetails(uuid, deleted, AwaitUtil.navigationRoute(track), com.garvobex.galileo.utils.ChartsHelper(track.data, track.extra, false))
            }
            else -> return
        }
        showDetails(data, 0, false)
        // The page draws its object on this map (a folder: its contents, fitted).
        mapController?.let { sheet.getCurrentDetails()?.onBind(it) }
    }
}
