package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The search loaders of a search sheet: pendingLoader is running, activeLoader is the one whose
 * results are shown. onChanged is told on the main thread when a loader finishes or is cleared.
 */
class LoaderState(private val onChanged: () -> Unit) {
    @JvmField
    var pendingLoader: NearbyPlacesLoader? = null

    @JvmField
    var activeLoader: NearbyPlacesLoader? = null

    companion object {
        /**
         * Starts loader unless it is the one already running (or shown, with none running); null
         * clears the results. False when nothing changed.
         */
        @JvmStatic
        fun startLoader(state: LoaderState, loader: NearbyPlacesLoader?): Boolean {
            if (loader == state.pendingLoader || (state.pendingLoader == null && loader == state.activeLoader)) {
                return false
            }
            state.pendingLoader?.let { it.cancelled.set(true) }
            state.pendingLoader = loader
            if (loader == null) {
                state.activeLoader = null
                state.onChanged()
                return true
            }
            loader.scope.launch {
                val results = loader.searchAddresses()
                withContext(Dispatchers.Main) {
                    if (state.pendingLoader === loader) {
                        loader.results = results
                        loader.completed = true
                        state.pendingLoader = null
                        state.activeLoader = loader
                        state.onChanged()
                    }
                }
            }
            return true
        }
    }
}
