// Stand-in for realm-kotlin's UserIdentity (io.realm.kotlin.mongodb, not served at 2.3.0): one
// account a signed-in user has; only its id is read.
package io.realm.kotlin.mongodb

class UserIdentity(@JvmField val id: String)
