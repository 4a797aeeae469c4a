package unnamed

/**
 * Marks library API classes of this package; it carries no behaviour.
 */
@Retention(AnnotationRetention.BINARY)
annotation class ApiMarker
