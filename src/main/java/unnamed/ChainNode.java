/*
 * Immutable singly linked list node that pairs one DescriptorBase value with the node after it.
 */
package unnamed;

public final class ChainNode {
    public final DescriptorBase value;
    public final ChainNode  next;

    public ChainNode(DescriptorBase descriptorBase, ChainNode  next) {
        this.value = descriptorBase;
        this.next  = next;
    }
}
