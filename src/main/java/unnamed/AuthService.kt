package unnamed

import kotlinx.serialization.json.Json

/** The account client: its calls (UserAccountApi) and the JSON format of the server's bodies. */
object AuthService {
    @JvmField
    val Companion = UserAccountApi()

    /** Server bodies may carry fields the app does not read. */
    @JvmField
    val instance: Json = Json { ignoreUnknownKeys = true }
}
