/*
 * Abstract runtime exception that carries the Fragment it concerns alongside its message.
 */
package unnamed

import androidx.fragment.app.Fragment

abstract class ScopeException(
    val details: Fragment,
    message: String
) : RuntimeException(message)
