/*
 * Packs many small one-argument functions into a single Function1, with the constructor's kind
 * choosing which body invoke runs. Depending on the kind, the argument is cast to a different type
 * and then configured, tested as a character, turned into a new object or view, or only cast, with
 * Unit returned. Kinds 22 and 23 act on a TrackedNode's LayoutTracker, and kind 1 installs a kind
 * 2 dispatcher inside a callback chain.
 */
package unnamed;

import android.content.Context;

import com.garvobex.galileo.views.RouteStats;

import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FunctionDispatcher implements Function1 {
    public final int kind;

    public FunctionDispatcher(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        switch (this.kind) {
            case 0:
                ((FilterCandidate) obj).getClass();
                // Kind 0 accepts every candidate.
                return Boolean.TRUE;
            case 1:
                PropertyConfig config = (PropertyConfig) obj;
                config.getClass();
                // The existing callback is wrapped in a ChainedCallback together with a kind 2
                // dispatcher, whose body sets changed on the PropertyState it receives.
                FunctionDispatcher functionDispatcher = new FunctionDispatcher(2);
                Function1 propertyChangedCallback = config.callback;
                config.callback = new ChainedCallback(propertyChangedCallback, functionDispatcher, 4);
                return unit;
            case 2:
                PropertyState state = (PropertyState) obj;
                state.getClass();
                state.changed = true;
                return unit;
            case 3:
                TimeoutConfig timeoutConfig = (TimeoutConfig) obj;
                timeoutConfig.getClass();
                // The same value is validated and then assigned to the connect, read and write
                // timeouts in turn, each check running before its assignment.
                Long timeout = Long.valueOf(120000L);
                TimeoutConfig.checkTimeout(timeout);
                timeoutConfig.connectTimeout = timeout;
                TimeoutConfig.checkTimeout(timeout);
                timeoutConfig.readTimeout = timeout;
                TimeoutConfig.checkTimeout(timeout);
                timeoutConfig.writeTimeout = timeout;
                return unit;
            case 4:
                UsageLimit usageLimit = (UsageLimit) obj;
                usageLimit.getClass();
                usageLimit.exceeded = false;
                return unit;
            case 5:
                LayoutPlacer placer = (LayoutPlacer) obj;
                // Kinds 5, 16 and 18 to 21 only cast their argument and return Unit; kind 24 just
                // null-checks a Long.
                return unit;
            case 6:
                // Kind 6 returns its Long argument unchanged.
                return (Long) obj;
            case 7:
                ToggleState toggleState = (ToggleState) obj;
                toggleState.getClass();
                toggleState.enabled = true;
                return unit;
            case 8:
                // Kinds 8 to 13 are single-character tests: hyphen for 8 and 9, 'T' in either case
                // for 10, colon for 11 and 12.
                return Boolean.valueOf(((Character) obj).charValue() == '-');
            case 9:
                return Boolean.valueOf(((Character) obj).charValue() == '-');
            case 10:
                char letter = ((Character) obj).charValue();
                return Boolean.valueOf(letter == 'T' || letter == 't');
            case 11:
                return Boolean.valueOf(((Character) obj).charValue() == ':');
            case 12:
                return Boolean.valueOf(((Character) obj).charValue() == ':');
            case 13:
                char digit = ((Character) obj).charValue();
                // The character after '9' is ':', so this range accepts exactly the ASCII digits
                // '0' to '9'.
                return Boolean.valueOf('0' <= digit && digit < ':');
            case 14:
                DescriptorBuilder builder = (DescriptorBuilder) obj;
                builder.getClass();
                // Adds five named elements to the descriptor; each is created lazily from an
                // ElementDescriptorSource whose index 0 to 4 follows the order of the names.
                DescriptorBuilder.element(builder, "JsonPrimitive", new LazyDescriptor(new ElementDescriptorSource(0)));
                DescriptorBuilder.element(builder, "JsonNull", new LazyDescriptor(new ElementDescriptorSource(1)));
                DescriptorBuilder.element(builder, "JsonLiteral", new LazyDescriptor(new ElementDescriptorSource(2)));
                DescriptorBuilder.element(builder, "JsonObject", new LazyDescriptor(new ElementDescriptorSource(3)));
                DescriptorBuilder.element(builder, "JsonArray", new LazyDescriptor(new ElementDescriptorSource(4)));
                return unit;
            case 15:
                Map.Entry entry = (Map.Entry) obj;
                entry.getClass();
                String key = (String) entry.getKey();
                JsonItem value = (JsonItem) entry.getValue();
                StringBuilder sb = new StringBuilder();
                // Formats one map entry as the key written through appendQuoted, then a colon,
                // then the value's toString.
                JsonQuoting.appendQuoted(sb, key);
                sb.append(':');
                sb.append(value);
                return sb.toString();
            case 16:
                LayoutPlacer placement = (LayoutPlacer) obj;
                return unit;
            case 17:
                List list = (List) obj;
                // Builds an IntPair from the list's first two numbers; a list shorter than two
                // elements makes get throw.
                return new IntPair(((Number) list.get(0)).intValue(), ((Number) list.get(1)).intValue());
            case 18:
                SemanticsProps semanticsProps = (SemanticsProps) obj;
                return unit;
            case 19:
                TextValue textValue = (TextValue) obj;
                return unit;
            case 20:
                List items = (List) obj;
                return unit;
            case 21:
                ModifierInfo modifierInfo = (ModifierInfo) obj;
                return unit;
            case 22:
                TrackedNode node = (TrackedNode) obj;
                // Nothing happens for a detached node or a disposed tracker. With a target set,
                // the tracker is only invalidated. With no callback, the cached bounds, size and
                // listener are cleared before invalidating. Otherwise, the caches are cleared and
                // the node is observed before the callback is stored.
                if (node.isAttached()) {
                    LayoutTracker tracker = node.tracker;
                    if (!tracker.disposed) {
                        Function1 callback = node.modifier.getCallback();
                        if (node.modifier.getTarget() != null) {
                            tracker.invalidate();
                        } else if (callback == null) {
                            tracker.cachedBounds = null;
                            tracker.cachedSize = null;
                            tracker.onChanged = null;
                            tracker.invalidate();
                        } else {
                            tracker.cachedBounds = null;
                            tracker.cachedSize = null;
                            tracker.observe(node, 9223372034707292159L, 0L);
                            tracker.onChanged = callback;
                        }
                    }
                }
                return unit;
            case 23:
                TrackedNode trackedNode = (TrackedNode) obj;
                if (trackedNode.isAttached()) {
                    // Kind 23 removes the tracker entry for the node's operation: the removal
                    // listener is told first, then the entry is detached and released.
                    FloatOperation floatOperation = trackedNode.operation;
                    if (floatOperation != null) {
                        LayoutTracker nodeTracker = trackedNode.tracker;
                        PropertiesMap propertiesMap = nodeTracker.entries;
                        TrackedEntry trackedEntry = propertiesMap != null ? (TrackedEntry) propertiesMap.find(floatOperation) : null;
                        if (trackedEntry != null) {
                            RemovalListener removalListener = nodeTracker.removalListener;
                            if (removalListener != null) {
                                removalListener.onRemoved(floatOperation);
                            }
                            nodeTracker.detach(trackedEntry);
                            trackedEntry.release();
                        }
                    }
                }
                return unit;
            case 24:
                ((Long) obj).getClass();
                return unit;
            // case 25 (the map point panel's trip monitor) moved to ConstantLambda.
            case 26:
                Context context2 = (Context) obj;
                context2.getClass();
                // Kind 26 builds a TripMonitorView. Every kind without its own case, 25 included,
                // reaches the default branch and builds RouteStats.
                return new TripMonitorView(context2);
            case 27:
                DrawScope2 drawScope2 = (DrawScope2) obj;
                drawScope2.getClass();
                float top = drawScope2.dpToPx(4.0f);
                long left = Float.floatToRawIntBits(0.0f);
                // The top-left offset packs x = 0 into the high 32 bits and y = 4 dp into the low
                // 32 bits, so a handle 36 by 5 dp is drawn 4 dp below the top.
                long topLeft = Float.floatToRawIntBits(top) & 0xffffffffL | left << 32;
                float width = drawScope2.dpToPx(36.0f);
                float height = drawScope2.dpToPx(5.0f);
                long size = (long) Float.floatToRawIntBits(width) << 32 | Float.floatToRawIntBits(height) & 0xffffffffL;
                float radius = drawScope2.dpToPx(5.0f);
                long radiusBits = Float.floatToRawIntBits(radius);
                // The same radius fills both halves, giving circular 5 dp corners.
                long cornerRadius = Float.floatToRawIntBits(radius) & 0xffffffffL | radiusBits << 32;
                DrawScope2.fillRoundRect(drawScope2, ColorPalette.HANDLE, topLeft, size, cornerRadius, null, 240);
                return unit;
            case 28:
                ObserverCallback observerCallback = (ObserverCallback) obj;
                observerCallback.getClass();
                // Kind 28 dispatches the observer callback with argument 0.
                ObserverSupport.dispatch(observerCallback, 0);
                return unit;
            default:
                Context context3 = (Context) obj;
                context3.getClass();
                return new RouteStats(context3, null, 6);
        }
    }

    public FunctionDispatcher(int i, NodeSource source) {
        // The arguments are ignored; this constructor always yields kind 18, which only casts its
        // argument.
        this.kind = 18;
    }

    public FunctionDispatcher(ValueHolder holder) {
        // The holder is ignored; kind 0 accepts every candidate.
        this.kind = 0;
    }
}
