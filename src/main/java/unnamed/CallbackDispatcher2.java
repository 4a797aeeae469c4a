/*
 * Dispatches a single-argument callback by the integer tag fixed at construction. invoke casts the
 * stored target and the incoming argument to the types that tag's branch expects, so a target of
 * the wrong type fails with a ClassCastException. The branches cover drawing, listener
 * notification, removal of held items, drag-scroll consumption, restoring navigation state from a
 * saved Bundle, serial descriptor building, recomposer shutdown and search restarts. Most branches
 * return Unit, while some return a computed value such as the consumed scroll delta, a controller
 * or a string. Any tag without its own case, including 3, 10, 23 and 28, falls to the default
 * search branch.
 */
package unnamed;

import kotlinx.serialization.json.Json;

import android.content.Context;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.SparseArray;
import android.view.MotionEvent;

import androidx.compose.ui.node.LayoutNode;

import com.garvobex.galileo.MainActivity;

import io.realm.kotlin.MutableRealm;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.CancellationException;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.Unit;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import androidx.fragment.app.FragmentActivity;

/**
 * Single-argument callback whose behaviour is selected by {@link #tag}; {@link #target} is the
 * object the selected callback works on.
 */
public final class CallbackDispatcher2 implements Function1 {
    /**
     * Selects the branch that invoke runs, and is fixed for the lifetime of the instance.
     */
    public final int tag;
    /**
     * Object that the selected branch casts and works on, so its required type depends on tag.
     * Case 9 also accepts null here.
     */
    public final Object target;

    @Override
    public final Object invoke(Object input) {
        switch (tag) {
            case 0: {
                final RenderCallbackHolder p = (RenderCallbackHolder)target;

                // The optional onDraw receives the current canvas and layer. When onDraw is null
                // nothing is drawn, but the branch still returns Unit.
                DrawContextOwner owner = (DrawContextOwner)input;
                DrawCanvas canvas = owner.getDrawContext().getCanvas();
                Function2 function2 = p.onDraw;
                if (function2 != null) {
                    function2.invoke(canvas, (DrawLayer)owner.getDrawContext().layer);
                }

                return Unit.INSTANCE;
            }
            case 1: {
                final ListenerHolder p2 = (ListenerHolder)target;

                ListenerValue value = (ListenerValue)input;
                // Applies the value to the holder first, then forwards the same value to the
                // optional listener.
                p2.applyValue(value);
                Function1 function1 = p2.listener;
                if (function1 != null) {
                    function1.invoke(value);
                }

                return Unit.INSTANCE;
            }
            case 2: {
                final Credentials credentials = (Credentials)target;

                CredentialsRequest request = (CredentialsRequest)input;
                // Stores the target credentials on the request and sets its mode to 1.
                request.credentials = credentials;
                request.mode = 1;
                return Unit.INSTANCE;
            }
            // case 3 (the collections replaced by a backup's) moved to ReplaceCollectionsWrite.
            case 4: {
                final ShapeLayer shapeLayer = (ShapeLayer)target;

                DrawCacheScope scope = (DrawCacheScope)input;
                // The thickness from the spec state is scaled by density into an inset, so
                // thickness 2 at density 3 gives an inset of 6.
                float thickness = ((ShapeSpec)shapeLayer.shapeSpecState.getValue()).thickness;
                float inset = scope.getDensity() * thickness;
                PathBuilder outlinePath = PathFactory.create();
                OutlineShape shape = shapeLayer.shape;
                // Uses the layer's own shape, or the default shape from the local shape set when
                // that is null, and builds its outline at the current size and layout direction.
                SyncApi outline = (shape == null
                        ? ShapeTokens.resolve((ShapeSet)LocalAccess.currentValueOf(shapeLayer, ShapeTokens.LOCAL_SHAPES), ShapeKeys.DEFAULT_KEY)
                        : shape)
                        .createOutline(scope.drawState.getSize(), scope.drawState.getLayoutDirection(), scope);
                // Each outline kind is appended to outlinePath in its own way. Rectangles go
                // through the builder's lazily created RectF, while rounded rectangles and generic
                // paths go through the builder helpers.
                if (outline instanceof RectangleOutline) {
                    Bounds bounds = ((RectangleOutline)outline).rect;
                    float left = bounds.left;
                    float bottom = bounds.bottom;
                    float right = bounds.right;
                    float top = bounds.top;
                    // Rejects a rectangle with any NaN coordinate before it reaches the platform
                    // Path.
                    if (Float.isNaN(left) || Float.isNaN(top) || Float.isNaN(right) || Float.isNaN(bottom)) {
                        PathFactory.invalidArgument("Invalid rectangle, make sure no value is NaN");
                    }

                    RectF rect = outlinePath.rect;
                    // The RectF is created once per builder and reused by later rectangle
                    // additions.
                    if (rect == null) {
                        rect = new RectF();
                        outlinePath.rect = rect;
                    }

                    rect.set(left, top, right, bottom);
                    final Path outlineInternalPath = outlinePath.path;
                    RectF outlineRect = outlinePath.rect;
                    outlineInternalPath.addRect(outlineRect, Path.Direction.CCW);
                } else if (outline instanceof RoundedOutline) {
                    PathBuilder.addRoundRect(outlinePath, ((RoundedOutline)outline).roundRect);
                } else {
                    // An outline of no known kind reports the unmatched case and ends the branch
                    // with a null result.
                    if (!(outline instanceof GenericOutline)) {
                        ControlFlow.noBranchMatched();
                        return null;
                    }
                    PathBuilder.addPath(outlinePath, ((GenericOutline)outline).path);
                }

                PathBuilder edgePath = PathFactory.create();
                // The size is packed into a long, with width in the high 32 bits and height in the
                // low 32 bits. The edge band spans the full width and runs from height minus inset
                // down to height, so a 100 by 40 size with inset 6 gives the rectangle (0, 34,
                // 100, 40).
                float edgeTop = Float.intBitsToFloat((int)(scope.drawState.getSize() & 0xFFFFFFFFL)) - inset;
                float edgeWidth = Float.intBitsToFloat((int)(scope.drawState.getSize() >> 32));
                float edgeHeight = Float.intBitsToFloat((int)(scope.drawState.getSize() & 0xFFFFFFFFL));
                if (Float.isNaN(0.0f) || Float.isNaN(edgeTop) || Float.isNaN(edgeWidth) || Float.isNaN(edgeHeight)) {
                    PathFactory.invalidArgument("Invalid rectangle, make sure no value is NaN");
                }

                RectF rect2 = edgePath.rect;
                if (rect2 == null) {
                    rect2 = new RectF();
                    edgePath.rect = rect2;
                }

                rect2.set(0.0f, edgeTop, edgeWidth, edgeHeight);
                final Path edgeInternalPath = edgePath.path;
                RectF edgeRect = edgePath.rect;
                edgeInternalPath.addRect(edgeRect, Path.Direction.CCW);

                PathBuilder clipPath = PathFactory.create();
                // Combines the edge band with the outline using operation 1, then hands the result
                // and the layer to the draw callback tagged 19.
                clipPath.combine(edgePath, outlinePath, 1);
                return scope.onDraw(new TaggedCallback(clipPath, shapeLayer, 19));
            }
            case 5: {
                ViewHolderState viewHolderState = (ViewHolderState)target;

                ItemHolder holder = (ItemHolder)input;
                // The holder's connection is closed and cleared before the holder is removed, so a
                // removed holder keeps no open connection.
                ConnectionHolder connection = holder.connection;
                if (connection != null) {
                    connection.closeConnection();
                    holder.connection = null;
                }

                GrowableArray items = viewHolderState.items;
                Object[] content = items.content;
                int removeIndex = 0;
                int size = items.size;
                // Linear search for the holder by equality. removeIndex ends at -1 when the holder
                // is absent, and then nothing is removed.
                while (true) {
                    if (removeIndex >= size) {
                        removeIndex = -1;
                        break;
                    }
                    if (ObjectUtils.areEqual((ActiveItem)content[removeIndex], holder)) {
                        break;
                    }

                    ++removeIndex;
                }

                if (removeIndex >= 0) {
                    items.removeAt(removeIndex);
                }

                // onEmpty runs whenever the list is empty after this call, even if the holder was
                // not found in a list that was already empty.
                if (items.size == 0) {
                    viewHolderState.onEmpty.invoke();
                }

                return Unit.INSTANCE;
            }
            case 6: {
                final ActionHolder actionHolder = (ActionHolder)target;

                ActionInput actionInput = (ActionInput)input;
                // The input is ignored, and the result is a new action tagged 6 that wraps the
                // holder.
                return new TaggedAction(6, actionHolder);
            }
            case 7: {
                final ActionHolder2 actionHolder2 = (ActionHolder2)target;

                ActionInput actionInput = (ActionInput)input;
                // The input is ignored, and the result is a new action tagged 8 that wraps the
                // holder.
                return new TaggedAction(8, actionHolder2);
            }
            case 8: {
                final ScrollState scrollState4 = (ScrollState)target;
                // The delta is negated on entry and the result negated on return. The value
                // returned is the consumed part: 0 when the list cannot scroll that way, otherwise
                // the delta minus any pending amount left over after layout.
                float floatValue = -(Float)input;
                float g = 0.0f;

                // A negative value needs room to scroll forward and a positive value needs room to
                // scroll backward. Zero passes both checks.
                if ((!(floatValue < 0.0f) || scrollState4.canScrollForward()) && (!(floatValue > 0.0f) || scrollState4.canScrollBackward())) {
                    if (!(Math.abs(scrollState4.pendingScroll) <= 0.5f)) {
                        Checks.reportError("entered drag with non-zero pending scroll");
                    }

                    scrollState4.dragging = true;
                    scrollState4.pendingScroll += floatValue;
                    // Only a pending amount above half a pixel is applied, and it is rounded to
                    // whole pixels, so 3.6 shifts by 4.
                    if (Math.abs(scrollState4.pendingScroll) > 0.5f) {
                        float h = scrollState4.pendingScroll;
                        int round = Math.round(h);
                        // Tries to shift the current layout in place, in the opposite direction
                        // for reverse layouts. If a secondary layout exists but cannot shift as
                        // well, this fast path is dropped.
                        LayoutItem layoutItem3 = ((LayoutItem)scrollState4.layoutState.getValue()).shiftedBy(round, !scrollState4.reverseLayout);

                        if (layoutItem3 != null) {
                            LayoutItem secondary = scrollState4.secondaryLayout;
                            if (secondary != null) {
                                LayoutItem shiftedSecondary = secondary.shiftedBy(round, true);
                                if (shiftedSecondary != null) {
                                    scrollState4.secondaryLayout = shiftedSecondary;
                                }
                                else {
                                    layoutItem3 = null;
                                }
                            }
                        }

                        // On success the shifted layout is applied and the scroll trigger fires.
                        // Otherwise k is called on the measure node when it is present, and the
                        // current layout is reported. In both cases the amount reported is h minus
                        // what remains pending.
                        if (layoutItem3 != null) {
                            scrollState4.applyLayout(layoutItem3, scrollState4.reverseLayout, true);
                            scrollState4.scrollTrigger.setValue(Unit.INSTANCE);
                            scrollState4.notifyScroll(h - scrollState4.pendingScroll, layoutItem3);
                        }
                        else {
                            final LayoutNode k = scrollState4.measureNode;
                            if (k != null) {
                                k.k();
                            }

                            scrollState4.notifyScroll(h - scrollState4.pendingScroll, scrollState4.currentLayout());
                        }
                    }

                    // A pending amount still above half a pixel is subtracted from the result and
                    // cleared, so it does not carry into the next drag.
                    if (!(Math.abs(scrollState4.pendingScroll) <= 0.5f)) {
                        floatValue -= scrollState4.pendingScroll;
                        scrollState4.pendingScroll = 0.0f;
                    }

                    g = floatValue;
                }

                return -g;
            }
            case 9: {
                final ConfigHolder configHolder = (ConfigHolder)target;

                // A null holder matches every input.
                return configHolder != null ? configHolder.matches(input) : true;
            }
            case 11: {
                final ItemLookup itemLookup = (ItemLookup)target;

                Integer intValue = (Integer)input;
                return itemLookup.itemAt(intValue);
            }
            case 12: {
                final RunningJob runningJob = (RunningJob)target;

                Throwable e = (Throwable)input;
                // The throwable is ignored, and the job is cancelled without a cause.
                runningJob.cancel(null);
                return Unit.INSTANCE;
            }
            case 13: {
                final Context context = (Context)target;

                Bundle bundle3 = (Bundle)input;
                // Creates a fresh controller for the context and restores its state only when a
                // bundle is given. A null bundle returns the controller unrestored.
                final NavController navController2 = AnalyticsTracker.createNavController(context);
                if (bundle3 != null) {
                    // The class loader is set before any parcelable is read, so nested bundles are
                    // unparcelled with the loader of the controller's context.
                    bundle3.setClassLoader(navController2.context.getClassLoader());
                }

                final NavGraphState b3 = navController2.graphState;
                LinkedHashMap backStackStates = b3.backStackStates;
                if (bundle3 != null) {
                    Bundle bundle;
                    // A key that is present but maps to null goes to the key-not-found report and
                    // never continues.
                    if (bundle3.containsKey("android-support-nav:controller:navigatorState")) {
                        bundle = bundle3.getBundle("android-support-nav:controller:navigatorState");
                        if (bundle == null) {
                            SavedStateErrors.keyNotFound("android-support-nav:controller:navigatorState");
                            throw null;
                        }
                    } else {
                        bundle = null;
                    }

                    b3.navigatorStateToRestore = bundle;
                    Bundle[] bundles;
                    if (bundle3.containsKey("android-support-nav:controller:backStack")) {
                        Class javaClass = JvmClassMappingKt.getJavaClass(KClassProvider.FACTORY.kotlinClass(Bundle.class));
                        Collection collection;
                        // From SDK 34 the typed parcelable-list getter is used, and earlier
                        // versions use the untyped one.
                        if (Build.VERSION.SDK_INT >= 34) {
                            collection = ApiCompat.getParcelableList(bundle3, "android-support-nav:controller:backStack", javaClass);
                        } else {
                            collection = bundle3.getParcelableArrayList("android-support-nav:controller:backStack");
                        }
                        if (collection == null) {
                            SavedStateErrors.keyNotFound("android-support-nav:controller:backStack");
                            throw null;
                        }
                        bundles = (Bundle[])collection.toArray(new Bundle[0]);
                    } else {
                        bundles = null;
                    }

                    b3.backStackToRestore = bundles;
                    // Existing back stack states are cleared first, so only the saved ones remain
                    // afterwards.
                    backStackStates.clear();
                    if (bundle3.containsKey("android-support-nav:controller:backStackDestIds") && bundle3.containsKey("android-support-nav:controller:backStackIds")) {
                        int[] integerArrayList = bundle3.getIntArray("android-support-nav:controller:backStackDestIds");
                        if (integerArrayList == null) {
                            SavedStateErrors.keyNotFound("android-support-nav:controller:backStackDestIds");
                            throw null;
                        }
                        List list = bundle3.getStringArrayList("android-support-nav:controller:backStackIds");
                        if (list == null) {
                            SavedStateErrors.keyNotFound("android-support-nav:controller:backStackIds");
                            throw null;
                        }
                        int j = 0;
                        // Destination ids and back stack ids are paired by position, and an empty
                        // id string is stored as null. For example, ids [5, 7] with ["a", ""] map
                        // 5 to "a" and 7 to null.
                        for (int intValue2 : integerArrayList) {
                            int next = j + 1;
                            b3.backStackMap.put(intValue2, !ObjectUtils.areEqual(list.get(j), "") ? (String)list.get(j) : null);
                            j = next;
                        }
                    }

                    if (bundle3.containsKey("android-support-nav:controller:backStackStates")) {
                        Iterable stringArrayList = bundle3.getStringArrayList("android-support-nav:controller:backStackStates");
                        if (stringArrayList == null) {
                            SavedStateErrors.keyNotFound("android-support-nav:controller:backStackStates");
                            throw null;
                        }
                        // Each listed name whose per-name key exists is restored as a deque of
                        // bundle holders in saved order. Names without such a key are skipped.
                        for (String s3 : (Iterable<String>)stringArrayList) {
                            if (bundle3.containsKey("android-support-nav:controller:backStackStates:" + s3)) {
                                String key = Strings.concat("android-support-nav:controller:backStackStates:", s3);
                                Class javaClass = JvmClassMappingKt.getJavaClass(KClassProvider.FACTORY.kotlinClass(Bundle.class));
                                List states;
                                if (Build.VERSION.SDK_INT >= 34) {
                                    states = ApiCompat.getParcelableList(bundle3, key, javaClass);
                                } else {
                                    states = bundle3.getParcelableArrayList(key);
                                }
                                if (states == null) {
                                    SavedStateErrors.keyNotFound(key);
                                    throw null;
                                }

                                final EntryDeque deque = new EntryDeque(states.size());
                                for (Bundle bundle2 : (List<Bundle>)states) {
                                    deque.addLast(new BundleHolder(bundle2));
                                }

                                backStackStates.put(s3, deque);
                            }
                        }
                    }
                }
                if (bundle3 != null) {
                    // Reading the flag with both defaults tells an absent key (null) apart from a
                    // stored value. An absent key or a stored false leaves the controller with
                    // false, and a stored true sets true.
                    boolean b4 = bundle3.getBoolean("android-support-nav:controller:deepLinkHandled", false);
                    Boolean b5;
                    if (!b4 && bundle3.getBoolean("android-support-nav:controller:deepLinkHandled", true)) {
                        b5 = null;
                    } else {
                        b5 = b4;
                    }
                    navController2.deepLinkHandled = b5 != null ? b5.booleanValue() : false;
                }
                return navController2;
            }
            case 14: {
                final FontRequestHolder p18 = (FontRequestHolder)target;

                final NavEntryRecord record = (NavEntryRecord)input;
                NavEntryRecord result = null;
                NavBackStackEntry navBackStackEntry2 = record.entry;
                if (navBackStackEntry2 == null) {
                    navBackStackEntry2 = null;
                }

                // When the record has an entry, navigate maps it. An equal result keeps the
                // record, a different one creates a new entry with its default arguments merged
                // with the record's arguments, and a null result or a missing entry returns null.
                if (navBackStackEntry2 != null) {
                    record.arguments();
                    NavBackStackEntry vx = p18.navigate(navBackStackEntry2);
                    if (vx != null) {
                        result = vx.equals(navBackStackEntry2) ? record : p18.state().createEntry(vx, vx.withDefaultArguments(record.arguments()));
                    }
                }
                return result;
            }
            case 15: {
                final ElementCollector collector = (ElementCollector)target;

                ModifierElement modifierElement = (ModifierElement)input;
                // Adds the element and always returns true.
                collector.add(modifierElement);
                return Boolean.TRUE;
            }
            case 16: {
                final CompletionSink sink = (DeferredResult)target;

                // The map input is ignored, and the sink is completed with Unit.
                Map deferred = (Map)input;
                final Unit unit = Unit.INSTANCE;
                sink.complete(unit);
                return unit;
            }
            case 17: {
                final ElementDescriptor descriptor = (ElementDescriptor)target;

                int n3 = (Integer)input;
                // Formats element n as its name, a colon and its descriptor's serial name. An
                // element named id whose serial name is kotlin.Int gives "id: kotlin.Int".
                return descriptor.elementName(n3) + ": " + descriptor.elementDescriptor(n3).serialName();
            }
            case 18: {
                final PointerInputHandler pointerInputHandler = (PointerInputHandler)target;
                MotionEvent motionEvent = (MotionEvent)input;
                ((MotionHandler)pointerInputHandler.getHandler()).invoke(motionEvent);
                return Unit.INSTANCE;
            }
            case 19: {
                final PolymorphicHolder p12 = (PolymorphicHolder)target;

                ClassBuilder builder = (ClassBuilder)input;
                // Describes the polymorphic shape as two elements: a string "type", and a
                // contextual "value" whose serial name embeds the base class's simple name.
                ClassBuilder.element(builder, "type", StringTypes.DESCRIPTOR);
                ClassBuilder.element(builder, "value",
                        Factories.buildSerialDescriptor("kotlinx.serialization.Polymorphic<" + p12.baseClass.getSimpleName() + ">", KindConstants.CONTEXTUAL, new ElementDescriptor[0]));
                return Unit.INSTANCE;
            }
            case 20: {
                final ComposeCompositionBridge composeCompositionBridge = (ComposeCompositionBridge)target;

                composeCompositionBridge.emit(input);
                return Unit.INSTANCE;
            }
            case 21: {
                final Disposable disposable = (Disposable)target;
                Throwable e = (Throwable)input;

                // The throwable is wrapped as the cause of a cancellation, and all state changes
                // happen under the state lock.
                final CancellationException b6 = MapGestureListener.cancellationException("Recomposer effect job completed", e);
                synchronized (disposable.stateLock) {
                    final JobHandle r0 = disposable.runnerJob;
                    // With a runner job, the state becomes ShuttingDown, the job is cancelled, the
                    // continuation is dropped and final cleanup waits for the job to complete.
                    // Without one, the cancellation is stored as the close cause and the state
                    // goes straight to ShutDown.
                    if (r0 != null) {
                        final MutableStore u4 = disposable.state;
                        RecomposerState newState = RecomposerState.ShuttingDown;
                        u4.setValue(newState);
                        r0.cancel(b6);
                        disposable.workContinuation = null;
                        r0.invokeOnCompletion(new DeleteAction(disposable, e, 29));
                    }
                    else {
                        disposable.closeCause = b6;
                        final MutableStore o3 = disposable.state;
                        RecomposerState newState = RecomposerState.ShutDown;
                        o3.setValue(newState);
                        Unit unit = Unit.INSTANCE;
                    }
                }
                return Unit.INSTANCE;
            }
            case 22: {
                final ConnectionHolder connectionHolder = (ConnectionHolder)target;

                EditCommand editCommand = (EditCommand)input;
                connectionHolder.applyCommand(editCommand);
                return Unit.INSTANCE;
            }
            // case 23 (the place found for the route points sheet's "add place" row) moved to FavoriteAddCallback.
            case 24: {
                final RouteSetPanel routeSetPanel = (RouteSetPanel)target;

                // Refreshes only while the panel is visible.
                if (routeSetPanel.visible) {
                    routeSetPanel.refresh(true);
                }
                return Unit.INSTANCE;
            }
            case 25: {
                // Works like case 9 but reads the holder from the owner. A null config matches
                // everything, while a null owner fails.
                final ConfigHolder config = ((ConfigOwner)target).config;
                return config != null ? config.matches(input) : true;
            }
            case 26: {
                final ElementConfig inviteCodeInput = (ElementConfig)target;

                float delta = (Float)input;
                final ProductSource k3 = inviteCodeInput.state;
                // The new value is the current value plus the delta plus the fraction carried from
                // earlier calls, clamped to [0, max]. Only the whole part is applied, and the
                // remaining fraction is stored for the next call.
                float floatValue = k3.getIntValue() + delta + inviteCodeInput.accumulated;
                final float c2 = MathUtils2.clamp(floatValue, 0.0f, inviteCodeInput.maxValue.getIntValue());

                final boolean b7 = floatValue == c2;
                float f = c2 - k3.getIntValue();
                final int round = Math.round(f);
                k3.setIntValue(k3.getIntValue() + round);
                inviteCodeInput.accumulated = f - round;
                // Returns the whole delta when no clamping happened, otherwise the distance
                // actually moved. With value 8, max 10, delta 5 and no carry, 13 is clamped to 10,
                // so 2 is applied and 2 is returned.
                return b7 ? delta : f;
            }
            case 27: {
                final AnchorSet anchorSet = (AnchorSet)target;
                final VelocityVector velocityVector = (VelocityVector)input;
                // Projects the velocity through the anchor offset and size, then wraps the packed
                // result as a new vector.
                final long c3 = anchorSet.project(anchorSet.anchorOffset, velocityVector.packed, anchorSet.anchorSize);
                return new VelocityVector(c3);
            }
            // case 28 (the address search's loader changed) moved to StateChangeListener.
            default: {
                final SearchFragment searchFragment = (SearchFragment)target;

                String query = (String)input;
                // Replaces the query and drops the old results before starting a new search.
                searchFragment.query = query;
                searchFragment.results.clear();
                searchFragment.search();
                return Unit.INSTANCE;
            }
        }
    }


    public CallbackDispatcher2(final int tag, final Object target) {
        this.tag = tag;
        this.target = target;
    }

    /**
     * The extra argument is discarded, and only target and tag are kept.
     */
    public CallbackDispatcher2(final Object target, final Object extra, final int tag) {
        this.tag = tag;
        this.target = target;
    }
}
