package unnamed

import globus.glmap.GLMapError
import globus.glmap.GLMapManager
import globus.glmap.NetworkTask
import kotlinx.coroutines.CancellableContinuation
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import java.nio.ByteBuffer
import java.nio.charset.StandardCharsets
import kotlin.coroutines.resume

/*
 * The map server list's parts (ServerListFetcher, TelegraphResponseSerializer), written from their
 * calls.
 */

/** The Telegraph API's answer: ok, and the page ([result]); [seen] has a bit for each field read. */
class TelegraphResponse(@JvmField val seen: Int, @JvmField val ok: Boolean, @JvmField val result: TelegraphResult?)

/** A Telegraph page: its content, a list of nodes (a text, or an element with children). */
class TelegraphResult(val content: List<JsonElement>) {
    /** The texts of the page, in order. */
    fun texts(): List<String> = content.flatMap { texts(it) }

    private fun texts(node: JsonElement): List<String> = when (node) {
        is JsonPrimitive -> if (node.isString) listOf(node.content.trim()) else emptyList()
        is JsonObject -> (node["children"] as? JsonArray)?.flatMap { texts(it) } ?: emptyList()
        else -> emptyList()
    }
}

/** A Telegraph page as JSON: {"content": [...]}, other fields ignored. */
object TelegraphResultSerializer : KSerializer<TelegraphResult> {
    override val descriptor: SerialDescriptor = JsonObject.serializer().descriptor

    override fun serialize(encoder: Encoder, value: TelegraphResult) {
        encoder.encodeSerializableValue(JsonObject.serializer(), buildJsonObject { put("content", JsonArray(value.content)) })
    }

    override fun deserialize(decoder: Decoder): TelegraphResult {
        val json = decoder.decodeSerializableValue(JsonObject.serializer())
        return TelegraphResult((json["content"] as? JsonArray)?.toList() ?: emptyList())
    }
}

/** The server list page's answer: its texts that are server addresses, or the failure. */
class ServerListCallback(val continuation: CancellableContinuation<Result<ArrayList<String>>>) : NetworkTask.Callback {
    override fun onFinished(data: ByteBuffer?, length: Long, error: GLMapError?) {
        val result = runCatching {
            if (error != null || data == null) throw RuntimeException(error?.message ?: "No data")
            val text = StandardCharsets.UTF_8.decode(data).toString()
            val response = Json { ignoreUnknownKeys = true }.decodeFromString(TelegraphResponseSerializer.INSTANCE, text) as TelegraphResponse
            val page = response.result
            if (!response.ok || page == null) throw RuntimeException("The server list page is not available")
            page.texts().filterTo(ArrayList()) { ServerListFetcher.URL_PATTERN.matches(it) }
        }
        if (continuation.isActive) continuation.resume(result)
    }
}

/** A map list update's answer (ServerListFetcher's tries): success, or its error as the failure. */
class MapListUpdateCallback(val continuation: CancellableContinuation<Result<Any?>>) : GLMapManager.MapListUpdateCallback {
    override fun onFinished(updated: Boolean, error: GLMapError?) {
        if (continuation.isActive) {
            continuation.resume(if (error == null) Result.success(updated) else Result.failure(RuntimeException(error.message)))
        }
    }
}

/** Cancelling the waiting coroutine (kind 1, the server list's) cancels the request. */
class CancelTaskHandler(val task: NetworkTask, val kind: Int) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        task.cancel()
    }
}
