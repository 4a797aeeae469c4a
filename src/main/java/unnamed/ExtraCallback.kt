package unnamed

/**
 * Declares no members of its own; it only adds the RealmBase type.
 */
interface ExtraCallback : RealmBase
