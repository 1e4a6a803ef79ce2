/*
 * What the EasyTier configuration tab edits and saves: the network's identity and address, its
 * peers, and the switches that become the core's flags.
 */
package com.limelight.utils.easytier

data class EasyTierConfigUiState(
    val enableKcpProxyEnabled: Boolean = false,
    val disableKcpProxyEnabled: Boolean = false,
    val latencyFirstEnabled: Boolean = false,
    val privateModeEnabled: Boolean = false,
    val dhcpEnabled: Boolean = true,
    val dhcpEnabledDefault: Boolean = true,
    val encryptionEnabled: Boolean = true,
    val dataCompressEnabled: Boolean = false,
    val multiThreadingEnabled: Boolean = true,
    val relayNetworkWhitelistEnabled: Boolean = false,
    val disableSymHolePunchingEnabled: Boolean = false,
    val vpnPortalEnabled: Boolean = false,
    val tcpWhitelistEnabled: Boolean = false,
    val networkName: String = "",
    val networkSecret: String = "",
    val localIpv4: String = "",
    val peers: String = "",
    val username: String = "",
    val password: String = "",
    val relayNetworkWhitelist: String = "",
)
