package unnamed

import com.garvobex.galileo.utils.Common
import globus.glmap.MapGeoPoint
import globus.glsearch.GLSearch
import io.realm.kotlin.MutableRealm

class BookmarkTrackWriter(
    val owner: BookmarkOwner,
    val mode: Int
) : (MutableRealm) -> Any? {
    /**
     * Mode 0 creates a bookmark and any other value creates a track. If creation returns null, the
     * write is cancelled and null is returned.
     */
    override fun invoke(realm: MutableRealm): Any? {
        return when (mode) {
            0 -> {
                val pt = MapGeoPoint(owner.bmSearchItem.mapObject.point())
                val bm = Common.createBookmark(
                    realm,
                    pt.lat,
                    pt.lon,
                    TypefaceCompatBase.getZoomOrEstimate(owner.bmSearchItem.mapObject)
                )

                if (bm == null) {
                    realm.cancelWrite()
                } else {
                    bm.name = owner.bookmarkTrackInfo.title?.string
                    bm.descr = owner.prepareDescription(owner.bookmarkTrackInfo.description?.string)

                    // try to find icon id for bookmark
                    var category = PoiIconFactory.indexOfIcon(owner.bookmarkTrackInfo.type.name)
                    // The icon is chosen in order: from the bookmark type, then from the search
                    // item's category, then the default category.
                    if (category < 0) {
                        // try to find category for search item
                        val ctgr = GLSearch.GetSearchCategory(owner.bmSearchItem.mapObject)
                        if (ctgr != null) {
                            category = PoiIconFactory.indexOfIcon(ctgr.iconName)
                        }
                        if (category < 0) {
                            category = AppSettings.defaultBookmarkCategory2
                        }
                    }
                    bm.category = category
                }
                bm
            }

            else -> {
                var first = true
                val common = Common
                var tr = common.createTrack(realm)
                if (tr == null) {
                    realm.cancelWrite()
                } else {
                    tr.name = owner.bookmarkTrackInfo.title?.string
                    tr.descr = owner.prepareDescription(owner.bookmarkTrackInfo.description?.string)

                    val arr = common.convertPointsToTrackData(owner.bmSearchItem.mapObject)

                    if (arr != null) {
                        val trackCount = arr.size / 2 // arr contains pairs of track data and track stats
                        // The first pair fills the newly created track, and each later pair makes
                        // a copy via copyWithTrackData, leaving tr as the last copy. For example,
                        // 6 entries give 3 tracks: 0/1, 2/3 and 4/5. With an odd size, the last
                        // entry is ignored.
                        for (i in 0 until trackCount) {
                            if (first) {
                                tr?.data = arr.get(0)
                                tr?.stats = arr.get(1)
                                first = false
                            } else {
                                tr = tr?.copyWithTrackData(realm, arr.get(i * 2), arr.get(i * 2 + 1))
                            }
                        }
                    }
                }
                tr
            }
        }
    }
}
