/*
 * ScopeException subtype built from a fragment and a title, with no members of its own.
 */
package unnamed

import androidx.fragment.app.Fragment

class NamedTaskItem(
    owner: Fragment,
    title: String
) : ScopeException(owner, title)
