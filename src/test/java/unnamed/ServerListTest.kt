package unnamed

import android.os.Looper
import com.garvobex.galileo.MainActivity
import com.sun.net.httpserver.HttpServer
import globus.shadows.ShadowGLMapManager
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.net.InetSocketAddress

/**
 * The program's start fetches the map server list (galileo.serverList points it at a page this
 * test serves), sets the servers and updates the map list, trying again while it fails.
 */
@RunWith(RobolectricTestRunner::class)
class ServerListTest {
    companion object {
        private val server: HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)

        @BeforeClass
        @JvmStatic
        fun servePage() {
            val page = """{"ok": true, "result": {"path": "prod-list", "title": "Servers", "content": [
                {"tag": "p", "children": ["https://maps1.example"]},
                {"tag": "p", "children": ["https://user:key@maps2.example:8080"]},
                {"tag": "p", "children": ["Two servers above"]}]}}""".toByteArray()
            server.createContext("/prod-list") { exchange ->
                exchange.sendResponseHeaders(200, page.size.toLong())
                exchange.responseBody.use { it.write(page) }
            }
            server.start()
            System.setProperty("galileo.serverList", "http://127.0.0.1:${server.address.port}/prod-list")
        }

        @AfterClass
        @JvmStatic
        fun stopServing() {
            server.stop(0)
            System.setProperty("galileo.serverList", "http://127.0.0.1:9/")
        }
    }

    @Test
    fun theServersAreSetAndTheFailingMapListUpdateIsTriedAgain() {
        ShadowGLMapManager.serverList = null
        ShadowGLMapManager.mapListUpdates = 0
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val end = System.currentTimeMillis() + 10_000
        while (ShadowGLMapManager.mapListUpdates < 4 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("https://maps1.example", "https://user:key@maps2.example:8080"), ShadowGLMapManager.serverList?.toList())
        // Two servers: list size + 2 = 4 tries, all failing with the map manager stand-in's connection error.
        assertEquals(4, ShadowGLMapManager.mapListUpdates)
    }
}
