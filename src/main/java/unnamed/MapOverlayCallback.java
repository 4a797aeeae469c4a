/*
 * Runs one of MapOverlayManager's map updates when it is invoked, picked by the mode number given
 * at construction. The other constructor arguments go to FunctionReferenceImpl, and its receiver
 * is cast to MapOverlayManager in every case. Most cases call one manager method. The others read
 * AppSettings and push the values straight into the manager's renderer. Every path returns
 * Unit.INSTANCE, and a mode outside 15 to 28 does nothing.
 */
package unnamed;

import android.content.Context;

import com.garvobex.galileo.GalileoApp;
import com.garvobex.galileo.data.MapSource;

import globus.glmap.GLMapTileSource;
import globus.glmap.SelneRexRenderer;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * A bound reference to one of MapOverlayManager's updates (`manager::updateStyle`), run as a
 * settings listener; mode picks the update (moved from FunctionReferenceAdapter cases 15-28).
 */
public final class MapOverlayCallback extends FunctionReferenceImpl implements Function0 {
    /**
     * Fixed at construction, so each instance runs the same update every time it is invoked.
     */
    public final int mode;

    public MapOverlayCallback(int i, Object obj, Class cls, String str, String str2, int i2, int m) {
        super(i, obj, cls, str, str2, i2);
        mode = m;
    }

    @Override
    public Object invoke() {
        // Two modes can share one update: 18 and 21 both restyle bookmarks, and 27 and 28 both
        // refresh tiles.
        switch (mode) {
            case 15:
                ((MapOverlayManager) receiver).updateFontScale();
                return Unit.INSTANCE;
            case 16:
                ((MapOverlayManager) receiver).updateStyle();
                return Unit.INSTANCE;
            case 17: {
                SelneRexRenderer renderer = ((MapOverlayManager) receiver).renderer;
                // The locale is set before reloading so the reloaded tiles use it.
                renderer.setLocaleSettings(AppSettings.getLocaleSettings());
                renderer.reloadTiles();
                return Unit.INSTANCE;
            }
            case 18:
                ((MapOverlayManager) receiver).updateBookmarksStyle();
                return Unit.INSTANCE;
            case 19: {
                SelneRexRenderer renderer2 = ((MapOverlayManager) receiver).renderer;
                AppSettings handleTap5 = AppSettings.INSTANCE;
                // Terrain on gives altitude scale 1; off gives 0.
                renderer2.setAltitudeScale(AppSettings.getBoolean(AppSettings.terrainEnabled, handleTap5, AppSettings.settingDescriptors[5]) ? 1f : 0f);
                return Unit.INSTANCE;
            }
            case 20: {
                ((MapOverlayManager) receiver).updateVisibleInsets();
                SelneRexRenderer renderer3 = ((MapOverlayManager) receiver).renderer;
                AppSettings handleTap6 = AppSettings.INSTANCE;
                // On the same run, the FPS meter flag is set after the insets update.
                renderer3.setShowsFpsMeter(AppSettings.getBoolean(AppSettings.showFpsMeter, handleTap6, AppSettings.settingDescriptors[4]));
                return Unit.INSTANCE;
            }
            case 21:
                ((MapOverlayManager) receiver).updateBookmarksStyle();
                return Unit.INSTANCE;
            case 22:
                ((MapOverlayManager) receiver).updateTracksStyle();
                return Unit.INSTANCE;
            case 23:
                ((MapOverlayManager) receiver).updateBearingBookmark();
                return Unit.INSTANCE;
            case 24:
                ((MapOverlayManager) receiver).updateDarkTheme();
                return Unit.INSTANCE;
            case 25: {
                final MapOverlayManager handleGestureEvent = ((MapOverlayManager) receiver);
                SelneRexRenderer renderer4 = handleGestureEvent.renderer;
                // Holds tile sources for every enabled overlay whose type is not 5, 6 or 7, in the
                // order the settings list them.
                ArrayList actionRow = new ArrayList<>();
                boolean drawHillshades = false;
                boolean drawSlopes = false;
                boolean drawElevationLines = false;
                // Types 5, 6 and 7 switch on renderer drawing flags instead of adding a tile
                // source. Ids missing from the registry are skipped. The flags start false, so a
                // type that isn't enabled is switched off.
                for (String str3 : (List<String>) AppSettings.INSTANCE.getEnabledOverlays()) {
                    CacheRegistry singleton = CacheRegistry.instance;
                    MapSource hide = (MapSource) singleton.sources.get(str3);
                    if (hide != null) {
                        // A repeated type 5, 6 or 7 only sets its flag to true again, so
                        // duplicates add nothing.
                        int type = hide.getType();
                        if (type == 5) {
                            drawElevationLines = true;
                        } else if (type == 6) {
                            drawHillshades = true;
                        } else if (type == 7) {
                            drawSlopes = true;
                        } else {

                            // Building a tile source needs the application context to be a
                            // GalileoApp, because it is cast before tileSource is called.
                            Context applicationContext = handleGestureEvent.getContext().getApplicationContext();
                            actionRow.add(hide.tileSource((GalileoApp) applicationContext));
                        }
                    }
                }

                // Passes the full list built here, in the order the overlays are enabled.
                renderer4.setOverlays((GLMapTileSource[]) actionRow.toArray(new GLMapTileSource[0]));
                // The three flags are set after the overlays. For example, an enabled list holding
                // only a type 6 source gives an empty overlay array, hillshades on, and slopes and
                // elevation lines off.
                renderer4.setDrawSlopes(drawSlopes);
                renderer4.setDrawHillshades(drawHillshades);
                renderer4.setDrawElevationLines(drawElevationLines);
                return Unit.INSTANCE;
            }
            case 26: {
                final MapOverlayManager handleGestureEvent2 = ((MapOverlayManager) receiver);
                // The base source is rebuilt from the current setting on every run.
                MapSource mapSource = AppSettings.INSTANCE.getMapSource();
                SelneRexRenderer renderer = handleGestureEvent2.renderer;
                Context applicationContext2 = handleGestureEvent2.getContext().getApplicationContext();
                renderer.setBase(mapSource.tileSource((GalileoApp) applicationContext2));
                // The offline vector map (type 3, a style, an unreadable file) also updates the map's
                // style and reloads tiles after the base changes.
                if (renderer.getBase() instanceof globus.glmap.GLMapVectorTileSource) {
                    // The style is updated before reloadTiles, so the reload draws with the new
                    // style.
                    handleGestureEvent2.updateStyle();
                    renderer.reloadTiles();
                }
                return Unit.INSTANCE;
            }
            case 27:
                ((MapOverlayManager) receiver).updateTileRefresh();
                return Unit.INSTANCE;
            case 28:
                ((MapOverlayManager) receiver).updateTileRefresh();
                return Unit.INSTANCE;
            default:
                return Unit.INSTANCE;
        }
    }
}
