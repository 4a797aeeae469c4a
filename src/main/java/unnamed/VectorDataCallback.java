/*
 * Consumes a downloaded byte buffer for a vector tile source: mode 0 parses it as a map style, and
 * any other mode parses it as GeoJSON objects. On success the result is stored on the owner and
 * each renderer key in its layer map gets updateLayer. On failure the error message is stored on
 * the map source instead.
 */
package unnamed;

import com.garvobex.galileo.data.MapSource;

import globus.glmap.GLMapError;
import globus.glmap.GLMapStyleParser;
import globus.glmap.GLMapVectorCascadeStyle;
import globus.glmap.GLMapVectorObject;
import globus.glmap.GLMapVectorObjectList;
import globus.glmap.SelneRexRenderer;

import java.nio.ByteBuffer;
import java.util.Iterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class VectorDataCallback implements Function1 {
    public final int mode;
    public final VectorTileSource owner;

    public VectorDataCallback(VectorTileSource $owner, int i) {
        mode = i;
        owner = $owner;
    }

    @Override
    public final Object invoke(Object p) {
        ByteBuffer buffer = (ByteBuffer) p;
        switch (mode) {
            case 0:
            {
                GLMapStyleParser styleParser = new GLMapStyleParser();
                MapSource mapData = owner.mapData;
                // Clamps parsing to the zoom levels the source reports as valid.
                styleParser.setClampZoomMask(mapData.getData().getValidZoomMask());
                // Copies the remaining bytes, which advances the buffer's position to its limit.
                byte[] something = new byte[buffer.remaining()];
                buffer.get(something);
                styleParser.parseNextBuffer(something);
                GLMapVectorCascadeStyle style = styleParser.finish();
                if (style != null) {
                    owner.sceneStyle = style;
                    Iterator iterator = owner.layerMap.keySet().iterator();

                    while(iterator.hasNext()) {
                        SelneRexRenderer renderer = (SelneRexRenderer)iterator.next();
                        owner.updateLayer(renderer);
                    }
                }
                else {
                    GLMapError error = styleParser.getError();
                    // A missing error leaves the message null.
                    mapData.errorMessage = error != null ? error.message : null;
                }
                return Unit.INSTANCE;
            }
            default: {

                // The stream reads the buffer directly rather than a copy.
                ByteBufferInputStream stream = new ByteBufferInputStream();
                stream.buffer = buffer;
                Object obj = GLMapVectorObject.createFromGeoJSONStreamOrError(stream);

                // A result that is neither a list nor an error changes nothing.
                if (obj instanceof GLMapVectorObjectList) {
                    owner.vectorObjects = (GLMapVectorObjectList)obj;
                    for (Object o : owner.layerMap.keySet()) {
                        SelneRexRenderer renderer = (SelneRexRenderer)o;
                        owner.updateLayer(renderer);
                    }
                } else if (obj instanceof GLMapError) {
                    owner.mapData.errorMessage = ((GLMapError)obj).message;
                }
                return Unit.INSTANCE;
            }
        }
    }
}
