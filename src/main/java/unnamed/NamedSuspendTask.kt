package unnamed

/**
 * Passes fragment and tag to ScopeException unchanged and adds no members.
 */
class NamedSuspendTask(fragment:UiFragment, tag:String) : ScopeException(fragment, tag)
