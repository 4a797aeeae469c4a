/*
 * Write-transaction body that saves the panel's current map object as a bookmark when mode is 0,
 * or as a track for any other mode. In both cases the name and description come from
 * owner.bookmarkTrackInfo. It is called with a MutableRealm and returns the created object. If
 * creation fails, it cancels the write and returns null. A bookmark takes its point and zoom from
 * owner.details.vectorObject, while a track takes converted point data from that same object.
 */
package unnamed

import com.garvobex.galileo.models.ModelTrack
import com.garvobex.galileo.utils.Common
import globus.glmap.MapGeoPoint
import globus.glsearch.GLSearch
import io.realm.kotlin.MutableRealm

class BookmarkTrackWriter(
    val owner: ObjectDetailsPanel,
    val mode: Int
) : (MutableRealm) -> Any? {
    override fun invoke(realm: MutableRealm): Any? {
        return when (mode) {
            0 -> {
                val pt = MapGeoPoint(owner.details.vectorObject.point())
                val bm = Common.createBookmark(
                    realm,
                    pt.lat,
                    pt.lon,
                    MapObjectZoom.getZoomOrEstimate(owner.details.vectorObject)
                )

                // A null bookmark cancels the whole write, and this branch then yields null.
                if (bm == null) {
                    realm.cancelWrite()
                } else {
                    bm.name = owner.bookmarkTrackInfo.title?.getString()
                    bm.descr = owner.prepareDescription(owner.bookmarkTrackInfo.description?.getString())

                    // try to find icon id for bookmark
                    var category = PoiIconFactory.indexOfIcon(owner.bookmarkTrackInfo.icon.name)
                    // The category falls back in this order: the icon named by bookmarkTrackInfo,
                    // then the icon of the object's search category, then the AppSettings default.
                    // A negative index means no match.
                    if (category < 0) {
                        // try to find category for search item
                        val ctgr = GLSearch.GetSearchCategory(owner.details.vectorObject)
                        if (ctgr != null) {
                            category = PoiIconFactory.indexOfIcon(ctgr.iconName)
                        }
                        if (category < 0) {
                            category = AppSettings.INSTANCE.defaultBookmarkCategory
                        }
                    }
                    bm.category = category
                }
                bm
            }

            else -> {
                var first = true
                val common = Common
                var tr: ModelTrack? = common.createTrack(realm)
                if (tr == null) {
                    realm.cancelWrite()
                } else {
                    tr.name = owner.bookmarkTrackInfo.title?.getString()
                    tr.descr = owner.prepareDescription(owner.bookmarkTrackInfo.description?.getString())

                    // arr is laid out as data0, stats0, data1, stats1 and so on. If arr is null,
                    // the track keeps only its name and description.
                    val arr = common.convertPointsToTrackData(owner.details.vectorObject)

                    if (arr != null) {
                        val trackCount = arr.size / 2 // arr contains pairs of track data and track stats
                        for (i in 0 until trackCount) {
                            // The first pair fills tr itself, and each later pair i replaces tr
                            // through copyWithTrackData. With six entries, trackCount is 3 and the
                            // returned tr is the copy holding pair 2.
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
