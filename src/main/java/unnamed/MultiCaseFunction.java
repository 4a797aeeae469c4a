/*
 * Acts as one Function1 whose branch is picked by opCode, using the three captured objects plus
 * the call argument, each cast to the types its branch needs. The branches do the following:
 * register a key and handler, start a selection from a drag, build and attach a Realm sync config,
 * map De_Cafeine ranges, process a text list, apply a keyboard edit action, fill a text context
 * menu, or show a confirmation dialog. Branches share nothing but the captured objects, some of
 * which they mutate. A wrong type for the chosen opCode fails at the cast with ClassCastException.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;

import com.garvobex.galileo.MainActivity;

import io.realm.kotlin.internal.interop.LongPointerWrapper;
import io.realm.kotlin.internal.interop.NativePointer;
import io.realm.kotlin.internal.interop.realmcJNI;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class MultiCaseFunction implements Function1 {
    /**
     * Picks the branch of invoke: codes 0 to 6 have their own case, and every other value falls to
     * the dialog branch.
     */
    public final int opCode;
    /**
     * Captured inputs whose type depends on opCode; each branch casts them again, so one instance
     * serves only one branch.
     */
    public final Object capturedFirst;
    public final Object capturedSecond;
    public final Object capturedThird;

    /**
     * The opCode comes last, after the three captured objects, and is stored unchanged.
     */
    public MultiCaseFunction(Object first, Object second, Object third, int opCode) {
        this.opCode = opCode;
        this.capturedFirst = first;
        this.capturedSecond = second;
        this.capturedThird = third;
    }

    @Override
    public final Object invoke(Object arg) {
        // Stays null unless a branch assigns it, so the key branch and an unknown edit action can
        // return null.
        Object result = null;
        int op = this.opCode;
        Object third = this.capturedThird;
        Object second = this.capturedSecond;
        Object first = this.capturedFirst;
        // Set in the drag branch only when a selection was actually started, and checked after the
        // nested tests.
        boolean handled = false;
        switch (op) {
            case 0: {
                SyncConfigEntry syncConfigEntry = (SyncConfigEntry) first;
                SyncErrorHandler syncErrorHandler = (SyncErrorHandler) third;
                ChangeEvent changeEvent = (ChangeEvent) arg;
                PointerMap pointerMap = syncConfigEntry.registry;
                // Registers a key only once. A new key leaves the pending keys collection and is
                // mapped to the handler in the registry, and a CleanupAction built from the same
                // entry, key and handler is returned.
                if (!pointerMap.contains(second)) {
                    syncConfigEntry.keys.remove(second);
                    pointerMap.put(second, syncErrorHandler);
                    result = new CleanupAction(syncConfigEntry, second, syncErrorHandler, 3);
                } else {
                    // For a key already in the registry, the key and the two message parts go to
                    // Checks.checkUnique; if that call returns, null is returned and the registry
                    // is unchanged.
                    Checks.checkUnique(second, " was used multiple times ", "Key ");
                }
                return result;
            }
            case 1: {
                SessionEvent sessionEvent = (SessionEvent) first;
                ToggleOption toggleOption = (ToggleOption) second;
                BooleanFlag booleanFlag = (BooleanFlag) third;
                DragSample dragSample = (DragSample) arg;
                long downTime = dragSample.time;
                MapScreenState mapState = (MapScreenState) sessionEvent.state;
                // A selection starts only if the state is enabled, its current text is non-empty
                // and its layout state has a current value; any other case leaves the drag
                // unconsumed.
                if (mapState.isEnabled() && mapState.currentValue().text.content.length() != 0) {
                    MapState mapState2 = mapState.layoutState;
                    if (mapState2 != null && mapState2.current() != null) {
                        sessionEvent.startSelection(mapState.currentValue(), downTime, false, toggleOption);
                        handled = true;
                    }
                }
                // Only a started selection consumes the drag sample and raises the captured flag,
                // so callers read the flag to learn whether the gesture was taken.
                if (handled) {
                    dragSample.consume();
                    booleanFlag.value = true;
                }
                return Unit.INSTANCE;
            }
            case 2: {
                FlowSource flowSource = (FlowSource) first;
                MultiCallbackAdapter errorCallback = (MultiCallbackAdapter) second;
                VelocityPair velocityPair = (VelocityPair) third;
                NativePointer nativePointer = (NativePointer) arg;
                // With no partition value the user gets a flexible sync config. With one, the
                // config is partition based and carries its partition as JSON.
                PartitionValue partition = flowSource.partition;
                NativeHandle user = flowSource.user;
                LongPointerWrapper syncConfig;
                if (partition == null) {
                    // The user's pointer must be a LongPointerWrapper, because its raw address is
                    // what the native constructor takes.
                    long userPtr = ((LongPointerWrapper) user.pointer).getPtr$cinterop_release();
                    int loaderState = InteropLoader.state;
                    long flexibleConfigPtr = realmcJNI.realm_flx_sync_config_new(userPtr);
                    syncConfig = new LongPointerWrapper<>(flexibleConfigPtr, false, 2, null);
                } else {
                    NativePointer it = user.pointer;
                    SyncUserSerializer serializer = SyncUserSerializer.DEFAULT;
                    // The serializer for PartitionValue is looked up from the serializer module,
                    // and the partition value is encoded to the JSON string the native call
                    // expects.
                    String jsonPartition = serializer.encode(
                            (ValueSerializer) KSerializer2.serializerOrThrow(serializer.module, KClassFactory.of(PartitionValue.class)),
                            partition);
                    long userPtr = ((LongPointerWrapper) it).getPtr$cinterop_release();
                    int loaderState = InteropLoader.state;
                    long configPtr = realmcJNI.realm_sync_config_new(userPtr, jsonPartition);
                    syncConfig = new LongPointerWrapper<>(configPtr, false, 2, null);
                    // Only the partition-based config gets a session stop policy here, set to 0;
                    // the flexible config keeps its native default.
                    realmcJNI.realm_sync_config_set_session_stop_policy(syncConfig.getPtr$cinterop_release(), 0);
                }
                // The sync config is fully set up (error callback, recover resync mode, before and
                // after client reset handlers that both wrap velocityPair) before it is attached
                // to the Realm config.
                realmcJNI.sync_set_error_handler(syncConfig.getPtr$cinterop_release(), errorCallback);
                realmcJNI.realm_sync_config_set_resync_mode(syncConfig.getPtr$cinterop_release(),
                        SyncResyncMode.RLM_SYNC_SESSION_RESYNC_MODE_RECOVER.nativeValue);
                BeforeResetHandler beforeResetHandler = new BeforeResetHandler(13, velocityPair);
                realmcJNI.sync_before_client_reset_handler(syncConfig.getPtr$cinterop_release(), beforeResetHandler);
                Query query = new Query(15, velocityPair);
                realmcJNI.sync_after_client_reset_handler(syncConfig.getPtr$cinterop_release(), query);
                // The Realm config arrives as the argument, so it must also be a
                // LongPointerWrapper; it is returned so the call can be chained.
                realmcJNI.realm_config_set_sync_config(((LongPointerWrapper) nativePointer).getPtr$cinterop_release(),
                        syncConfig.getPtr$cinterop_release());
                return nativePointer;
            }
            case 3: {
                BooleanFlag booleanFlag2 = (BooleanFlag) first;
                De_Cafeine reference = (De_Cafeine) second;
                TrackData trackData = (TrackData) third;
                De_Cafeine de_Cafeine = (De_Cafeine) arg;
                De_Cafeine mapped;
                // The flag comes from the previous call, so replacement applies only to the
                // element right after one equal to the reference.
                if (booleanFlag2.value) {
                    Object item = de_Cafeine.item;
                    int end = de_Cafeine.end;
                    int start = de_Cafeine.start;
                    // The element is rebuilt only if its item is a TrackData and its bounds match
                    // the reference exactly. For example, with a reference of 4..9, an element
                    // spanning 4..9 is replaced, while one spanning 4..8 passes through unchanged.
                    if (item instanceof TrackData && start == reference.start && end == reference.end) {
                        // Without a captured TrackData, a default-built one takes the matched
                        // item's place; the range bounds are kept.
                        TrackData replacement = trackData == null
                                ? new TrackData(0L, 0L, null, null, null, null, null, 0L, null, null, null, 0L, null,
                                null, 65535) : trackData;
                        mapped = new De_Cafeine(replacement, start, end);
                    } else {
                        mapped = de_Cafeine;
                    }
                } else {
                    mapped = de_Cafeine;
                }
                // The flag is reset on every call. It is true only when this element equals the
                // reference, which primes the next call and clears the flag after any other
                // element.
                booleanFlag2.value = reference.equals(de_Cafeine);
                return mapped;
            }
            case 4: {
                TextFieldProcessor textFieldProcessor = (TextFieldProcessor) first;
                Function1 function1 = (Function1) second;
                ValueHolder valueHolder = (ValueHolder) third;
                List list2 = (List) arg;
                // The holder may carry no listener; the processed value is then only handed to
                // function1.
                TextChangeListener textChangeListener = (TextChangeListener) valueHolder.value;
                TextValue it2 = textFieldProcessor.apply(list2);
                if (textChangeListener != null) {
                    // The listener is told first, with null as the previous value, and function1
                    // then receives the same TextValue.
                    textChangeListener.onChanged(null, it2);
                }
                function1.invoke(it2);
                return Unit.INSTANCE;
            }
            case 5: {
                EditAction editAction = (EditAction) first;
                ActionController actionController = (ActionController) second;
                BooleanFlag booleanFlag3 = (BooleanFlag) third;
                EditController editProcessor = (EditController) arg;
                // Dispatches on the edit action's ordinal. Ordinals 0 to 48 are handled, 12 and 48
                // do nothing, and any other ordinal reaches the default branch.
                switch (editAction.ordinal()) {
                    case 0:
                        // Horizontal moves clear the cached column first. An empty text leaves the
                        // selection as it is.
                        editProcessor.columnCache.value = null;
                        if (editProcessor.text.content.length() > 0) {
                            // A caret moves one step left, while a range collapses to its left
                            // edge: min in left-to-right text and max otherwise. For example, the
                            // range 3..7 becomes 3,3 in left-to-right text and 7,7 in
                            // right-to-left text.
                            if (MapPoint2.isCollapsed(editProcessor.selection)) {
                                editProcessor.moveLeft();
                            } else if (editProcessor.isLeftToRight()) {
                                int min = MapPoint2.min(editProcessor.selection);
                                editProcessor.setSelection(min, min);
                            } else {
                                int max = MapPoint2.max(editProcessor.selection);
                                editProcessor.setSelection(max, max);
                            }
                        }
                        break;
                    case 1:
                        editProcessor.columnCache.value = null;
                        if (editProcessor.text.content.length() > 0) {
                            // This mirrors the left move. A caret steps right, and a range
                            // collapses to max in left-to-right text or to min otherwise.
                            if (MapPoint2.isCollapsed(editProcessor.selection)) {
                                editProcessor.moveRight();
                            } else if (editProcessor.isLeftToRight()) {
                                int max = MapPoint2.max(editProcessor.selection);
                                editProcessor.setSelection(max, max);
                            } else {
                                int min = MapPoint2.min(editProcessor.selection);
                                editProcessor.setSelection(min, min);
                            }
                        }
                        break;
                    case 2: {
                        PositionCache cache = editProcessor.columnCache;
                        cache.value = null;
                        String content = editProcessor.text.content;
                        if (content.length() > 0) {
                            // Moves by one word towards the right on screen. That is the next word
                            // offset in left-to-right text and the previous one otherwise, and a
                            // null offset leaves the selection unchanged.
                            if (editProcessor.isLeftToRight()) {
                                cache.value = null;
                                if (content.length() > 0) {
                                    Number offset = editProcessor.nextWordOffset();
                                    if (offset != null) {
                                        int position = offset.intValue();
                                        editProcessor.setSelection(position, position);
                                    }
                                }
                            } else {
                                cache.value = null;
                                if (content.length() > 0) {
                                    Number offset = editProcessor.previousWordOffset();
                                    if (offset != null) {
                                        int position = offset.intValue();
                                        editProcessor.setSelection(position, position);
                                    }
                                }
                            }
                        }
                        break;
                    }
                    case 3: {
                        PositionCache cache = editProcessor.columnCache;
                        cache.value = null;
                        String content = editProcessor.text.content;
                        if (content.length() > 0) {
                            // Moves by one word towards the left on screen, the mirror of the word
                            // move above, with the same handling of a null offset.
                            if (editProcessor.isLeftToRight()) {
                                cache.value = null;
                                if (content.length() > 0) {
                                    Number offset = editProcessor.previousWordOffset();
                                    if (offset != null) {
                                        int position = offset.intValue();
                                        editProcessor.setSelection(position, position);
                                    }
                                }
                            } else {
                                cache.value = null;
                                if (content.length() > 0) {
                                    Number offset = editProcessor.nextWordOffset();
                                    if (offset != null) {
                                        int position = offset.intValue();
                                        editProcessor.setSelection(position, position);
                                    }
                                }
                            }
                        }
                        break;
                    }
                    case 4:
                        // The paragraph and line moves here are left entirely to the controller,
                        // with no emptiness check or cache reset at this level.
                        editProcessor.moveToNextParagraph();
                        break;
                    case 5:
                        editProcessor.moveToPreviousParagraph();
                        break;
                    case 6:
                        editProcessor.moveToLineStart();
                        break;
                    case 7:
                        editProcessor.moveToLineEnd();
                        break;
                    case 8:
                        editProcessor.columnCache.value = null;
                        if (editProcessor.text.content.length() > 0) {
                            // Goes to the line edge that is on the left on screen: the line start
                            // in left-to-right text and the line end otherwise.
                            if (editProcessor.isLeftToRight()) {
                                editProcessor.moveToLineStart();
                            } else {
                                editProcessor.moveToLineEnd();
                            }
                        }
                        break;
                    case 9:
                        editProcessor.columnCache.value = null;
                        if (editProcessor.text.content.length() > 0) {
                            // Goes to the line edge that is on the right on screen, the mirror of
                            // the case above.
                            if (editProcessor.isLeftToRight()) {
                                editProcessor.moveToLineEnd();
                            } else {
                                editProcessor.moveToLineStart();
                            }
                        }
                        break;
                    case 10:
                        // Vertical moves leave columnCache untouched, unlike the horizontal moves.
                        // They need both non-empty text and a word boundary, otherwise nothing
                        // moves.
                        if (editProcessor.text.content.length() > 0) {
                            WordBoundary bounder = editProcessor.wordBoundary;
                            if (bounder != null) {
                                // Direction -1 moves up and +1 moves down. The returned offset
                                // becomes a collapsed caret.
                                int target = editProcessor.verticalOffset(bounder, -1);
                                editProcessor.setSelection(target, target);
                            }
                        }
                        break;
                    case 11:
                        if (editProcessor.text.content.length() > 0) {
                            WordBoundary bounder2 = editProcessor.wordBoundary;
                            if (bounder2 != null) {
                                int target = editProcessor.verticalOffset(bounder2, 1);
                                editProcessor.setSelection(target, target);
                            }
                        }
                        break;
                    case 12:
                    case 48:
                        break;
                    case 13:
                        if (editProcessor.text.content.length() > 0) {
                            // Page moves follow the same pattern as the vertical moves, using the
                            // line boundary and pageOffset with -1 for backwards and +1 for
                            // forwards; a missing boundary leaves the caret in place.
                            LineBoundary lineBounder = editProcessor.lineBoundary;
                            if (lineBounder != null) {
                                int lineEnd5 = editProcessor.pageOffset(lineBounder, -1);
                                editProcessor.setSelection(lineEnd5, lineEnd5);
                            }
                        }
                        break;
                    case 14:
                        if (editProcessor.text.content.length() > 0) {
                            LineBoundary lineBounder2 = editProcessor.lineBoundary;
                            if (lineBounder2 != null) {
                                int lineEnd6 = editProcessor.pageOffset(lineBounder2, 1);
                                editProcessor.setSelection(lineEnd6, lineEnd6);
                            }
                        }
                        break;
                    case 15:
                        editProcessor.columnCache.value = null;
                        if (editProcessor.text.content.length() > 0) {
                            // Jumps to the start of the document. An empty text is skipped,
                            // although 0,0 would be the same position there.
                            editProcessor.setSelection(0, 0);
                        }
                        break;
                    case 16:
                        editProcessor.columnCache.value = null;
                        if (editProcessor.text.content.length() > 0) {
                            // Jumps to the end of the document. For the text "abc" the caret
                            // becomes 3,3.
                            editProcessor.setSelection(editProcessor.text.content.length(), editProcessor.text.content.length());
                        }
                        break;
                    case 17:
                        // Copy, paste and cut go straight to the controller's clipboard
                        // operations; copy is called with false.
                        actionController.ops.copy(false);
                        break;
                    case 18:
                        actionController.ops.paste();
                        break;
                    case 19:
                        actionController.ops.cut();
                        break;
                    case 20: {
                        // The selection commands ask the controller for a command list for a given
                        // SelectionFilter and apply it only if a list came back.
                        List list2 = editProcessor.commandsFor(new SelectionFilter(18));
                        if (list2 != null) {
                            actionController.apply(list2);
                        }
                        break;
                    }
                    case 21: {
                        List list3 = editProcessor.commandsFor(new SelectionFilter(19));
                        if (list3 != null) {
                            actionController.apply(list3);
                        }
                        break;
                    }
                    case 22: {
                        List list4 = editProcessor.commandsFor(new SelectionFilter(20));
                        if (list4 != null) {
                            actionController.apply(list4);
                        }
                        break;
                    }
                    case 23: {
                        List list5 = editProcessor.commandsFor(new SelectionFilter(21));
                        if (list5 != null) {
                            actionController.apply(list5);
                        }
                        break;
                    }
                    case 24: {
                        List list6 = editProcessor.commandsFor(new SelectionFilter(22));
                        if (list6 != null) {
                            actionController.apply(list6);
                        }
                        break;
                    }
                    case 25: {
                        List list7 = editProcessor.commandsFor(new SelectionFilter(23));
                        if (list7 != null) {
                            actionController.apply(list7);
                        }
                        break;
                    }
                    case 26:
                        editProcessor.columnCache.value = null;
                        if (editProcessor.text.content.length() > 0) {
                            // Selects all, from 0 to the text length; an empty text is skipped.
                            editProcessor.setSelection(0, editProcessor.text.content.length());
                        }
                        break;
                    case 27:
                        // The extending variants reuse the matching movement and then call
                        // extendSelection. Here the plain moveLeft and moveRight are used, without
                        // the range-collapsing logic of the non-extending left and right moves.
                        editProcessor.moveLeft();
                        editProcessor.extendSelection();
                        break;
                    case 28:
                        editProcessor.moveRight();
                        editProcessor.extendSelection();
                        break;
                    case 29:
                        if (editProcessor.text.content.length() > 0) {
                            WordBoundary bounder3 = editProcessor.wordBoundary;
                            if (bounder3 != null) {
                                int target = editProcessor.verticalOffset(bounder3, -1);
                                editProcessor.setSelection(target, target);
                            }
                        }
                        // extendSelection runs even when the text is empty or the boundary is
                        // missing, so the extend step is always requested.
                        editProcessor.extendSelection();
                        break;
                    case 30:
                        if (editProcessor.text.content.length() > 0) {
                            WordBoundary bounder4 = editProcessor.wordBoundary;
                            if (bounder4 != null) {
                                int target = editProcessor.verticalOffset(bounder4, 1);
                                editProcessor.setSelection(target, target);
                            }
                        }
                        editProcessor.extendSelection();
                        break;
                    case 31:
                        if (editProcessor.text.content.length() > 0) {
                            LineBoundary lineBounder3 = editProcessor.lineBoundary;
                            if (lineBounder3 != null) {
                                int lineEnd7 = editProcessor.pageOffset(lineBounder3, -1);
                                editProcessor.setSelection(lineEnd7, lineEnd7);
                            }
                        }
                        editProcessor.extendSelection();
                        break;
                    case 32:
                        if (editProcessor.text.content.length() > 0) {
                            LineBoundary lineBounder4 = editProcessor.lineBoundary;
                            if (lineBounder4 != null) {
                                int lineEnd8 = editProcessor.pageOffset(lineBounder4, 1);
                                editProcessor.setSelection(lineEnd8, lineEnd8);
                            }
                        }
                        editProcessor.extendSelection();
                        break;
                    case 33:
                        editProcessor.columnCache.value = null;
                        if (editProcessor.text.content.length() > 0) {
                            editProcessor.setSelection(0, 0);
                        }
                        editProcessor.extendSelection();
                        break;
                    case 34:
                        editProcessor.columnCache.value = null;
                        if (editProcessor.text.content.length() > 0) {
                            editProcessor.setSelection(editProcessor.text.content.length(), editProcessor.text.content.length());
                        }
                        editProcessor.extendSelection();
                        break;
                    case 35: {
                        PositionCache cache = editProcessor.columnCache;
                        cache.value = null;
                        String content = editProcessor.text.content;
                        if (content.length() > 0) {
                            // Extends by a word towards the left on screen, the same rule as
                            // ordinal 3 followed by extendSelection.
                            if (editProcessor.isLeftToRight()) {
                                cache.value = null;
                                if (content.length() > 0) {
                                    Number offset = editProcessor.previousWordOffset();
                                    if (offset != null) {
                                        int position = offset.intValue();
                                        editProcessor.setSelection(position, position);
                                    }
                                }
                            } else {
                                cache.value = null;
                                if (content.length() > 0) {
                                    Number offset = editProcessor.nextWordOffset();
                                    if (offset != null) {
                                        int position = offset.intValue();
                                        editProcessor.setSelection(position, position);
                                    }
                                }
                            }
                        }
                        editProcessor.extendSelection();
                        break;
                    }
                    case 36: {
                        PositionCache cache = editProcessor.columnCache;
                        cache.value = null;
                        String content = editProcessor.text.content;
                        if (content.length() > 0) {
                            // Extends by a word towards the right on screen, the same rule as
                            // ordinal 2 followed by extendSelection.
                            if (editProcessor.isLeftToRight()) {
                                cache.value = null;
                                if (content.length() > 0) {
                                    Number offset = editProcessor.nextWordOffset();
                                    if (offset != null) {
                                        int position = offset.intValue();
                                        editProcessor.setSelection(position, position);
                                    }
                                }
                            } else {
                                cache.value = null;
                                if (content.length() > 0) {
                                    Number offset = editProcessor.previousWordOffset();
                                    if (offset != null) {
                                        int position = offset.intValue();
                                        editProcessor.setSelection(position, position);
                                    }
                                }
                            }
                        }
                        editProcessor.extendSelection();
                        break;
                    }
                    case 37:
                        editProcessor.moveToNextParagraph();
                        editProcessor.extendSelection();
                        break;
                    case 38:
                        editProcessor.moveToPreviousParagraph();
                        editProcessor.extendSelection();
                        break;
                    case 39:
                        editProcessor.moveToLineStart();
                        editProcessor.extendSelection();
                        break;
                    case 40:
                        editProcessor.moveToLineEnd();
                        editProcessor.extendSelection();
                        break;
                    case 41:
                        editProcessor.columnCache.value = null;
                        if (editProcessor.text.content.length() > 0) {
                            // Written with a negated test, but it gives the same mapping as
                            // ordinal 8: the line start in left-to-right text and the line end
                            // otherwise.
                            if (!editProcessor.isLeftToRight()) {
                                editProcessor.moveToLineEnd();
                            } else {
                                editProcessor.moveToLineStart();
                            }
                        }
                        editProcessor.extendSelection();
                        break;
                    case 42:
                        editProcessor.columnCache.value = null;
                        if (editProcessor.text.content.length() > 0) {
                            // Same mapping as ordinal 9: the line end in left-to-right text and
                            // the line start otherwise.
                            if (!editProcessor.isLeftToRight()) {
                                editProcessor.moveToLineStart();
                            } else {
                                editProcessor.moveToLineEnd();
                            }
                        }
                        editProcessor.extendSelection();
                        break;
                    case 43:
                        editProcessor.columnCache.value = null;
                        if (editProcessor.text.content.length() > 0) {
                            long selection = editProcessor.selection;
                            int rangeDefault = MapPoint2.DEFAULT;
                            // the selection end is packed in the low 32 bits
                            int selectionEnd = (int) (selection & 0xffffffffL);
                            editProcessor.setSelection(selectionEnd, selectionEnd);
                        }
                        break;
                    case 44:
                        // Enter inserts a newline in multi-line fields. In a single-line field it
                        // runs the host's action runner with this field's action id, and whether
                        // that call reports handling is written to the captured flag.
                        if (!actionController.singleLine) {
                            actionController.apply(ListUtils.listOf(new CommitTextCommand("\n", 1)));
                        } else {
                            ClipboardSource clipboardSource = actionController.host.actions;
                            int actionId = actionController.actionId;
                            booleanFlag3.value = clipboardSource.owner.runner.run(actionId);
                        }
                        break;
                    case 45:
                        // Tab inserts a tab only in multi-line fields. A single-line field reports
                        // it as unhandled through the flag, so the key can be processed elsewhere.
                        if (!actionController.singleLine) {
                            actionController.apply(ListUtils.listOf(new CommitTextCommand("\t", 1)));
                        } else {
                            booleanFlag3.value = false;
                        }
                        break;
                    case 46: {
                        // A snapshot of the current text and selection is passed to record before
                        // the stack is inspected.
                        actionController.undoStack.record(TextValue.copy(editProcessor.original, editProcessor.text,
                                editProcessor.selection, 4));
                        UndoStack undo = actionController.undoStack;
                        FragmentHolder top = undo.undoTop;
                        if (top != null) {
                            FragmentHolder undoElement = (FragmentHolder) top.next;
                            // Undo needs at least two entries. The top one is popped, its text
                            // length is subtracted from storedLength and it is pushed onto the
                            // redo stack. The entry beneath becomes the value restored through
                            // onChange.
                            if (undoElement != null) {
                                undo.undoTop = undoElement;
                                undo.storedLength -= ((TextValue) top.item).text.content.length();
                                TextValue undone = (TextValue) top.item;
                                FragmentHolder fragmentHolder = undo.redoTop;
                                // Each redo node links to the previous redo top, so the stacks
                                // stay singly linked lists with the newest entry first.
                                undo.redoTop = new FragmentHolder(fragmentHolder, undone, 19);
                                result = (TextValue) undoElement.item;
                            }
                        }
                        if (result != null) {
                            actionController.onChange.invoke(result);
                        }
                        break;
                    }
                    case 47: {
                        UndoStack undoStack = actionController.undoStack;
                        FragmentHolder fragmentHolder2 = undoStack.redoTop;
                        if (fragmentHolder2 != null) {
                            // Redo pops the newest redo entry and pushes it back onto the undo
                            // stack. storedLength grows by its text length, so an entry holding
                            // "hello" adds 5.
                            undoStack.redoTop = (FragmentHolder) fragmentHolder2.next;
                            TextValue redone = (TextValue) fragmentHolder2.item;
                            FragmentHolder fragmentHolder3 = undoStack.undoTop;
                            undoStack.undoTop = new FragmentHolder(fragmentHolder3, redone, 19);
                            int storedLength = undoStack.storedLength;
                            undoStack.storedLength = redone.text.content.length() + storedLength;
                            result = (TextValue) fragmentHolder2.item;
                        }
                        // onChange runs only when there was something to undo or redo; empty
                        // stacks change nothing.
                        if (result != null) {
                            actionController.onChange.invoke(result);
                        }
                        break;
                    }
                    default:
                        // An ordinal outside the handled range goes to
                        // MultiTypeHelper.throwInternal. If that call returns, result, still null
                        // here, is returned.
                        MultiTypeHelper.throwInternal();
                        return result;
                }
                // Every handled action returns Unit, including undo and redo, whose restored value
                // reaches the caller only through onChange.
                result = Unit.INSTANCE;
                return result;
            }
            case 6: {
                MapScreenState mapScreenState = (MapScreenState) first;
                CoroutineScopeOwner coroutineScopeOwner = (CoroutineScopeOwner) second;
                Context context = (Context) third;
                ActionModeHelper it11 = (ActionModeHelper) arg;
                MenuHolder menuHolder = it11.menu;
                MenuHolder rootMenuHolder = it11.menu;
                MenuKind kind = MenuKind.SEPARATOR;
                // A separator opens the menu and the same kind closes it at the end, so the
                // entries sit between two separators.
                menuHolder.add(kind);
                MenuItemKind kind2 = MenuItemKind.Autofill;
                // Cut is shown only for a non-empty selection in an editable field that has no
                // SecureTransformation and has a clipboard.
                boolean isVisible = !MapPoint2.isCollapsed(mapScreenState.currentValue().selection) && mapScreenState.isEditable()
                        && !(mapScreenState.transformation instanceof SecureTransformation) && mapScreenState.clipboard != null;
                SelectionAction selectionAction = new SelectionAction(mapScreenState, null, 1);
                // Each entry's action runs its SelectionAction through a TaskRunner on the
                // captured coroutine scope owner. The action objects are built even when the entry
                // stays hidden.
                TaskRunner gravity = new TaskRunner(coroutineScopeOwner, selectionAction, 16);
                Resources resources = context.getResources();
                ActionLambda2 onAction = new ActionLambda2(gravity, null, 10);
                if (isVisible) {
                    Object key = ObjectUtils.CUT;
                    String string = resources.getString(android.R.string.cut);
                    rootMenuHolder.add(new MenuEntry(key, string, android.R.attr.actionModeCutDrawable, onAction));
                }
                MenuItemKind kind3 = MenuItemKind.Autofill;
                // Copy uses the same rules as cut except that it does not require the field to be
                // editable.
                boolean isVisible2 = !MapPoint2.isCollapsed(mapScreenState.currentValue().selection)
                        && !(mapScreenState.transformation instanceof SecureTransformation) && mapScreenState.clipboard != null;
                SelectionAction selectionAction2 = new SelectionAction(mapScreenState, null, 2);
                TaskRunner gravity2 = new TaskRunner(coroutineScopeOwner, selectionAction2, 16);
                Resources resources2 = context.getResources();
                ActionLambda2 onAction2 = new ActionLambda2(gravity2, null, 10);
                if (isVisible2) {
                    Object key2 = ObjectUtils.COPY;
                    String string2 = resources2.getString(android.R.string.copy);
                    rootMenuHolder.add(new MenuEntry(key2, string2, android.R.attr.actionModeCopyDrawable, onAction2));
                }
                MenuItemKind kind4 = MenuItemKind.Autofill;
                // Paste requires an editable field, a true pasteAvailable value and a clipboard,
                // and it ignores the current selection.
                boolean isVisible3 = mapScreenState.isEditable() && ((Boolean) mapScreenState.pasteAvailable.getValue()).booleanValue()
                        && mapScreenState.clipboard != null;
                SelectionAction selectionAction3 = new SelectionAction(mapScreenState, null, 3);
                TaskRunner gravity3 = new TaskRunner(coroutineScopeOwner, selectionAction3, 16);
                Resources resources3 = context.getResources();
                ActionLambda2 onAction3 = new ActionLambda2(gravity3, null, 10);
                if (isVisible3) {
                    Object key3 = ObjectUtils.PASTE;
                    String string3 = resources3.getString(android.R.string.paste);
                    rootMenuHolder.add(new MenuEntry(key3, string3, android.R.attr.actionModePasteDrawable, onAction3));
                }
                MenuItemKind kind5 = MenuItemKind.Autofill;
                // Select all is hidden only when the selection already covers the text length. For
                // example, with 10 characters, 0..10 hides the entry and 2..5 shows it.
                boolean isVisible4 = MapPoint2.length(mapScreenState.currentValue().selection)
                        != mapScreenState.currentValue().text.content.length();
                SelectionCallback selectAllCallback = new SelectionCallback(mapScreenState, 0);
                SelectionCallback selectAllCallback2 = new SelectionCallback(mapScreenState, 1);
                Resources resources4 = context.getResources();
                // Unlike the other entries, select all is built from two SelectionCallback
                // instances with different codes.
                ActionLambda2 onAction4 = new ActionLambda2(selectAllCallback2, selectAllCallback, 10);
                if (isVisible4) {
                    Object key4 = ObjectUtils.SELECT_ALL;
                    String string4 = resources4.getString(android.R.string.selectAll);
                    rootMenuHolder.add(new MenuEntry(key4, string4, android.R.attr.actionModeSelectAllDrawable, onAction4));
                }
                // Autofill entries need API level 26, where the Android autofill framework starts.
                // Below it the entry is never offered.
                if (Build.VERSION.SDK_INT >= 26) {
                    MenuItemKind kind6 = MenuItemKind.Autofill;
                    // Autofill is offered only in an editable field with a collapsed caret. Its
                    // key, title and icon come from the MenuItemKind itself rather than from
                    // android.R.
                    boolean isVisible5 = mapScreenState.isEditable() && MapPoint2.isCollapsed(mapScreenState.currentValue().selection);
                    SelectionCallback autofillCallback = new SelectionCallback(mapScreenState, 2);
                    Resources resources5 = context.getResources();
                    ActionLambda2 onAction5 = new ActionLambda2(autofillCallback, null, 10);
                    if (isVisible5) {
                        rootMenuHolder.add(new MenuEntry(kind6.key, resources5.getString(kind6.titleRes), kind6.iconAttr, onAction5));
                    }
                }
                rootMenuHolder.add(kind);
                return Unit.INSTANCE;
            }
            default: {
                Context context2 = (MainActivity) first;
                String str = (String) second;
                BaseScreen fragment = (ToolbarFragment) third;
                ResultBox resultBox = (ResultBox) arg;
                // Any result that is not an ErrorResult shows the dialog, and an error result
                // shows nothing.
                if (!(resultBox.value instanceof ErrorResult)) {
                    String message = context2.getString(com.garvobex.GalileoPro.R.string.check_mail_message);
                    // Every occurrence of this placeholder in the resource text is replaced by the
                    // captured string before the message is set.
                    String oldValue = "[[[email]]]";
                    String newValue = str;
                    // The dialog has a title, the filled message and one negative button whose
                    // label is localized through the fragment. It is created and shown at once.
                    new AlertDialog.Builder(context2).setTitle(com.garvobex.GalileoPro.R.string.check_mail_title)
                            .setMessage(StringReplaceUtils.replace(message, oldValue, newValue))
                            .setNegativeButton(fragment.localized(com.garvobex.GalileoPro.R.string.ok), new DialogCancelAction(8))
                            .create().show();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
