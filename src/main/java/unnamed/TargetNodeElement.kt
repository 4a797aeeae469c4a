/*
 * Builds a TargetNode for its target and points existing nodes at it on update; elements are equal
 * only when they hold the identical target object.
 */
package unnamed

internal class TargetNodeElement(
    val target: NodeTarget
) : mr3() {
    override fun c(): gr3 = TargetNode(target)
    override fun d(node: gr3) { (node as TargetNode).target = target }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        return other is TargetNodeElement && this.target === other.target
    }

    override fun hashCode(): Int = target.hashCode()
}
