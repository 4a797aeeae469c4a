// Stand-in for realm-kotlin's App Services client (io.realm.kotlin.mongodb, not served at 2.3.0):
// the sign-in and sync service. A JWT login (the account server's session token) gives the user
// named by the token's "sub" claim, the same User for the same id; the last one logged in and not
// logged out is the current user. Synced data is a local file (sync.SyncConfiguration).
package io.realm.kotlin.mongodb

import java.util.Base64
import org.json.JSONObject

class App private constructor(val configuration: AppConfiguration) {
    private val users = LinkedHashMap<String, User>()

    val currentUser: User? get() = synchronized(users) { users.values.lastOrNull { it.loggedIn } }

    /** Refuses a token that is not a JWT with a subject, as the service does. */
    suspend fun login(credentials: Credentials): User {
        val parts = credentials.token.split('.')
        val id = runCatching { JSONObject(String(Base64.getUrlDecoder().decode(parts[1]))).getString("sub") }.getOrNull()
        check(parts.size == 3 && !id.isNullOrEmpty()) { "Invalid JWT: the token has no subject" }
        return synchronized(users) {
            val user = users.remove(id) ?: User(id, this)
            user.logIn()
            users[id] = user
            user
        }
    }

    companion object {
        fun create(configuration: AppConfiguration): App = App(configuration)
    }
}
