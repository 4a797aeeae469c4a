// Stand-in for realm-kotlin's App Services configuration (io.realm.kotlin.mongodb): the app id, the
// server address and the folder for synced files, nothing else.
package io.realm.kotlin.mongodb

class AppConfiguration private constructor(val appId: String, val baseUrl: String, val syncRootDirectory: String) {
    class Builder(private val appId: String) {
        private var baseUrl = "https://services.cloud.mongodb.com"
        private var syncRootDirectory = ""

        fun baseUrl(url: String): Builder = apply { baseUrl = url }
        fun syncRootDirectory(path: String): Builder = apply { syncRootDirectory = path }
        fun build(): AppConfiguration = AppConfiguration(appId, baseUrl, syncRootDirectory)
    }
}
