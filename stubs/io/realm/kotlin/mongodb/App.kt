// Stand-in for realm-kotlin's App Services client (io.realm.kotlin.mongodb, not served at 2.3.0):
// the sign-in and sync service. It is never signed in: there is no current user and every login
// is refused, so local data works and sync stays off.
package io.realm.kotlin.mongodb

class App private constructor(val configuration: AppConfiguration) {
    /** Never anyone: this stand-in signs no one in. */
    val currentUser: User? get() = null

    suspend fun login(credentials: Credentials): User =
        throw IllegalStateException("Not signed in: sign-in and sync are not available")

    companion object {
        fun create(configuration: AppConfiguration): App = App(configuration)
    }
}
