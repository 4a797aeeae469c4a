/*
 * Yields the elements of a linked slot chain from head onward, storing each slot index in the
 * tracker before yielding it.
 */
package unnamed

class SegmentIterator(
    private val source: WrappedSet,
    private val target: IndexTracker,
) : suspend (YieldScope) -> Unit {
    override suspend fun invoke(scope: YieldScope) {
        val links = source.slots.links
        var index = source.slots.head
        while (index != Int.MAX_VALUE) {
            // The next index is bits 31–61 of the link word.
            val next = (links[index] shr 31 and 0x7FFFFFFF).toInt()
            target.current = index
            val value = source.slots.elements[index]
            scope.yieldItem(value)
            index = next
        }
    }
}
