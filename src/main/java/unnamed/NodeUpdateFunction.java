/*
 * A two-argument function whose behaviour is chosen by kind, bundling many small callbacks. These
 * include setters that push a value into the view found for a layout node, Compose group bodies
 * that run or skip one piece of content, string-joining fold steps, context-combining steps, and
 * LayoutNode updaters for modifier, scope and policy. invoke casts both arguments to the types its
 * case expects, so a caller must pair each kind with matching arguments or get a
 * ClassCastException. Any kind without a case returns Unit.
 */
package unnamed;

import android.view.View;

import androidx.compose.ui.node.LayoutNode;
import androidx.compose.ui.platform.AndroidComposeView;

import io.realm.kotlin.dynamic.DynamicMutableRealmObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class NodeUpdateFunction implements Function2 {
    /**
     * Picks the case in invoke; it is fixed at construction.
     */
    public final int kind;

    /**
     * The int parameter is ignored: this constructor always produces kind 24.
     */
    public NodeUpdateFunction(int kind) {
        this.kind = 24;
    }

    /**
     * The byte only tells this overload apart from the other one; the given kind is used as is.
     */
    public NodeUpdateFunction(int kind, byte b) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        boolean z = false;
        Object instance = null;
        switch (this.kind) {
            case 0:
                LayoutNode node = (LayoutNode) obj;
                LayoutDirection layoutDirection = (LayoutDirection) obj2;
                View view = BitmapCache.viewOf(node);
                // Ordinal 0 gives 0 (View.LAYOUT_DIRECTION_LTR) and ordinal 1 gives 1
                // (View.LAYOUT_DIRECTION_RTL); any other ordinal goes to throwInternal.
                int ordinal = layoutDirection.ordinal();
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        MultiTypeHelper.throwInternal();
                        return instance;
                    }
                    z = true;
                }
                view.setLayoutDirection(z ? 1 : 0);
                Unit unit = Unit.INSTANCE;
                return unit;
            // Cases 1–6 look up the view that belongs to the node and hand the second argument to
            // one of its setters.
            case 1:
                LayoutNode node2 = (LayoutNode) obj;
                Function1 function = (Function1) obj2;
                BitmapCache.viewOf(node2).setUpdateBlock(function);
                return Unit.INSTANCE;
            case 2:
                LayoutNode node3 = (LayoutNode) obj;
                Function1 function2 = (Function1) obj2;
                BitmapCache.viewOf(node3).setReleaseBlock(function2);
                return Unit.INSTANCE;
            case 3:
                LayoutNode node4 = (LayoutNode) obj;
                Modifier2 modifier2 = (Modifier2) obj2;
                BitmapCache.viewOf(node4).setModifier(modifier2);
                return Unit.INSTANCE;
            case 4:
                LayoutNode node5 = (LayoutNode) obj;
                DensityConverter density = (DensityConverter) obj2;
                BitmapCache.viewOf(node5).setDensity(density);
                return Unit.INSTANCE;
            case 5:
                LayoutNode node6 = (LayoutNode) obj;
                LifecycleOwner it = (LifecycleOwner) obj2;
                BitmapCache.viewOf(node6).setLifecycleOwner(it);
                return Unit.INSTANCE;
            case 6:
                LayoutNode node7 = (LayoutNode) obj;
                SavedStateOwner savedStateRegistryOwner = (SavedStateOwner) obj2;
                BitmapCache.viewOf(node7).setSavedStateRegistryOwner(savedStateRegistryOwner);
                return Unit.INSTANCE;
            // The factor is (−1 + 1) = 0 for Ltr and (1 + 1) = 2 otherwise, so the result is
            // round(0·n/2) = 0 for Ltr and round(2·n/2) = n otherwise; for example n = 7 gives 0
            // or 7.
            case 7:
                int intValue = ((Integer) obj).intValue();
                float f = (((LayoutDirection) obj2) == LayoutDirection.Ltr ? -1 : 1) + 1.0f;
                float f2 = intValue;
                instance = Integer.valueOf(Math.round((f * f2) / 2.0f));
                return instance;
            // Fold step that joins elements with ", ": an empty accumulator yields the element
            // alone, so folding A and then B from "" gives "A, B".
            case 8:
                String acc = (String) obj;
                CoroutineKey element = (CoroutineKey) obj2;
                acc.getClass();
                element.getClass();
                if (acc.length() == 0) {
                    return element.toString();
                }
                return acc + ", " + element;
            case 9:
                StringBuilder sb = (StringBuilder) obj;
                ModifierElement p1 = (ModifierElement) obj2;
                // The separator is added only once the builder holds more than one char, so a
                // builder that starts with a single opening char gets no leading comma.
                if (sb.length() > 1) {
                    sb.append(", ");
                }
                sb.append(p1);
                return sb;
            // The low two bits of the flags being other than 2, together with bit 0, decide
            // through shouldExecute whether the group runs; when it does not, skipToGroupEnd is
            // called. Cases 10–13, 15 and 19 have no content, so all they can do is skip.
            case 10:
                Composer composer = (Composer) obj;
                int intValue2 = ((Integer) obj2).intValue();
                if ((intValue2 & 3) != 2) {
                    z = true;
                }
                if (!((ComposerImpl) composer).shouldExecute(intValue2 & 1, z)) {
                    ((ComposerImpl) composer).skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 11:
                Composer composer2 = (Composer) obj;
                int intValue3 = ((Integer) obj2).intValue();
                if ((intValue3 & 3) != 2) {
                    z = true;
                }
                if (!((ComposerImpl) composer2).shouldExecute(intValue3 & 1, z)) {
                    ((ComposerImpl) composer2).skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 12:
                Composer composer3 = (Composer) obj;
                int intValue4 = ((Integer) obj2).intValue();
                if ((intValue4 & 3) != 2) {
                    z = true;
                }
                if (!((ComposerImpl) composer3).shouldExecute(intValue4 & 1, z)) {
                    ((ComposerImpl) composer3).skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 13:
                Composer composer4 = (Composer) obj;
                int intValue5 = ((Integer) obj2).intValue();
                if ((intValue5 & 3) != 2) {
                    z = true;
                }
                if (!((ComposerImpl) composer4).shouldExecute(intValue5 & 1, z)) {
                    ((ComposerImpl) composer4).skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 14:
                Composer composer5 = (Composer) obj;
                int intValue6 = ((Integer) obj2).intValue();
                if ((intValue6 & 3) != 2) {
                    z = true;
                }
                // Same gate as above; when the group runs, it calls the trace helper with 6.
                if (((ComposerImpl) composer5).shouldExecute(intValue6 & 1, z)) {
                    MapToolMode.traceHelper.trace((ComposerImpl) composer5, 6);
                } else {
                    ((ComposerImpl) composer5).skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 15:
                Composer composer6 = (Composer) obj;
                int intValue7 = ((Integer) obj2).intValue();
                if ((intValue7 & 3) != 2) {
                    z = true;
                }
                if (!((ComposerImpl) composer6).shouldExecute(intValue7 & 1, z)) {
                    ((ComposerImpl) composer6).skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 16:
                Composer composer7 = (Composer) obj;
                int intValue8 = ((Integer) obj2).intValue();
                if ((intValue8 & 3) != 2) {
                    z = true;
                }
                // Cases 16–18 share this gate and, when the group runs, pass one string resource
                // (email, password, confirm password) to showMessage with the other arguments as
                // written.
                if (((ComposerImpl) composer7).shouldExecute(intValue8 & 1, z)) {
                    ToastPresenter.showMessage(AnalyticsTracker.stringResource((ComposerImpl) composer7, com.garvobex.GalileoPro.R.string.email), null, 0L, 0L, null, 0L, null, 0L, 0,
                            false, 0, 0, null, (ComposerImpl) composer7, 0, 0, 262142);
                } else {
                    ((ComposerImpl) composer7).skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 17:
                Composer composer8 = (Composer) obj;
                int intValue9 = ((Integer) obj2).intValue();
                if ((intValue9 & 3) != 2) {
                    z = true;
                }
                if (((ComposerImpl) composer8).shouldExecute(intValue9 & 1, z)) {
                    ToastPresenter.showMessage(AnalyticsTracker.stringResource((ComposerImpl) composer8, com.garvobex.GalileoPro.R.string.password), null, 0L, 0L, null, 0L, null, 0L, 0,
                            false, 0, 0, null, (ComposerImpl) composer8, 0, 0, 262142);
                } else {
                    ((ComposerImpl) composer8).skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 18:
                Composer composer9 = (Composer) obj;
                int intValue10 = ((Integer) obj2).intValue();
                if ((intValue10 & 3) != 2) {
                    z = true;
                }
                if (((ComposerImpl) composer9).shouldExecute(intValue10 & 1, z)) {
                    ToastPresenter.showMessage(AnalyticsTracker.stringResource((ComposerImpl) composer9, com.garvobex.GalileoPro.R.string.confirm_password), null, 0L, 0L, null, 0L, null,
                            0L, 0, false, 0, 0, null, (ComposerImpl) composer9, 0, 0, 262142);
                } else {
                    ((ComposerImpl) composer9).skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 19:
                Composer composer10 = (Composer) obj;
                int intValue11 = ((Integer) obj2).intValue();
                if ((intValue11 & 3) != 2) {
                    z = true;
                }
                if (!((ComposerImpl) composer10).shouldExecute(intValue11 & 1, z)) {
                    ((ComposerImpl) composer10).skipToGroupEnd();
                }
                return Unit.INSTANCE;
            case 20:
                // Hands the modifier to the node's g0.
                NodeHolder updateModifier = (NodeHolder) obj;
                Modifier2 it2 = (Modifier2) obj2;
                ((LayoutNode) updateModifier).g0(it2);
                return Unit.INSTANCE;
            case 21:
                // Stores the new scope in the node's P field, then reads density, layout direction
                // and filter params from it through getOrDefaultValue and applies each to the
                // node.
                NodeHolder updateModifier2 = (NodeHolder) obj;
                NodeMeasurePolicy it3 = (NodeMeasurePolicy) obj2;
                LayoutNode layoutNode = (LayoutNode) updateModifier2;
                layoutNode.P = it3;
                NodeChain nodeChain = layoutNode.T;
                LocalKey pixelsForInches = NodeKeys.density;
                NodeScope nodeCoordinator = (NodeScope) it3;
                nodeCoordinator.getClass();
                layoutNode.c0((DensityConverter) CommonUtils.getOrDefaultValue(nodeCoordinator, pixelsForInches));
                LocalKey key = NodeKeys.layoutDirection;
                NodeScope nodeCoordinator2 = (NodeScope) it3;
                LayoutDirection layoutDirection2 = (LayoutDirection) CommonUtils.getOrDefaultValue(nodeCoordinator2, key);
                // Only runs on an actual direction change: it calls H, then F on the parent, or
                // invalidate() on the AndroidComposeView owner for a root, then G, and finally
                // notifies every node in the chain in order.
                if (layoutNode.N != layoutDirection2) {
                    layoutNode.N = layoutDirection2;
                    layoutNode.H();
                    LayoutNode layoutNode2 = layoutNode.w();
                    if (layoutNode2 != null) {
                        layoutNode2.F();
                    } else {
                        ComposeOwner composeOwner = layoutNode.B;
                        if (composeOwner != null) {
                            ((AndroidComposeView) composeOwner).invalidate();
                        }
                    }
                    layoutNode.G();
                    for (Node node8 = (Node) nodeChain.head; node8 != null; node8 = node8.next) {
                        node8.onLayoutDirectionChange();
                    }
                }
                layoutNode.h0((FilterParams) CommonUtils.getOrDefaultValue(nodeCoordinator2, NodeKeys.filterParams));
                // Visit every node of the 0x8000 kind in the chain, descending into delegating nodes
                Node node9 = (Node) nodeChain.head;
                // The head's aggregateMask is checked first, so chains with no node of this kind
                // skip the walk entirely.
                if ((node9.aggregateMask & 32768) != 0) {
                    for (; node9 != null; node9 = node9.next) {
                        if ((node9.kindMask & 32768) != 0) {
                            Node node10 = node9;
                            GrowableArray growableArray = null;
                            // Depth-first walk through delegates, with growableArray used as a
                            // stack. A delegate with exactly one matching child continues straight
                            // into that child. Two or more matching children push the current one
                            // and every later one, and the next node is then popped.
                            while (node10 != null) {
                                if (node10 instanceof NodeTraversable) {
                                    Node node11 = node10.node;
                                    // Attached nodes are invalidated now; detached ones only get
                                    // invalidationPending set.
                                    if (node11.isAttached) {
                                        NodeTraversableKt.invalidateTraversable(node11);
                                    } else {
                                        node11.invalidationPending = true;
                                    }
                                } else if ((node10.kindMask & 32768) != 0 && node10 instanceof DelegatingNode) {
                                    Node child = ((DelegatingNode) node10).child;
                                    int i3 = 0;
                                    for (; child != null; child = child.next) {
                                        if ((child.kindMask & 32768) != 0) {
                                            if (++i3 == 1) {
                                                node10 = child;
                                            } else {
                                                if (growableArray == null) {
                                                    growableArray = new GrowableArray(new Node[16]);
                                                }
                                                if (node10 != null) {
                                                    growableArray.add(node10);
                                                    node10 = null;
                                                }
                                                growableArray.add(child);
                                            }
                                        }
                                    }
                                    if (i3 == 1) {
                                        continue;
                                    }
                                }
                                node10 = (Node) ListUtils.pop(growableArray);
                            }
                        }
                        // The walk ends as soon as a node's aggregateMask lacks the bit.
                        if ((node9.aggregateMask & 32768) == 0) {
                            break;
                        }
                    }
                }
                return Unit.INSTANCE;
            case 22:
                // Hands the intrinsic measure policy to the node's f0.
                NodeHolder updateModifier3 = (NodeHolder) obj;
                IntrinsicMeasurePolicy it4 = (IntrinsicMeasurePolicy) obj2;
                ((LayoutNode) updateModifier3).f0(it4);
                return Unit.INSTANCE;
            case 23:
                // Only null-checks both arguments through getClass() and returns Unit.
                NodeHolder updateModifier4 = (NodeHolder) obj;
                ((Integer) obj2).getClass();
                ((LayoutNode) updateModifier4).getClass();
                return Unit.INSTANCE;
            case 24:
                // Ignores the incoming int and calls ActivityKeepAwake with changed flags computed
                // from 7.
                Composer composer11 = (Composer) obj;
                ((Integer) obj2).getClass();
                TimerComposables.ActivityKeepAwake(composer11, ComposeFlags.updateChangedFlags(7));
                return Unit.INSTANCE;
            case 25:
                // Removes the element's key from the accumulated context. An empty result yields
                // the element alone. If the rest has no ThemeStyles.KEY entry, the result is
                // (element, rest). If it has one, that entry is placed outermost: (entry, element)
                // when nothing else is left, otherwise (entry, (element, rest)).
                Flow plus = (Flow) obj;
                CoroutineKey element2 = (CoroutineKey) obj2;
                plus.getClass();
                element2.getClass();
                Flow minusKey = plus.minusKey(element2.getKey());
                EmptyCoroutineContext emptyCoroutineContext = EmptyCoroutineContext.INSTANCE;
                if (minusKey != emptyCoroutineContext) {
                    ThemeStyles themeStyles = ThemeStyles.KEY;
                    InterceptorElement themeStyles2 = (InterceptorElement) minusKey.get(themeStyles);
                    if (themeStyles2 == null) {
                        return new CombinedContext(element2, minusKey);
                    }
                    Flow remaining = minusKey.minusKey(themeStyles);
                    if (remaining == emptyCoroutineContext) {
                        return new CombinedContext(themeStyles2, element2);
                    }
                    return new CombinedContext(themeStyles2, new CombinedContext(element2, remaining));
                }
                return element2;
            case 26:
                // Returns the incoming boolean as is.
                boolean booleanValue = (Boolean) obj;
                CoroutineKey element3 = (CoroutineKey) obj2;
                return booleanValue;
            case 27:
                // Cases 27 and 28 both return the first argument's plus applied to the second.
                return ((Flow) obj).plus((CoroutineKey) obj2);
            case 28:
                return ((Flow) obj).plus((CoroutineKey) obj2);
            // default (a track's "description" to "descr", schema migration) moved to SchemaMigrationStep.
            default:
                return Unit.INSTANCE;
        }
    }
}
