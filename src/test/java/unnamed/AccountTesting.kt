package unnamed

import android.os.Looper
import io.realm.kotlin.internal.interop.RealmInterop
import org.junit.Assume
import org.robolectric.Shadows.shadowOf
import java.net.HttpURLConnection
import java.net.URL
import java.util.Base64

/** Runs [body] with the account server stand-in started and galileo.accountServer pointing at it. */
internal fun withAccountServer(body: (AccountServer) -> Unit) {
    val server = AccountServer.start()
    val configured = System.getProperty("galileo.accountServer")
    System.setProperty("galileo.accountServer", server.url())
    try {
        body(server)
    } finally {
        server.stop()
        // Signed out again: the settings outlive the test.
        AppSettings.setString(AppSettings.realmToken, AppSettings.INSTANCE, AppSettings.settingDescriptors[29], "")
        if (configured != null) System.setProperty("galileo.accountServer", configured) else System.clearProperty("galileo.accountServer")
    }
}

/** A request to the stand-in as another client makes it: its status and answer. */
internal fun call(server: AccountServer, method: String, path: String, form: String?, auth: String? = null): Pair<Int, String> {
    val connection = URL(server.url() + path).openConnection() as HttpURLConnection
    connection.requestMethod = method
    auth?.let { connection.setRequestProperty("Authorization", it) }
    if (form != null) {
        connection.doOutput = true
        connection.outputStream.use { it.write(form.toByteArray()) }
    }
    val status = connection.responseCode
    return status to (if (status < 400) connection.inputStream.bufferedReader().readText() else "")
}

internal fun basic(email: String, password: String) = "Basic " + Base64.getEncoder().encodeToString("$email:$password".toByteArray())

/** Skips a test whose path opens the database: realm-kotlin's native library loads on x86-64 only. */
internal fun assumeRealmLoads() = Assume.assumeTrue("realm-kotlin's native library does not load here",
    runCatching { RealmInterop.realm_get_library_version() }.isSuccess)

/** Runs the main looper until [done] holds (at most 5 s). */
internal fun waitForMain(done: () -> Boolean) {
    for (i in 0 until 500) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) break
        Thread.sleep(10)
    }
    shadowOf(Looper.getMainLooper()).idle()
}
