/*
 * Routes one Function1 entry point to many small callbacks: invoke switches on caseIndex, casts
 * the stored receiver and the argument to the types that branch expects, and returns that branch's
 * result. The branches include self-safe toString helpers for collections, maps and edit commands,
 * an alignment-line walk up a coordinator chain, insets recording, Realm copy and sync-state
 * reset, a JSON log-line parser building a LogEntry, and an upward view-tree search for an owner
 * tag. Each instance is fixed at construction except the resumed flag, which only the fallback
 * branch touches. Callers must pair each caseIndex with a receiver of the matching type, or invoke
 * fails with a ClassCastException.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Rect;
import android.os.CancellationSignal;
import android.view.View;
import android.view.ViewParent;

import androidx.compose.ui.node.LayoutNode;
import androidx.compose.ui.platform.AndroidComposeView;


import io.realm.kotlin.MutableRealm;
import io.realm.kotlin.TypedRealm;
import io.realm.kotlin.internal.interop.NativePointer;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ClickAction implements Function1 {
    /**
     * Selects the branch in invoke; any index without its own label, including negative ones and
     * those above 27, reaches the default branch and is treated as a ChannelHolder.
     */
    public final int caseIndex;
    /**
     * Object captured for the chosen branch; its required type depends on caseIndex, for example
     * Resources for 7, CancellationSignal for 16 and EditCommand for 24.
     */
    public final Object receiver;
    /**
     * Starts false per instance and is changed only by the default branch, so it limits how often
     * that branch resumes its holder.
     */
    private final AtomicBoolean resumed = new AtomicBoolean(false);

    /**
     * Nothing checks that index and value agree; a wrong pairing is only detected when invoke
     * casts the receiver.
     */
    public ClickAction(int index, Object value) {
        this.caseIndex = index;
        this.receiver = value;
    }

    /**
     * Fixes the branch to 24 with command as the receiver that branch compares against; the
     * processor argument is not stored.
     */
    public ClickAction(EditCommand command, TextFieldProcessor processor) {
        this.caseIndex = 24;
        this.receiver = command;
    }

    @Override
    public final Object invoke(Object value) {
        // start, appState and fallback are shared scratch locals: start is the loop counter in
        // case 5, and fallback is the result in cases 18 and 25 when nothing better is found.
        int index = this.caseIndex;
        int start = 0;
        String appState = null;
        Object fallback = null;
        switch (index) {
            case 0:
                // Identity comparison, so only the very same collection instance, not an equal
                // one, prints as "(this Collection)" instead of being formatted by String.valueOf.
                return value == (BookmarkCollection)this.receiver ? "(this Collection)" : String.valueOf(value);
            case 1:
                {
                    MapReceiver map = (MapReceiver)this.receiver;
                    Map.Entry entry = (Map.Entry)value;
                    // Calling getClass on the entry throws NullPointerException for a null entry
                    // before any key or value is read.
                    entry.getClass();
                    Object key = entry.getKey();
                    // Key and value are each compared by identity with the map, so an entry k
                    // mapped to the map itself renders as "k=(this Map)", and one keyed by the map
                    // renders as "(this Map)=v".
                    String keyString = key == map ? "(this Map)" : String.valueOf(key);
                    StringBuilder builder = new StringBuilder(keyString).append('=');
                    Object entryValue = entry.getValue();
                    return builder.append(entryValue != map ? String.valueOf(entryValue) : "(this Map)").toString();
                }
            case 2:
                {
                    ActionHandler handler = (ActionHandler)this.receiver;
                    ActionModeHelper helper = (ActionModeHelper)value;
                    // Passes the helper plus whatever CategoryStrategy.select returns for this
                    // handler and ActionKeys.defaultKey to handler.callback, then returns Unit.
                    handler.callback.invoke(helper, CategoryStrategy.select(handler, ActionKeys.defaultKey));
                    return Unit.INSTANCE;
                }
            case 3:
                {
                    TreeWalker walker = (TreeWalker)this.receiver;
                    NodeState state = (NodeState)value;
                    Unit unit;
                    // A node whose placeOrder equals Integer.MAX_VALUE contributes no alignment
                    // lines at all; the branch returns Unit immediately.
                    if (state.placeOrder() == Integer.MAX_VALUE) {
                        unit = Unit.INSTANCE;
                    } else {
                        // layoutChildren runs first when the alignment lines are flagged dirty, so
                        // lineMap is only read after that step.
                        if (state.alignmentLines().dirty) {
                            state.layoutChildren();
                        }
                        // Each own line is added at its integer position measured in the node's
                        // inner coordinator.
                        for (Map.Entry entry : (Set<Map.Entry>)state.alignmentLines().lineMap.entrySet()) {
                            walker.addLine((PropertyKey)entry.getKey(), ((Number)entry.getValue()).intValue(), state.innerCoordinator());
                        }
                        // The walk starts at the coordinator that wraps the inner one; getClass
                        // turns a null wrappedBy into a NullPointerException instead of a null
                        // loop variable.
                        NodeCoordinator coordinator = state.innerCoordinator().wrappedBy;
                        coordinator.getClass();
                        // Climbs wrappedBy links, stopping on equality with the owner's inner
                        // coordinator, which is itself not processed; every coordinator passed on
                        // the way adds the lines walker knows for it, at the position walker
                        // reports for that coordinator.
                        while (!coordinator.equals(walker.owner.innerCoordinator())) {
                            for (PropertyKey key : (Set<PropertyKey>)walker.linesFor(coordinator).keySet()) {
                                walker.addLine(key, walker.positionFor(coordinator, key), coordinator);
                            }
                            coordinator = coordinator.wrappedBy;
                            coordinator.getClass();
                        }
                        unit = Unit.INSTANCE;
                    }
                    return unit;
                }
            case 4:
                {
                    CacheHolder holder = (CacheHolder)this.receiver;
                    // Resolves the value against the holder's key and returns whatever resolve
                    // gives back.
                    return ((Cacheable)value).resolve(holder.key);
                }
            case 5:
                {
                    InsetsHost host = (InsetsHost)this.receiver;
                    StyleValueRecorder recorder = (StyleValueRecorder)value;
                    AndroidComposeView view = host.composeView;
                    // Recording only happens when the listener's u.g() is above zero; otherwise
                    // the recorder is left untouched and Unit is returned.
                    if (view.getInsetsListener().u.g() > 0) {
                        FlagMapType flagMap = KeyFlags.flagMap;
                        // The recorder is marked as recording before any value is written into it.
                        recorder.recording = true;
                        HostNode hostNode = recorder.host;
                        Sampler sampler = hostNode.coordinates();
                        // pendingFlags and lastFlags are seeded from the sampler only while
                        // PackedValues.equal matches pendingFlags to this constant; once they
                        // differ, earlier values are kept.
                        if (PackedValues.equal(recorder.pendingFlags, 9223372034707292159L)) {
                            recorder.pendingFlags = BufferPools.roundPackedFloats(sampler.transform(0L));
                            recorder.lastFlags = sampler.packedSize();
                        }
                        // Measure state of the host's layout owner is invalidated before the
                        // current packed size is read.
                        hostNode.layoutOwner().measureState.invalidate();
                        long bits = sampler.packedSize();
                        PointerMap insetsMap = view.getInsetsListener().t;
                        // The packed size is split into its upper and lower 32 bits; for example
                        // 0x00000064000000C8 gives high 100 and low 200.
                        int high = (int)(bits >> 32);
                        int low = (int)(bits & 0xFFFFFFFFL);
                        // Every entry in KeyFlags.flagArray must have a value in the insets map,
                        // because getClass throws on a missing one; order per entry is start key,
                        // then the optional extra start and end keys when extraEnabled is true,
                        // then the end key.
                        for (FlagEntry flagEntry : KeyFlags.flagArray) {
                            Object flag = insetsMap.get(flagEntry);
                            flag.getClass();
                            FlagValue flagValue = (FlagValue)flag;
                            KeyFlags.applyFlag(recorder, ((FlagPair)flagEntry).startKey, flagValue.startValue, high, low);
                            if ((Boolean)flagValue.extraEnabled.getValue()) {
                                KeyFlags.applyFlag(recorder, flagValue.extraStartKey, flagValue.extraStartValue, high, low);
                                KeyFlags.applyFlag(recorder, flagValue.extraEndKey, flagValue.extraEndValue, high, low);
                            }
                            KeyFlags.applyFlag(recorder, ((FlagPair)flagEntry).endKey, flagValue.endValue, high, low);
                        }
                        ValueList list = view.getInsetsListener().v;
                        // Items are matched by index with callback.get(start), and each item's
                        // Rect is stored as four values under that edge's left, top, right and
                        // bottom keys.
                        if (list.isNotEmpty()) {
                            ResultCallback2 callback = view.getInsetsListener().w;
                            Object[] items = list.items;
                            int count = list.count;
                            for (; start < count; start++) {
                                ItemCollector item = (ItemCollector)items[start];
                                EdgeIndices edge = (EdgeIndices)callback.get(start);
                                Rect rect = (Rect)item.getValue();
                                recorder.putValue(edge.leftKey(), rect.left);
                                recorder.putValue(edge.topKey(), rect.top);
                                recorder.putValue(edge.rightKey(), rect.right);
                                recorder.putValue(edge.bottomKey(), rect.bottom);
                            }
                        }
                    }
                    return Unit.INSTANCE;
                }
            case 6:
                // Hands only the semantics node's id to the callback and returns its result
                // unchanged.
                return ((IdCallback)this.receiver).handle(((SemanticsNode)value).id);
            case 7:
                {
                    Resources resources = (Resources)this.receiver;
                    // Returns the description ByteStrings.describe produces for the node with
                    // these resources.
                    return ByteStrings.describe((SemanticsNode)value, resources);
                }
            case 8:
                {
                    TimeSource time = (TimeSource)this.receiver;
                    ObserverCallback callback = (ObserverCallback)value;
                    // Emits a handleInfoKey event whose HandleInfo has Cursor granularity, the
                    // time source's current timestamp, a Middle anchor and a true flag.
                    EventData eventData = EventTypes.handleInfoKey;
                    TextGranularity granularity = TextGranularity.Cursor;
                    long timestamp = time.getTimestamp();
                    HandleAnchor anchor = HandleAnchor.Middle;
                    callback.onEvent(eventData, new HandleInfo(granularity, timestamp, anchor, true));
                    return Unit.INSTANCE;
                }
            case 9:
                ((LayoutNode)this.receiver).c0((DensityInfo)value);
                return Unit.INSTANCE;
            case 10:
                {
                    AuthClient client = (AuthClient)this.receiver;
                    NativePointer pointer = (NativePointer)value;
                    // getClass makes a null pointer fail here rather than inside the holder.
                    pointer.getClass();
                    return new ConfigPointerHolder(pointer, client);
                }
            case 11:
                {
                    Receiver target = (Receiver)this.receiver;
                    Event event = (Event)value;
                    // Returns a fresh ClickDelegate with index 3 around the target, whatever event
                    // was passed.
                    return new ClickDelegate(3, target);
                }
            // case 12 (the details sheet drops a panel from its stack) moved to PanelMatcher.
            case 13:
                {
                    ChannelConsumer consumer = (ChannelConsumer)this.receiver;
                    ItemSource source = (ItemSource)value;
                    // Work is launched only while the consumer is attached; a detached consumer
                    // drops the source and still returns Unit.
                    if (consumer.isAttached) {
                        CoroutineLauncher.launch(consumer.coroutineScope(), null, null, new SuspendTask(consumer, source, null, 8), 3);
                    }
                    return Unit.INSTANCE;
                }
            case 14:
                {
                    ActionLambda2 lambda = (ActionLambda2)this.receiver;
                    DrawScopeDelegate scope = (DrawScopeDelegate)value;
                    // The lambda runs before drawNodeContent, so whatever it draws is issued ahead
                    // of the node's own content.
                    lambda.invoke(scope);
                    scope.drawNodeContent();
                    return Unit.INSTANCE;
                }
            // case 15 (the chart screen's axis picker) moved to ChartTypePicked.
            case 16:
                {
                    CancellationSignal signal = (CancellationSignal)this.receiver;
                    // Any non-null throwable cancels the signal; a null argument leaves it
                    // untouched.
                    if ((Throwable)value != null) {
                        signal.cancel();
                    }
                    return Unit.INSTANCE;
                }
            case 17:
                {
                    ViewHolderContext context = (ViewHolderContext)this.receiver;
                    NodeScope scope = (NodeScope)value;
                    ViewRef ref = context.viewRef;
                    // The ViewRef is created lazily from context.view and cached on the context,
                    // so every later call returns that same instance.
                    if (ref == null) {
                        View view = context.view;
                        ref = new ViewRef();
                        ref.view = view;
                        context.viewRef = ref;
                    }
                    return ref;
                }
            case 18:
                {
                    RouteOverlayUi ui = (RouteOverlayUi)this.receiver;
                    NodeScope scope = (NodeScope)value;
                    NodeKeyRef key = DefaultCodec.defaultCodec;
                    scope.getClass();
                    // The starting view comes from the scope's value for DefaultCodec.defaultCodec
                    // via NodeLookup.getOrDefaultValue.
                    View view = ((ViewResult)NodeLookup.getOrDefaultValue(scope, key)).view;
                    // Walk up the view hierarchy until a view carries the owner tag
                    while (view != null) {
                        int resId;
                        // keyMode 4 searches the navigation event dispatcher owner tag; every
                        // other keyMode searches the view model store owner tag.
                        switch (ui.keyMode) {
                            case 4:
                                resId = com.garvobex.GalileoPro.R.id.view_tree_navigation_event_dispatcher_owner;
                                break;
                            default:
                                resId = com.garvobex.GalileoPro.R.id.view_tree_view_model_store_owner;
                                break;
                        }
                        Object tag = view.getTag(resId);
                        if (tag != null) {
                            fallback = tag;
                            break;
                        }
                        // The climb ends when the parent is not a View, leaving fallback null so
                        // the branch returns null when no view up the chain carries the tag.
                        ViewParent parent = MathUtils2.findViewTreeParent(view);
                        if (parent instanceof View) {
                            view = (View)parent;
                        } else {
                            view = null;
                        }
                    }
                    return fallback;
                }
            case 19:
                {
                    RealmSource source = (RealmSource)this.receiver;
                    MutableRealm realm = (MutableRealm)value;
                    realm.getClass();
                    DbHelper dbHelper = DbHelper.instance;
                    // Copies the source's data into the realm passed in; getClass above rejects a
                    // null realm first.
                    DbHelper.copyFromSource(source, realm);
                    return Unit.INSTANCE;
                }
            case 20:
                {
                    AppConfig config = (AppConfig)this.receiver;
                    Throwable error = (Throwable)value;
                    synchronized (DbHelper.syncLock) {
                        // Sync state is cleared only when the failed attempt is still the current
                        // one, so an error from an older attempt cannot reset the state of a newer
                        // one; the lock keeps the compare and both writes together.
                        if (DbHelper.currentAttempt == config.attempt) {
                            DbHelper.syncJob = null;
                            DbHelper.realmReady = false;
                        }
                    }
                    return Unit.INSTANCE;
                }
            case 21:
                {
                    TypedRealm source = (TypedRealm)this.receiver;
                    MutableRealm realm = (MutableRealm)value;
                    realm.getClass();
                    DbHelper dbHelper = DbHelper.instance;
                    // Copies the managed objects of the typed realm into the mutable realm after
                    // the null check above.
                    DbHelper.copyManagedObjects(source, realm);
                    return Unit.INSTANCE;
                }
            case 22:
                {
                    TraversalResult result = TraversalResult.ContinueTraversal;
                    TraversalContext traversalContext = (TraversalContext)this.receiver;
                    TreeNode treeNode = (TreeNode)value;
                    // A detached node makes the traversal skip its subtree, and its links are left
                    // as they are.
                    if (!treeNode.node.isAttached) {
                        result = TraversalResult.SkipSubtreeAndContinueTraversal;
                    } else {
                        TreeNode child = treeNode.next;
                        if (child != null) {
                            // An attached node's successor is checked with a fresh action over the
                            // same context before traversal continues from it.
                            ClickAction action = new ClickAction(22, traversalContext);
                            if (action.invoke(child) == result) {
                                SyncApi.traverse(child, action);
                            }
                        }
                        // Both neighbour links are cleared only after the successor has been
                        // handled, so it is still reachable at that point.
                        treeNode.next = null;
                        treeNode.prev = null;
                    }
                    return result;
                }
            case 23:
                {
                    Action action = (Action)this.receiver;
                    LocationPoint point = (LocationPoint)value;
                    // Runs the stored action with no arguments; the location point itself is not
                    // read.
                    action.invoke();
                    return Unit.INSTANCE;
                }
            case 24:
                {
                    EditCommand command = (EditCommand)this.receiver;
                    EditCommand other = (EditCommand)value;
                    // The command identical to the receiver is marked with " > ", others get three
                    // spaces so listed lines stay aligned.
                    String prefix = command == other ? " > " : "   ";
                    String text;
                    int length;
                    int cursorPos;
                    String label;
                    // Commit and composing commands report only text length and cursor, for
                    // example "CommitTextCommand(text.length=5, newCursorPosition=1)"; the order
                    // of instanceof checks decides which label a command gets.
                    if (other instanceof CommitTextCommand) {
                        CommitTextCommand commit = (CommitTextCommand)other;
                        length = commit.content.text.length();
                        cursorPos = commit.newCursorPosition;
                        label = "CommitTextCommand(text.length=";
                        text = HashUtils.concat(label, length, ", newCursorPosition=", cursorPos, ")");
                    } else if (!(other instanceof SetComposingTextCommand)) {
                        if (other instanceof RegionCommand) {
                            text = ((RegionCommand)other).toString();
                        } else if (other instanceof DeleteSurroundingCommand) {
                            text = ((DeleteSurroundingCommand)other).toString();
                        } else if (other instanceof DeleteCodePointsCommand) {
                            text = ((DeleteCodePointsCommand)other).toString();
                        } else if (other instanceof SelectionCommand) {
                            text = ((SelectionCommand)other).toString();
                        } else if (other instanceof FinishComposingTextCommand) {
                            text = "FinishComposingTextCommand()";
                        } else if (other instanceof DeleteAllCommand) {
                            text = "DeleteAllCommand()";
                        } else {
                            Class type = other.getClass();
                            // Any other subtype is named by its Kotlin simple name, with
                            // "{anonymous EditCommand}" when that name is null.
                            String simpleName = ClassReferenceHelper.factory.kotlinClassOf(type).getSimpleName();
                            text = "Unknown EditCommand: "
                                    .concat(simpleName == null ? "{anonymous EditCommand}" : simpleName);
                        }
                    } else {
                        SetComposingTextCommand composing = (SetComposingTextCommand)other;
                        length = composing.content.text.length();
                        cursorPos = composing.newCursorPosition;
                        label = "SetComposingTextCommand(text.length=";
                        text = HashUtils.concat(label, length, ", newCursorPosition=", cursorPos, ")");
                    }
                    return prefix.concat(text);
                }
            case 25:
                {
                    SyncLogger logger = (SyncLogger)this.receiver;
                    InputStream stream = (InputStream)value;
                    // A null stream fails here before the codec is fetched.
                    stream.getClass();
                    JsonCodec codec = logger.codec();
                    Charset charset = TextCharsets.defaultCharset;
                    InputStreamReader reader = new InputStreamReader(stream, charset);
                    // Bytes are decoded with TextCharsets.defaultCharset and buffered in
                    // 8192-character chunks, then parsed as a string-keyed map.
                    BufferedReader buffered = new BufferedReader(reader, 8192);
                    Map map = (Map)codec.parser.parse(buffered, new StringMapTypeToken2().type);
                    // A null parse result or a missing or non-string body makes the branch return
                    // null, since fallback is still null on those paths.
                    if (map != null) {
                        AtomicLong timeCounter = LogEntry.lastTimestamp;
                        Object bodyValue = map.get("body");
                        String body;
                        if (bodyValue instanceof String) {
                            body = (String)bodyValue;
                        } else {
                            body = null;
                        }
                        if (body != null) {
                            Object levelValue = map.get("level");
                            String levelText;
                            if (levelValue instanceof String) {
                                levelText = (String)levelValue;
                            } else {
                                levelText = null;
                            }
                            // The level defaults to "info", is trimmed and lower-cased with
                            // Locale.ROOT, and matched against each Severity label; for example "
                            // WARN " becomes "warn", and a label with no match falls back to INFO.
                            String level = levelText == null ? "info" : levelText;
                            Severity.Companion.getClass();
                            String levelKey = StringExtensions.trim(level).toString().toLowerCase(Locale.ROOT);
                            levelKey.getClass();
                            Iterator iterator = Severity.allValues.iterator();
                            Object found;
                            do {
                                if (!iterator.hasNext()) {
                                    found = null;
                                    break;
                                }
                                found = iterator.next();
                            } while (!((Severity)found).label.equals(levelKey));
                            Severity match = (Severity)found;
                            Severity severity = match == null ? Severity.INFO : match;
                            Object attributesValue = map.get("attributes");
                            Map attributesMap;
                            if (attributesValue instanceof Map) {
                                attributesMap = (Map)attributesValue;
                            } else {
                                attributesMap = null;
                            }
                            // Attributes that are missing or not a map are replaced by
                            // HttpMethodHolder.instance.
                            Map attributes = attributesMap == null ? HttpMethodHolder.instance : attributesMap;
                            Object timeValue = map.get("timeUnixNano");
                            String timeText;
                            if (timeValue instanceof String) {
                                timeText = (String)timeValue;
                            } else {
                                timeText = null;
                            }
                            if (timeText == null) {
                                // Strictly increasing nanosecond timestamp shared by all entries
                                long nowNanos = System.currentTimeMillis() * 1000000L;
                                AtomicLong counter;
                                long current;
                                long next;
                                do {
                                    counter = LogEntry.lastTimestamp;
                                    current = counter.get();
                                    if (nowNanos > current) {
                                        next = nowNanos;
                                    } else {
                                        next = 1L + current;
                                    }
                                } while (!counter.compareAndSet(current, next));
                                timeText = String.valueOf(next);
                            }
                            Object observedValue = map.get("observedTimeUnixNano");
                            String observedText;
                            if (observedValue instanceof String) {
                                observedText = (String)observedValue;
                            } else {
                                observedText = null;
                            }
                            // Observed time defaults to the entry's time, whether that came from
                            // the JSON or from the counter.
                            String observedTime = observedText == null ? timeText : observedText;
                            Object flagsValue = map.get("featureFlagKeys");
                            List flagsList;
                            if (flagsValue instanceof List) {
                                flagsList = (List)flagsValue;
                            } else {
                                flagsList = null;
                            }
                            List featureFlags = flagsList == null ? EmptyListHolder.instance : flagsList;
                            Object traceFlagsValue = map.get("traceFlags");
                            // Any numeric traceFlags is truncated to int, so 1.0 becomes 1;
                            // non-numbers become null.
                            Integer traceFlags = traceFlagsValue instanceof Number ? Integer.valueOf(((Number)traceFlagsValue).intValue()) : null;
                            Object traceIdValue = map.get("traceId");
                            String traceId = traceIdValue instanceof String ? (String)traceIdValue : null;
                            Object spanIdValue = map.get("spanId");
                            String spanId = spanIdValue instanceof String ? (String)spanIdValue : null;
                            Object distinctIdValue = map.get("distinctId");
                            String distinctId = distinctIdValue instanceof String ? (String)distinctIdValue : null;
                            Object sessionIdValue = map.get("sessionId");
                            String sessionId = sessionIdValue instanceof String ? (String)sessionIdValue : null;
                            Object screenNameValue = map.get("screenName");
                            String screenName = screenNameValue instanceof String ? (String)screenNameValue : null;
                            Object appStateValue = map.get("appState");
                            // appState is optional and stays null unless the JSON holds a string
                            // there.
                            if (appStateValue instanceof String) {
                                appState = (String)appStateValue;
                                fallback = appState;
                            }
                            // The entry is built with optional fields null when their JSON values
                            // were missing or of another type.
                            return new LogEntry(body, severity, attributes, traceId, spanId, traceFlags, distinctId, sessionId, screenName, featureFlags, appState, timeText, observedTime);
                        }
                    }
                    return fallback;
                }
            case 26:
                {
                    FontResolverImpl resolver = (FontResolverImpl)this.receiver;
                    FontLookupRequest request = (FontLookupRequest)value;
                    FontWeightKey weight = request.weight;
                    int style = request.style;
                    int variation = request.variation;
                    Object key = request.cacheKey;
                    // The lookup is repeated with a copy of the request whose first field is null
                    // and the other fields kept, and only the value of that result is returned.
                    return resolver.resolve(new FontLookupRequest(null, weight, style, variation, key)).value;
                }
            case 27:
                {
                    MapBaseFragment fragment = (MapBaseFragment)this.receiver;
                    NearbyPlacesLoader loader = (NearbyPlacesLoader)value;
                    // The fragment's details are reset whatever loader is passed.
                    fragment.resetDetails();
                    return Unit.INSTANCE;
                }
            default:
                {
                    ChannelHolder holder = (ChannelHolder)this.receiver;
                    // resumed is a per-instance field, so this compare-and-set lets only the
                    // first invocation of this instance resume its holder.
                    if (this.resumed.compareAndSet(false, true)) {
                        holder.resume(Unit.INSTANCE);
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
