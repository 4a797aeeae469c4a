package unnamed

/**
 * Fixes the GenericHolder type argument to Map<String, *> and adds no members.
 */
class MapTypeToken : GenericHolder<Map<String, *>>()
