// Stand-in for realm-kotlin's signed-in user (io.realm.kotlin.mongodb). The stand-in App never
// signs anyone in, so no User is ever made by it.
package io.realm.kotlin.mongodb

class User(val id: String) {
    /** The accounts the user signed in with; none, as the stand-in signs no one in. */
    val identities: List<UserIdentity> = emptyList()

    var loggedIn: Boolean = true
        private set

    suspend fun logOut() {
        loggedIn = false
    }
}
