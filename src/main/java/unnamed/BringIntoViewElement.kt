/*
 * Supplies a BringIntoViewNode built from this element; d() does nothing, and equality is identity
 * with a fixed hash.
 */
package unnamed

class BringIntoViewElement : mr3<BringIntoViewNode>() {

    @JvmField
    var node: BringIntoViewNode? = null

    @JvmField
    var parent: qp0? = null

    override fun c() = BringIntoViewNode(this)

    override fun d(node: BringIntoViewNode) = Unit

    override fun equals(other: Any?) = other === this

    override fun hashCode() = 234
}
