// Stand-in for realm-kotlin's sign-in credentials (io.realm.kotlin.mongodb): holds the JWT that the
// stand-in App reads.
package io.realm.kotlin.mongodb

class Credentials private constructor(val token: String) {
    companion object {
        fun jwt(jwtToken: String): Credentials {
            require(jwtToken.isNotEmpty()) { "Argument 'jwtToken' must be non-empty." }
            return Credentials(jwtToken)
        }
    }
}
