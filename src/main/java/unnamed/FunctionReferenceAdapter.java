/*
 * Bundles several no-argument callbacks behind one Function0. The mode passed at construction
 * picks a branch of invoke, which casts the stored receiver to the type that branch expects and
 * calls it. Most branches run a refresh or update and return Unit. Some return a value instead,
 * such as a transaction state, a focus request result or a content capture processor. The longest
 * branch applies queued focus changes: it tells queued focus event listeners their new state, then
 * empties both queues and clears the scheduled flag.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.contentcapture.ContentCaptureSession;

import androidx.compose.ui.node.LayoutNode;

import com.garvobex.galileo.GalileoApp;
import com.garvobex.galileo.data.CacheCategory;

import globus.glmap.GLMapGesturesDetector;
import globus.glmap.GLMapManager;
import globus.glmap.GLMapTileSource;
import globus.glmap.SelneRexRenderer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final  class FunctionReferenceAdapter extends FunctionReference implements Function0 {
    /**
     * Chooses the branch in invoke; the receiver's runtime type must match that branch's cast, or
     * a ClassCastException follows.
     */
    public final int mode;
    public FunctionReferenceAdapter(int i,
                                    Object obj,
                                    Class cls,
                                    String str,
                                    String str2,
                                    int
                                            i2,
                                    int m) {
        // Passes the arguments to the base in the order (i, i2, cls, obj, str, str2), not the
        // order they arrive in.
        super(i, i2, cls, obj, str, str2);
        mode = m;
    }

    @Override
    public Object invoke() {
        switch (mode) {
            case 0: {
                ((ContextHolder) receiver).update();
                return Unit.INSTANCE;
            }
            case 1: {
                View that = (View) receiver;
                // Content capture support depends on the SDK level: 30 and up prepares the view
                // first, 29 and up looks up a session, and older levels get null.
                int i = Build.VERSION.SDK_INT;
                if (i >= 30) {

                    ViewApi30Helper.prepareForContentCapture(that);
                }
                if (i >= 29) {
                    View get = that;
                    ContentCaptureSession session = ViewApi29Helper.getContentCaptureSession(get);
                    // Without a session there is nothing to wrap, so null is returned; with one, a
                    // TextFieldProcessor binds it to the view.
                    if (session != null) {
                        return new TextFieldProcessor(session, get);
                    }
                    return null;
                }
                return null;
            }
            case 2: {
                Runnable that = (Runnable) receiver;

                that.run();
                return Unit.INSTANCE;
            }
            case 3:
                ((RouteSheet) receiver).schedulePostedUpdate();
                return Unit.INSTANCE;
            case 4:
                ((DataBackupScreen) receiver).refreshItems();
                return Unit.INSTANCE;
            case 5:
                // Returns the receiver's transaction state as the function's result rather than
                // Unit.
                return ((ChangeSource) receiver).getTransactionState();
            case 6: {
                FocusInvalidationManager that = (FocusInvalidationManager) receiver;

                NodeSet targetNodes = that.focusTargetNodes;
                NodeSet eventNodes = that.focusEventNodes;
                FocusController focusController = that.focusController;

                // No active target means nothing holds focus, so every queued listener is told
                // Inactive.
                FocusTarget activeTarget = focusController.getActiveFocusTarget();
                FocusStateKind inactive = FocusStateKind.Inactive;
                if (activeTarget == null) {

                    // visit every occupied slot of the set's metadata groups
                    Object[] elements = eventNodes.elements;
                    long[] metadata = eventNodes.metadata;
                    int lastGroup = metadata.length - 2;
                    if (lastGroup >= 0) {
                        int group = 0;
                        while (true) {
                            // Each metadata word packs eight one-byte slot markers; a byte below
                            // 128 marks an occupied slot whose element is at group * 8 + slot.
                            long word = metadata[group];

                            // Groups that fail this probe are skipped without a per-slot check.
                            long probe = (~word << 7) & word & (-9187201950435737472L);
                            if (probe != -9187201950435737472L) {
                                // The last group scans 7 slots and the others 8: with lastGroup 1,
                                // group 0 gives 8 - (~(-1) >>> 31) = 8 - 0 = 8, and group 1 gives
                                // 8 - (~0 >>> 31) = 8 - 1 = 7.
                                int slots = 8 - ((~(group - lastGroup)) >>> 31);
                                for (int slot = 0; slot < slots; slot++) {
                                    if (((word & 255) < 128)) {
                                        FocusEventListenerNode listener = (FocusEventListenerNode) elements[(group << 3) + slot];
                                        listener.onFocusEvent(inactive);
                                    }
                                    word >>= 8;
                                }
                                // A short last group ends the scan here.
                                if (slots != 8) {
                                    break;
                                }
                            }
                            if (group == lastGroup) {
                                break;
                            }
                            group++;

                        }
                    }
                } else if (activeTarget.isAttached) {

                    // The target itself is invalidated only if it was queued; its state is read
                    // after that call, so listeners get the value that follows it.
                    if (targetNodes.contains(activeTarget)) {
                        activeTarget.invalidateFocus();
                    }
                    FocusStateKind state = activeTarget.getFocusState();
                    if (!activeTarget.node.isAttached) {
                        // Reports an illegal state if the target's node is detached before the
                        // ancestor walk, which needs an attached node.
                        Log2.throwIllegalState("visitAncestors called on an unattached " +
                                "node");
                    }
                    ModifierNode current = activeTarget.node;
                    LayoutNode layoutNode =
                            CollectionUtils2.requireLayoutNode(activeTarget);
                    // Counts nodes on the upward walk whose kindSet has bit 1024. If the target's
                    // own node has that bit, the count is 1 there, so listeners reached before a
                    // second such node get the target's state and those above it get ActiveParent.
                    int activeParents = 0;
                    while (layoutNode != null) {
                        // Skips a layout node whose chain head reports none of the kinds in mask
                        // 5120 (bits 1024 and 4096) among its children.
                        if ((((ModifierNode) layoutNode.T.head).aggregateChildKindSet & 5120) !=
                                0) {
                            for (; current != null; current =
                                    current.parent) {
                                int kindSet = current.kindSet;

                                if ((kindSet & 5120) != 0) {


                                    if ((kindSet & 1024) != 0) {
                                        activeParents++;
                                    }
                                    if (current instanceof FocusEventListenerNode && eventNodes.contains(current)) {
                                        if (activeParents <= 1) {
                                            ((FocusEventListenerNode) current).onFocusEvent(state);
                                        } else {
                                            ((FocusEventListenerNode) current).onFocusEvent(FocusStateKind.ActiveParent);
                                        }


                                        // Removing the listener keeps the final sweep from also
                                        // telling it Inactive.
                                        eventNodes.remove(current);
                                    }
                                }
                            }
                        }
                        // Continues with the layout node from w(), starting at the tail of its
                        // modifier chain, or ends when there is none.
                        layoutNode = layoutNode.w();
                        ModifierNodeChain chain;
                        current = (layoutNode == null || (chain = layoutNode.T) == null) ? null :
                                (TailNode) chain.tail;
                    }
                    // Any listener still queued was not on the target's ancestor path and is told
                    // Inactive.
                    Object[] elements2 = eventNodes.elements;
                    long[] metadata2 = eventNodes.metadata;
                    int lastGroup2 = metadata2.length - 2;
                    if (lastGroup2 >= 0) {
                        int group = 0;
                        while (true) {
                            long word = metadata2[group];

                            if ((((~word) << 7) &
                                    word & (-9187201950435737472L)) != -9187201950435737472L) {
                                int slots = 8 - ((~(group - lastGroup2)) >>> 31);
                                for (int slot = 0; slot < slots; slot++) {
                                    if (((word & 255) < 128)) {
                                        ((FocusEventListenerNode) elements2[(group << 3)
                                                + slot]).onFocusEvent(inactive);
                                    }
                                    word >>= 8;
                                }
                                if (slots != 8) {
                                    break;
                                }
                            }
                            if (group == lastGroup2) {
                                break;
                            } else {
                                group++;
                            }
                        }
                    }
                }
                // Resets focus when nothing is active or the root target has gone inactive.
                if (focusController.getActiveFocusTarget() == null ||
                        focusController.rootFocusTarget.getFocusState() == inactive) {
                    focusController.resetFocus();
                }
                // Both queues are emptied and the scheduled flag cleared, so the next call starts
                // from empty queues.
                targetNodes.clear();
                eventNodes.clear();
                that.invalidationScheduled = false;
                return Unit.INSTANCE;
            }
            case 7:
                // Returns the result of requesting focus for the node's target rather than Unit.
                return FocusTarget.requestFocus(((FocusRequestNode) receiver).focusTarget);
            case 8:
                ((FontAndLanguageFragment) receiver).reloadItems();
                return Unit.INSTANCE;
            // cases 9 and 10 (gestures' one-finger zoom, tile downloading) moved to MapSettingCallback.
            case 11: {
                // The holder's reference can yield null; only a present RealmReference is
                // notified.
                RealmReference realmReference = (RealmReference) ((RealmReferenceHolder) receiver).reference.get();
                if (realmReference != null) {
                    realmReference.notifyChanged();
                }
                return Unit.INSTANCE;
            }
            case 12:
                ((AppSettings) receiver).reload();
                return Unit.INSTANCE;
            case 13:
                ((MapDownloadPresenter) receiver).refresh(true);
                return Unit.INSTANCE;
            case 14:
                ((MapSourcesFragment) receiver).reloadItems();
                return Unit.INSTANCE;
            // cases 15-28 (MapOverlayManager's settings listeners) moved to MapOverlayCallback.
            default:
                // NavigationSettingsFragment.checkModes: moved to NavigationSettingsCallback.
                return Unit.INSTANCE;
        }
    }
}
