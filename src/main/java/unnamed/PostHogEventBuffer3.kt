package unnamed

/**
 * Holds QueuedItem values; all behaviour comes from GenericHolder.
 */
class PostHogEventBuffer3 : GenericHolder<QueuedItem>()
