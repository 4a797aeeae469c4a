/*
 * Coroutine body that loads and refreshes a vector overlay layer. With action 0 it only redraws
 * the layer on one renderer. With any other action it does one-time setup: it creates updaters for
 * the style and object URLs, reads the layer's GeoJSON from the cached file or else from inline
 * GeoJSON, redraws every attached renderer, and finally launches an action-0 copy on the app scope
 * for its own renderer. create and invoke are the entry points the coroutine machinery uses to
 * start a fresh copy of this body.
 */
package unnamed;

import com.garvobex.galileo.GalileoApp;
import com.garvobex.galileo.data.MapSource;
import com.garvobex.galileo.data.MSData;

import globus.glmap.GLMapError;
import globus.glmap.GLMapVectorObject;
import globus.glmap.GLMapVectorObjectList;
import globus.glmap.SelneRexRenderer;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.LinkedHashMap;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class VectorLayerLoader extends SuspendLambda implements Function2<Object, Object, Object> {

    // 0: refresh the layer on the renderer, otherwise load the layer data first
    public final int action;
    public final SelneRexRenderer renderer;
    public final VectorTileSource layer;

    public VectorLayerLoader(VectorTileSource layer, SelneRexRenderer renderer, Continuation completion, int action) {
        // The arity of 2 matches the Function2 signature of scope and continuation.
        super(2, completion);
        this.action = action;
        this.layer = layer;
        this.renderer = renderer;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (action) {
            case 0:
                // throwOnFailure rethrows if the coroutine was resumed with a failure, before any
                // work is done.
                ResultKt.throwOnFailure(obj);
                layer.updateLayer(renderer);
                return Unit.INSTANCE;
            default:
                break;
        }
        ResultKt.throwOnFailure(obj);
        final GalileoApp app = layer.app;
        // The keys of layerMap are the renderers the layer is shown on.
        final LinkedHashMap layerMap = layer.layerMap;
        if (layer.vectorObjects == null) {
            final FilesDatabase storage = layer.tileSource;
            final MapSource mapData = layer.mapData;
            // attached is set before loading, so loading is tried at most once per layer even if it
            // fails. Later runs only refresh.
            if (!layer.attached) {
                layer.attached = true;
                final MSData data = mapData.getData();
                final String styleURL = data.getStyleURL();
                // Each updater is created only when both its URL and the file storage exist. The
                // style updater goes to detachUpdater with callback code 0, and the objects
                // updater to attachUpdater with code 1.
                if (styleURL != null && storage != null) {
                    layer.detachUpdater = new DelayedUpdater(storage, app.getDownloader(), styleURL, data.getStyleUpdateInterval(), new VectorDataCallback(layer, 0));
                }
                final String objectsURL = data.getObjectsURL();
                if (objectsURL != null && storage != null) {
                    layer.attachUpdater = new DelayedUpdater(storage, app.getDownloader(), objectsURL, data.getObjectsUpdateInterval(), new VectorDataCallback(layer, 1));
                }

                if (layer.vectorObjects == null) {
                    GLMapVectorObjectList list = null;
                    try {
                        // The cached GeoJSON file is tried first. Any exception while opening or
                        // parsing it leaves the list null and is stored as the source's error
                        // message, which is null for the FileNotFoundException thrown on a null
                        // stream.
                        final CacheItem cacheItem = (CacheItem) mapData.files.get(FileType.GEOJSON);
                        if (cacheItem != null) {
                            final InputStream openInputStream = cacheItem.source.openInputStream();
                            if (openInputStream == null) {
                                throw new FileNotFoundException();
                            }
                            // The stream is closed even when parsing throws.
                            try {
                                list = GLMapVectorObject.createFromGeoJSONStreamOrThrow(openInputStream);
                            } finally {
                                openInputStream.close();
                            }
                        }
                    } catch (Exception ex) {
                        mapData.errorMessage = ex.getMessage();
                    }
                    // Every renderer currently showing the layer is redrawn, even when loading
                    // produced nothing.
                    layer.vectorObjects = list;
                    for (Object mapRenderer : layerMap.keySet()) {
                        layer.updateLayer((SelneRexRenderer) mapRenderer);
                    }
                }
                if (layer.vectorObjects == null) {
                    // Inline GeoJSON is the fallback, and its parse error overwrites any message
                    // left by the file attempt.
                    final String string = data.getGeojson();
                    if (string != null) {
                        final Object value = GLMapVectorObject.createFromGeoJSONOrError(string);
                        if (value instanceof GLMapVectorObjectList) {
                            layer.vectorObjects = (GLMapVectorObjectList) value;
                            for (Object mapRenderer : layerMap.keySet()) {
                                layer.updateLayer((SelneRexRenderer) mapRenderer);
                            }
                        } else if (value instanceof GLMapError) {
                            mapData.errorMessage = ((GLMapError) value).message;
                        }
                    }
                }
            }
        }
        // With no renderer left showing the layer, both updaters are cancelled.
        if (layerMap.isEmpty()) {
            final DelayedUpdater attachUpdater = layer.attachUpdater;
            if (attachUpdater != null) {
                attachUpdater.cancel();
            }
            final DelayedUpdater detachUpdater = layer.detachUpdater;
            if (detachUpdater != null) {
                detachUpdater.cancel();
            }
        }
        // Whatever happened above, a refresh of this loader's renderer is launched on the app
        // scope as a separate action-0 coroutine.
        CoroutineLauncher.launch(app.appScope, null, null, new VectorLayerLoader(layer, renderer, null, 0), 3);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (action) {
            case 0:
                // Any non-zero action becomes 1 in the copy, which takes the same loading path.
                return new VectorLayerLoader(layer, renderer, continuation, 0);
            default:
                return new VectorLayerLoader(layer, renderer, continuation, 1);
        }
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        // Starts a fresh copy bound to the given continuation and runs it with a Unit result, as a
        // launched coroutine does.
        return ((VectorLayerLoader) this.create((CoroutineScope) o, (Continuation) o2)).invokeSuspend(Unit.INSTANCE);
    }
}
