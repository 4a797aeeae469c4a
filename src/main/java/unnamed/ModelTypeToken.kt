package unnamed

/**
 * Type token that carries the ItemType type to GenericHolder.
 */
class ModelTypeToken : GenericHolder<ItemType>()
