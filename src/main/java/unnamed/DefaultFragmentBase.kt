package unnamed

/**
 * Adds nothing to MapDialogFragment.
 */
open class DefaultFragmentBase : MapDialogFragment()
