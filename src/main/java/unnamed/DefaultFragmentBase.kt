package unnamed

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Adds nothing to BottomSheetDialogFragment (MapDialogFragment is a copy of it).
 */
open class DefaultFragmentBase : BottomSheetDialogFragment()
