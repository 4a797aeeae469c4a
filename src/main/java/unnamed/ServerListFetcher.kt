package unnamed

import android.util.Log
import globus.glmap.GLMapManager
import globus.glmap.NetworkTask
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The map server list: a Telegraph page lists the map servers' addresses; they become the map
 * manager's servers, then the map list is updated, tried again while it fails (list size + 2 tries);
 * [fetchServerList]'s action runs once it succeeds.
 */
object ServerListFetcher {
    @JvmField
    val URL_PATTERN = Regex("^[a-z]+://([^:@]+:[^:@]+@)?[^:@]+(:[0-9]+)?$")

    suspend fun fetchServerList(action: (() -> Unit)?) {
        val result = suspendCancellableCoroutine<Result<ArrayList<String>>> { se ->
            // The run setting galileo.serverList points it elsewhere (the tests: at this machine).
            val task = NetworkTask(System.getProperty("galileo.serverList") ?:
                "https://api.telegra.ph/getPage/prod-list-09-23?return_content=true"
            )
            // Registered before the task starts, so a cancellation arriving at any later point
            // reaches the handler.
            se.invokeOnCancellation(CancelTaskHandler(task, 1))
            task.start(ServerListCallback(se))
        }
        val e = result.exceptionOrNull()
        // On failure the server list stays unchanged and no map list update is tried.
        if (e != null) {
            Log.e("ServerListFetcher", "Failed to fetch server list: ${e.message}")
            return
        }
        val list: ArrayList<String> = result.getOrThrow()

        GLMapManager.SetServerList(list.toTypedArray())
        Log.i("ServerListFetcher", "Server list set successfully with ${list.size} servers")

        // Allows list size plus 2 attempts; with 3 servers that is 5 tries. If all of them fail,
        // action is never invoked.
        val p = list.size + 2
        // Retry the map list update until one attempt succeeds
        for (i1 in 0 until p) {
            val updateResult = suspendCancellableCoroutine<Result<Any?>> { se ->
                GLMapManager.UpdateMapList(MapListUpdateCallback(se))
            }
            if (updateResult.isSuccess) {
                action?.invoke()
                return
            }
        }
    }
}
