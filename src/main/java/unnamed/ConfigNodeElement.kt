/*
 * Builds a ConfigNode holding config and later copies config onto an existing node; equality and
 * hashing use config alone, and configProvider is never stored.
 */
package unnamed

internal class ConfigNodeElement(
    val config: NodeConfig,
    configProvider: Any?
) : NodeElement<ConfigNode>() {
    override fun create(): ConfigNode {
        return ConfigNode().also { it.config = config }
    }

    override fun update(node: ConfigNode) {
        node.config = config
    }

    override fun equals(other: Any?): Boolean {
        return (other as? ConfigNodeElement)?.config == config
    }

    override fun hashCode(): Int {
        return config.hashCode()
    }
}
