/*
 * Hit-test policy for node kind bit 16. hitTest hands off to LayoutNode.D, and shouldHitTest
 * accepts every node. anyNodeMatches searches one node and its delegates for an InputListener
 * whose handlesInput is true. hitTestNode runs the same search along a layout node's modifier
 * chain using interceptsHits, and on a match sets the result list's depth to its last hit. Both
 * searches expand DelegatingModifierNode delegates with an explicit stack instead of recursion.
 */
package unnamed;

import androidx.compose.ui.node.LayoutNode;

public final class LayoutNodeVisitor implements HitTestPolicy {
    @Override // unnamed.HitTestPolicy
    public final boolean anyNodeMatches(ModifierNode modifierNode) {
        // Stack of nodes still to visit. It is created only when a delegating node has two or more
        // delegates of kind 16.
        GrowableArray growableArray = null;
        while (modifierNode != null) {
            if (modifierNode instanceof InputListener) {
                if (((InputListener) modifierNode).handlesInput()) {
                    return true;
                }
            } else if ((modifierNode.kindSet & 16) != 0 && (modifierNode instanceof DelegatingModifierNode)) {
                int i = 0;
                // Walks the delegate chain through child links and keeps only delegates whose
                // kindSet has bit 16.
                for (ModifierNode childNode = ((DelegatingModifierNode) modifierNode).delegate; childNode != null; childNode = childNode.child) {
                    if ((childNode.kindSet & 16) != 0) {
                        i++;
                        // The first matching delegate becomes the next node directly, so the
                        // common one-delegate case needs no stack. From the second match on, the
                        // held first match is pushed along with each further match.
                        if (i == 1) {
                            modifierNode = childNode;
                        } else {
                            if (growableArray == null) {
                                growableArray = new GrowableArray(new ModifierNode[16]);
                            }
                            if (modifierNode != null) {
                                growableArray.add(modifierNode);
                                modifierNode = null;
                            }
                            growableArray.add(childNode);
                        }
                    }
                }
                // Exactly one match means the loop continues on it without popping.
                if (i == 1) {
                    continue;
                }
            }
            // The next pending node is taken from the stack; when popOrNull yields null the loop
            // ends and false is returned.
            modifierNode = CollectionHelpers.popOrNull(growableArray);
        }
        return false;
    }

    @Override // unnamed.HitTestPolicy
    public final int getNodeType() {
        return 16;
    }

    @Override // unnamed.HitTestPolicy
    public final void hitTest(LayoutNode layoutNode, long j, HitResultList hitResultList, int i, boolean z) {
        // The whole hit test is handed to layoutNode.D with every argument unchanged.
        layoutNode.D(j, hitResultList, i, z);
    }

    @Override // unnamed.HitTestPolicy
    public final boolean hitTestNode(HitResultList hitResultList, LayoutNode layoutNode) {
        CoordinatorNode coordinatorNode = layoutNode.getOuterCoordinator$ui();
        coordinatorNode.getClass();
        // The first node of kind 16 is found through the outer coordinator. Nothing is searched if
        // there is none or if it is not attached.
        ModifierNode headNode = coordinatorNode.findNodeByKind(NodeInvalidator.kindMask(16));
        if (headNode != null && headNode.isAttached) {
            // An unattached parent is only logged; the search still goes on.
            if (!headNode.parent.isAttached) {
                Log2.error("visitLocalDescendants called on an unattached node");
            }
            ModifierNode modifierNode = headNode.parent;
            // When bit 16 is absent from headNode.parent's aggregateKindSet, the chain walk is
            // skipped and false is returned.
            if ((modifierNode.aggregateKindSet & 16) != 0) {
                // Walks forward through child links from headNode.parent. Each node of kind 16
                // gets the same delegate-expanding search as anyNodeMatches.
                for (; modifierNode != null; modifierNode = modifierNode.child) {
                    if ((modifierNode.kindSet & 16) != 0) {
                        ModifierNode current = modifierNode;
                        GrowableArray growableArray = null;
                        while (current != null) {
                            if (current instanceof InputListener) {
                                if (((InputListener) current).interceptsHits()) {
                                    // depth becomes the index of the last recorded hit; with three
                                    // hits it is set to 2.
                                    hitResultList.depth = hitResultList.hits.size - 1;
                                    return true;
                                }
                            } else if ((current.kindSet & 16) != 0 && (current instanceof DelegatingModifierNode)) {
                                int i = 0;
                                for (ModifierNode childNode = ((DelegatingModifierNode) current).delegate; childNode != null; childNode = childNode.child) {
                                    if ((childNode.kindSet & 16) != 0) {
                                        i++;
                                        if (i == 1) {
                                            current = childNode;
                                        } else {
                                            if (growableArray == null) {
                                                growableArray = new GrowableArray(new ModifierNode[16]);
                                            }
                                            if (current != null) {
                                                growableArray.add(current);
                                                current = null;
                                            }
                                            growableArray.add(childNode);
                                        }
                                    }
                                }
                                if (i == 1) {
                                    continue;
                                }
                            }
                            current = CollectionHelpers.popOrNull(growableArray);
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override // unnamed.HitTestPolicy
    public final boolean shouldHitTest(LayoutNode layoutNode) {
        // Every layout node takes part in hit testing under this policy.
        return true;
    }
}
