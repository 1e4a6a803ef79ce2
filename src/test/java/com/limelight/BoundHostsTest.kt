/*
 * Issue 5: PcView.monitorBoundHosts keeps each host bound to the signed-in account reachable
 * through a local forwarded address, and the rules it rests on.
 */
package com.limelight

import com.limelight.StandIns.HOST_ID
import com.limelight.nvstream.http.ComputerDetails
import com.limelight.nvstream.http.NvHTTP
import com.limelight.utils.easytier.EasyTierConfigUiState
import com.limelight.utils.easytier.EasyTierController
import com.limelight.utils.easytier.EasyTierRuntime
import com.limelight.utils.easytier.LocalPeerForwarding
import com.limelight.utils.easytier.ManagedSunshineAccess.Account
import com.limelight.utils.easytier.PrivateNetworkAccountClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.tomlj.Toml
import standin.AccountService
import standin.StreamingHost
import standin.easytier.EasyTierCore
import java.io.IOException

@RunWith(RobolectricTestRunner::class)
class BoundHostsTest {
    private var service: AccountService? = null
    private val hosts = mutableListOf<StreamingHost>()
    private var view: PcView? = null

    @After
    fun tearDown() {
        view?.runningPolling = false
        hosts.forEach { it.stop() }
        service?.stop()
        EasyTierRuntime.stop()
        System.clearProperty("easytier.core.nodes")
        prefs().edit().clear().commit()
    }

    private fun prefs() = RuntimeEnvironment.getApplication().getSharedPreferences("easytier_preferences", 0)

    private fun accountService(bound: String): String {
        val (started, url) = StandIns.accountService(bound)
        service = started
        return url
    }

    /** demo signed in with these bound hosts, the home-mesh network running, PcView started. */
    private fun startSignedIn(bound: String, nodes: String? = null): PcView {
        val url = accountService(bound)
        val body = """{"username":"demo","password":"pw"}""".toRequestBody(PrivateNetworkAccountClient.jsonType)
        val token = PrivateNetworkAccountClient.http.newCall(Request.Builder().url(url + "join/api/v1/session").post(body).build())
            .execute().use { JSONObject(it.body!!.string()).getString("token") }
        // The loop builds the forwarding config from the saved configuration, as sign-in saves it.
        prefs().edit().putString("private_network_account", "demo").putString("private_network_account_token", token)
            .putString("private_network_server", url)
            .putString("easytier_config", """{"network_name":"home-mesh","network_secret":"s3cret"}""").commit()
        if (nodes == null) StandIns.nodes() else StandIns.nodes(nodes)
        assertTrue(EasyTierRuntime.start(EasyTierRuntime.build(EasyTierConfigUiState(networkName = "home-mesh", networkSecret = "s3cret"))))
        return StandIns.startPcView().also { view = it }
    }

    private fun host(address: String, uniqueId: String = HOST_ID) { hosts += StandIns.streamingHost(address, uniqueId) }

    private fun computers(): List<ComputerDetails> = view!!.pcGridAdapter.itemList.map { it.details }

    private fun settleUntilHostInGrid() = StandIns.settle { computers().any { it.uuid == HOST_ID } }

    private fun mappings(): Map<String, String> =
        JSONObject(prefs().getString("local_peer_mappings", "{}")!!).let { json -> json.keys().asSequence().associateWith(json::getString) }

    private fun forwards(toml: String): List<Triple<String, String, String>> = Toml.parse(toml).getArray("port_forward")?.let { array ->
        (0 until array.size()).map(array::getTable).map { Triple(it.getString("bind_addr")!!, it.getString("dst_addr")!!, it.getString("proto")!!) }
    }.orEmpty()

    @Test
    fun boundHostIsForwardedCheckedAndPutInTheGrid() {
        host("127.0.0.2")
        startSignedIn("""[{"id":"$HOST_ID","hostname":"living-room-pc"}]""")
        settleUntilHostInGrid()

        assertEquals(mapOf("10.126.0.2" to "127.0.0.2"), mappings())
        val forwards = forwards(EasyTierCore.runningConfig!!)
        assertEquals(8, forwards.count { it.first.startsWith("127.0.0.2:") && it.second.startsWith("10.126.0.2:") })
        assertTrue(Triple("127.0.0.2:47989", "10.126.0.2:47989", "tcp") in forwards)
        val computer = computers().single()
        assertEquals(HOST_ID, computer.uuid)
        assertEquals("127.0.0.2:47989", computer.manualAddress.toString())
    }

    @Test
    fun hostAnsweringWithAnotherUniqueIdIsNotAdded() {
        // The impostor is listed first, so it has been checked by the time the real host shows.
        host("127.0.0.2", "C0FFEE00-0000-0000-0000-000000000000")
        host("127.0.0.3")
        startSignedIn("""[{"id":"B0000000-0000-0000-0000-000000000000","hostname":"study-laptop"},{"id":"$HOST_ID","hostname":"living-room-pc"}]""")
        settleUntilHostInGrid()

        assertEquals(listOf("$HOST_ID 127.0.0.3:47989"), computers().map { "${it.uuid} ${it.manualAddress}" })
    }

    @Test
    fun hostnameWithTwoRouteAddressesIsSkipped() {
        host("127.0.0.2")
        startSignedIn(
            """[{"id":"D0000000-0000-0000-0000-000000000000","hostname":"den-pc"},{"id":"$HOST_ID","hostname":"living-room-pc"}]""",
            """[{"peer_id":2,"hostname":"living-room-pc","ipv4":"10.126.0.2"},{"peer_id":4,"hostname":"den-pc","ipv4":"10.126.0.4"},
                {"peer_id":5,"hostname":"DEN-PC","ipv4":"10.126.0.5"}]""",
        )
        settleUntilHostInGrid()

        // den-pc got no forwarding, so the first free address went to living-room-pc.
        assertEquals(mapOf("10.126.0.2" to "127.0.0.2"), mappings())
        assertEquals(listOf(HOST_ID), computers().map { it.uuid })
    }

    @Test
    fun allocateGivesTheFirstLoopbackAddressNoOtherMeshIpHolds() {
        assertEquals("127.0.0.2", LocalPeerForwarding.allocate("10.126.0.2", emptyMap()))
        assertEquals("127.0.0.3", LocalPeerForwarding.allocate("10.126.0.2", mapOf("10.126.0.3" to "127.0.0.2", "10.126.0.4" to "127.0.0.4")))
    }

    @Test
    fun appendToConfigAddsOneForwardPerMappingAndStreamPort() {
        val toml = LocalPeerForwarding.appendToConfig("instance_name = \"x\"\n", mapOf("10.126.0.2" to "127.0.0.2", "10.126.0.3" to "127.0.0.3"))

        assertEquals("x", Toml.parse(toml).getString("instance_name"))
        val expected = listOf("10.126.0.2" to "127.0.0.2", "10.126.0.3" to "127.0.0.3").flatMap { (mesh, local) ->
            listOf(47984, 47989, 48010).map { Triple("$local:$it", "$mesh:$it", "tcp") } +
                listOf(47998, 47999, 48000, 48002, 48010).map { Triple("$local:$it", "$mesh:$it", "udp") }
        }
        assertEquals(expected.sortedBy { it.toString() }, forwards(toml).sortedBy { it.toString() })
    }

    @Test
    fun ipFromIntReadsTheFirstOctetFromTheHighByte() {
        assertEquals("10.126.0.1", EasyTierController.ipFromInt(0x0A7E0001))
    }

    @Test
    fun resolveInstanceInfoPicksTheRunningInstance() {
        val info = JSONObject("""{"old":{"running":false,"routes":[]},"easytier":{"running":true,"routes":[{"hostname":"h"}]}}""")

        assertEquals("h", EasyTierController.resolveInstanceInfo(info)!!.getJSONArray("routes").getJSONObject(0).getString("hostname"))
        assertNull(EasyTierController.resolveInstanceInfo(JSONObject("{}")))
    }

    @Test
    fun getXmlStringThrowsOnARootStatusOtherThan200() {
        assertThrows(IOException::class.java) {
            NvHTTP.getXmlString("""<root status_code="503" status_message="busy"><uniqueid>x</uniqueid></root>""", "uniqueid", true)
        }
    }

    @Test
    fun hostsRefusesAnUnknownToken() {
        val url = accountService("[]")
        assertThrows(PrivateNetworkAccountClient.InvalidCredentials::class.java) {
            PrivateNetworkAccountClient.hosts(Account("demo", "not-a-token", url))
        }
    }
}
