/*
 * Tile source that draws one set of vector objects, with one parsed style, on every attached
 * renderer, keeping one vector layer per renderer. The constructor reads the style text from the
 * source's style file when it opens, otherwise from the source data. It parses the text with the
 * valid zoom mask and stores any parse error on the source before falling back to the default
 * style. Attaching starts a background load job. Detaching cancels that job and drops the
 * renderer's layer, and once no layers remain it also cancels both pending delayed updates.
 */
package unnamed;

import com.garvobex.galileo.GalileoApp;
import com.garvobex.galileo.data.MapSource;
import com.garvobex.galileo.data.MSData;

import globus.glmap.GLMapError;
import globus.glmap.GLMapStorageFile;
import globus.glmap.GLMapStyleParser;
import globus.glmap.GLMapTileSource;
import globus.glmap.GLMapVectorCascadeStyle;
import globus.glmap.GLMapVectorLayer;
import globus.glmap.GLMapVectorObjectList;
import globus.glmap.SelneRexRenderer;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.LinkedHashMap;

import kotlin.io.TextStreamsKt;
import kotlinx.coroutines.Job;

public final class VectorTileSource implements GLMapTileSource {
    public boolean attached;
    public Job loadJob;
    /**
     * Null until objects are set; while it is null, updateLayer leaves layers empty.
     */
    public GLMapVectorObjectList vectorObjects;
    public DelayedUpdater attachUpdater;
    public DelayedUpdater detachUpdater;
    public final GalileoApp app;
    public final MapSource mapData;
    public GLMapVectorCascadeStyle sceneStyle;
    public final FilesDatabase tileSource;
    /**
     * One layer per renderer, in attach order; an empty map means no renderer holds a layer.
     */
    public final LinkedHashMap<SelneRexRenderer, GLMapVectorLayer> layerMap = new LinkedHashMap<>();

    public VectorTileSource(GalileoApp app, GLMapStorageFile glMapStorageFile, MapSource mapData) {
        this.app = app;
        this.mapData = mapData;
        CacheItem styleEntry = (CacheItem) mapData.files.get(FileType.MAPCSS);
        InputStream inputStream;
        String str;
        // The assignment in the condition opens a stream only when a style file entry exists; a
        // null stream also falls back to the source data.
        if (styleEntry != null && (inputStream = styleEntry.source.openInputStream()) != null) {
            str = TextStreamsKt.readText(new InputStreamReader(inputStream));
        } else {
            str = mapData.getData().getStyle();
        }
        GLMapVectorCascadeStyle style = null;
        if (str != null) {
            GLMapStyleParser gLMapStyleParser = new GLMapStyleParser();
            gLMapStyleParser.setClampZoomMask(mapData.getData().getValidZoomMask());
            gLMapStyleParser.parseNextString(str);
            style = gLMapStyleParser.finish();
            // A null result means parsing failed. The parser's message, or null when it reports
            // none, is stored on the source.
            if (style == null) {
                GLMapError error = gLMapStyleParser.getError();
                mapData.errorMessage = error != null ? error.message : null;
            }
        }
        // Fall back to the default style when no custom style could be parsed.
        if (style == null) {
            GLMapStyleParser gLMapStyleParser2 = new GLMapStyleParser();
            gLMapStyleParser2.setClampZoomMask(mapData.getData().getValidZoomMask());
            gLMapStyleParser2.parseNextString(MSData.Companion.getDefaultStyle());
            style = gLMapStyleParser2.finish();
        }
        this.sceneStyle = style;
        // Without a storage file no FilesDatabase is made, and tileSource stays null.
        this.tileSource = glMapStorageFile != null ? new FilesDatabase(glMapStorageFile, false) : null;
    }

    /**
     * Creates the renderer's layer on first use, set to rotate with the map and added to the
     * renderer. It then fills the layer with the vector objects and style if objects exist; later
     * calls reuse the same layer.
     */
    public final void updateLayer(SelneRexRenderer renderer) {
        GLMapVectorLayer gLMapVectorLayer = this.layerMap.get(renderer);
        if (gLMapVectorLayer == null) {
            GLMapVectorLayer gLMapVectorLayer2 = new GLMapVectorLayer(0);
            gLMapVectorLayer2.setRotatesWithMap(true);
            this.layerMap.put(renderer, gLMapVectorLayer2);
            renderer.add(gLMapVectorLayer2);
            gLMapVectorLayer = gLMapVectorLayer2;
        }
        GLMapVectorObjectList gLMapVectorObjectList = this.vectorObjects;
        if (gLMapVectorObjectList != null) {
            gLMapVectorLayer.setVectorObjects(gLMapVectorObjectList, this.sceneStyle, null);
        }
    }

    @Override // globus.glmap.GLMapTileSource
    public void willAttach(SelneRexRenderer renderer) {
        // The job handle is kept so willDetach can cancel it; each attach replaces the previous
        // handle.
        this.loadJob = CoroutineLauncher.launch(this.app.appScope, null, null, new VectorLayerLoader(this, renderer, null, 1), 3);
    }

    @Override // globus.glmap.GLMapTileSource
    public void willDetach(SelneRexRenderer renderer) {
        // The load job is cancelled on every detach, even for a renderer that has no layer.
        Job deferred = this.loadJob;
        if (deferred != null) {
            deferred.cancel(null);
        }
        GLMapVectorLayer remove = this.layerMap.remove(renderer);
        // A renderer without a layer returns here, and nothing is removed from it.
        if (remove == null) {
            return;
        }
        // Pending delayed updates are cancelled only when the last layer goes, by clearing the
        // scheduled flag and removing the queued runnable.
        if (this.layerMap.isEmpty()) {
            DelayedUpdater delayedUpdater = this.attachUpdater;
            if (delayedUpdater != null) {
                delayedUpdater.scheduled = false;
                delayedUpdater.handler.removeCallbacks(delayedUpdater.updateRunnable);
            }
            DelayedUpdater delayedUpdater2 = this.detachUpdater;
            if (delayedUpdater2 != null) {
                delayedUpdater2.scheduled = false;
                delayedUpdater2.handler.removeCallbacks(delayedUpdater2.updateRunnable);
            }
        }
        renderer.remove(remove);
    }
}
