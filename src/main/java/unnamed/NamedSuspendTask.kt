/*
 * A subclass of ScopeException built from a fragment and a tag that adds nothing.
 */
package unnamed

import androidx.fragment.app.Fragment

class NamedSuspendTask(fragment:Fragment, tag:String) : ScopeException(fragment, tag)
