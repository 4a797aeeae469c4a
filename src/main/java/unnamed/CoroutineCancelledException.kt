/*
 * Subclass of CancellationException that adds only the given message.
 */
package unnamed

import java.util.concurrent.CancellationException

class CoroutineCancelledException(s: String) : CancellationException(s)
