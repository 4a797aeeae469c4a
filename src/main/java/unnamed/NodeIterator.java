/*
 * Iterates the leaves of a binary rope tree from left to right. A stack holds the inner nodes
 * whose right subtrees are still unvisited. The constructor descends the left spine to reach the
 * first leaf, and each next returns the stored leaf before finding the following one.
 */
package unnamed;

import java.util.Iterator;
import java.util.Stack;

public final class NodeIterator implements Iterator {
    public final Stack stack = new Stack();
    public ListMutation nextNode;

    public NodeIterator(ByteString rope) {
        ByteString node = rope;
        while (node instanceof RopeNode) {
            RopeNode ropeNode = (RopeNode) node;
            this.stack.push(ropeNode);
            node = ropeNode.left;
        }
        this.nextNode = (ListMutation) node;
    }

    @Override
    public final ListMutation next() {
        ListMutation listMutation = this.nextNode;
        if (listMutation != null) {
            ListMutation listMutation2 = null;
            // Pops inner nodes until a non-empty leaf turns up, descending each popped right
            // subtree's left spine on the way. Leaves with zero-length data are skipped, and an
            // empty stack leaves nextNode null, which ends iteration.
            while (!this.stack.isEmpty()) {
                ByteString node = ((RopeNode) this.stack.pop()).right;
                while (node instanceof RopeNode) {
                    RopeNode ropeNode = (RopeNode) node;
                    this.stack.push(ropeNode);
                    node = ropeNode.left;
                }
                ListMutation listMutation3 = (ListMutation) node;
                if (listMutation3.data.length != 0) {
                    listMutation2 = listMutation3;
                    break;
                }
            }
            this.nextNode = listMutation2;
            return listMutation;
        }
        MultiTypeHelper.throwNoSuchElement();
        return null;
    }

    @Override
    public final boolean hasNext() {
        return this.nextNode != null;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
