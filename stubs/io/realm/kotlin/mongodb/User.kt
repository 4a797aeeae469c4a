// Stand-in for realm-kotlin's signed-in user (io.realm.kotlin.mongodb): the id the stand-in App's
// JWT login gave it, logged in until it logs out.
package io.realm.kotlin.mongodb

class User internal constructor(val id: String, internal val app: App) {
    /** The accounts the user signed in with; none, as the stand-in keeps no identities. */
    val identities: List<UserIdentity> = emptyList()

    var loggedIn: Boolean = true
        private set

    internal fun logIn() {
        loggedIn = true
    }

    suspend fun logOut() {
        loggedIn = false
    }
}
