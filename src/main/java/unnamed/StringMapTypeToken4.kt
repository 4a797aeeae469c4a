package unnamed

/**
 * Type token that carries the full Map<String, Any> type to GenericHolder.
 */
class StringMapTypeToken4 : GenericHolder<Map<String,Any>>() {}
