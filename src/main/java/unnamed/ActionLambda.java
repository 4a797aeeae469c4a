/*
 * Packs many unrelated one-argument callbacks into one Function1 class. The constructor picks a
 * branch by kind and stores the object that branch needs in target. invoke then casts target and
 * its argument to the types that branch expects. The branches cover drag selection in an editor,
 * text style updates, watched-object tracking, drawing a Drawable, clamping a float delta,
 * resolving values, choosing a track colour, filling a bundle and clearing a cached profile
 * picture. Most branches return Unit.INSTANCE; cases 2 and 12 return Boolean.TRUE (12 may return
 * null), case 13 returns a Float and case 14 a TrackPosition. A kind paired with the wrong target
 * type fails with a ClassCastException only when invoke runs.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.util.LruCache;
import android.widget.Toast;

import com.garvobex.galileo.models.ModelTrack;
import com.garvobex.galileo.utils.Common;

import java.io.File;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ActionLambda implements Function1 {
    /**
     * Selects the switch branch in invoke, fixed for the object's lifetime because the field is
     * final.
     */
    public final int kind;
    /**
     * The captured object that the chosen branch casts to its own type; nothing checks at
     * construction that it matches kind.
     */
    public final Object target;

    public ActionLambda(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    /**
     * Wraps another ActionLambda for case 12: kind is forced to 12 and the marker argument is
     * ignored, so invoking this object hands a matching node's context menu to the wrapped lambda.
     */
    public ActionLambda(ActionLambda actionLambda, ConstructorMarker marker) {
        this.kind = 12;
        this.target = actionLambda;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Kinds with no case of their own fall through to default, which treats target as a
        // Callback and the argument as a ResultBox.
        switch (this.kind) {
            case 0:
                SessionEvent sessionEvent = (SessionEvent) this.target;
                DragSample dragSample = (DragSample) obj;
                long position = dragSample.position;
                EditorState editorState = (EditorState) sessionEvent.editorState;
                boolean handled = false;
                // The selection changes only when the editor is attached, its text is non-empty
                // and a layout with known coordinates exists; in every other state the drag sample
                // is left as it came.
                if (editorState.isAttached() && editorState.currentValue().text.chars.length() != 0) {
                    LayoutHandle layoutHandle = editorState.layout;
                    if (layoutHandle != null && layoutHandle.getCoordinates() != null) {
                        sessionEvent.updateSelection(editorState.currentValue(), position, false, SelectionAdjustment.WORD);
                        handled = true;
                    }
                }
                // The sample is consumed only when the selection was actually updated, so
                // unhandled drags are not marked consumed.
                if (handled) {
                    dragSample.consume();
                }
                return Unit.INSTANCE;
            case 1:
                ValueHolder valueHolder = (ValueHolder) this.target;
                // The callback arrives as the argument and the value is read from the captured
                // holder at call time, so a later change to valueHolder.value is what gets
                // dispatched.
                ObserverUtils.dispatch((ObserverCallback) obj, valueHolder.value);
                return Unit.INSTANCE;
            case 2:
                // Calls the supplier on every invoke, appends its current float to the list passed
                // in and returns TRUE.
                FloatSupplier floatSupplier = (FloatSupplier) this.target;
                ((List) obj).add((Float) floatSupplier.invoke());
                return Boolean.TRUE;
            case 3:
                SettingsFragment settingsFragment = (SettingsFragment) this.target;
                Object profile = ((ResultBox) obj).value;
                // The result box holds either the loaded profile or an ErrorResult; on error the
                // fragment is given null rather than the error object.
                settingsFragment.setProfile((UserInfo) (!(profile instanceof ErrorResult) ? profile : null));
                return Unit.INSTANCE;
            // case 4 (the support mail) moved to SupportMailAction.
            case 5:
                TextSizeParams textSizeParams = (TextSizeParams) this.target;
                TextStyleState textStyleState = (TextStyleState) obj;
                float size = textSizeParams.fontSize;
                // Only font size is multiplied by the display density, so 14 at density 2.5
                // becomes 35; line height and the spacing values are passed through unchanged.
                textStyleState.setFontSize(textStyleState.metrics.getDensity() * size);
                textStyleState.setLineHeight(textSizeParams.lineHeight);
                textStyleState.setLetterSpacing(textSizeParams.letterSpacing);
                textStyleState.setWordSpacing(textSizeParams.wordSpacing);
                textStyleState.setParagraphSpacing(textSizeParams.paragraphSpacing);
                return Unit.INSTANCE;
            case 6:
                TextStyleParams textStyleParams = (TextStyleParams) this.target;
                TextStyleState textStyleState2 = (TextStyleState) obj;
                // Setters handle foreground, background, decoration, font size, outline and the
                // spacings, while translation, rotation, camera distance, compositing strategy,
                // blend mode, colour filter and render effect are compared and written directly
                // below.
                textStyleState2.setForeground(textStyleParams.foreground);
                textStyleState2.setBackground(textStyleParams.background);
                textStyleState2.setDecoration(textStyleParams.decoration);
                // each changed value marks its own bit in changedFlags
                float translationX = textStyleParams.translationX;
                // A bit is ORed in only on an actual change, so reapplying identical params leaves
                // changedFlags as it was; bits already set are never cleared here.
                if (textStyleState2.translationX != translationX) {
                    textStyleState2.changedFlags |= 8;
                    textStyleState2.translationX = translationX;
                }
                float translationY = textStyleParams.translationY;
                if (textStyleState2.translationY != translationY) {
                    textStyleState2.changedFlags |= 0x10;
                    textStyleState2.translationY = translationY;
                }
                textStyleState2.setFontSize(textStyleParams.fontSize);
                float rotationX = textStyleParams.rotationX;
                if (textStyleState2.rotationX != rotationX) {
                    textStyleState2.changedFlags |= 0x100;
                    textStyleState2.rotationX = rotationX;
                }
                float rotationY = textStyleParams.rotationY;
                if (textStyleState2.rotationY != rotationY) {
                    textStyleState2.changedFlags |= 0x200;
                    textStyleState2.rotationY = rotationY;
                }
                float rotationZ = textStyleParams.rotationZ;
                if (textStyleState2.rotationZ != rotationZ) {
                    textStyleState2.changedFlags |= 0x400;
                    textStyleState2.rotationZ = rotationZ;
                }
                float cameraDistance = textStyleParams.cameraDistance;
                if (textStyleState2.cameraDistance != cameraDistance) {
                    textStyleState2.changedFlags |= 0x800;
                    textStyleState2.cameraDistance = cameraDistance;
                }
                textStyleState2.setOutline(textStyleParams.outline);
                textStyleState2.setLineHeight(textStyleParams.lineHeight);
                textStyleState2.setLetterSpacing(textStyleParams.letterSpacing);
                textStyleState2.setWordSpacing(textStyleParams.wordSpacing);
                textStyleState2.setParagraphSpacing(textStyleParams.paragraphSpacing);
                int compositingStrategy = textStyleParams.compositingStrategy;
                if (textStyleState2.compositingStrategy != compositingStrategy) {
                    textStyleState2.changedFlags |= 0x8000;
                    textStyleState2.compositingStrategy = compositingStrategy;
                }
                int blendMode = textStyleParams.blendMode;
                if (textStyleState2.blendMode != blendMode) {
                    textStyleState2.changedFlags |= 0x80000;
                    textStyleState2.blendMode = blendMode;
                }
                ColorFilterRef colorFilter = textStyleParams.colorFilter;
                // Colour filter and render effect are objects, so they are compared with
                // ObjectUtils.areEqual instead of !=.
                if (!ObjectUtils.areEqual(textStyleState2.colorFilter, colorFilter)) {
                    textStyleState2.changedFlags |= 0x40000;
                    textStyleState2.colorFilter = colorFilter;
                }
                RenderEffectRef renderEffect = textStyleParams.renderEffect;
                if (!ObjectUtils.areEqual(textStyleState2.renderEffect, renderEffect)) {
                    textStyleState2.changedFlags |= 0x100000;
                    textStyleState2.renderEffect = renderEffect;
                }
                return Unit.INSTANCE;
            case 7:
                SubscriptionState subscriptionState = (SubscriptionState) this.target;
                FlowManager manager = subscriptionState.manager;
                manager.getClass();
                if (!ObjectUtils.areEqual(subscriptionState.manager, manager)) {
                    Errors.fail("Requested a SingleSubscriptionSnapshotFlowManager to manage multiple subscriptions");
                }
                WatchSet watchSet = subscriptionState.watchSet;
                Object soleObject = subscriptionState.soleWatchedObject;
                // Watched objects stay in a single field until a second one arrives: the first
                // goes into soleWatchedObject, the second moves both into a new WatchSet and
                // clears the sole field, and later ones are added to the set.
                if (watchSet == null) {
                    if (soleObject == null) {
                        subscriptionState.soleWatchedObject = obj;
                    } else {
                        WatchSet emptySet = WatchSets.EMPTY;
                        WatchSet newSet = new WatchSet();
                        newSet.add(soleObject);
                        newSet.add(obj);
                        subscriptionState.watchSet = newSet;
                        subscriptionState.soleWatchedObject = null;
                    }
                } else {
                    // Once a set exists the sole field must stay null; finding both set is
                    // reported through Errors.fail.
                    if (soleObject != null) {
                        Errors.fail("workingSoleWatchedObject must be null when workingWatchSet is non-null");
                    }
                    watchSet.add(obj);
                }
                return Unit.INSTANCE;
            case 8:
                Synchronizer synchronizer = (Synchronizer) this.target;
                // Everything runs under synchronizer.lock, so two invocations of this branch on
                // the same synchronizer cannot interleave creating the subscriber and recording
                // into it.
                synchronized (synchronizer.lock) {
                    Slot slot = synchronizer.slot;
                    // The getClass calls throw NullPointerException when slot or its key is null,
                    // before any state is touched.
                    slot.getClass();
                    Object key = slot.key;
                    key.getClass();
                    int token = slot.token;
                    Subscriber subscriber = slot.subscriber;
                    // The subscriber is created and registered under the slot's key only on first
                    // use; later calls reuse it, so this branch registers at most one per slot.
                    if (subscriber == null) {
                        subscriber = new Subscriber();
                        slot.subscriber = subscriber;
                        slot.registry.set(key, subscriber);
                        Unit unit = Unit.INSTANCE;
                    }
                    slot.record(obj, token, key, subscriber);
                }
                return Unit.INSTANCE;
            case 9:
                Function2 function2 = (Function2) this.target;
                ValueConverter converter = Accessors.converter;
                Entry entry = (Entry) obj;
                // The entry's current state flow value goes first and its raw value, converted
                // through the shared Accessors mapper, goes second.
                function2.invoke(entry.stateFlow.getValue(), converter.mapper.invoke(entry.value));
                return Unit.INSTANCE;
            case 10:
                Drawable drawable = (Drawable) this.target;
                DrawScope drawScope = (DrawScope) obj;
                DrawCanvas canvas = drawScope.getDrawContext().getCanvas();
                // the packed size holds the width in the high 32 bits and the height in the low 32 bits
                drawable.setBounds(0, 0, (int) Float.intBitsToFloat((int) (drawScope.getSize() >> 32)),
                        (int) Float.intBitsToFloat((int) (drawScope.getSize() & 0xffffffffL)));
                // Float-to-int casts truncate the unpacked size, so a draw size of 100.7 by 50.2
                // gives bounds 0, 0, 100, 50; the drawable is then drawn through the native canvas
                // behind the draw context.
                drawable.draw(CanvasBridge.getNativeCanvas(canvas));
                return Unit.INSTANCE;
            case 11:
                ActionModeHelper actionModeHelper = (ActionModeHelper) this.target;
                ((Function1) obj).invoke(actionModeHelper);
                return Unit.INSTANCE;
            case 12:
                ActionLambda actionLambda = (ActionLambda) this.target;
                TreeElement treeElement = (TreeElement) obj;
                // Only TextContextMenuNode elements carry a context menu; for them the wrapped
                // lambda runs on it and TRUE is returned, while any other element logs a warning
                // and yields null.
                if (treeElement instanceof TextContextMenuNode) {
                    actionLambda.invoke(((TextContextMenuNode) treeElement).contextMenu);
                    return Boolean.TRUE;
                }
                Logger2.warn("TextContextMenuDataNode.TraverseKey key must only be attached to instances of TextContextMenuDataNode.");
                return null;
            case 13:
                FloatRange floatRange = (FloatRange) this.target;
                // Applies a delta to current while keeping it between 0 and limit, and returns the
                // part of the delta actually used. With current 90 and limit 100, a delta of 20 is
                // cut to 10 and current becomes 100; with current 3, a delta of -5 becomes -3 and
                // current becomes 0.
                float floatValue = ((Float) obj).floatValue();
                FloatStateHolder floatStateHolder = floatRange.current;
                float sum = floatStateHolder.getValue() + floatValue;
                FloatStateHolder floatStateHolder2 = floatRange.limit;
                if (sum > floatStateHolder2.getValue()) {
                    floatValue = floatStateHolder2.getValue() - floatStateHolder.getValue();
                } else if (sum < 0.0f) {
                    floatValue = -floatStateHolder.getValue();
                }
                floatStateHolder.setValue(floatStateHolder.getValue() + floatValue);
                return Float.valueOf(floatValue);
            case 14:
                TypeResolver typeResolver = (TypeResolver) this.target;
                TrackPosition trackPosition = (TrackPosition) obj;
                Value value3 = (Value) trackPosition.value;
                // Only values whose resolved field is null are rebuilt with the same name and this
                // resolver; resolved values and other value types come back unchanged.
                if (value3 instanceof TypeValue) {
                    TypeValue typeValue = (TypeValue) value3;
                    if (typeValue.resolved == null) {
                        // A TypeValue copy is returned at once, while an EnumValue copy replaces
                        // trackPosition and leaves through the shared return at the end.
                        return TrackPosition.copyWithValue$default(trackPosition, new TypeValue(typeValue.name, typeResolver), 0, 14);
                    }
                }
                if (value3 instanceof EnumValue) {
                    EnumValue enumValue = (EnumValue) value3;
                    if (enumValue.resolved == null) {
                        trackPosition = TrackPosition.copyWithValue$default(trackPosition, new EnumValue(enumValue.name, typeResolver), 0, 14);
                    }
                }
                return trackPosition;
            case 15:
                TrackFilterFragment trackFilterFragment = (TrackFilterFragment) this.target;
                int intValue2 = ((Integer) obj).intValue();
                // selections 2, 3 and 4 map to fixed modes, any other one takes the track's own color
                int colorValue = 1;
                // Traced through the branches, selection 2 stores 2, selection 3 keeps the initial
                // 1, and selection 4 stores 3 because fixedMode has already become 3 when 4 is
                // checked.
                int fixedMode = 2;
                if (intValue2 != 2) {
                    fixedMode = 3;
                    if (intValue2 != 3) {
                        if (intValue2 != 4) {
                            TrackColor trackColor = null;
                            ModelTrack modelTrack = trackFilterFragment.track;
                            if (modelTrack != null) {
                                int color = modelTrack.getColor();
                                trackColor = new TrackColor(color);
                            }
                            // Other selections use the track's colour only when a track is set and
                            // trackColorGetType reports 0 for it; a missing track or a non-zero
                            // type falls back to the fixed ARGB colour.
                            if (trackColor != null) {
                                colorValue = trackColor.value;
                                if (Common.INSTANCE.trackColorGetType(colorValue) != 0) {
                                    colorValue = Color.argb(200, 243, 150, 33);
                                }
                            } else {
                                colorValue = Color.argb(200, 243, 150, 33);
                            }
                        } else {
                            colorValue = fixedMode;
                        }
                    }
                } else {
                    colorValue = fixedMode;
                }
                // The chosen value is stored in the field before refreshColor is called.
                trackFilterFragment.selectedColor = colorValue;
                trackFilterFragment.refreshColor();
                return Unit.INSTANCE;
            // case 16 (the tracks and markers screen's colour popup answer) moved to DefaultTrackColorPicked.
            case 17:
                TripleHolder tripleHolder = (TripleHolder) this.target;
                BundleBuilder bundleBuilder = (BundleBuilder) obj;
                bundleBuilder.getClass();
                // The three holder values are written under the fixed keys first, second and
                // third; a null builder has already thrown NullPointerException at the getClass
                // call.
                BundleBuilder.put(bundleBuilder, "first", tripleHolder.first.getValue());
                BundleBuilder.put(bundleBuilder, "second", tripleHolder.second.getValue());
                BundleBuilder.put(bundleBuilder, "third", tripleHolder.third.getValue());
                return Unit.INSTANCE;
            case 18:
                ((MultiCaseFunction) this.target).invoke((ResultBox) obj);
                return Unit.INSTANCE;
            default:
                Callback callback = (Callback) this.target;
                ResultBox resultBox = (ResultBox) obj;
                // Only a successful result clears the cached profile picture, both the file in the
                // cache directory and the in-memory entry; each store is skipped when it was never
                // set.
                if (!(resultBox.value instanceof ErrorResult)) {
                    File file = BitmapCache.cacheDir;
                    if (file != null) {
                        new File(file, "profile_picture").delete();
                    }
                    LruCache cache = BitmapCache.memoryCache;
                    if (cache != null) {
                        cache.remove("profile_picture");
                        // evictAll then empties the whole memory cache, not just the profile
                        // picture entry.
                        cache.evictAll();
                    }
                }
                // The callback runs for both successful and error results, after any cache
                // clearing.
                callback.invoke(resultBox);
                return Unit.INSTANCE;
        }
    }
}
