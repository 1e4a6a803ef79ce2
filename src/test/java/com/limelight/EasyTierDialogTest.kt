package com.limelight

import android.content.ClipboardManager
import android.view.KeyEvent
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.CombinedModifier
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.key.KeyInputElement
import com.limelight.utils.easytier.EasyTierConfigUiState
import com.limelight.utils.easytier.EasyTierController
import com.limelight.utils.easytier.EasyTierRuntime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.tomlj.Toml
import org.tomlj.TomlTable

@RunWith(RobolectricTestRunner::class)
class EasyTierDialogTest {
    private lateinit var controller: EasyTierController

    /** The dialog as it shows now: reading it composes it, as a state change would. */
    private val screen: ComposerImpl get() = controller.dialogView!!.apply { recompose() }.composer

    @Before
    fun openFromMenu() {
        StandIns.nodes()
        val activity = StandIns.startPcView()
        // Menu item 0 opens the dialog; the controller is read only after the click, and the !!
        // fails setup if none was created.
        shadowOf(activity).clickMenuItem(0)
        controller = activity.easyTierController!!
    }

    @After
    fun stopNetwork() = EasyTierRuntime.stop()

    /**
     * Leaves the dialog on the Status tab, where Start and Stop are pressed; the secret matches
     * the one StandIns.nodes wrote.
     */
    private fun saveNetwork(name: String) {
        screen.click("Configuration")
        screen.input("Network name", name)
        screen.input("Network secret", "s3cret")
        screen.click("Save")
        screen.click("Status")
    }

    private fun assertShows(vararg lines: String) {
        // Dumped once, so every line is checked against the same recomposition, and a failure
        // prints the whole dump.
        val dump = screen.dump()
        for (line in lines) assertTrue("$line in\n$dump", line in dump)
    }

    @Test
    fun startingTheNetworkShowsItsPeersAndTheirDetails() {
        assertShows("Text: EasyTier network", "Text: Stopped", "TextButton: Status", "TextButton: Configuration",
            "TextButton: Close", "Button: Save", "Button: Start")
        saveNetwork("home-mesh")
        screen.click("Start")
        assertShows("Text: Running", "Text: living-room-pc (direct)", "Text: study-laptop (relayed)", "Button: Stop")
        screen.click("Show details")
        // From living-room-pc's node: nat_type 3 shows as Full cone and latency_us 1800 as 1.8 ms.
        assertShows("Text: Virtual IP", "Text: 10.126.0.2", "Text: Full cone", "Text: Physical address",
            "Text: udp://192.0.2.10:11010", "Text: 1.8 ms", "TextButton: Hide details")
        screen.click("Stop")
        assertShows("Text: Stopped", "Button: Start")
    }

    @Test
    fun aConfigurationTheCoreRefusesLeavesTheNetworkStopped() {
        // An empty network name is refused: Start leaves the dialog at Stopped and the runtime
        // holds no manager.
        saveNetwork("")
        screen.click("Start")
        assertShows("Text: Stopped")
        assertNull(EasyTierRuntime.manager)
    }

    @Test
    fun theConfigurationTabEditsEveryFieldAndSaveKeepsThem() {
        screen.click("Configuration")
        for (label in listOf("Network name", "Network secret", "Virtual IPv4", "Peers", "Username", "Password",
            "Relay network whitelist", "KCP proxy", "Refuse KCP proxy", "Latency first", "Private mode", "DHCP",
            "DHCP by default", "Encryption", "Data compression", "Multi-threading", "Relay whitelist",
            "No symmetric hole punching", "VPN portal", "TCP whitelist", "Account service URL", "Account username",
            "Account password")) {
            // A label counts only on a node that takes edits, so plain text with the same words
            // would not pass.
            assertNotNull(label, screen.root.find { it.text == label && it.onValueChange != null })
        }
        screen.input("Network name", "lan")
        screen.input("Encryption", false)
        screen.input("Peers", "tcp://192.0.2.7:11010")
        // Edits stay in the dialog until Save: the stored state here still equals the defaults.
        assertEquals(EasyTierConfigUiState(), controller.loadConfigurationState())
        screen.click("Save")
        assertEquals(
            EasyTierConfigUiState(networkName = "lan", encryptionEnabled = false, peers = "tcp://192.0.2.7:11010"),
            controller.loadConfigurationState()
        )
    }

    @Test
    fun copyButtonsFillTheClipboardAndCloseDismisses() {
        saveNetwork("home-mesh")
        screen.click("Start")
        val clipboard = controller.activity.getSystemService(ClipboardManager::class.java)!!
        screen.click("Copy IP")
        assertEquals("10.126.0.2", clipboard.primaryClip!!.getItemAt(0).text)
        screen.click("Copy log")
        // Copy log puts the manager's latest network-info JSON on the clipboard as it is.
        assertEquals(EasyTierRuntime.manager!!.latestNetworkInfoJson, clipboard.primaryClip!!.getItemAt(0).text)
        screen.click("Close")
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun theGamepadConfirmsTheFocusedButton() {
        screen.click("Configuration")
        screen.input("Network name", "pad")
        // Walks the modifier chain, outer before inner, to collect every key handler attached to a
        // node.
        fun keys(modifier: Modifier): List<KeyInputElement> = when (modifier) {
            is CombinedModifier -> keys(modifier.outer) + keys(modifier.inner)
            is KeyInputElement -> listOf(modifier)
            else -> emptyList()
        }
        // single() also asserts that Save carries exactly one key handler.
        val confirm = keys(screen.root.find { it.label() == "Save" }!!.modifier).single()
        // Button B is not consumed and saves nothing; button A on key up is consumed and acts as a
        // press of Save.
        assertFalse(confirm.onKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_B)))
        assertEquals("", controller.loadConfigurationState().networkName)
        assertTrue(confirm.onKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BUTTON_A)))
        assertEquals("pad", controller.loadConfigurationState().networkName)
    }

    @Test
    fun peersAreReadFromTheRunningInstanceOfTheStatusJson() {
        // Two instances: only the one with running true is read, so route 9 (gone) from old never
        // appears.
        val status = """{"old":{"running":false,"routes":[{"peer_id":9,"hostname":"gone"}]},
            "now":{"running":true,"routes":[{"peer_id":4,"hostname":"relay-me","cost":3,"stun_info":{"udp_nat_type":6}},
            {"peer_id":5,"hostname":"near","ipv4_addr":{"address":{"addr":-1062731775}},"stun_info":{"udp_nat_type":42}}],
            "peers":[{"peer_id":5,"conns":[
              {"tunnel":{"remote_addr":{"url":"tcp://192.0.2.5:1"}},"stats":{"latency_us":4000,"rx_bytes":1000,"tx_bytes":10}},
              {"tunnel":{"remote_addr":{"url":"udp://192.0.2.5:2"}},"stats":{"latency_us":2500,"rx_bytes":1000,"tx_bytes":10}}]}]}}"""
        // Peers come back in the order of the running instance's routes: peer 4, then peer 5.
        val (relayed, direct) = controller.peerInfos(status)
        // Peer 4 has no entry in peers, so it is relayed, shows its route cost as details and has
        // no latency; udp_nat_type 6 gives Symmetric.
        assertEquals(listOf("relay-me", "None", false, "Symmetric", "cost 3", "None"), listOf(relayed.hostname,
            relayed.virtualIp, relayed.isDirectConnection, relayed.natType, relayed.connectionDetails, relayed.latency))
        assertEquals(listOf("near", "192.168.0.1", true, "None", "tcp://192.0.2.5:1, udp://192.0.2.5:2", "2.5 ms"),
            listOf(direct.hostname, direct.virtualIp, direct.isDirectConnection, direct.natType, direct.connectionDetails, direct.latency))
        // Traffic is summed over the connections: 1000 + 1000 received bytes give 2.0 kB, and 10 +
        // 10 sent bytes give 20 B.
        assertEquals("↓ 2.0 kB ↑ 20 B", direct.traffic)
        // With no running instance, the result is an empty list, not an error.
        assertTrue(controller.peerInfos("""{"old":{"running":false}}""").isEmpty())
    }

    @Test
    fun theBuiltTomlCarriesTheConfiguration() {
        // The quote in the secret must be escaped for the TOML to parse; the peer lines are
        // trimmed and the blank one is dropped.
        val toml = Toml.parse(EasyTierRuntime.build(EasyTierConfigUiState(
            networkName = "lan", networkSecret = "x\"y", dhcpEnabled = false, localIpv4 = "10.1.0.5",
            peers = "tcp://192.0.2.1:1\n\n udp://192.0.2.2:2 ", relayNetworkWhitelist = "ignored"
        )))
        assertFalse(toml.errors().toString(), toml.hasErrors())
        assertEquals(listOf("lan", "x\"y", false, "10.1.0.5"), listOf(toml.getString("network_identity.network_name"),
            toml.getString("network_identity.network_secret"), toml.getBoolean("dhcp"), toml.getString("ipv4")))
        assertEquals(listOf("tcp://192.0.2.1:1", "udp://192.0.2.2:2"), toml.getArray("peer")!!.toList().map { (it as TomlTable).getString("uri") })
        // The whitelist text is written only when relayNetworkWhitelistEnabled is set.
        assertFalse(toml.contains("flags.relay_network_whitelist"))
        val withDhcp = Toml.parse(EasyTierRuntime.build(EasyTierConfigUiState(
            localIpv4 = "10.1.0.5", relayNetworkWhitelistEnabled = true, relayNetworkWhitelist = "a b"
        )))
        // With dhcpEnabled left at its default, ipv4 is left out even though localIpv4 is given.
        assertFalse(withDhcp.contains("ipv4"))
        assertEquals("a b", withDhcp.getString("flags.relay_network_whitelist"))
    }
}
