package unnamed

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.garvobex.galileo.MainActivity
import com.garvobex.galileo.models.ModelFolder
import java.util.Collections

/**
 * Opens My Collections (moved from DispatchedAction, type 10): the screens over the map close,
 * then the collections screen opens at the folder (the top level without one), over a screen
 * for each of its parent folders so that back walks up the folders; the highlighted rows are
 * marked.
 */
class OpenCollectionsAction(val first: MainActivity, val second: String?, val third: ArrayList<String>?) : () -> Any? {
    override fun invoke(): Any? {
        val activity = this.first
        val folderUuid = this.second
        val highlighted = this.third

        activity.hideKeyboard(activity.getCurrentFocus())
        activity.supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)

        if (folderUuid != null) {
            // Collects the parent chain up to the root (a null UUID) to rebuild the back stack.
            val parents = ArrayList<String?>()
            var uuid: String? = folderUuid

            while (uuid != null) {
                // If any folder in the chain is missing, nothing is pushed at all.
                val folder = ModelFolder.findByUUID(uuid) ?: return Unit
                uuid = folder.folderUuid
                parents.add(uuid)
            }

            // The list ends with null for the root. Example: C inside B inside A gives [B,
            // A, null], reversed to [null, A, B]. The pushes are root, A and B, and C is
            // pushed below.
            Collections.reverse(parents)

            for (parentUuid in parents) {
                val fragment: BaseFragment = MyCollectionsFragment()
                val bundle = Bundle()

                bundle.putString("folderUUID", parentUuid)

                fragment.arguments = bundle
                activity.replaceFragmentAsync(fragment)
            }
        }

        val fragment: BaseFragment = MyCollectionsFragment()
        val bundle = Bundle()

        // With no folder UUID this opens a single root screen.
        if (folderUuid != null) {
            bundle.putString("folderUUID", folderUuid)
        }

        if (highlighted != null) {
            bundle.putStringArrayList("highlighted", highlighted)
        }

        fragment.arguments = bundle
        activity.replaceFragmentAsync(fragment)
        return Unit
    }
}
