/*
 * Builds a tree of semantics nodes over LayoutNodes on demand rather than storing it. Children
 * come from scanning layout children, parents from walking up the layout tree, and bounds from the
 * coordinator of the first attached SemanticsModifierNode found in a modifier chain. A merging
 * root, where mergingEnabled and isMergingDescendants are both set, folds its non-root
 * descendants' configs into one merged config and lists merging-root descendants as its children.
 * The collect methods append to one shared ArrayList and read back only the index range they
 * added.
 */
package unnamed;

import androidx.compose.ui.node.DelegatingNode;
import androidx.compose.ui.node.InnerNodeCoordinator;
import androidx.compose.ui.node.NodeCoordinator;
import androidx.compose.ui.semantics.SemanticsConfiguration;
import androidx.compose.ui.node.SemanticsModifierNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.node.LayoutNode;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

public final class SemanticsNode
{
    /**
     * Preset only by createReplacementChild. When it is non-null, findParent returns it,
     * getCoordinator delegates to it and collectChildren yields nothing.
     */
    public SemanticsNode parent;

    public final ModifierNode outerCoordinator;

    /**
     * Copied from layoutNode.p; replacement children get it offset by one or two billion.
     */
    public final int id;
    public final boolean mergingEnabled;
    public final LayoutNode layoutNode;
    public final SemanticsConfiguration unmergedConfig;

    public SemanticsNode(ModifierNode outerCoordinator, boolean mergingEnabled, LayoutNode layoutNode, SemanticsConfiguration unmergedConfig) {
        this.outerCoordinator = outerCoordinator;
        this.mergingEnabled = mergingEnabled;
        this.layoutNode = layoutNode;
        this.unmergedConfig = unmergedConfig;
        id = layoutNode.p;
    }

    /**
     * Maps bit flags to getChildren arguments. Bit 1 makes the first argument the negation of
     * mergingEnabled (otherwise false), bit 2 turns the second argument from true to false, and
     * bit 4 forces includeAll to false. Example: flags 5 on a node with mergingEnabled false calls
     * getChildren(true, true, false).
     */
    public static List getChildrenWithDefaults(SemanticsNode node, boolean includeAll, int flags) {
        boolean affectsSemantics = (flags & 1) != 0 ? !node.mergingEnabled : false;
        boolean includeCleared = (flags & 2) == 0;
        if ((flags & 4) != 0) {
            includeAll = false;
        }
        return node.getChildren(affectsSemantics, includeCleared, includeAll);
    }

    /**
     * Measures coordinator against the nearest ancestor level whose modifier chain yields a
     * coordinator. A node with no parent gets Bounds.EMPTY.
     */
    public final Bounds getLocalBoundingBox(NodeCoordinator coordinator) {
        SemanticsNode parent = findParent();
        if (parent == null) {
            return Bounds.EMPTY;
        } else {
            ModifierNode seanticsNode = (ModifierNode) parent.layoutNode.T.g;
            SemanticsModifierNode nearestNode = null;
            // Depth-first walk over the modifier chain, expanding delegating nodes.
            if ((seanticsNode.aggregateChildKindSet & 8) != 0) {
                // Follows child links and stops once a node's aggregateChildKindSet lacks bit 8,
                // or at the end of the chain.
                seeking_semantics: while (seanticsNode != null) {
                    if ((seanticsNode.kindSet & 8) != 0) {
                        ModifierNode descendant = seanticsNode;
                        GrowableArray offsetDescendant = null;
                        while (descendant != null) {
                            // An unattached SemanticsModifierNode is not returned; control falls
                            // through to the pending stack.
                            if (descendant instanceof SemanticsModifierNode) {
                                SemanticsModifierNode semanticsModifierNode = (SemanticsModifierNode) descendant;
                                if (semanticsModifierNode.isAttached()) {
                                    nearestNode = semanticsModifierNode;
                                    break seeking_semantics;
                                }
                            } else if ((descendant.kindSet & 8) != 0 && descendant instanceof DelegatingNode) {
                                // The first delegate with bit 8 in its kindSet replaces descendant
                                // directly. From the second match on, descendant and each further
                                // match are pushed onto offsetDescendant. Example: delegates A
                                // (bit set), B (clear), C (set) give count 2, push A then C, and
                                // leave descendant null.
                                ModifierNode delegate = ((DelegatingNode) descendant).delegate;
                                int count = 0;
                                while (delegate != null) {
                                    if ((delegate.kindSet & 8) != 0) {
                                        if (++count == 1) {
                                            descendant = delegate;
                                        } else {
                                            if (offsetDescendant == null) {
                                                // Created lazily with room for 16, only once a node
                                                // has two or more matching delegates.
                                                offsetDescendant = new GrowableArray(new ModifierNode[16]);
                                            }
                                            if (descendant != null) {
                                                offsetDescendant.add(descendant);
                                                descendant = null;
                                            }
                                            offsetDescendant.add(delegate);
                                        }
                                    }
                                    delegate = delegate.child;
                                }
                                // With exactly one match the walk continues into that delegate
                                // without touching the stack; zero or several matches go to the
                                // pop below.
                                if (count == 1)
                                    continue;
                            }
                            // Takes the next pending node, or null, which ends this inner walk.
                            descendant = ListUtils.popOrNull(offsetDescendant);
                        }
                    }
                    if ((seanticsNode.aggregateChildKindSet & 8) == 0)
                        break seeking_semantics;
                    seanticsNode = seanticsNode.child;
                }
            }
            NodeCoordinator localCoord = null;
            if (nearestNode != null)
                localCoord = ListUtils.requireCoordinator(nearestNode, 8);
            if (localCoord == null) {
                // Each call climbs one ancestor with the same target coordinator, until a level
                // yields a coordinator or no parent remains.
                return parent.getLocalBoundingBox(coordinator);
            } else {
                return localCoord.localBoundingBoxOf(coordinator, true);
            }
        }
    }

    /**
     * Builds a synthetic child of this node. properties fills a fresh config with merging and
     * clearing turned off, and the same function backs the ReplacementModifier. Example: id 42
     * gives 1000000042 with a tag and 2000000042 without. The sum is int arithmetic, so in the
     * second case an id above 147483647 wraps negative.
     */
    public final SemanticsNode createReplacementChild(ReplacedChildTag tag, Function1 properties) {
        SemanticsConfiguration emptyConfig = new SemanticsConfiguration();
        emptyConfig.isMergingDescendants = false;
        emptyConfig.isClearingSemantics = false;
        properties.invoke(emptyConfig);
        int stableId = this.id + (tag != null ? 1_000_000_000 : 2_000_000_000);

        SemanticsNode newSibling = new SemanticsNode(new ReplacementModifier(properties), false, new LayoutNode(stableId, true), emptyConfig);
        newSibling.parent = this;
        return newSibling;
    }

    /**
     * Flattens the layout subtree into direct semantics children. A child must pass K(), and
     * unless includeDeactivated is set it must have e0 false. If T.c(8) holds it becomes a node
     * with this node's mergingEnabled; otherwise its own children are searched in its place. A
     * rejected child's whole subtree is skipped, and results are appended depth-first in child
     * order.
     */
    public final void collectSemanticsNodes(LayoutNode layoutNode, ArrayList result, boolean includeDeactivated) {
        GrowableArray children = layoutNode.B();
        Object[] content = children.content;
        int size = children.size;
        for (int i = 0; i < size; i++) {
            LayoutNode child = (LayoutNode) content[i];
            if (child.K()) {
                if (includeDeactivated || !child.e0) {
                    if (child.T.c(8)) {
                        result.add(AssertionUtils.createSemanticsNode(child, this.mergingEnabled));
                    } else {
                        collectSemanticsNodes(child, result, includeDeactivated);
                    }
                }
            }
        }
    }

    /**
     * A node with a preset parent resolves through that parent's chain. Other nodes use the
     * nearest merging node's coordinator and fall back to the one read from layoutNode.T.d.
     */
    public final NodeCoordinator getCoordinator() {
        NodeCoordinator coordinator;
        if (hasParent()) {
            SemanticsNode parent = findParent();
            if (parent != null)
                coordinator = parent.getCoordinator();
            else
                coordinator = null;
        } else {
            SemanticsModifierNode eligibleMergingNode = findNearestMergingNode();
            if (eligibleMergingNode != null)
                coordinator = ListUtils.requireCoordinator(eligibleMergingNode, 8);
            else
                coordinator = (InnerNodeCoordinator) this.layoutNode.T.d;
        }
        return coordinator;
    }

    /**
     * Merging roots are kept as children and not entered. Nodes that clear semantics are dropped
     * together with their subtrees, and all other nodes are passed through to their children.
     */
    public final void collectMergedChildren(ArrayList childrenInfo, ArrayList result) {
        int size = childrenInfo.size();
        // size and end mark the slice this call appended, so entries that recursive calls add past
        // end are not revisited by this loop.
        collectChildren(childrenInfo, false, false);
        int end = childrenInfo.size();
        for (int i = size; i < end; i++) {
            SemanticsNode semanticsNode = (SemanticsNode) childrenInfo.get(i);
            if (semanticsNode.isMergingRoot()) {
                result.add(semanticsNode);
            } else if (!semanticsNode.unmergedConfig.isClearingSemantics) {
                semanticsNode.collectMergedChildren(childrenInfo, result);
            }
        }
    }

    /**
     * Scans layoutNode.T.g's chain with the same delegate expansion as getLocalBoundingBox. With
     * isMergingDescendants false, the first attached node found is returned at once.
     */
    public final SemanticsModifierNode findNearestMergingNode() {
        LayoutNode findMergingNode = this.layoutNode;
        if (!this.unmergedConfig.isMergingDescendants) {
            ModifierNode mergingRootNode = (ModifierNode) findMergingNode.T.g;
            if ((mergingRootNode.aggregateChildKindSet & 8) != 0) {
                while (mergingRootNode != null) {
                    if ((mergingRootNode.kindSet & 8) != 0) {
                        ModifierNode descendant = mergingRootNode;
                        GrowableArray offsetDescendant = null;
                        while (descendant != null) {
                            if (descendant instanceof SemanticsModifierNode) {
                                SemanticsModifierNode semanticsModifierNode = (SemanticsModifierNode) descendant;
                                if (semanticsModifierNode.isAttached()) {
                                    return semanticsModifierNode;
                                }
                            } else if ((descendant.kindSet & 8) != 0 && descendant instanceof DelegatingNode) {
                                ModifierNode delegate = ((DelegatingNode) descendant).delegate;
                                int count = 0;
                                while (delegate != null) {
                                    if ((delegate.kindSet & 8) != 0) {
                                        if (++count == 1) {
                                            descendant = delegate;
                                        } else {
                                            if (offsetDescendant == null) {
                                                offsetDescendant = new GrowableArray(new ModifierNode[16]);
                                            }
                                            if (descendant != null) {
                                                offsetDescendant.add(descendant);
                                                descendant = null;
                                            }
                                            offsetDescendant.add(delegate);
                                        }
                                    }
                                    delegate = delegate.child;
                                }
                                if (count == 1)
                                    continue;
                            }
                            descendant = ListUtils.popOrNull(offsetDescendant);
                        }
                    }
                    if ((mergingRootNode.aggregateChildKindSet & 8) == 0)
                        break;
                    mergingRootNode = mergingRootNode.child;
                }
            }
            return null;
        }
        // Prefers a node that merges its descendants; otherwise the first attached one.
        SemanticsModifierNode nonMergingNode = null;
        ModifierNode mergingRootNode = (ModifierNode) findMergingNode.T.g;
        if ((mergingRootNode.aggregateChildKindSet & 8) == 0) {
            return null;
        }
        while (mergingRootNode != null) {
            if ((mergingRootNode.kindSet & 8) != 0) {
                ModifierNode descendant = mergingRootNode;
                GrowableArray offsetDescendant = null;
                while (descendant != null) {
                    if (descendant instanceof SemanticsModifierNode) {
                        SemanticsModifierNode semanticsModifierNode = (SemanticsModifierNode) descendant;
                        if (semanticsModifierNode.isAttached()) {
                            if (semanticsModifierNode.mergesDescendants()) {
                                return semanticsModifierNode;
                            }
                            // Only the first attached non-merging node is kept as the fallback.
                            if (nonMergingNode == null) {
                                nonMergingNode = semanticsModifierNode;
                            }
                        }
                    } else if ((descendant.kindSet & 8) != 0 && descendant instanceof DelegatingNode) {
                        ModifierNode delegate = ((DelegatingNode) descendant).delegate;
                        int count = 0;
                        while (delegate != null) {
                            if ((delegate.kindSet & 8) != 0) {
                                if (++count == 1) {
                                    descendant = delegate;
                                } else {
                                    if (offsetDescendant == null) {
                                        offsetDescendant = new GrowableArray(new ModifierNode[16]);
                                    }
                                    if (descendant != null) {
                                        offsetDescendant.add(descendant);
                                        descendant = null;
                                    }
                                    offsetDescendant.add(delegate);
                                }
                            }
                            delegate = delegate.child;
                        }
                        if (count == 1)
                            continue;
                    }
                    descendant = ListUtils.popOrNull(offsetDescendant);
                }
            }
            if ((mergingRootNode.aggregateChildKindSet & 8) == 0)
                break;
            mergingRootNode = mergingRootNode.child;
        }
        return nonMergingNode;
    }

    /**
     * Returns Bounds.EMPTY when there is no coordinator or its node is not attached. Otherwise it
     * measures the coordinator against the one Flows.findRootCoordinates returns.
     * getBoundsInWindow applies the same guards.
     */
    public final Bounds getBoundsInRoot() {
        NodeCoordinator coordinator = getCoordinator();
        if (coordinator != null) {
            if (!coordinator.getNode().isAttached)
                coordinator = null;
            if (coordinator != null) {
                return Flows.findRootCoordinates(coordinator).localBoundingBoxOf(coordinator, true);
            }
        }
        return Bounds.EMPTY;
    }

    public final Bounds getBoundsInWindow() {
        NodeCoordinator coordinator = getCoordinator();
        if (coordinator != null) {
            if (!coordinator.getNode().isAttached)
                coordinator = null;
            if (coordinator != null) {
                return Flows.boundsInWindow(coordinator, true);
            }
        }
        return Bounds.EMPTY;
    }

    /**
     * Returns an empty list only when excludeDeactivated is false and this node clears semantics.
     * A merging root always answers with its merged children and ignores the other two flags.
     * Other nodes collect their direct children, and includeChildren is forwarded as the flag that
     * lets collectSemanticsNodes keep children whose e0 is set.
     */
    public final List getChildren(boolean excludeDeactivated, boolean includeMergedNodes, boolean includeChildren) {
        if (excludeDeactivated || !this.unmergedConfig.isClearingSemantics) {
            ArrayList result = new ArrayList();
            if (isMergingRoot()) {
                ArrayList mergedChildren = new ArrayList();
                // result starts empty and serves only as the shared work list for the walk.
                collectMergedChildren(result, mergedChildren);
                return mergedChildren;
            }
            return collectChildren(result, includeMergedNodes, includeChildren);
        } else {
            return EmptyList.INSTANCE;
        }
    }

    /**
     * A merging root gets a new config seeded with its own flags and properties, and then every
     * non-root descendant's config is merged in. Other nodes return unmergedConfig itself, so
     * changes to the result change the node.
     */
    public final SemanticsConfiguration getMergedConfig() {
        SemanticsConfiguration config;
        if (isMergingRoot()) {
            config = new SemanticsConfiguration();
            config.isMergingDescendants = this.unmergedConfig.isMergingDescendants;
            config.isClearingSemantics = this.unmergedConfig.isClearingSemantics;
            config.properties.putAll(this.unmergedConfig.properties);
            ArrayList childrenInfo = new ArrayList();
            mergeConfigInto(childrenInfo, config);
        } else {
            config = this.unmergedConfig;
        }
        return config;
    }

    /**
     * Without a preset parent, each call creates a new uncached SemanticsNode, so two calls give
     * distinct objects.
     */
    public final SemanticsNode findParent() {
        if (this.parent != null) {
            return this.parent;
        }
        LayoutNode layoutNode = this.layoutNode;
        boolean mergingEnabled = this.mergingEnabled;
        LayoutNode parentOrMergingParent = null;
        // With merging on, the nearest ancestor whose y() config has isMergingDescendants wins,
        // even over closer ancestors for which T.c(8) holds.
        if (mergingEnabled) {
            for (LayoutNode nearestMergingParentOrNull = layoutNode.w(); nearestMergingParentOrNull != null; nearestMergingParentOrNull = nearestMergingParentOrNull.w()) {
                SemanticsConfiguration nodeConfig = nearestMergingParentOrNull.y();
                if (nodeConfig != null && nodeConfig.isMergingDescendants) {
                    parentOrMergingParent = nearestMergingParentOrNull;
                    break;
                }
            }
        }
        if (parentOrMergingParent == null) {
            LayoutNode seekingVisible = layoutNode.w();
            while (seekingVisible != null) {
                if (seekingVisible.T.c(8)) {
                    parentOrMergingParent = seekingVisible;
                    break;
                }
                seekingVisible = seekingVisible.w();
            }
        }
        if (parentOrMergingParent == null) {
            return null;
        }
        return AssertionUtils.createSemanticsNode(parentOrMergingParent, mergingEnabled);
    }

    /**
     * With no merging node, the box of the coordinator at layoutNode.T.d is used. Otherwise
     * measureNodeBounds gets that node's node and whether BOUNDS_FLAG reads non-null in this
     * node's own properties.
     */
    public final Bounds getRootBounds() {
        SemanticsModifierNode nearestNode = findNearestMergingNode();
        if (nearestNode == null)
            return ((InnerNodeCoordinator) this.layoutNode.T.d).boundingBox();
        else
            return NodeBounds.measureNodeBounds(((ModifierNode) nearestNode).node, this.unmergedConfig.properties.read(SemanticsKeys.BOUNDS_FLAG) != null, true);
    }

    public final boolean hasParent() {
        return this.parent != null;
    }

    public final boolean isMergingRoot() {
        return this.mergingEnabled && this.unmergedConfig.isMergingDescendants;
    }

    /**
     * Merges depth-first in child order, each non-root child's config before those of its
     * descendants. A child that clears semantics still has its own config merged, but its
     * recursive call skips its descendants. Merging-root children and everything below them are
     * left out.
     */
    public final void mergeConfigInto(ArrayList childrenInfo, SemanticsConfiguration result) {
        if (!this.unmergedConfig.isClearingSemantics) {
            int size = childrenInfo.size();
            collectChildren(childrenInfo, false, false);
            int end = childrenInfo.size();
            for (int i = size; i < end; i++) {
                SemanticsNode semanticsNode = (SemanticsNode) childrenInfo.get(i);
                if (!semanticsNode.isMergingRoot()) {
                    result.mergeFrom(semanticsNode.unmergedConfig);
                    semanticsNode.mergeConfigInto(childrenInfo, result);
                }
            }
        }
    }

    /**
     * Appends direct semantics children to childrenInfo and returns that same list, so a list that
     * already holds entries grows in place.
     */
    public final List collectChildren(ArrayList childrenInfo, boolean includeMergedNodes, boolean checkPreviousSubtree) {
        if (hasParent())
            return EmptyList.INSTANCE;

        collectSemanticsNodes(this.layoutNode, childrenInfo, checkPreviousSubtree);
        if (includeMergedNodes) {
            SemanticsConfiguration config = this.unmergedConfig;
            PropertiesMap map = config.properties;
            ReplacedChildTag replacedTag = (ReplacedChildTag) map.read(SemanticsProperties.REPLACED_CHILD);
            if (replacedTag != null) {
                // The isEmpty checks look at the whole shared list, so entries left by earlier
                // calls also count.
                if (config.isMergingDescendants && !childrenInfo.isEmpty()) {
                    childrenInfo.add(createReplacementChild(replacedTag, new ActionLambda(1, replacedTag)));
                }
            }
            EventData eventData = SemanticsProperties.LABELS;
            if (map.contains(eventData) && !childrenInfo.isEmpty() && config.isMergingDescendants) {
                List list = (List) map.read(eventData);
                SemanticsNode containerSemanticsNode = null;
                // Only the first label is used; a null list or a null first entry adds no child.
                String string = list != null ? (String)CollectionUtils2.firstOrNull(list) : null;
                if (string != null) {
                    containerSemanticsNode = createReplacementChild(null, new MutationAction(string, 7));
                }
                if (containerSemanticsNode != null) {
                    // The label child goes first, ahead of the real children and any replacement
                    // child appended above.
                    childrenInfo.add(0, containerSemanticsNode);
                }
            }
            return childrenInfo;
        } else {
            return childrenInfo;
        }
    }
}
