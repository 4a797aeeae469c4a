/*
 * Fragment showing the migrations layout, whose toolbar setup ignores the visible flag it
 * receives.
 */
package unnamed

import com.garvobex.GalileoPro.R

/**
 * [BaseFragment] showing the migrations layout.
 */
class MigrationsFragment :
        BaseFragment(R.layout.fragment_migrations, false) {
    override fun updateToolbar(visible: Boolean) {
        setupToolbar(false, false)
    }
}
