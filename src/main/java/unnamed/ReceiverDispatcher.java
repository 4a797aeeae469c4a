/*
 * Bound method reference exposed as a one-argument Function1, whose behaviour is chosen by caseId
 * with this.receiver as the target. Each branch casts both the argument and the receiver to the
 * types it expects, so a caseId that does not match the receiver fails with ClassCastException.
 * The branches flush pending send items when a view model deactivates, forward values to sinks,
 * look up a stored place string, rebuild a realm snapshot list, build a Config with timeouts,
 * start route tracking, register callbacks, turn key events into text edits, and deliver boxed
 * results.
 */
package unnamed;

import android.view.KeyCharacterMap;
import android.view.KeyEvent;

import io.realm.kotlin.internal.interop.NativePointer;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ReceiverDispatcher extends BoundFunctionRef implements Function1 {
    /**
     * Selects the switch branch in invoke. Any value other than 0 to 9 takes the default branch,
     * which behaves like case 10.
     */
    public final int caseId;

    /**
     * The superclass gets the arguments in the order callCount, flags, valueScope, owner, name,
     * signature; only caseId is kept here.
     */
    public ReceiverDispatcher(int callCount, Object owner, Class valueScope, String name, String signature, int flags, int caseId) {
        super(callCount, flags, valueScope, owner, name, signature);
        this.caseId = caseId;
    }

    @Override
    public final Object invoke(Object obj) {
        // Used only by case 9, which sets it before returning it.
        boolean consumed = true;
        switch (this.caseId) {
            case 0:
                boolean active = ((Boolean) obj).booleanValue();
                final BackupViewModel backupViewModel = (BackupViewModel) this.receiver;
                SlotMap slotMap = backupViewModel.pendingItems;
                if (active) {
                    backupViewModel.handleActivated();
                } else {
                    // Pending items are resent only when sendTarget is set. The slot map and the
                    // current item are cleared either way.
                    if (backupViewModel.sendTarget != null) {
                        Object[] keys = slotMap.keys;
                        long[] metadata = slotMap.metadata;
                        // Index of the last metadata word that is scanned; with fewer than two
                        // words the walk is skipped.
                        int lastGroup = metadata.length - 2;
                        if (lastGroup >= 0) {
                            int groupIndex = 0;
                            // walk the metadata groups of the set; a control byte below 0x80 marks an occupied slot
                            while (true) {
                                long group = metadata[groupIndex];
                                // The test is false only when every byte of the group has its high
                                // bit set and its low bit clear. Groups like that hold no occupied
                                // slot and are skipped.
                                if ((((~group) << 7) & group & 0x8080808080808080L) != 0x8080808080808080L) {
                                    // Gives 8 for earlier groups and 7 for the last one. With
                                    // groupIndex 2 and lastGroup 2, ~(0) >>> 31 is 1, so 8 - 1 =
                                    // 7.
                                    int slotsInGroup = 8 - ((~(groupIndex - lastGroup)) >>> 31);
                                    for (int slot = 0; slot < slotsInGroup; slot++) {
                                        if ((group & 255) < 128) {
                                            // The slot's key sits at groupIndex * 8 + slot; for
                                            // example, group 1, slot 3 reads keys[11].
                                            SendItem item = (SendItem) keys[(groupIndex << 3) + slot];
                                            // Each occupied item gets its own MessageSendCoroutine
                                            // with mode 0, while the current item below uses 1.
                                            CoroutineLauncher.launch(backupViewModel.getCoroutineScope(), null, null, new MessageSendCoroutine(backupViewModel, item, null, 0), 3);
                                        }
                                        group >>= 8;
                                    }
                                    // A short group is always the last one, so the walk ends after
                                    // it.
                                    if (slotsInGroup != 8) {
                                        break;
                                    }
                                }
                                if (groupIndex == lastGroup) {
                                    break;
                                }
                                groupIndex++;
                            }
                        }
                        SendItem item2 = backupViewModel.currentItem;
                        if (item2 != null) {
                            CoroutineLauncher.launch(backupViewModel.getCoroutineScope(), null, null, new MessageSendCoroutine(backupViewModel, item2, null, 1), 3);
                        }
                    }
                    // Clearing comes after the launches, which already hold their item references.
                    slotMap.clear();
                    backupViewModel.currentItem = null;
                    // Runs only after the pending items and currentItem have been reset.
                    backupViewModel.handleDeactivated();
                }
                return Unit.INSTANCE;
            // Cases 1 and 2 are identical: each hands the PathBuilder to the receiving ActionSink.
            case 1:
                final PathBuilder $this$addMovementSubject = (PathBuilder) obj;

                ((ActionSink) this.receiver).accept($this$addMovementSubject);
                return Unit.INSTANCE;
            case 2:
                final PathBuilder $this$addMovementSubject2 = (PathBuilder) obj;

                ((ActionSink) this.receiver).accept($this$addMovementSubject2);
                return Unit.INSTANCE;
            case 3:
                int placeIndex = ((Number) obj).intValue();
                // The settings key is built from the index and the "place_" prefix.
                String key = HashUtils.concat(placeIndex, "place_");
                CallbackDispatcher2 callbackDispatcher2 = AppSettings.valueLookup;
                Object value;
                // An installed valueLookup is asked first, and a result that is not a String is
                // treated as absent.
                if (callbackDispatcher2 != null) {
                    value = callbackDispatcher2.invoke(key);
                } else {
                    value = null;
                }
                String str2 = value instanceof String ? (String) value : null;
                // Falls back to the stored preferences; a key that is missing there still passes
                // null to wrap.
                if (str2 == null) {
                    Object value2 = AppSettings.getPreferences().getAll().get(key);
                    str2 = value2 instanceof String ? (String) value2 : null;
                }
                return DescriptorUtils.wrap(str2);
            case 4:
                Throwable it = (Throwable) obj;

                ((ErrorSink) this.receiver).onError(it);
                return Unit.INSTANCE;
            case 5:
                ((NativePointer) obj).getClass();
                RealmHolder $this$addNotifier = (RealmHolder) this.receiver;
                $this$addNotifier.getClass();
                RealmReference realmReference = (RealmReference) $this$addNotifier.reference.get();
                // When the reference holds no realm, nothing changes.
                if (realmReference != null) {
                    RealmInstance realm = realmReference.getInstance();
                    // Replaces the lifecycle snapshot with a new SnapshotList over the registry's
                    // current entries.
                    realm.lifecycle.snapshot = new SnapshotList(realm.scheduler, realm.owner.registry.getEntries().values());
                }
                return Unit.INSTANCE;
            case 6:
                TimeoutOptions optionsConfig = (TimeoutOptions) obj;
                ConfigHolder block = ((ConfigSource) this.receiver).configHolder;
                block.getClass();
                // Starts from a builder of the default Config, so anything not set here keeps the
                // default value.
                ConfigBuilder configurationBuilder = ((Config) ConfigSource.defaultConfig.getValue()).newBuilder();
                // The dispatcher is set before the configure block runs, so the block can replace
                // it.
                configurationBuilder.dispatcher = new FormattedValue(10);
                block.configure.invoke(configurationBuilder);
                // Options are applied after the block, so their timeouts override the block's;
                // with null options the block's values stay.
                if (optionsConfig != null) {
                    // Long.MAX_VALUE stands for "no timeout", which the builder expresses as 0
                    Number connectTimeout = optionsConfig.connectTimeout;
                    if (connectTimeout != null) {
                        long millis = connectTimeout.longValue();
                        long millisCount = millis == Long.MAX_VALUE ? 0 : millis;
                        configurationBuilder.connectTimeout = TimeoutUtils.checkDuration(millisCount);
                    }
                    Number readTimeout = optionsConfig.socketTimeout;
                    // socketTimeout sets both the read and the write timeout: 5000 sets both to
                    // 5000, and Long.MAX_VALUE sets both to 0.
                    if (readTimeout != null) {
                        long millis2 = readTimeout.longValue();
                        long millisCount2 = millis2 == Long.MAX_VALUE ? 0 : millis2;
                        configurationBuilder.readTimeout = TimeoutUtils.checkDuration(millisCount2);
                        long writeTimeoutMillis = millis2 == Long.MAX_VALUE ? 0 : millis2;
                        configurationBuilder.writeTimeout = TimeoutUtils.checkDuration(writeTimeoutMillis);
                    }
                }
                return new Config(configurationBuilder);
            case 7:
                long velocity = ((VelocityVector) obj).packedValue;
                ActiveRoute route = (ActiveRoute) this.receiver;
                route.getClass();
                ActiveRouteFeed feed = (ActiveRouteFeed) CategoryStrategy.currentValueOf(route, ActiveRouteKey.LOCAL);
                // Tracking starts only when the route has a local feed value.
                if (feed != null) {
                    RouteCallback callback = new RouteCallback(route, velocity);
                    CoroutineLauncher.launch(route.getCoroutineScope(), null, null, new RouteTracker(route, velocity, feed, callback, null), 3);
                }
                return Unit.INSTANCE;
            case 8:
                Function1 callback2 = (Function1) obj;
                ((ActionModeHelper) this.receiver).callbacks.add(callback2);
                return Unit.INSTANCE;
            case 9:
                KeyEventWrapper keyEvent = (KeyEventWrapper) obj;
                KeyEvent nativeEvent = keyEvent.nativeKeyEvent;
                final ActionController controller = (ActionController) this.receiver;
                CursorState cursorState = controller.cursorState;
                boolean editable = controller.editable;
                CommitTextCommand edit = null;
                // Action 0 is a key-down event. Control characters, including 0 for keys that
                // produce no character, skip the commit path.
                if (nativeEvent.getAction() == 0 && !Character.isISOControl(nativeEvent.getUnicodeChar())) {
                    DeadKeyState state = controller.deadKeyState;
                    state.getClass();
                    int unicodeChar = nativeEvent.getUnicodeChar();
                    Integer codePoint;
                    // The high bit is KeyCharacterMap's combining-accent flag, and masking with
                    // MAX_VALUE strips it.
                    if ((unicodeChar & Integer.MIN_VALUE) != 0) {
                        // remember the accent of a dead key until the next key arrives
                        state.deadChar = Integer.valueOf(unicodeChar & Integer.MAX_VALUE);
                        codePoint = null;
                    } else {
                        Integer pendingDeadChar = state.deadChar;
                        if (pendingDeadChar != null) {
                            state.deadChar = null;
                            // getDeadChar returns 0 when the accent does not combine, and then the
                            // plain character is used without the accent.
                            int combined = KeyCharacterMap.getDeadChar(pendingDeadChar.intValue(), unicodeChar);
                            codePoint = Integer.valueOf(combined != 0 ? combined : unicodeChar);
                        } else {
                            codePoint = Integer.valueOf(unicodeChar);
                        }
                    }
                    if (codePoint != null) {
                        // Commits the single code point with new cursor position 1.
                        edit = new CommitTextCommand(new StringBuilder().appendCodePoint(codePoint.intValue()).toString(), 1);
                    }
                }
                if (edit != null) {
                    // In a read-only field the character is not applied and false is returned,
                    // though the dead-key state has already changed.
                    if (editable) {
                        controller.applyCommands(ListFactory.listOf(edit));
                        cursorState.composition = null;
                        consumed = true;
                    } else {
                        consumed = false;
                    }
                    return Boolean.valueOf(consumed);
                } else if (KeyEvents.getEventType(nativeEvent) != 2) {
                    return false;
                } else {
                    EditAction editAction = BitmapCache.keyMapping.lookup(nativeEvent);
                    // Actions that change text run only when the field is editable; cursor-only
                    // actions always run.
                    if (editAction != null && (!editAction.modifiesText || editable)) {
                        final ChangeState $isChanged = new ChangeState();
                        // Starts as true and is passed to the action function, which may change
                        // it; its final value is the consumed result.
                        $isChanged.value = true;
                        MultiCaseFunction multiCaseFunction = new MultiCaseFunction(editAction, controller, $isChanged, 5);
                        final TextValue old = controller.value;
                        // The editor works from the old value, and the layout result and cursor
                        // state are passed along with it.
                        EditController editor = new EditController(old, controller.mapping, controller.layoutState.getLayoutResult(), cursorState);
                        multiCaseFunction.invoke(editor);
                        // onValueChange fires only when the selection range or the text actually
                        // differs.
                        if (!MapPoint2.sameRange(editor.selection, old.selection) || !Checks.areEqual(editor.text, old.text)) {
                            controller.onValueChange.invoke(TextValue.copy(old, editor.text, editor.selection, 4));
                        }
                        // Marked handled whenever a mapped action ran, even if nothing changed.
                        controller.editState.handled = true;
                        return Boolean.valueOf($isChanged.value);
                    }
                    return false;
                }
            // Case 10 and the default both unwrap ResultBox.value and deliver it to the receiver.
            case 10:
                Object callback3 = ((ResultBox) obj).value;
                ((ResultConsumer) this.receiver).deliver(callback3);
                return Unit.INSTANCE;
            default:
                Object callback4 = ((ResultBox) obj).value;
                ((ResultConsumer) this.receiver).deliver(callback4);
                return Unit.INSTANCE;
        }
    }
}
