/*
 * Resolves a focus request against the modifier nodes registered with a requester. The Default and
 * Cancel sentinels are refused with a contract error, and a requester with no nodes only prints a
 * setup warning. Otherwise, for each registered node in order, a stack-based depth-first walk runs
 * over its children. It looks for nodes carrying kind bit 1024 and stops that node's walk at the
 * first Cacheable that matchesKind(7).
 */
package unnamed;

import androidx.compose.ui.node.DelegatingNode;

public final class FocusRequester {
    public static final FocusRequester Default = new FocusRequester();
    public static final FocusRequester Cancel = new FocusRequester();
    public static final FocusRequester Inactive = new FocusRequester();
    /**
     * Registered RequesterNode entries; the array starts with room for 16, and size counts the
     * live ones.
     */
    public final GrowableArray nodes = new GrowableArray(new RequesterNode[16]);

    public static void requestFocus(FocusRequester focusRequester) {
        // Throws NullPointerException for a null requester before any sentinel check.
        focusRequester.getClass();
        if (focusRequester == Default) {
            ContractChecks.reportError("\n    Please check whether the focusRequester is FocusRequester.Cancel or FocusRequester.Default\n    before invoking any functions on the focusRequester.\n");
            return;
        }
        // Cancel skips this block and reaches the same contract error at the end.
        if (focusRequester != Cancel) {
            GrowableArray requesters = focusRequester.nodes;
            int count = requesters.size;
            if (count == 0) {
                System.out.println((Object) "FocusRelatedWarning: \n   FocusRequester is not initialized. Here are some possible fixes:\n\n   1. Remember the FocusRequester: val focusRequester = remember { FocusRequester() }\n   2. Did you forget to add a Modifier.focusRequester() ?\n   3. Are you attempting to request focus during composition? Focus requests should be made in\n   response to some event. Eg Modifier.clickable { focusRequester.requestFocus() }\n");
                return;
            }
            Object[] content = requesters.content;
            for (int index = 0; index < count; index++) {
                RequesterNode requesterNode = (RequesterNode) content[index];
                // A requester node that is not attached is reported through
                // IllegalStateHelper.raise before its children are walked.
                if (!((ModifierNode) requesterNode).node.attached) {
                    IllegalStateHelper.raise("visitChildren called on an unattached node");
                }
                // Depth-first walk over the children, stopping at the first target that accepts the request.
                GrowableArray pending = new GrowableArray(new ModifierNode[16]);
                ModifierNode root = ((ModifierNode) requesterNode).node;
                ModifierNode firstChild = root.child;
                // With no direct child, the root's children are collected onto the stack;
                // otherwise its first child seeds the stack.
                if (firstChild == null) {
                    ListUtils.collectChildren(pending, root);
                } else {
                    pending.add(firstChild);
                }
                search:
                while (true) {
                    int remaining = pending.size;
                    if (remaining == 0) {
                        break;
                    }
                    remaining--;
                    // Popping from the end makes pending a stack, so the most recently pushed
                    // subtree is searched first.
                    ModifierNode current = (ModifierNode) pending.removeAt(remaining);
                    // Without bit 1024 in aggregateMask, the node itself is not examined; only its
                    // children are pushed, and the walk goes on.
                    if ((current.aggregateMask & 1024) == 0) {
                        ListUtils.collectChildren(pending, current);
                        continue;
                    }
                    // Follows the child chain to the first node whose own kindMask has bit 1024.
                    for (; current != null; current = current.child) {
                        if ((current.kindMask & 1024) != 0) {
                            GrowableArray delegates = null;
                            while (current != null) {
                                // A Cacheable ends the whole search for this requester only when
                                // matchesKind(7) holds; otherwise the next queued delegate is
                                // taken.
                                if (current instanceof Cacheable) {
                                    if (((Cacheable) current).matchesKind(7)) {
                                        break search;
                                    }
                                } else if ((current.kindMask & 1024) != 0 && current instanceof DelegatingNode) {
                                    ModifierNode delegate = ((DelegatingNode) current).delegate;
                                    int matches = 0;
                                    for (; delegate != null; delegate = delegate.child) {
                                        if ((delegate.kindMask & 1024) != 0) {
                                            if (++matches == 1) {
                                                current = delegate;
                                            } else {
                                                if (delegates == null) {
                                                    delegates = new GrowableArray(new ModifierNode[16]);
                                                }
                                                if (current != null) {
                                                    delegates.add(current);
                                                    current = null;
                                                }
                                                delegates.add(delegate);
                                            }
                                        }
                                    }
                                    if (matches == 1) {
                                        continue;
                                    }
                                }
                                // Takes the next queued delegate; the inner loop ends once this
                                // yields null.
                                current = ListUtils.pollNode(delegates);
                            }
                            // Only the first bit-1024 node of a chain is handled; the outer stack
                            // then continues with the remaining subtrees.
                            break;
                        }
                    }
                }
            }
            // Reached once every registered requester node has been walked.
            return;
        }
        ContractChecks.reportError("\n    Please check whether the focusRequester is FocusRequester.Cancel or FocusRequester.Default\n    before invoking any functions on the focusRequester.\n");
    }
}
