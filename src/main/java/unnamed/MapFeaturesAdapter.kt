package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.garvobex.GalileoPro.R
import com.garvobex.galileo.GalileoApp
import com.garvobex.galileo.MainActivity
import com.garvobex.galileo.viewholders.RecyclerViewCell

import globus.glmap.GLMapVectorObject
import globus.glmap.MapPoint

import java.util.ArrayList
import java.util.HashSet

class MapFeaturesAdapter : BaseListFragment(3) {
    override fun buildItems(activity: BaseMapActivity): ArrayList<ListItem> {
        val result = ArrayList<ListItem>()
        // Features are ordered by the text createText produces from each title, not by id, so the
        // list order follows the displayed titles.
        val sortedWith = AppSettings.INSTANCE.features.sortedWith(
            compareBy<MapFeature> { createText(it.title).toString() }
        )
        // The sorted features sit between two separators; with no features the list holds only the
        // two separators.
        result.add(CellFactory.createSeparator())
        sortedWith.forEach {
            result.add(ListItem(0, it, 1))
        }
        result.add(CellFactory.createSeparator())
        return result
    }

    override fun createViewHolder(
        inflater: LayoutInflater,
        container: ViewGroup?,
        viewType: Int
    ): BaseViewHolder? {
        return null
    }

    override fun onClick(view: View) {
        val recyclerView = requireRecyclerView()
        val itemView = recyclerView.findContainingItemView(view)
        val viewHolder = if (itemView == null) null else recyclerView.getChildViewHolder(itemView)
        val item = (viewHolder as? ListItemViewHolder)?.item
        val feature = item?.values?.get(16) as? MapFeature
        // Rows without a MapFeature under key 16 fall through to the base click handling below.
        if (feature != null) {
            val id = feature.id
            val settings = AppSettings.INSTANCE
            // Edits a copy of the stored id set and writes the whole set back, so the stored set
            // is never changed in place.
            val selected = HashSet(settings.featureIds)
            // Toggle the feature's selection
            if (!selected.remove(id)) {
                selected.add(id)
            }
            AppSettings.setStringSet(
                AppSettings.featureIdsDelegate, settings, AppSettings.properties[88],
                selected
            )
            val adapter2 = listAdapter()
            // Only the clicked row is rebound so its checkmark matches the new selection; a row no
            // longer in the list is skipped.
            val i = adapter2.items.indexOf(item!!)
            if (i >= 0) {
                adapter2.updateItem(i, item)
            }
            return
        }
        super.onClick(view)
    }

    override fun onFragmentVisible(animated: Boolean) {
        setupToolbar(true, animated)
        val activity = getHostActivity() as? MainActivity
        var title: String? = null
        if (activity != null) {
            title = activity.getString(R.string.action_map_features)
        }
        val toolbar = this.toolbar
        if (toolbar != null) {
            toolbar.setTitleText(title)
        }
    }

    override fun bindCell(
        detail: RecyclerViewCell,
        holder: ListItem
    ): Boolean {
        val activity = getHostActivity() as? BaseMapActivity
        val application = if (activity == null) null else activity.application as GalileoApp
        // Nothing is bound, and false is returned, when there is no host activity or the row holds
        // no MapFeature.
        if (application == null) {
            return false
        }
        val feature = holder.values.get(16) as? MapFeature
            ?: return false
        val objectId = feature.value
        detail.setPrimaryTextWithDefaultColor(createText(feature.title))
        if (AppSettings.INSTANCE.featureIds.contains(feature.id)) {
            detail.setAccessoryWithDefaultColor(
                R.drawable.ic_checkmark, R.color.accent_color
            )
        } else {
            detail.setAccessoryWithDefaultColor(null)
        }
        detail.setOnClickListener(this)
        // A throwaway point at 0,0 carries the feature's key and value so the style can supply the
        // icon name and tint for it.
        val detailV = GLMapVectorObject.createPoint(MapPoint(0.0, 0.0))
        detailV.setValueForKey(feature.key, objectId)
        detailV.updateDrawAttributes(
            application.cascadeStyle(), AppSettings.getLocaleSettings2(), 20
        )
        val icon = MapIconType.forIconName(detailV.drawAttributes?.iconName?.string)
        // Without a tint from the style, the icon falls back to the gray theme colour.
        val style = detailV.drawAttributes?.iconTint ?: ColorTheme.Gray.colorValue()
        detail.setIcon(
            1.0f, 0, PoiIconFactory.INSTANCE.createSearchIcon(application, icon, style)
        )
        detail.iconMinWidth = 32
        detail.iconMinHeight = 32
        return true
    }
}
