/*
 * A single-argument function whose branch is chosen by kind, fixed at construction, and which
 * combines the invocation argument with the captured argument. The branches compare values, place
 * measurables, resume continuations or end requests on completion, percent-encode one byte, clamp
 * and pack a colour, and draw a node with clipping. Others install a plugin, close or release
 * resources, append to a collection, and render values with a self-reference guard. Most branches
 * return Unit.INSTANCE; the comparison, colour, collection and string branches return values.
 */
package unnamed;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DispatchFunction2 extends LambdaBase implements Function1 {

    /**
     * Captured value that each branch casts to its own type; a value of the wrong type for the
     * kind throws ClassCastException.
     */
    public final Object argument;
    /**
     * Selects the branch in invoke; kinds outside 0 to 14 fall to the default branch, which
     * compares with an Anchor.
     */
    public final int kind;

    public DispatchFunction2(int i, Object obj) {
        super(1);
        this.kind = i;
        this.argument = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        int i2 = this.kind;
        // Text returned in place of the value when it is the captured object itself.
        String self = "(this)";
        Object obj2 = this.argument;
        switch (i2) {
            case 0:
                return ObjectUtils.equalOrNull(obj, obj2);
            case 1:
                Measurer measurer = (Measurer) obj;
                ArrayList arrayList = (ArrayList) obj2;
                int size = arrayList.size();
                for (int i3 = 0; i3 < size; i3++) {
                    // Every measurable in the captured list is placed at offset (0, 0).
                    Measurer.place(measurer, (Measurable) arrayList.get(i3), 0, 0);
                }
                return Unit.INSTANCE;
            case 2:
                Throwable th2 = (Throwable) obj;
                // A null throwable means normal completion and does nothing; otherwise the
                // continuation resumes with the error wrapped in an ErrorResult.
                if (th2 != null) {
                    ((ContinuationHolder) obj2).continuation.resumeWith(new ErrorResult(th2));
                }
                return Unit.INSTANCE;
            case 3:
                byte bByteValue = ((Number) obj).byteValue();
                StringBuilder sb = (StringBuilder) obj2;
                // A space becomes "%20", a byte in UNRESERVED or SAFE is appended as its char, and
                // any other byte is percent-encoded by HashUtils.
                if (bByteValue == 32) {
                    sb.append("%20");
                } else if (!HashUtils.UNRESERVED.contains(bByteValue) && !HashUtils.SAFE.contains(bByteValue)) {
                    sb.append(HashUtils.percentEncode(bByteValue));
                } else {
                    sb.append((char) bByteValue);
                }
                return Unit.INSTANCE;
            case 4:
                Vec4 vec4 = (Vec4) obj;
                float scale = vec4.scale;
                float f2 = 0.0f;
                // Scale and alpha are clamped to [0, 1], and both offsets to [-0.5, 0.5].
                if (scale < 0.0f) {
                    scale = 0.0f;
                }
                float one = 1.0f;
                if (scale > 1.0f) {
                    scale = 1.0f;
                }
                float offsetX = vec4.offsetX;
                float minOffset = -0.5f;
                if (offsetX < -0.5f) {
                    offsetX = -0.5f;
                }
                float maxOffset = 0.5f;
                if (offsetX > 0.5f) {
                    offsetX = 0.5f;
                }
                float offsetY = vec4.offsetY;
                // offsetY reuses minOffset and maxOffset as temporaries: 0.8 sets minOffset to
                // 0.8, which exceeds 0.5, so maxOffset keeps 0.5; -0.7 leaves minOffset at -0.5,
                // which then becomes maxOffset.
                if (!(offsetY < -0.5f)) {
                    minOffset = offsetY;
                }
                if (!(minOffset > 0.5f)) {
                    maxOffset = minOffset;
                }
                float alpha = vec4.alpha;
                if (!(alpha < 0.0f)) {
                    f2 = alpha;
                }
                // The clamped values go to CategoryStrategy.compute with a linear curve, and the
                // result is packed with the captured colour space.
                long packed = Color.pack(CategoryStrategy.compute(scale, offsetX, maxOffset, !(f2 > 1.0f) ? f2 : one, Curves.LINEAR), (ColorSpace2) obj2);
                return new Color(packed);
            case 5:
                DrawScope2 drawScope2 = (DrawScope2) obj;
                NodeDrawer nodeDrawer = (NodeDrawer) obj2;
                PathHandle layer = nodeDrawer.layer;
                // Only a cached, visible node with a layer is clipped; the canvas is saved first
                // and restored in finally, so the clip is undone even if drawing throws.
                if (nodeDrawer.cached && nodeDrawer.visible && layer != null) {
                    DrawContextHolder drawContext = drawScope2.getDrawContext();
                    long size2 = drawContext.getSize();
                    drawContext.getCanvas().save();
                    try {
                        ((DrawContextHolder) ((Credentials) drawContext.owner).value).getCanvas().clipPath(layer);
                        nodeDrawer.draw(drawScope2);
                    } finally {
                        StringBuilderUtils.restore(drawContext, size2);
                    }
                } else {
                    nodeDrawer.draw(drawScope2);
                }
                return Unit.INSTANCE;
            case 6:
                RequestData requestData = (RequestData) obj;
                requestData.getClass();
                // The attribute store is created on first use under the registry key.
                AttributeStore attributeStore = (AttributeStore) requestData.attributes.computeIfAbsent(PluginLookup.registryKey, PluginDefaults.storeFactory);
                LinkedHashMap configurations = (LinkedHashMap) requestData.config.pluginConfigurations;
                Plugin plugin = (Plugin) obj2;
                Object configure = configurations.get(plugin.getKey());
                // getClass() forces a NullPointerException when no configuration lambda exists for
                // the plugin's key.
                configure.getClass();
                Object prepared = plugin.prepare((Function1) configure);
                // prepare runs before install, and the prepared instance is then stored under the
                // plugin's key.
                plugin.install(prepared, requestData);
                attributeStore.put(plugin.getKey(), prepared);
                return Unit.INSTANCE;
            case 7:
                Throwable th3 = (Throwable) obj;
                ((ResourceHolder) obj2).close();
                return Unit.INSTANCE;
            case 8:
                Throwable th4 = (Throwable) obj;
                EngineRequest engineRequest = (EngineRequest) obj2;
                // A failed engine job fails the request with a wrapped cause, and a normal
                // completion completes it.
                if (th4 != null) {
                    EngineLog.logger.info("Cancelling request because engine Job failed with error: " + th4);
                    engineRequest.fail(MapGestureListener.wrap("Engine failed", th4));
                } else {
                    EngineLog.logger.info("Cancelling request because engine Job completed");
                    engineRequest.complete();
                }
                return Unit.INSTANCE;
            case 9:
                Throwable th5 = (Throwable) obj;
                ((Deferred) obj2).complete(null);
                return Unit.INSTANCE;
            case 10:
                // Returns "(this)" when the value is the captured target itself, so the owner is
                // not printed inside its own text.
                return obj != ((Target) obj2) ? String.valueOf(obj) : self;
            case 11:
                Throwable th6 = (Throwable) obj;
                ResourceCloser resourceCloser = (ResourceCloser) obj2;
                // A null closer is skipped.
                if (resourceCloser != null) {
                    resourceCloser.close();
                }
                return Unit.INSTANCE;
            case 12:
                Throwable th7 = (Throwable) obj;
                ((Releasable) obj2).release();
                return Unit.INSTANCE;
            case 13:
                return obj != ((Marker) obj2) ? String.valueOf(obj) : self;
            case 14:
                ArrayList arrayList2 = (ArrayList) obj;
                arrayList2.getClass();
                // Adds all the items to the holder's collection and returns that collection.
                AbstractCollection to = ((Holder) obj2).items;
                to.addAll(arrayList2);
                return to;
            default:
                return obj != ((Anchor) obj2) ? String.valueOf(obj) : self;
        }
    }
}
