/*
 * Subtypes ScopeException, passing its Fragment and string arguments straight to the parent
 * constructor.
 */
package unnamed

import androidx.fragment.app.Fragment

class NamedGroup(source: Fragment, s: String) : ScopeException(source, s)
