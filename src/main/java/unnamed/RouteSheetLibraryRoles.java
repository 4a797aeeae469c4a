/*
 * Implements several unrelated interfaces on one object whose only state is keyMode. mapKey turns
 * a hardware key event into a text EditAction, using one of two tables chosen by keyMode. The
 * extended table falls back to the mapping held in FeatureDefaults.DEFAULT_MAPPING. The static
 * helpers build OkHttp's ALPN protocol list and its wire encoding, and create BackStackEntry
 * objects with fresh ids. The interface methods give hit testing through a node's outer
 * coordinator, area-based visibility, and otherwise fixed or pass-through answers.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.compose.foundation.ImageKt;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.State;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.ClipKt;
import androidx.compose.ui.draw.DrawModifierKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.node.LayoutNode;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.res.ColorResources_androidKt;
import androidx.compose.ui.res.PainterResources_androidKt;
import androidx.compose.ui.res.PrimitiveResources_androidKt;
import androidx.compose.ui.unit.Density;
import androidx.core.content.ContextCompat;

import com.garvobex.GalileoPro.R;
import com.garvobex.galileo.GalileoApp;
import com.garvobex.galileo.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.WeakHashMap;

import okhttp3.Protocol;
import okio.Buffer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.math.MathKt;
/**
 * The library roles that the renamer merged into RouteOverlayUi besides the route sheet (a text
 * field's hardware key mapping, hit testing, a navigation back stack entry, OkHttp's ALPN protocol
 * list), moved out of RouteSheetUi; the libraries do this work themselves. keyMode only affects mapKey.
 */
public final class RouteSheetLibraryRoles implements NodeFilter, NodeLifecycle, LayoutHitTester, MapProjection, ItemEquality, MeasureHost {
    /**
     * A value of 0 selects the common shortcut table in mapKey; any other value selects the
     * extended table with its fallback.
     */
    public final int keyMode;

    public RouteSheetLibraryRoles(int keyMode) {
        this.keyMode = keyMode;
    }

    /**
     * Because keyMode 16 is not 0, an instance built here uses the extended table in mapKey.
     */
    public RouteSheetLibraryRoles() {
        keyMode = 16;
        IndexedListIterator defaultIterator = Holder.DEFAULT;
        Marker marker = Marker.INSTANCE;
    }

    /**
     * Drops every HTTP_1_0 entry, then maps the rest to their protocol strings in order, keeping
     * duplicates: [HTTP_1_0, HTTP_1_1, HTTP_2] gives ["http/1.1", "h2"]. An element that is not a
     * Protocol makes the cast throw, and an empty list gives an empty list.
     */
    public static ArrayList protocolNames(List protocols) {
        ArrayList filtered = new ArrayList<>();
        Iterator iterator = protocols.iterator();
        while (iterator.hasNext()) {
            Object next = iterator.next();
            if ((Protocol) next != Protocol.HTTP_1_0) {
                filtered.add(next);
            }
        }
        ArrayList names = new ArrayList<>(CollectionsExt.collectionSizeOrDefault(filtered, 10));
        for (Protocol protocol : (ArrayList<Protocol>) filtered) {
            names.add(protocol.toString());
        }
        return names;
    }

    /**
     * Writes each name as one length byte followed by its UTF-8 bytes, which is the ALPN wire
     * format: ["h2", "http/1.1"] becomes 0x02 h 2 0x08 h t t p / 1 . 1, 12 bytes in all. The
     * length written is the name's char count, which matches its byte count for ASCII names.
     */
    public static byte[] encodeProtocols(List protocols) {
        Buffer buffer = new Buffer();
        for (String name : (ArrayList<String>) protocolNames(protocols)) {
            buffer.writeByte(name.length());
            buffer.writeUtf8(name);
        }
        // Reading exactly size() bytes drains the whole buffer into a new array.
        return buffer.readByteArray(buffer.size());
    }

    public static BackStackEntry createEntry(HostContext context, Destination destination, Bundle arguments,
            LifecycleState state, StoreProvider storeProvider) {
        // Each entry gets a fresh random UUID string as its id, so two calls with the same
        // arguments give entries with different ids.
        String id = UUID.randomUUID().toString();
        // These getClass calls throw NullPointerException for a null id, destination or state;
        // arguments and storeProvider are passed on unchecked.
        id.getClass();
        destination.getClass();
        state.getClass();
        return new BackStackEntry(context, destination, arguments, state, storeProvider, id, null);
    }

    // Maps a hardware key event to a text editing action; keyMode 0 holds the common shortcuts,
    // other modes add word, line and paragraph shortcuts and fall back to the common ones.
    public EditAction mapKey(KeyEvent keyEvent) {
        int keyMode = this.keyMode;
        // These locals are shared by both tables. In the extended table, lineEnd also holds the
        // second stage's result, so its starting value is what Shift+End returns there, because
        // the Shift branch below leaves it untouched for End.
        EditAction lineEnd = EditAction.SELECT_LINE_END;
        EditAction lineStart = EditAction.SELECT_LINE_START;
        EditAction deletePrev = EditAction.DELETE_PREV_CHAR;
        switch (keyMode) {
            case 0:
                {
                    int defaultMode = KeyModes.DEFAULT;
                    boolean ctrlPressed = keyEvent.isCtrlPressed();
                    EditAction redo = EditAction.REDO;
                    // Ctrl with Shift skips to the end of this case, where only Z gives REDO and
                    // every other key gives null.
                    if (!ctrlPressed || !keyEvent.isShiftPressed()) {
                        boolean ctrlPressed1 = keyEvent.isCtrlPressed();
                        EditAction copy = EditAction.COPY;
                        EditAction cut = EditAction.CUT;
                        EditAction paste = EditAction.PASTE;
                        if (ctrlPressed1) {
                            // Ctrl alone: C or Insert copies, X cuts, A selects all, Y redoes and
                            // Z undoes. V falls through to the paste return below, and any other
                            // key gives null.
                            long key = KeyEvents.keyOf(keyEvent);
                            if (KeyCombos.equalsKey(key, KeyCombos.KEY_C) || KeyCombos.equalsKey(key, KeyCombos.INSERT)) {
                                return copy;
                            }
                            if (!KeyCombos.equalsKey(key, KeyCombos.KEY_V)) {
                                if (KeyCombos.equalsKey(key, KeyCombos.KEY_X)) {
                                    return cut;
                                }
                                if (KeyCombos.equalsKey(key, KeyCombos.KEY_A)) {
                                    return EditAction.SELECT_ALL;
                                }
                                if (KeyCombos.equalsKey(key, KeyCombos.KEY_Y)) {
                                    return redo;
                                }
                                if (KeyCombos.equalsKey(key, KeyCombos.KEY_Z)) {
                                    return EditAction.UNDO;
                                }
                                return null;
                            }
                        } else {
                            if (keyEvent.isCtrlPressed()) {
                                return null;
                            }
                            // Shift alone selects by arrows, page keys, Home and End; Shift+Insert
                            // falls through to the paste return.
                            if (keyEvent.isShiftPressed()) {
                                long key = CategoryColors.keyFromCode(keyEvent.getKeyCode());
                                if (KeyCombos.equalsKey(key, KeyCombos.LEFT)) {
                                    return EditAction.SELECT_LEFT_CHAR;
                                }
                                if (KeyCombos.equalsKey(key, KeyCombos.RIGHT)) {
                                    return EditAction.SELECT_RIGHT_CHAR;
                                }
                                if (KeyCombos.equalsKey(key, KeyCombos.UP)) {
                                    return EditAction.SELECT_UP;
                                }
                                if (KeyCombos.equalsKey(key, KeyCombos.DOWN)) {
                                    return EditAction.SELECT_DOWN;
                                }
                                if (KeyCombos.equalsKey(key, KeyCombos.PAGE_UP)) {
                                    return EditAction.SELECT_PAGE_UP;
                                }
                                if (KeyCombos.equalsKey(key, KeyCombos.PAGE_DOWN)) {
                                    return EditAction.SELECT_PAGE_DOWN;
                                }
                                if (KeyCombos.equalsKey(key, KeyCombos.HOME)) {
                                    return lineStart;
                                }
                                if (KeyCombos.equalsKey(key, KeyCombos.END)) {
                                    return lineEnd;
                                }
                                if (!KeyCombos.equalsKey(key, KeyCombos.INSERT)) {
                                    return null;
                                }
                            } else {
                                // No Ctrl or Shift: handles moves, Enter or numpad Enter,
                                // Backspace, Delete, the dedicated Cut, Copy and Paste keys, and
                                // Tab; the Paste key falls through to the paste return. Alt is not
                                // checked in this table, so Alt+Left gives LEFT_CHAR.
                                long key = CategoryColors.keyFromCode(keyEvent.getKeyCode());
                                if (KeyCombos.equalsKey(key, KeyCombos.LEFT)) {
                                    return EditAction.LEFT_CHAR;
                                }
                                if (KeyCombos.equalsKey(key, KeyCombos.RIGHT)) {
                                    return EditAction.RIGHT_CHAR;
                                }
                                if (KeyCombos.equalsKey(key, KeyCombos.UP)) {
                                    return EditAction.UP;
                                }
                                if (KeyCombos.equalsKey(key, KeyCombos.DOWN)) {
                                    return EditAction.DOWN;
                                }
                                if (KeyCombos.equalsKey(key, KeyCombos.CENTER)) {
                                    return EditAction.CENTER;
                                }
                                if (KeyCombos.equalsKey(key, KeyCombos.PAGE_UP)) {
                                    return EditAction.PAGE_UP;
                                }
                                if (KeyCombos.equalsKey(key, KeyCombos.PAGE_DOWN)) {
                                    return EditAction.PAGE_DOWN;
                                }
                                if (KeyCombos.equalsKey(key, KeyCombos.HOME)) {
                                    return EditAction.LINE_START;
                                }
                                if (KeyCombos.equalsKey(key, KeyCombos.END)) {
                                    return EditAction.LINE_END;
                                }
                                if (KeyCombos.equalsKey(key, KeyCombos.ENTER)
                                        || KeyCombos.equalsKey(key, KeyCombos.NUMPAD_ENTER)) {
                                    return EditAction.NEW_LINE;
                                }
                                if (KeyCombos.equalsKey(key, KeyCombos.BACKSPACE)) {
                                    return deletePrev;
                                }
                                if (KeyCombos.equalsKey(key, KeyCombos.DELETE)) {
                                    return EditAction.DELETE_NEXT_CHAR;
                                }
                                if (!KeyCombos.equalsKey(key, KeyCombos.PASTE)) {
                                    if (KeyCombos.equalsKey(key, KeyCombos.CUT)) {
                                        return cut;
                                    }
                                    if (KeyCombos.equalsKey(key, KeyCombos.COPY)) {
                                        return copy;
                                    }
                                    if (KeyCombos.equalsKey(key, KeyCombos.TAB)) {
                                        return EditAction.TAB;
                                    }
                                    return null;
                                }
                            }
                        }
                        return paste;
                    }
                    if (!KeyCombos.equalsKey(CategoryColors.keyFromCode(keyEvent.getKeyCode()), KeyCombos.KEY_Z)) {
                        return null;
                    }
                    return redo;
                }
            default:
                {
                    EditAction action;
                    // First stage of the extended table: Alt with an arrow moves by line or to
                    // home and end, and adding Shift selects instead. Any other key leaves action
                    // null for the second stage.
                    if (keyEvent.isShiftPressed() && keyEvent.isAltPressed()) {
                        long key = CategoryColors.keyFromCode(keyEvent.getKeyCode());
                        if (KeyCombos.equalsKey(key, KeyCombos.LEFT)) {
                            action = EditAction.SELECT_LINE_LEFT;
                        } else if (KeyCombos.equalsKey(key, KeyCombos.RIGHT)) {
                            action = EditAction.SELECT_LINE_RIGHT;
                        } else if (KeyCombos.equalsKey(key, KeyCombos.UP)) {
                            action = EditAction.SELECT_HOME;
                        } else if (KeyCombos.equalsKey(key, KeyCombos.DOWN)) {
                            action = EditAction.SELECT_END;
                        } else {
                            action = null;
                        }
                    } else if (keyEvent.isAltPressed()) {
                        long key = CategoryColors.keyFromCode(keyEvent.getKeyCode());
                        if (KeyCombos.equalsKey(key, KeyCombos.LEFT)) {
                            action = EditAction.LINE_LEFT;
                        } else if (KeyCombos.equalsKey(key, KeyCombos.RIGHT)) {
                            action = EditAction.LINE_RIGHT;
                        } else if (KeyCombos.equalsKey(key, KeyCombos.UP)) {
                            action = EditAction.HOME;
                        } else if (KeyCombos.equalsKey(key, KeyCombos.DOWN)) {
                            action = EditAction.END;
                        } else {
                            action = null;
                        }
                    } else {
                        action = null;
                    }
                    // Only keys that the first stage left unmatched reach the second stage, so
                    // Alt+Left never gets here.
                    if (action == null) {
                        DispatchWrapper config = FeatureDefaults.DEFAULT_MAPPING;
                        // This getClass call throws NullPointerException if DEFAULT_MAPPING is
                        // null, before any key is examined.
                        config.getClass();
                        // The second stage is checked in the order Shift+Ctrl, Ctrl, Shift, Alt,
                        // so Shift+Ctrl+Left gives SELECT_LEFT_WORD before the Ctrl-only branch is
                        // reached.
                        if (keyEvent.isShiftPressed() && keyEvent.isCtrlPressed()) {
                            long key = CategoryColors.keyFromCode(keyEvent.getKeyCode());
                            if (KeyCombos.equalsKey(key, KeyCombos.LEFT)) {
                                lineEnd = EditAction.SELECT_LEFT_WORD;
                            } else if (KeyCombos.equalsKey(key, KeyCombos.RIGHT)) {
                                lineEnd = EditAction.SELECT_RIGHT_WORD;
                            } else if (KeyCombos.equalsKey(key, KeyCombos.UP)) {
                                lineEnd = EditAction.SELECT_PREV_PARAGRAPH;
                            } else if (KeyCombos.equalsKey(key, KeyCombos.DOWN)) {
                                lineEnd = EditAction.SELECT_NEXT_PARAGRAPH;
                            } else {
                                lineEnd = null;
                            }
                        } else if (keyEvent.isCtrlPressed()) {
                            long key = CategoryColors.keyFromCode(keyEvent.getKeyCode());
                            if (KeyCombos.equalsKey(key, KeyCombos.LEFT)) {
                                lineEnd = EditAction.LEFT_WORD;
                            } else if (KeyCombos.equalsKey(key, KeyCombos.RIGHT)) {
                                lineEnd = EditAction.RIGHT_WORD;
                            } else if (KeyCombos.equalsKey(key, KeyCombos.UP)) {
                                lineEnd = EditAction.PREV_PARAGRAPH;
                            } else if (KeyCombos.equalsKey(key, KeyCombos.DOWN)) {
                                lineEnd = EditAction.NEXT_PARAGRAPH;
                            } else if (KeyCombos.equalsKey(key, KeyCombos.KEY_H)) {
                                lineEnd = deletePrev;
                            } else if (KeyCombos.equalsKey(key, KeyCombos.DELETE)) {
                                lineEnd = EditAction.DELETE_NEXT_WORD;
                            } else if (KeyCombos.equalsKey(key, KeyCombos.BACKSPACE)) {
                                lineEnd = EditAction.DELETE_PREV_WORD;
                            } else if (KeyCombos.equalsKey(key, KeyCombos.BACKSLASH)) {
                                lineEnd = EditAction.DESELECT;
                            } else {
                                lineEnd = null;
                            }
                        } else if (keyEvent.isShiftPressed()) {
                            long key = CategoryColors.keyFromCode(keyEvent.getKeyCode());
                            // Shift+Home gives SELECT_LINE_START, Shift+End keeps SELECT_LINE_END
                            // from the start of the method, and any other key gives null. Shift
                            // with Alt also lands here when the Alt arrows above did not match.
                            if (KeyCombos.equalsKey(key, KeyCombos.HOME)) {
                                lineEnd = lineStart;
                            } else if (!KeyCombos.equalsKey(key, KeyCombos.END)) {
                                lineEnd = null;
                            }
                        } else if (keyEvent.isAltPressed()) {
                            long key = CategoryColors.keyFromCode(keyEvent.getKeyCode());
                            // Alt alone: Backspace deletes back to the line start and Delete
                            // deletes up to the line end.
                            if (KeyCombos.equalsKey(key, KeyCombos.BACKSPACE)) {
                                lineEnd = EditAction.DELETE_FROM_LINE_START;
                            } else if (KeyCombos.equalsKey(key, KeyCombos.DELETE)) {
                                lineEnd = EditAction.DELETE_TO_LINE_END;
                            } else {
                                lineEnd = null;
                            }
                        } else {
                            lineEnd = null;
                        }
                        // Anything unmatched here is handed to the mapping in DEFAULT_MAPPING. Its
                        // value must be a RouteSheetUi, or the cast throws.
                        if (lineEnd == null) {
                            action = ((RouteSheetUi) config.value).mapKey(keyEvent);
                        } else {
                            action = lineEnd;
                        }
                    }
                    return action;
                }
        }
    }

    @Override
    public boolean isHiddenItem(ModifierNode node) {
        // No node is treated as hidden.
        return false;
    }

    @Override
    public int getMinDepth() {
        // A fixed 8, whatever keyMode holds.
        return 8;
    }

    @Override
    public boolean isVisibleNode(ModifierNode node) {
        // A node is visible when the bounds of its required coordinator, taken by
        // RectUtils.boundsOf with false, have an area according to InteractionModifiers.hasArea.
        return InteractionModifiers.hasArea(RectUtils.boundsOf(ModifierUtils.requireCoordinator(node), false));
    }

    @Override
    public boolean matches(TypeConstructorInfo first, TypeConstructorInfo second) {
        // Uses structural equality through equals, so two separate but equal infos match.
        return first.equals(second);
    }

    @Override
    public void hitTestNode(LayoutNode layoutNode, long position, HitTestResult result, int type, boolean isTouch) {
        NodeCoordinator coordinator = layoutNode.getOuterCoordinator$ui();
        Transform sharedTransform = NodeCoordinator.SHARED_TRANSFORM;
        // The position is moved from the parent's space into the outer coordinator's own before
        // hit testing there. The type argument passed on is always 1, whatever type the caller
        // gave.
        long localPosition = coordinator.fromParentPosition(position);
        layoutNode.getOuterCoordinator$ui().hitTest(NodeCoordinator.HIT_SOURCE, localPosition, result, 1, isTouch);
    }

    @Override
    public boolean shouldSkipHit(HitTestResult result, LayoutNode node) {
        // No hit is skipped for any node.
        return false;
    }

    @Override
    public boolean isNodeFocusable(LayoutNode node) {
        // A node is focusable unless node.y() returns a configuration whose isClearing is set; a
        // node with no configuration counts as focusable.
        SemanticsConfiguration config = node.y();
        int unusedFlag = 3 ^ 1;
        return !(config != null && config.isClearing);
    }

    @Override
    public int convertSize(int size) {
        // Sizes pass through unchanged: 24 gives 24.
        return size;
    }

    /**
     * Nothing is held beyond keyMode, so there is nothing to release.
     */
    @Override
    public void onDispose() {}

    @Override
    public PixelBuffer createBuffer(int width, int height) {
        // Returns a new EmptyState on every call; width and height do not affect it.
        return new EmptyState();
    }

    /**
     * Attaching keeps no reference to the owner.
     */
    @Override
    public void onAttach(ViewOwner viewOwner) {}

    @Override
    public int toPx(int size) {
        // Same pass-through as convertSize.
        return size;
    }

}
