/*
 * A quiet cancellation raised when a coroutine scope leaves the composition.
 */
package unnamed

class ScopeLeftCompositionException() :
        QuietCancellationException("The coroutine scope left the composition")
