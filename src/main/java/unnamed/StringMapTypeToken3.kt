package unnamed

/**
 * Subclassing keeps the Map type argument in the generic superclass signature, readable at
 * runtime.
 */
class StringMapTypeToken3 : GenericHolder<Map<String?, Any?>?>()
