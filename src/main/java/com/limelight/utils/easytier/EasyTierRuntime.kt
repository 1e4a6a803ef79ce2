/*
 * Drives the EasyTier core for the app: builds the core's TOML from the saved configuration, reads
 * an account profile's TOML back, starts and stops the one network, applies new port forwards to
 * it, and holds the dialog's gamepad confirm and button contents.
 */
package com.limelight.utils.easytier

import android.util.Log
import android.view.KeyEvent
import androidx.compose.material3.TextKt
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.key.KeyInputElement
import androidx.compose.ui.res.StringResourcesKt
import com.limelight.privatenet.community.R
import org.tomlj.Toml
import standin.easytier.EasyTierCore
import java.io.IOException

object EasyTierRuntime {
    private const val TAG = "EasyTierRuntime"

    /** The part of an account profile's TOML the sign-in checks and keeps. */
    data class NetworkConfig(
        val networkName: String,
        val networkSecret: String,
        val peers: String,
        val listeners: String,
        val dhcp: Boolean,
        val ipv4: String,
    )

    /** The running network, whose info comes from the core. */
    class Manager {
        val latestNetworkInfoJson: String? get() = EasyTierCore.collectNetworkInfos()
    }

    /** Non-null while the network runs. */
    @Volatile
    var manager: Manager? = null
        private set

    fun build(state: EasyTierConfigUiState): String = buildString {
        append("instance_name = \"easytier\"\n")
        append("dhcp = ").append(state.dhcpEnabled).append('\n')
        if (!state.dhcpEnabled && state.localIpv4.isNotBlank()) append("ipv4 = ").append(quote(state.localIpv4.trim())).append('\n')
        append("\n[network_identity]\n")
        append("network_name = ").append(quote(state.networkName)).append('\n')
        append("network_secret = ").append(quote(state.networkSecret)).append('\n')
        for (peer in state.peers.lines().map(String::trim).filter(String::isNotEmpty)) {
            append("\n[[peer]]\nuri = ").append(quote(peer)).append('\n')
        }
        append("\n[flags]\n")
        append("enable_kcp_proxy = ").append(state.enableKcpProxyEnabled).append('\n')
        append("disable_kcp_input = ").append(state.disableKcpProxyEnabled).append('\n')
        append("latency_first = ").append(state.latencyFirstEnabled).append('\n')
        append("private_mode = ").append(state.privateModeEnabled).append('\n')
        append("enable_encryption = ").append(state.encryptionEnabled).append('\n')
        append("data_compress_algo = ").append(if (state.dataCompressEnabled) 2 else 1).append('\n')
        append("multi_thread = ").append(state.multiThreadingEnabled).append('\n')
        append("disable_sym_hole_punching = ").append(state.disableSymHolePunchingEnabled).append('\n')
        if (state.relayNetworkWhitelistEnabled) {
            append("relay_network_whitelist = ").append(quote(state.relayNetworkWhitelist.trim())).append('\n')
        }
    }

    /** Reads a profile's TOML; throws IOException when it isn't TOML. */
    fun parseConfig(toml: String): NetworkConfig {
        val doc = Toml.parse(toml)
        if (doc.hasErrors()) throw IOException("Invalid EasyTier config: ${doc.errors().first()}")
        val peers = doc.getArray("peer")?.let { peer -> (0 until peer.size()).mapNotNull { peer.getTable(it).getString("uri") } }
        val listeners = doc.getArray("listeners")?.let { list -> (0 until list.size()).map { list.getString(it) } }
        return NetworkConfig(
            doc.getString("network_identity.network_name").orEmpty(),
            doc.getString("network_identity.network_secret").orEmpty(),
            peers.orEmpty().joinToString("\n"),
            listeners.orEmpty().joinToString("\n"),
            doc.getBoolean("dhcp") ?: false,
            doc.getString("ipv4").orEmpty(),
        )
    }

    /** Starts the network from toml; false when the core refuses it. */
    fun start(toml: String): Boolean {
        if (!EasyTierCore.runNetworkInstance(toml)) return false
        manager = Manager()
        return true
    }

    fun stop() {
        manager = null
        EasyTierCore.stopNetworkInstance()
    }

    /**
     * Applies nextToml, which adds the forwarding of localAddress to meshIp, to the running core.
     * False while stopped or when the core refuses it; the core then goes back to currentToml.
     */
    fun addPeerForward(currentToml: String, nextToml: String, meshIp: String, localAddress: String): Boolean {
        if (manager == null) return false
        if (EasyTierCore.runNetworkInstance(nextToml)) return true
        Log.w(TAG, "The core refused the forwarding of $localAddress to $meshIp")
        EasyTierCore.runNetworkInstance(currentToml)
        return false
    }

    /** The gamepad's A button, released on the focused button, confirms it. */
    fun handleGamepadConfirm(modifier: Modifier, onConfirm: () -> Unit): Modifier =
        modifier.then(KeyInputElement { event ->
            (event.keyCode == KeyEvent.KEYCODE_BUTTON_A && event.action == KeyEvent.ACTION_UP).also { if (it) onConfirm() }
        })

    val textActionButtonContent = labelContent(R.string.easytier_close)
    val filledActionButtonContent = labelContent(R.string.easytier_save)
    val virtualIpButtonContent = labelContent(R.string.easytier_copy_ip)

    /** A button's content: one string resource as its text. */
    internal fun labelContent(resId: Int): (Any?, Any?, Any?) -> Any? = { _, composer, _ ->
        TextKt.Text__4IGK_g(
            StringResourcesKt.stringResource(resId, composer as ComposerImpl),
            null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
            composer, 0, 0, 131070
        )
    }

    private fun quote(value: String) = "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\""
}
