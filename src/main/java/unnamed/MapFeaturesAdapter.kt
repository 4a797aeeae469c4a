/*
 * Shows the map feature categories as a checklist. buildItems lists every configured category
 * between two separators, and bindCell draws each row's title, checkmark and map icon. onClick
 * flips the category's id in the enabled map options setting. Both bindCell and onClick read the
 * row's FeatureCategory from key 16 of the item's values. After a toggle, the clicked row is
 * passed to updateItem, and bindCell reads the saved set again to decide on the checkmark.
 */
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

class MapFeaturesAdapter : BaseListFragment() {
    override fun buildItems(activity: BaseMapActivity): ArrayList<ListItem> {
        val result = ArrayList<ListItem>()
        // Features are ordered by the text getText gives from each title, not by id, so the
        // list order follows the displayed titles.
        val sortedWith = AppSettings.featureCategories.sortedWith(
            compareBy<FeatureCategory> { getText(it.titleRes).toString() }
        )
        // With three categories the list holds five rows: a separator, the three sorted features,
        // then a separator.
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
        val recyclerView = recyclerView
        // findContainingItemView returns null for a view outside any row; the null then passes
        // through the holder, item and feature, ending in the base handler.
        val itemView = recyclerView.findContainingItemView(view)
        val viewHolder = if (itemView == null) null else recyclerView.getChildViewHolder(itemView)
        val item = viewHolder?.let { adapter.getItem(it.bindingAdapterPosition) }
        val feature = item?.values?.get(16) as? FeatureCategory
        // Rows without a FeatureCategory under key 16 fall through to the base click handling below.
        if (feature != null) {
            val id = feature.id
            val settings = AppSettings.INSTANCE
            // A copy of the stored set is toggled. Example: with {a, b} enabled, a click on b
            // leaves {a}, and a click on c gives {a, b, c}.
            val selected = HashSet<Any?>(settings.enabledMapOptions)
            // Toggle the feature's selection
            if (!selected.remove(id)) {
                selected.add(id)
            }
            // The whole updated set is written back in one call, so the checkmark in bindCell
            // reflects it on the next bind.
            AppSettings.setStringSet(
                AppSettings.enabledMapOptions, settings, AppSettings.settingDescriptors[88],
                selected
            )
            val adapter2 = adapter
            // item cannot be null here because feature was read from it. indexOf gives -1 when the
            // row is no longer in the list, and then no row is updated.
            val i = adapter2.items.indexOf(item!!)
            if (i >= 0) {
                adapter2.updateItem(i, item)
            }
            return
        }
        super.onClick(view)
    }

    override fun updateToolbar(animated: Boolean) {
        setupToolbar(true, animated)
        val activity = hostActivity as? MainActivity
        // The title stays null when the host is not a MainActivity, and null is then passed to
        // setTitleText.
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
        val activity = hostActivity as? BaseMapActivity
        val application = if (activity == null) null else activity.application as GalileoApp
        // Nothing is bound, and false is returned, when there is no host activity or the row holds
        // no FeatureCategory.
        if (application == null) {
            return false
        }
        val feature = holder.values.get(16) as? FeatureCategory
            ?: return false
        val objectId = feature.tagValue
        detail.setPrimaryText(getText(feature.titleRes), R.color.primary_label, null)
        // The checkmark shows only when the feature's id is in the saved set that onClick edits.
        if (AppSettings.INSTANCE.enabledMapOptions.contains(feature.id)) {
            detail.setAccessory(
                R.drawable.ic_checkmark, R.color.accent_color, null
            )
        } else {
            detail.setAccessory(null, R.color.accessory, null)
        }
        detail.setOnClickListener(this)
        // A point object tagged with the feature's key and value is styled with the app's map
        // style and locale settings. Its draw attributes supply the row's icon name and tint.
        val detailV = GLMapVectorObject.createPoint(MapPoint(0.0, 0.0))
        detailV.setValueForKey(feature.tagKey, objectId)
        detailV.updateDrawAttributes(
            application.mapStyle, AppSettings.getLocaleSettings(), 20
        )
        val icon = IconTypeResolver.iconForName(MapIconType.iconCache, detailV.drawAttributes?.iconName?.string)
        // Without draw attributes or a tint, the icon falls back to gray; the icon name may also
        // reach iconForName as null.
        val style = detailV.drawAttributes?.iconTint ?: PoiColor.Gray.argb()
        detail.setIcon(
            1.0f, 0, PoiIconFactory.INSTANCE.createSearchIcon(application, icon, style)
        )
        detail.iconMinWidth = 32
        detail.iconMinHeight = 32
        return true
    }
}
