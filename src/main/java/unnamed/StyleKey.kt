/*
 * Creates and refreshes StyleNode objects from a timestamp and a color. c builds a new node and d
 * updates an existing one, while equality and hashing use both fields.
 */
package unnamed

class StyleKey(val timestamp: Long, val color: bm5) : mr3<StyleNode>() {
  override fun c() = StyleNode().also {
    it.timestamp = timestamp
    it.color = color
    // two packed NaN floats
    it.extra = 0x7FC000007FC00000L
  }

  override fun d(node: StyleNode) {
    node.timestamp = timestamp
    // The node is invalidated only when its color really changes, but change notification always
    // fires.
    if (node.color != color) {
      node.color = color
      node.invalidate()
    }
    NodeUtils.notifyNodeChanged(node)
  }

  override fun equals(other: Any?) = (other as? StyleKey)?.let {
    timestamp == it.timestamp && color == it.color
  } ?: false

  override fun hashCode() = (timestamp.hashCode() * 961).combineHash(31, 1f) + color.hashCode()
}
