package unnamed

/**
 * Adds no members. It only gives ScopeException a separate type.
 */
class NamedGroup(source: lz1, s: String) : ScopeException(source, s)
