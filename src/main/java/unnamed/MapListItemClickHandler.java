/*
 * Binds and handles one row of the map download list in a DownloadMapsFragment. Each row's values
 * array holds its GLMapInfo under key 16. Rows of type 7 stand for a map. Types 1, 2 and 4 are
 * sub-rows for the map-data, navigation and elevation parts, and the type is passed as the
 * data-set argument to the download and state calls. bind stores the item and draws the title,
 * icon, progress or action text. onClick then acts on that stored item: it toggles selection,
 * opens a collection, expands or collapses a map's sub-rows, or cancels, downloads or shows a
 * part. The fragment's selectedMapId records which map is currently expanded.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.View;

import com.garvobex.GalileoPro.R;
import com.garvobex.galileo.GalileoApp;
import com.garvobex.galileo.MainActivity;
import com.garvobex.galileo.viewholders.RecyclerViewCell;

import globus.glmap.GLMapDownloadTask;
import globus.glmap.GLMapInfo;
import globus.glmap.GLMapManager;
import globus.glmap.MapGeoPoint;
import globus.glmap.SVGRender;

import java.util.List;
import java.util.Locale;
import androidx.fragment.app.FragmentActivity;

public final class MapListItemClickHandler extends BaseViewHolder implements View.OnClickListener, View.OnLongClickListener {
    public ListItem item;
    public final DownloadMapsFragment fragment;

    public MapListItemClickHandler(DownloadMapsFragment fragment, RecyclerViewCell cell) {
        super(cell);
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View it) {
        DownloadMapsFragment fragment = this.fragment;
        // When selectionMode is 0, a click only toggles selection, and bind shows checkboxes in
        // this mode.
        if (fragment.selectionMode == 0) {
            fragment.toggleSelection(this.item);
            return;
        }
        FragmentActivity host = fragment.getHostActivity();
        MainActivity mainActivity = host instanceof MainActivity ? (MainActivity) host : null;
        // The click is silently ignored if the host is not a MainActivity, no item is bound, or
        // the row has no map.
        if (mainActivity == null) return;
        ListItem item = this.item;
        if (item == null) return;
        Object value = item.values.get(16);
        GLMapInfo map = value instanceof GLMapInfo ? (GLMapInfo) value : null;
        if (map == null) return;
        int i = item.type;
        if (i == 7) {
            // A collection opens a nested list for its map ID. The search query is passed on only
            // when the collection's own localized name does not match it.
            if (map.isCollection()) {
                DownloadMapsFragment exp = new DownloadMapsFragment();
                Bundle bundle = new Bundle();

                bundle.putLong("map_id", map.getMapID());
                if (fragment.getSearchQuery().length() > 0) {
                    AppSettings.INSTANCE.getClass();
                    String name = map.getLocalizedName(AppSettings.getLocaleSettings());
                    if (!StringExt.matchesText(name, fragment.getSearchQuery(), true)) {
                        bundle.putString("search_request", fragment.getSearchQuery());
                    }
                }

                exp.setArguments(bundle);

                mainActivity.replaceFragmentAsync(exp);
            } else {
                long mapId = map.getMapID();
                //expand map
                Long opened = fragment.getSelectedMapId();
                int dist = -1;
                {
                    if (opened != null) {
                        int index = 0;
                        for (ListItem item2 : fragment.getAdapter().items) {
                            Object value2 = item2.values.get(16);
                            GLMapInfo map2 = value2 instanceof GLMapInfo ? (GLMapInfo) value2 : null;
                            if (map2 != null && map2.getMapID() == opened.longValue()) {
                                dist = index;
                                break;
                            }
                            index++;
                        }
                    }
                    if (dist >= 0) {
                        // Sub-rows carry the same GLMapInfo as their parent, so removal stops at
                        // the first row that holds a different map.
                        while (true) {
                            List<ListItem> items = fragment.getAdapter().items;
                            Object value2 = items.get(dist + 1).values.get(16);
                            GLMapInfo map2 = value2 instanceof GLMapInfo ? (GLMapInfo) value2 : null;
                            if (!(map2 != null && map2.getMapID() == opened.longValue())) break;
                            fragment.getAdapter().removeItem(dist + 1);
                        }
                    }
                    // The expanded marker is cleared even when the expanded row was not found.
                    fragment.setSelectedMapId(null);
                }
                // Clicking the map that was already open only collapses it.
                if (opened != null && opened.longValue() == mapId) return;
                // The row is searched again because the removals above may have shifted indices.
                int dist2 = -1;
                {
                    int index = 0;
                    for (ListItem item2 : fragment.getAdapter().items) {
                        Object value2 = item2.values.get(16);
                        GLMapInfo map2 = value2 instanceof GLMapInfo ? (GLMapInfo) value2 : null;
                        if (map2 != null && map2.getMapID() == mapId) {
                            dist2 = index;
                            break;
                        }
                        index++;
                    }
                }
                ListItem item2 = fragment.getAdapter().getItem(dist2);
                Object value3 = item2 != null ? item2.values.get(16) : null;
                GLMapInfo map3 = value3 instanceof GLMapInfo ? (GLMapInfo) value3 : null;
                if (map3 == null) return;
                // Every insert goes to the same slot after the map row, so later inserts push
                // earlier ones down. Inserting 4, then 2, then 1 gives the final order map data,
                // navigation, elevation. The elevation and navigation rows appear only when their
                // server size is above zero; the map-data row is always added.
                if (map3.getSizeOnServer(4) > 0) {
                    fragment.getAdapter().insertItem(dist2 + 1, fragment.createItem(map3, 4));
                }
                if (map3.getSizeOnServer(2) > 0) {
                    fragment.getAdapter().insertItem(dist2 + 1, fragment.createItem(map3, 2));
                }
                fragment.getAdapter().insertItem(dist2 + 1, fragment.createItem(map3, 1));
                // Recorded so the next click can find and collapse these sub-rows.
                fragment.setSelectedMapId(mapId);
            }
        } else {
            // If this part has active download tasks, the click cancels all of them and does
            // nothing else.
            List<GLMapDownloadTask> tasks = GLMapManager.getDownloadTasks(map.getMapID(), i);
            if (tasks != null && !tasks.isEmpty()) {
                for (GLMapDownloadTask task : tasks) {
                    task.cancel();
                }
            } else {
                // These are the states in which bind labels the row "go to map". Only the map-data
                // row (type 1) moves the map; the other parts do nothing.
                if (map.hasState(0, i) || map.hasState(2, i)) {
                    if (i == 1) {
                        // Map ID 3 centers on the saved map center at zoom 5; every other map
                        // centers on its own coordinates at zoom 7.
                        if (map.getMapID() == 3) {
                            AppSettings.INSTANCE.getClass();
                            MapGeoPoint mapCenter = new MapGeoPoint(AppSettings.getMapCenter());
                            int i2 = MainActivity.ZERO;
                            mainActivity.runWhenReady(new CenterMapTask(mainActivity, mapCenter.lat, mapCenter.lon, 5.0, 0.0));
                        } else {
                            int i3 = MainActivity.ZERO;
                            mainActivity.runWhenReady(new CenterMapTask(mainActivity, map.getLat(), map.getLon(), 7.0, 0.0));
                        }
                    }
                } else {
                    ((GalileoApp) mainActivity.getApplication()).getDownloadManager().startDownload(mainActivity, map, i);
                }
            }
        }
    }

    @Override
    public final boolean onLongClick(View it) {
        ListItem item = this.item;
        DownloadMapsFragment fragment = this.fragment;
        // Starts selection with this item only if the fragment accepts it, otherwise with null.
        // Returning true consumes the long press.
        fragment.beginSelection((item == null || !fragment.isSelectable(item)) ? null : item);
        return true;
    }

    @Override
    public final void bind(ListItem listItem) {
        listItem.getClass();
        SparseArray values = listItem.values;
        // The item is stored before the host check, so clicks act on the latest bound item even if
        // drawing stops early.
        item = listItem;
        DownloadMapsFragment fragment = this.fragment;
        FragmentActivity host = fragment.getHostActivity();
        MainActivity mainActivity = host instanceof MainActivity ? (MainActivity) host : null;
        if (mainActivity == null) return;
        View _v = itemView;
        RecyclerViewCell cell = (RecyclerViewCell) _v;
        int defaultPadding = cell.getDefaultPadding();
        cell.setPadLeft(defaultPadding);
        int defaultPadding2 = cell.getDefaultPadding();
        cell.setPadRight(defaultPadding2);
        int i = listItem.type;
        Object value = values.get(16);
        // Throws if key 16 is missing, so every row must carry its GLMapInfo.
        value.getClass();
        GLMapInfo map = (GLMapInfo) value;
        // Sub-rows of types 1, 2 and 4 get a fixed title, table background and no icon; any other
        // type shows the map's name and a flag.
        if (i != 1) {
            if (i != 2) {
                if (i != 4) {
                    AppSettings.INSTANCE.getClass();
                    String name = map.getLocalizedName(AppSettings.getLocaleSettings());
                    RecyclerViewCell.setPrimaryTextWithDefaultColor$default(cell, name, 0, 6);
                    cell.setBackgroundColor(FavoritesHolder.getColorSafe(mainActivity, R.color.system_background));
                    String code;
                    // Outside Belarus, the "BY" map uses the "BY-WRW" flag asset.
                    if (fragment.isOutsideBelarus() && ObjectUtils.areEqual(map.getIsoCode(), "BY")) {
                        code = "BY-WRW";
                    } else {
                        code = map.getIsoCode() != null ? map.getIsoCode() : null;
                    }
                    // With no ISO code, the "WW" flag is used for a map with no parent, a
                    // collection, or a map whose parent ID has an absolute value below 10. For
                    // example, a parent ID of 5 gives WW, while a parent ID of 42 leaves no flag
                    // and no icon.
                    if (code == null) {
                        GLMapInfo parent = map.getParent();
                        if (parent == null || (map.isCollection() || Math.abs(parent.getMapID()) < 10))
                            code = "WW";
                    }
                    IconParams icon = fragment.getMapOverlay();
                    if (!(code == null || icon == null)) {
                        PoiIconFactory poiIconFactory = PoiIconFactory.INSTANCE;
                        String name2 = MenuItemFactory.concat("flag_", code, ".svg");
                        // The key combines the icon parameters and the asset name. The SVG is
                        // rendered only on a cache miss, and the result is both put in memory and
                        // saved.
                        String key = icon.cacheKey(name2);
                        Bitmap bitmap = BitmapCache.get(key);
                        if (bitmap == null) {
                            bitmap = SVGRender.render(mainActivity.getAssets(), name2, icon);
                            bitmap.getClass();
                            BitmapCache.put(key, bitmap);
                            BitmapCache.save(key, bitmap);
                        }
                        cell.setIcon(1.0f, 0, bitmap);
                    }
                } else {
                    String string = mainActivity.getString(R.string.elevation_data);
                    RecyclerViewCell.setPrimaryTextWithDefaultColor$default(cell, string, 0, 6);
                    cell.setBackgroundColor(FavoritesHolder.getColorSafe(mainActivity, R.color.tableBackground));
                    cell.setIcon(1.0f, 0, null);
                }
            } else {
                String string2 = mainActivity.getString(R.string.navigation_data);
                RecyclerViewCell.setPrimaryTextWithDefaultColor$default(cell, string2, 0, 6);
                cell.setBackgroundColor(FavoritesHolder.getColorSafe(mainActivity, R.color.tableBackground));
                cell.setIcon(1.0f, 0, null);
            }
        } else {
            String string3 = mainActivity.getString(R.string.map_data);
            RecyclerViewCell.setPrimaryTextWithDefaultColor$default(cell, string3, 0, 6);
            cell.setBackgroundColor(FavoritesHolder.getColorSafe(mainActivity, R.color.tableBackground));
            cell.setIcon(1.0f, 0, null);
        }
        cell.setOnClickListener(this);
        cell.setOnLongClickListener(this);
        // Outside selection mode, an unfinished download (total not zero and downloaded below
        // total) shows progress and returns early. This skips the size and accessory text, which
        // finished or idle rows fall through to below.
        if (fragment.selectionMode != 0) {
            Object value2 = values.get(13);//total bytes
            Long b = value2 instanceof Long ? (Long) value2 : null;
            long totalBytes = b != null ? (Long) value2 : 0;
            if (totalBytes != 0) {
                Object value3 = values.get(12);//downloaded bytes
                b = value3 instanceof Long ? (Long) value3 : null;
                long downloadedBytes = b != null ? (Long) value3 : 0;

                Object value4 = values.get(13);//total bytes
                b = value4 instanceof Long ? (Long) value4 : null;
                long totalBytes2 = b != null ? (Long) value4 : 0;

                if (downloadedBytes < totalBytes2) {
                    Locale locale = CoordinateFormatter.LOCALE_US;
                    Object value5 = values.get(12);//downloaded bytes
                    b = value5 instanceof Long ? (Long) value5 : null;
                    long downloadedBytes2 = b != null ? (Long) value5 : 0;
                    // Byte counts are divided by 1,000,000, so 2,500,000 of 10,000,000 bytes are
                    // shown as 2.5 and 10 in megabyte units, followed by the speed.
                    String downloaded = CoordinateFormatter.formatDecimal(downloadedBytes2 / 1000000.0);
                    Object value6 = values.get(13);//total bytes
                    b = value6 instanceof Long ? (Long) value6 : null;
                    String total = CoordinateFormatter.formatDecimal((b != null ? (Long) value6 : 0) / 1000000.0);
                    String string4 = mainActivity.getString(R.string.megabytes_short);
                    string4.getClass();
                    Object value7 = values.get(14);//speed
                    Float speedValue = value7 instanceof Float ? (Float) value7 : null;
                    // The speed float is truncated to whole bytes per second before it is
                    // formatted.
                    long speed = ((long) (speedValue != null ? (Float) value7 : 0F));
                    String speedStr = CoordinateFormatter.formatFileSize(speed) + "/s";
                    cell.setDetailTextBottom(downloaded + '/' + total + ' ' + string4 + ' ' + speedStr);

                    Object value8 = values.get(12);//downloaded bytes
                    b = value8 instanceof Long ? (Long) value8 : null;
                    float val1 = b != null ? (Long) value8 : 0;
                    long ttBytes = 0;
                    {
                        Object value9 = values.get(13);//total bytes
                        b = value9 instanceof Long ? (Long) value9 : null;
                        if (b != null) ttBytes = (Long) value9;
                    }
                    // The fraction is downloaded over total, for example 2,500,000 / 10,000,000 =
                    // 0.25. The total is non-zero here because this branch requires totalBytes !=
                    // 0.
                    cell.getAccessoryProgress().setProgressAnimated(val1 / ttBytes);

                    cell.setAccessory2Image(R.color.accessory, null);
                    return;
                }
            }
        } else {
            // In selection mode the accessory text is cleared and only a checkbox or a blank
            // accessory image is shown; the rest of the layout is skipped.
            RecyclerViewCell.setAccessoryWithDefaultColor$default(cell, null, 0, 6);
            if (fragment.isSelectable(listItem)) {
                View _v2 = itemView;
                RecyclerViewCell cell2 = (RecyclerViewCell) _v2;
                cell2.setAccessory2Image(0, fragment.getSelectedItems().contains(listItem) ? R.drawable.ic_check_box : R.drawable.ic_check_box_blank);
                return;
            } else {
                View _v3 = itemView;
                RecyclerViewCell cell3 = (RecyclerViewCell) _v3;
                cell3.setAccessory2Image(R.color.accessory, null);
                return;
            }
        }
        {
            Object value2 = values.get(11);
            Long l = value2 instanceof Long ? (Long) value2 : null;
            // Key 11 holds the size on disk; the detail line is cleared when it is zero or
            // missing.
            long sizeOnDisk = l != null ? (Long) value2 : 0;

            String sizeStr = null;
            if (sizeOnDisk > 0) {
                Locale locale2 = CoordinateFormatter.LOCALE_US;
                sizeStr = CoordinateFormatter.formatFileSize(sizeOnDisk);
            }
            cell.setDetailTextBottom(sizeStr);
        }
        GLMapInfo[] maps = map.getMaps();
        // A map with child maps shows a count and a chevron. A non-zero key 15 gives "n/total",
        // for example 3/12; otherwise only the child count is shown.
        if (maps != null && maps.length != 0) {
            Object value2 = values.get(15);
            Integer b = value2 instanceof Integer ? (Integer) value2 : null;
            String err;
            if ((b != null ? (Integer) value2 : 0) == 0) {
                err = String.valueOf(maps.length);
            } else {
                //countString
                Object value3 = values.get(15);
                Integer b2 = value3 instanceof Integer ? (Integer) value3 : null;
                int index = b2 != null ? (Integer) value3 : 0;
                err = index + "/" + maps.length;
            }
            RecyclerViewCell.setAccessoryWithDefaultColor$default(cell, err, R.color.secondary_label, 4);
            cell.setAccessory2Image(R.color.accessory, R.drawable.ic_chevron_right);
        } else {
            // A leaf map row shows the first letter of each part name, colored by that part's
            // state: 3 and 4 in accent, 2 in secondary. A part in any other state is left out.
            if (i == 7) {
                String string5 = mainActivity.getString(R.string.map_data);
                string5.getClass();
                // substring(0, 1) throws on an empty string, so these three resource strings must
                // not be empty.
                String base = string5.substring(0, 1);
                String string6 = mainActivity.getString(R.string.navigation_data);
                string6.getClass();
                String navigation = string6.substring(0, 1);
                String string7 = mainActivity.getString(R.string.elevation_data);
                string7.getClass();
                String elevation = string7.substring(0, 1);

                int colorAccent = FavoritesHolder.getColorSafe(mainActivity, R.color.accent_color);
                int colorSecondaryLabel = FavoritesHolder.getColorSafe(mainActivity, R.color.secondary_label);

                StyledTextBuilder align = new StyledTextBuilder();

                switch (map.getState(0)) {
                    case 3: align.append(base, new ForegroundColorSpan(colorAccent)); break;
                    case 2: align.append(base, new ForegroundColorSpan(colorSecondaryLabel)); break;
                    case 4: align.append(base, new ForegroundColorSpan(colorAccent)); break;
                }
                switch (map.getState(1)) {
                    case 3: align.append(navigation, new ForegroundColorSpan(colorAccent)); break;
                    case 2: align.append(navigation, new ForegroundColorSpan(colorSecondaryLabel)); break;
                    case 4: align.append(navigation, new ForegroundColorSpan(colorAccent)); break;
                }
                switch (map.getState(2)) {
                    case 3: align.append(elevation, new ForegroundColorSpan(colorAccent)); break;
                    case 2: align.append(elevation, new ForegroundColorSpan(colorSecondaryLabel)); break;
                    case 4: align.append(elevation, new ForegroundColorSpan(colorAccent)); break;
                }
                SpannableString spannableString = align.build();
                // If no part has a shown state, the accessory is cleared instead of set to empty
                // text.
                if (spannableString.length() == 0) {
                    RecyclerViewCell.setAccessoryWithDefaultColor$default(cell, null, 0, 6);
                } else {
                    cell.getAccessoryTextView().setText(spannableString);
                }
            } else {
                // For a sub-row, states 4, 3 and 1 are checked in that order and the first match
                // sets the label and the remaining server size. "Go to map" is used only for the
                // map-data row in states 0 or 2, and it has no size line.
                CharSequence action = null;
                long sizeLeft = 0;
                if (map.hasState(4, i)) {
                    action = mainActivity.getText(R.string.action_resume);
                    sizeLeft = map.getSizeOnServer(i);
                } else if (map.hasState(3, i)) {
                    action = mainActivity.getText(R.string.action_update);
                    sizeLeft = map.getSizeOnServer(i);
                } else if (map.hasState(1, i)) {
                    action = mainActivity.getText(R.string.action_download);
                    sizeLeft = map.getSizeOnServer(i);
                } else if (i == 1 && (map.hasState(0, i) || map.hasState(2, i))) {
                    action = mainActivity.getText(R.string.go_to_map);
                }
                if (action != null) {
                    StyledTextBuilder builder = new StyledTextBuilder();
                    int colorAccent = FavoritesHolder.getColorSafe(mainActivity, R.color.accent_color);
                    int dimensionPixelSize = mainActivity.getResources().getDimensionPixelSize(R.dimen.font_size_primary);
                    builder.append(action, new ForegroundColorSpan(colorAccent), new AbsoluteSizeSpan(dimensionPixelSize));
                    // The size goes on a second line in the smaller secondary font and is left out
                    // when it is zero.
                    if (sizeLeft != 0) {
                        builder.text.append((CharSequence) "\n");
                        int colorSecondaryLabel = FavoritesHolder.getColorSafe(mainActivity, R.color.secondary_label);
                        int dimensionPixelSize2 = mainActivity.getResources().getDimensionPixelSize(R.dimen.font_size_secondary);
                        Locale locale3 = CoordinateFormatter.LOCALE_US;
                        builder.append(CoordinateFormatter.formatFileSize(sizeLeft), new ForegroundColorSpan(colorSecondaryLabel), new AbsoluteSizeSpan(dimensionPixelSize2));
                    }
                    RecyclerViewCell.setAccessoryWithDefaultColor$default(cell, builder.build(), 0, 6);
                } else {
                    RecyclerViewCell.setAccessoryWithDefaultColor$default(cell, null, 0, 6);
                }
            }
            // Non-progress paths end with the accessory color and no second image.
            cell.setAccessory2Image(R.color.accessory, null);
        }
    }
}
