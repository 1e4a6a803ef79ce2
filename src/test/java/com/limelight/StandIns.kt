/*
 * What the tests need of the Android host and the stand-ins: the keystore provider, settings
 * files for the core, account service and streaming host, PcView started with its service bound,
 * and a way to let the main looper and the IO work it waits on run.
 */
package com.limelight

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import com.limelight.computers.ComputerManagerService
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.AccountService
import standin.AndroidKeyStoreProvider
import standin.StreamingHost
import java.io.File
import java.security.Security
import java.time.Duration

object StandIns {
    const val HOST_ID = "A1F30EA8-AC5F-4796-8327-0B8441EC6FA1"
    const val PROFILE_TOML = "instance_name = \"home\"\nipv4 = \"10.126.0.10\"\n[network_identity]\n" +
        "network_name = \"home-mesh\"\nnetwork_secret = \"s3cret\"\n[[peer]]\nuri = \"tcp://192.0.2.1:11010\"\n"

    init {
        if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(AndroidKeyStoreProvider())
    }

    fun file(json: String): File = File.createTempFile("standin", ".json").apply { deleteOnExit(); writeText(json) }

    /** The account service with user demo (password pw) and its bound hosts; returns its URL. */
    fun accountService(hosts: String = """[{"id":"$HOST_ID","hostname":"living-room-pc"}]""", toml: String = PROFILE_TOML): Pair<AccountService, String> {
        val users = """[{"username":"demo","password":"pw","toml":${org.json.JSONObject.quote(toml)},"assist_toml":"","hosts":$hosts}]"""
        val service = AccountService(file(users))
        return service to service.start()
    }

    /** The core reports these nodes for network home-mesh. */
    fun nodes(nodes: String = """[{"peer_id":2,"hostname":"living-room-pc","ipv4":"10.126.0.2","nat_type":3,"cost":1,
        "conns":[{"url":"udp://192.0.2.10:11010","latency_us":1800,"rx_bytes":52000,"tx_bytes":31000}]},
        {"peer_id":3,"hostname":"study-laptop","ipv4":"10.126.0.3","nat_type":4,"cost":2,"conns":[]}]""") {
        System.setProperty("easytier.core.nodes", file("""{"network_name":"home-mesh","network_secret":"s3cret","nodes":$nodes}""").path)
    }

    /** A streaming host answering serverinfo at address:47989 as uniqueId. */
    fun streamingHost(address: String, uniqueId: String = HOST_ID): StreamingHost = StreamingHost(
        file("""{"address":"$address","port":47989,"serverinfo":{"hostname":"living-room-pc","uniqueid":"$uniqueId"}}""")
    ).apply { start() }

    /** PcView started and resumed, its ComputerManagerService bound as the host binds it. */
    fun startPcView(): PcView {
        val app = RuntimeEnvironment.getApplication()
        val service = Robolectric.buildService(ComputerManagerService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, ComputerManagerService::class.java), service.onBind(Intent())
        )
        return Robolectric.buildActivity(PcView::class.java).setup().get()
    }

    /** Runs the main looper, with the IO work it waits on, until done() or about 20 seconds. */
    fun settle(done: () -> Boolean = { false }) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
            if (done()) return
            Thread.sleep(20)
        }
    }
}
