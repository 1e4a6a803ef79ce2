/*
 * The PC view's EasyTier controller: the saved configuration and local peer mappings, the peers
 * read from the core's network info, and the EasyTier dialog (status tab, configuration tab with
 * the account sign-in, and its buttons). Holds PeerConnectionData: one peer link's physical
 * address, latency and byte counters.
 */
package com.limelight.utils.easytier

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.format.Formatter
import androidx.compose.foundation.background_bw27NRU
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.layout.padding_qDBjuR0
import androidx.compose.foundation.shape.RoundedCornerShape_0680j_4
import androidx.compose.material3.CardKt
import androidx.compose.material3.SurfaceKt
import androidx.compose.material3.SwitchKt
import androidx.compose.material3.TextFieldKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.compose.runtime.ParcelableSnapshotMutableState
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.ColorResourcesKt
import androidx.compose.ui.res.StringResourcesKt
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnitKt
import androidx.compose.ui.focus.FocusRequester
import androidx.privacysandbox.ads.adservices.java.internal.`CoroutineAdapterKt$$ExternalSyntheticLambda0`
import com.limelight.PcView
import com.limelight.privatenet.community.R
import com.limelight.ui.AboutDialogLambda26
import com.limelight.ui.AboutDialogLambda27
import com.limelight.ui.theme.AppShapes
import com.limelight.utils.easytier.PrivateNetworkAccountClient.Session
import kotlinx.coroutines.MainScope
import org.json.JSONObject
import kotlin.jvm.functions.Function1

class EasyTierController(val activity: PcView) {
    /** Represents connection data for a single peer */
    class PeerConnectionData(
        val physicalAddr: String,
        val latencyUs: Long,
        val rxBytes: Long,
        val txBytes: Long,
    )

    enum class EasyTierTab { STATUS, CONFIG }

    /** What the dialog's buttons hand to onAction. */
    enum class EasyTierAction { SAVE, TOGGLE_NETWORK, REFRESH, CLOSE }

    data class EasyTierDialogUiState(
        val isRunning: Boolean,
        val selectedTab: EasyTierTab,
        val statusJson: String,
        val config: EasyTierConfigUiState,
    )

    /** One peer as the status tab shows it. */
    class FinalPeerInfo(
        val hostname: String,
        val virtualIp: String,
        val isDirectConnection: Boolean,
        val natType: String,
        val connectionDetails: String,
        val latency: String,
        val traffic: String,
    )

    private val prefs get() = activity.getSharedPreferences("easytier_preferences", Context.MODE_PRIVATE)

    // Every pass composes from scratch, so what remember would keep lives here.
    private val scope = MainScope()
    private val serverUrl = ParcelableSnapshotMutableState("")
    private val accountName = ParcelableSnapshotMutableState("")
    private val accountPassword = ParcelableSnapshotMutableState("")
    private val signingIn = ParcelableSnapshotMutableState(false)
    private val messageResId = ParcelableSnapshotMutableIntState(0)
    private val expandedPeers = HashMap<String, MutableState<Boolean>>()
    private val focusRequester = FocusRequester()
    private val focusState = ParcelableSnapshotMutableState(false)
    private var uiState = EasyTierDialogUiState(false, EasyTierTab.STATUS, "", EasyTierConfigUiState())
    private var dialog: Dialog? = null

    /** The open dialog's content; null until showDialog. */
    var dialogView: ComposeView? = null
        private set

    /** Mesh IP to local forwarded address, as PcView saved them. */
    fun loadPeerMappings(): Map<String, String> {
        val json = JSONObject(prefs.getString("local_peer_mappings", null) ?: return emptyMap())
        return json.keys().asSequence().associateWith { json.getString(it) }
    }

    fun loadConfigurationState(): EasyTierConfigUiState {
        val json = JSONObject(prefs.getString("easytier_config", null) ?: return EasyTierConfigUiState())
        val default = EasyTierConfigUiState()
        return EasyTierConfigUiState(
            json.optBoolean("enable_kcp_proxy", default.enableKcpProxyEnabled),
            json.optBoolean("disable_kcp_proxy", default.disableKcpProxyEnabled),
            json.optBoolean("latency_first", default.latencyFirstEnabled),
            json.optBoolean("private_mode", default.privateModeEnabled),
            json.optBoolean("dhcp", default.dhcpEnabled),
            json.optBoolean("dhcp_default", default.dhcpEnabledDefault),
            json.optBoolean("encryption", default.encryptionEnabled),
            json.optBoolean("data_compress", default.dataCompressEnabled),
            json.optBoolean("multi_threading", default.multiThreadingEnabled),
            json.optBoolean("relay_whitelist_enabled", default.relayNetworkWhitelistEnabled),
            json.optBoolean("disable_sym_hole_punching", default.disableSymHolePunchingEnabled),
            json.optBoolean("vpn_portal", default.vpnPortalEnabled),
            json.optBoolean("tcp_whitelist", default.tcpWhitelistEnabled),
            json.optString("network_name"),
            json.optString("network_secret"),
            json.optString("local_ipv4"),
            json.optString("peers"),
            json.optString("username"),
            json.optString("password"),
            json.optString("relay_whitelist"),
        )
    }

    private fun saveConfigurationState(state: EasyTierConfigUiState) {
        val json = JSONObject()
            .put("enable_kcp_proxy", state.enableKcpProxyEnabled)
            .put("disable_kcp_proxy", state.disableKcpProxyEnabled)
            .put("latency_first", state.latencyFirstEnabled)
            .put("private_mode", state.privateModeEnabled)
            .put("dhcp", state.dhcpEnabled)
            .put("dhcp_default", state.dhcpEnabledDefault)
            .put("encryption", state.encryptionEnabled)
            .put("data_compress", state.dataCompressEnabled)
            .put("multi_threading", state.multiThreadingEnabled)
            .put("relay_whitelist_enabled", state.relayNetworkWhitelistEnabled)
            .put("disable_sym_hole_punching", state.disableSymHolePunchingEnabled)
            .put("vpn_portal", state.vpnPortalEnabled)
            .put("tcp_whitelist", state.tcpWhitelistEnabled)
            .put("network_name", state.networkName)
            .put("network_secret", state.networkSecret)
            .put("local_ipv4", state.localIpv4)
            .put("peers", state.peers)
            .put("username", state.username)
            .put("password", state.password)
            .put("relay_whitelist", state.relayNetworkWhitelist)
        prefs.edit().putString("easytier_config", json.toString()).apply()
    }

    /** The peers of the running instance in a status JSON: one per route, with its connections. */
    fun peerInfos(statusJson: String): List<FinalPeerInfo> {
        val info = statusJson.takeIf { it.isNotBlank() }?.let { resolveInstanceInfo(JSONObject(it)) } ?: return emptyList()
        val none = activity.getString(R.string.easytier_none)
        val connections = HashMap<Long, List<PeerConnectionData>>()
        val peers = info.optJSONArray("peers")
        for (i in 0 until (peers?.length() ?: 0)) {
            val peer = peers!!.getJSONObject(i)
            val conns = peer.optJSONArray("conns")
            connections[peer.optLong("peer_id")] = (0 until (conns?.length() ?: 0)).map { conns!!.getJSONObject(it) }.map {
                val stats = it.optJSONObject("stats") ?: JSONObject()
                PeerConnectionData(
                    it.optJSONObject("tunnel")?.optJSONObject("remote_addr")?.optString("url").orEmpty(),
                    stats.optLong("latency_us"),
                    stats.optLong("rx_bytes"),
                    stats.optLong("tx_bytes"),
                )
            }
        }
        val routes = info.optJSONArray("routes")
        return (0 until (routes?.length() ?: 0)).map { routes!!.getJSONObject(it) }.map { route ->
            val conns = connections[route.optLong("peer_id")].orEmpty()
            val address = route.optJSONObject("ipv4_addr")?.optJSONObject("address")?.optInt("addr") ?: 0
            val natType = route.optJSONObject("stun_info")?.optInt("udp_nat_type", -1) ?: -1
            FinalPeerInfo(
                route.optString("hostname"),
                if (address == 0) none else ipFromInt(address),
                conns.isNotEmpty(),
                NAT_TYPES.getOrElse(natType) { none },
                if (conns.isEmpty()) "cost ${route.optInt("cost")}" else conns.joinToString { it.physicalAddr },
                conns.minOfOrNull { it.latencyUs }?.let { "%.1f ms".format(it / 1000.0) } ?: none,
                "↓ ${Formatter.formatShortFileSize(activity, conns.sumOf { it.rxBytes })} " +
                    "↑ ${Formatter.formatShortFileSize(activity, conns.sumOf { it.txBytes })}",
            )
        }
    }

    /** Shows the EasyTier dialog, which composes again after each action. */
    fun showDialog() {
        uiState = EasyTierDialogUiState(false, EasyTierTab.STATUS, "", loadConfigurationState()).let(::withNetworkState)
        val view = ComposeView(activity)
        view.setContent { composer, changed ->
            EasyTierDialogSurfaceLambda(
                SURFACE_COLOR, uiState, TITLE_COLOR, this, TITLE_COLOR, STATUS_COLOR, ::onAction,
                focusRequester, focusState, PRIMARY_COLOR, SECONDARY_COLOR
            ).invoke(composer, changed)
        }
        dialogView = view
        dialog = Dialog(activity).apply {
            setContentView(view)
            show()
        }
    }

    private fun withNetworkState(state: EasyTierDialogUiState) = state.copy(
        isRunning = EasyTierRuntime.manager != null,
        statusJson = EasyTierRuntime.manager?.latestNetworkInfoJson.orEmpty()
    )

    private fun onAction(action: Any?) {
        when (action) {
            is EasyTierTab -> uiState = uiState.copy(selectedTab = action)
            is EasyTierConfigUiState -> uiState = uiState.copy(config = action)
            is String -> (activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
                .setPrimaryClip(ClipData.newPlainText("EasyTier", action))
            EasyTierAction.SAVE -> saveConfigurationState(uiState.config)
            EasyTierAction.TOGGLE_NETWORK -> {
                // The network runs the saved configuration with the peer forwards already made.
                if (EasyTierRuntime.manager == null) {
                    EasyTierRuntime.start(LocalPeerForwarding.appendToConfig(EasyTierRuntime.build(loadConfigurationState()), loadPeerMappings()))
                } else {
                    EasyTierRuntime.stop()
                }
                uiState = withNetworkState(uiState)
            }
            EasyTierAction.REFRESH -> uiState = withNetworkState(uiState)
            EasyTierAction.CLOSE -> dialog?.dismiss()
        }
        dialogView?.recompose()
    }

    /** Keeps the signed-in account where PcView reads it, and its network as the saved configuration. */
    private fun onSessionLoaded(session: Session) {
        prefs.edit()
            .putString("private_network_account", session.username)
            .putString("private_network_account_token", session.token)
            .putString("private_network_server", session.server)
            .apply()
        val config = uiState.config.copy(
            networkName = session.config.networkName,
            networkSecret = session.config.networkSecret,
            peers = session.config.peers,
            dhcpEnabled = session.config.dhcp,
            localIpv4 = session.config.ipv4,
        )
        saveConfigurationState(config)
        uiState = uiState.copy(config = config)
        dialogView?.recompose()
    }

    /** Opens a layout node as the compiled layouts do; the caller closes it with end(true). */
    private fun startNode(composer: ComposerImpl, policy: MeasurePolicy, modifier: Modifier) {
        val keyHashCode = composer.compositeKeyHashCode
        val keyHash = (keyHashCode xor (keyHashCode ushr 32)).toInt()
        val locals = composer.currentCompositionLocalScope()
        val materialized = AbsoluteAlignment.materializeModifier(composer, modifier)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(ComposeUiNode.Constructor)
        } else {
            composer.useNode()
        }
        AnchoredGroupPath.set_impl(composer, policy, ComposeUiNode.SetMeasurePolicy)
        AnchoredGroupPath.set_impl(composer, locals, ComposeUiNode.SetResolvedCompositionLocals)
        if (composer.inserting || composer.rememberedValue() != keyHash) {
            `CoroutineAdapterKt$$ExternalSyntheticLambda0`.m(keyHash, composer, keyHash, ComposeUiNode.SetCompositeKeyHash)
        }
        AnchoredGroupPath.set_impl(composer, materialized, ComposeUiNode.SetModifier)
    }

    private fun text(composer: ComposerImpl, value: String, modifier: Modifier?, color: Long, size: Int, weight: FontWeight?) {
        TextKt.Text__4IGK_g(
            value, modifier, color, TextUnitKt.getSp(size), weight, null, 0L, null, 0L, 0, false, 0, 0, null,
            composer, 0, 0, 131056
        )
    }

    private fun column(composer: ComposerImpl) =
        startNode(composer, ColumnKt.columnMeasurePolicy(OffsetKt.Top, Alignment.Start, composer, 0), SizeKt.fillMaxWidth(Modifier, 1.0f))

    private fun row(composer: ComposerImpl) =
        startNode(composer, RowKt.rowMeasurePolicy(OffsetKt.Start, Alignment.CenterVertically, composer, 48), SizeKt.fillMaxWidth(Modifier, 1.0f))

    fun EasyTierStatusPill(running: Boolean, composer: ComposerImpl, changed: Int) {
        val c = composer.startRestartGroup(-1257021390)
        if (c.shouldExecute(changed and 1, (changed and 3) != 2)) {
            // Green while running, grey while stopped, behind the same word as the status line.
            val pill = Modifier.background_bw27NRU(if (running) 0xFF2E7D32L else 0xFF5F6368L, RoundedCornerShape_0680j_4(50f))
                .padding_qDBjuR0(10f, 4f, 10f, 4f)
            val word = StringResourcesKt.stringResource(if (running) R.string.easytier_status_running else R.string.easytier_status_stopped, c)
            text(c, word, pill, 0xFFFFFFFFL, 12, FontWeight.Bold)
        } else {
            c.skipToGroupEnd()
        }
        c.endRestartGroup()?.updateScope(AboutDialogLambda26(this, running, changed, 3))
    }

    /** onCheckedChange is typed as AboutDialogLambda27 restarts it with. */
    fun EasyTierSwitchRow(label: String, checked: Boolean, onCheckedChange: Function1<Boolean, Unit>, composer: ComposerImpl, changed: Int) {
        val c = composer.startRestartGroup(1904529715)
        if (c.shouldExecute(changed and 1, (changed and 3) != 2)) {
            SwitchKt.Switch(label, checked, onCheckedChange as (Boolean) -> Unit, c)
        } else {
            c.skipToGroupEnd()
        }
        c.endRestartGroup()?.updateScope(AboutDialogLambda27(this, label, checked, onCheckedChange, changed))
    }

    /** The heading over the group of switches: smaller, in the accent colour. */
    fun EasyTierSwitchSection(title: String, composer: ComposerImpl, changed: Int) {
        val c = composer.startRestartGroup(-1873377134)
        if (c.shouldExecute(changed and 1, (changed and 3) != 2)) {
            text(c, title, Modifier.padding_qDBjuR0(top = 12f), 0xFF4C8DFFL, 13, FontWeight.Bold)
        } else {
            c.skipToGroupEnd()
        }
        c.endRestartGroup()?.updateScope(EasyTierSectionLambda(this, title, changed, 0))
    }

    fun EasyTierSectionTitle(title: String, composer: ComposerImpl, changed: Int) {
        val c = composer.startRestartGroup(412305960)
        if (c.shouldExecute(changed and 1, (changed and 3) != 2)) {
            text(c, title, Modifier.padding_qDBjuR0(top = 12f), TITLE_COLOR, 15, FontWeight.Bold)
        } else {
            c.skipToGroupEnd()
        }
        c.endRestartGroup()?.updateScope(EasyTierSectionLambda(this, title, changed, 1))
    }

    /** keyboardType takes Compose's KeyboardType values; a password field hides what is typed. */
    fun EasyTierTextField(
        label: String, value: String, onValueChange: (String) -> Unit, hint: String, keyboardType: Int,
        composer: ComposerImpl, changed: Int, defaults: Int,
    ) {
        val c = composer.startRestartGroup(-2011290148)
        if (c.shouldExecute(changed and 1, (changed and 3) != 2)) {
            val shownHint = if (defaults and 8 != 0) "" else hint
            val type = if (defaults and 16 != 0) KEYBOARD_TEXT else keyboardType
            TextFieldKt.OutlinedTextField(value, onValueChange, label, shownHint, type == KEYBOARD_PASSWORD, c)
        } else {
            c.skipToGroupEnd()
        }
        c.endRestartGroup()?.updateScope(EasyTierTextFieldLambda(this, label, value, onValueChange, hint, keyboardType, changed, defaults))
    }

    fun EasyTierInfoRow(label: String, value: String, composer: ComposerImpl, changed: Int) {
        row(composer)
        val labelModifier = with(RowScopeInstance) { Modifier.weight(1.0f, true) }
        text(composer, label, labelModifier, ColorResourcesKt.colorResource(R.color.app_dialog_subtitle_color, composer), 13, null)
        text(composer, value, null, ColorResourcesKt.colorResource(R.color.app_dialog_text_primary, composer), 13, null)
        composer.end(true)
    }

    /** One card per peer of the running instance, then refresh and copy-log buttons. */
    fun EasyTierStatusTab(statusJson: String, onRefresh: () -> Unit, onCopyLog: (String) -> Unit, composer: ComposerImpl, changed: Int) {
        column(composer)
        val peers = peerInfos(statusJson)
        if (peers.isEmpty()) {
            composer.startReplaceGroup(-1404713207)
            text(composer, activity.getString(R.string.easytier_none), null, STATUS_COLOR, 13, null)
        } else {
            composer.startReplaceGroup(-1404700533)
            for (peer in peers) {
                val expanded = expandedPeers.getOrPut(peer.hostname) { ParcelableSnapshotMutableState(false) }
                SurfaceKt.Surface_T9BRK9s(
                    SizeKt.fillMaxWidth(Modifier, 1.0f), AppShapes.medium, PEER_CARD_COLOR, 0L, 0.0f, null,
                    Expect_jvmKt.rememberComposableLambda(-90571745, EasyTierPeerRowLambda(expanded, this, peer, TITLE_COLOR, onCopyLog), composer),
                    composer, 0, 8
                )
                OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(Modifier, 8.0f))
            }
        }
        composer.end(false)
        row(composer)
        CardKt.TextButton(onRefresh, null, false, null, null, null, EasyTierRuntime.labelContent(R.string.easytier_refresh), composer, 0, 510)
        CardKt.TextButton(
            { onCopyLog(statusJson) }, null, false, null, null, null,
            EasyTierRuntime.labelContent(R.string.easytier_copy_log), composer, 0, 510
        )
        composer.end(true)
        composer.end(true)
    }

    /** The configuration tab: a field or switch per setting, then the account sign-in. */
    fun ProductConfiguration(uiState: EasyTierDialogUiState, onAction: (Any?) -> Unit, composer: ComposerImpl, changed: Int) {
        val c = composer.startRestartGroup(1066301452)
        if (c.shouldExecute(changed and 1, (changed and 3) != 2)) {
            val config = uiState.config
            column(c)
            EasyTierSectionTitle(StringResourcesKt.stringResource(R.string.easytier_section_network, c), c, 0)
            for ((kind, label) in TEXT_FIELDS) {
                val value = when (kind) {
                    13 -> config.networkName
                    14 -> config.networkSecret
                    15 -> config.localIpv4
                    16 -> config.peers
                    17 -> config.username
                    18 -> config.password
                    else -> config.relayNetworkWhitelist
                }
                val type = if (kind == 14 || kind == 18) KEYBOARD_PASSWORD else KEYBOARD_TEXT
                EasyTierTextField(
                    StringResourcesKt.stringResource(label, c), value, EasyTierConfigUpdateLambda(onAction, config, kind) as (String) -> Unit,
                    "", type, c, 0, 8
                )
            }
            EasyTierSwitchSection(StringResourcesKt.stringResource(R.string.easytier_section_flags, c), c, 0)
            val switches = booleanArrayOf(
                config.enableKcpProxyEnabled, config.disableKcpProxyEnabled, config.latencyFirstEnabled,
                config.privateModeEnabled, config.dhcpEnabled, config.dhcpEnabledDefault, config.encryptionEnabled,
                config.dataCompressEnabled, config.multiThreadingEnabled, config.relayNetworkWhitelistEnabled,
                config.disableSymHolePunchingEnabled, config.vpnPortalEnabled, config.tcpWhitelistEnabled,
            )
            for ((kind, label) in SWITCHES.withIndex()) {
                EasyTierSwitchRow(
                    StringResourcesKt.stringResource(label, c), switches[kind],
                    EasyTierConfigUpdateLambda(onAction, config, kind) as Function1<Boolean, Unit>, c, 0
                )
            }
            EasyTierSectionTitle(StringResourcesKt.stringResource(R.string.private_network_title, c), c, 0)
            EasyTierTextField(StringResourcesKt.stringResource(R.string.private_network_server, c), serverUrl.value, { serverUrl.value = it }, "https://", KEYBOARD_URI, c, 0, 0)
            EasyTierTextField(StringResourcesKt.stringResource(R.string.private_network_username, c), accountName.value, { accountName.value = it }, "", KEYBOARD_TEXT, c, 0, 8)
            EasyTierTextField(StringResourcesKt.stringResource(R.string.private_network_password, c), accountPassword.value, { accountPassword.value = it }, "", KEYBOARD_PASSWORD, c, 0, 8)
            CardKt.Button(
                EasyTierLaunchLambda(scope, signingIn, messageResId, ::onSessionLoaded, serverUrl, accountName, accountPassword, this),
                null, !signingIn.value, AppShapes.medium, null, null, null, null,
                Expect_jvmKt.rememberComposableLambda(1354712209, EasyTierDetailsTextLambda(signingIn, 1), c),
                c, 0, 2
            )
            if (messageResId.intValue != 0) {
                c.startReplaceGroup(-1569914210)
                text(c, StringResourcesKt.stringResource(messageResId.intValue, c), null, 0xFFFF8A80L, 13, null)
            } else {
                c.startReplaceGroup(-1569904118)
            }
            c.end(false)
            c.end(true)
        } else {
            c.skipToGroupEnd()
        }
        c.endRestartGroup()?.updateScope(EasyTierProductConfigLambda(this, uiState, onAction, changed, 0))
    }

    companion object {
        private const val KEYBOARD_TEXT = 1
        private const val KEYBOARD_URI = 5
        private const val KEYBOARD_PASSWORD = 7
        private const val SURFACE_COLOR = 0xFF1E2330L
        private const val PEER_CARD_COLOR = 0xFF272D3BL
        private const val TITLE_COLOR = 0xFFFFFFFFL
        private const val STATUS_COLOR = 0xFFB4BCCBL
        private const val PRIMARY_COLOR = 0xFF4C8DFFL
        private const val SECONDARY_COLOR = 0xFF3A4150L

        /** EasyTierConfigUpdateLambda's String kinds with their labels. */
        private val TEXT_FIELDS = listOf(
            13 to R.string.easytier_network_name, 14 to R.string.easytier_network_secret,
            15 to R.string.easytier_local_ipv4, 16 to R.string.easytier_peers, 17 to R.string.easytier_username,
            18 to R.string.easytier_password, 19 to R.string.easytier_relay_whitelist,
        )

        /** The labels of EasyTierConfigUpdateLambda's Boolean kinds 0 to 12, in kind order. */
        private val SWITCHES = intArrayOf(
            R.string.easytier_enable_kcp_proxy, R.string.easytier_disable_kcp_proxy, R.string.easytier_latency_first,
            R.string.easytier_private_mode, R.string.easytier_dhcp, R.string.easytier_dhcp_default,
            R.string.easytier_encryption, R.string.easytier_data_compress, R.string.easytier_multi_threading,
            R.string.easytier_relay_whitelist_enabled, R.string.easytier_disable_sym_hole_punching,
            R.string.easytier_vpn_portal, R.string.easytier_tcp_whitelist,
        )

        /** The core's UDP NAT types by number. */
        private val NAT_TYPES = listOf(
            "Unknown", "Open internet", "No PAT", "Full cone", "Restricted", "Port restricted", "Symmetric",
            "Symmetric UDP firewall", "Symmetric, easy increase", "Symmetric, easy decrease",
        )

        /** The info of the running instance in a network-info object (instance name to info). */
        fun resolveInstanceInfo(networkInfo: JSONObject): JSONObject? =
            networkInfo.keys().asSequence().mapNotNull { networkInfo.optJSONObject(it) }.firstOrNull { it.optBoolean("running") }

        /** A big-endian IPv4 as dotted text: 0x0A7E0001 is 10.126.0.1. */
        fun ipFromInt(ip: Int): String = "${ip ushr 24 and 255}.${ip ushr 16 and 255}.${ip ushr 8 and 255}.${ip and 255}"
    }
}
