/*
 * Turns one field edit into a whole new EasyTierConfigUiState. Kind picks the field, the incoming
 * value replaces it in a copy of the captured state, and the copy is passed to function. Kinds 0
 * to 12 expect a Boolean and 13 to 18 a String. Every other kind, including negative ones, sets
 * relayNetworkWhitelist from a String.
 */
package com.limelight.utils.easytier

/**
 * state is fixed at construction, so every call copies from that same captured snapshot.
 */
class EasyTierConfigUpdateLambda(
    val function: (EasyTierConfigUiState) -> Unit,
    val state: EasyTierConfigUiState,
    val kind: Int,
) : (Any?) -> Any? {
    /**
     * p1 is cast to the type the kind expects. A value of the wrong type throws ClassCastException
     * before function is called.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                val boolValue = p1 as Boolean
                function(state.copy(enableKcpProxyEnabled = boolValue))
                return Unit
            }
            1 -> {
                val boolValue = p1 as Boolean
                function(state.copy(disableKcpProxyEnabled = boolValue))
                return Unit
            }
            2 -> {
                val boolValue = p1 as Boolean
                function(state.copy(latencyFirstEnabled = boolValue))
                return Unit
            }
            3 -> {
                val boolValue = p1 as Boolean
                function(state.copy(privateModeEnabled = boolValue))
                return Unit
            }
            // For example, kind 4 with true passes state.copy(dhcpEnabled = true), with every
            // other field unchanged.
            4 -> {
                val boolValue = p1 as Boolean
                function(state.copy(dhcpEnabled = boolValue))
                return Unit
            }
            5 -> {
                val boolValue = p1 as Boolean
                function(state.copy(dhcpEnabledDefault = boolValue))
                return Unit
            }
            6 -> {
                val boolValue = p1 as Boolean
                function(state.copy(encryptionEnabled = boolValue))
                return Unit
            }
            7 -> {
                val boolValue = p1 as Boolean
                function(state.copy(dataCompressEnabled = boolValue))
                return Unit
            }
            8 -> {
                val boolValue = p1 as Boolean
                function(state.copy(multiThreadingEnabled = boolValue))
                return Unit
            }
            9 -> {
                val boolValue = p1 as Boolean
                function(state.copy(relayNetworkWhitelistEnabled = boolValue))
                return Unit
            }
            10 -> {
                val boolValue = p1 as Boolean
                function(state.copy(disableSymHolePunchingEnabled = boolValue))
                return Unit
            }
            11 -> {
                val boolValue = p1 as Boolean
                function(state.copy(vpnPortalEnabled = boolValue))
                return Unit
            }
            12 -> {
                val boolValue = p1 as Boolean
                function(state.copy(tcpWhitelistEnabled = boolValue))
                return Unit
            }
            // The String kinds start here; for example, kind 13 with "lan" passes a copy whose
            // networkName is "lan".
            13 -> {
                val strValue = p1 as String
                function(state.copy(networkName = strValue))
                return Unit
            }
            14 -> {
                val strValue = p1 as String
                function(state.copy(networkSecret = strValue))
                return Unit
            }
            15 -> {
                val strValue = p1 as String
                function(state.copy(localIpv4 = strValue))
                return Unit
            }
            16 -> {
                val strValue = p1 as String
                function(state.copy(peers = strValue))
                return Unit
            }
            17 -> {
                val strValue = p1 as String
                function(state.copy(username = strValue))
                return Unit
            }
            18 -> {
                val strValue = p1 as String
                function(state.copy(password = strValue))
                return Unit
            }
            else -> {
                val strValue = p1 as String
                function(state.copy(relayNetworkWhitelist = strValue))
                return Unit
            }
        }
    }
}
