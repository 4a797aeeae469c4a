package unnamed

import com.garvobex.galileo.GalileoApp
import globus.glmap.GLMapError
import globus.glmap.GLMapVectorObjectList
import globus.glsearch.GLSearchRequest
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

/**
 * Runs a search request on the map data (offline) or the search server (online) and waits for its
 * objects; an error gives an empty list. Cancelling the caller cancels the request.
 */
suspend fun GalileoApp.runSearch(request: GLSearchRequest, online: Boolean): GLMapVectorObjectList =
    suspendCancellableCoroutine { continuation ->
        val callback = object : GLSearchRequest.ResultsCallback {
            override fun onResult(objects: GLMapVectorObjectList) {
                if (continuation.isActive) continuation.resume(objects)
            }

            override fun onError(error: GLMapError) {
                if (continuation.isActive) continuation.resume(GLMapVectorObjectList())
            }
        }
        val handle = if (online) request.startOnline(callback) else request.startOffline(callback)
        continuation.invokeOnCancellation { GLSearchRequest.cancel(handle) }
    }
