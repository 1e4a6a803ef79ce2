/*
 * Makes a host on the mesh reachable at a local loopback address: each mapping (mesh IP to local
 * address) becomes port-forward entries of the EasyTier config for every stream port, so the
 * client reaches the host at the local address on the usual ports.
 */
package com.limelight.utils.easytier

object LocalPeerForwarding {
    private val TCP_PORTS = intArrayOf(47984, 47989, 48010)
    private val UDP_PORTS = intArrayOf(47998, 47999, 48000, 48002, 48010)

    /** The first loopback address from 127.0.0.2 up that no other mesh IP is mapped to. */
    fun allocate(meshIp: String, mappings: Map<String, String>): String {
        val used = mappings.filterKeys { it != meshIp }.values.toSet()
        return (2..254).asSequence().map { "127.0.0.$it" }.first { it !in used }
    }

    /** The base config followed by one [[port_forward]] per mapping and stream port. */
    fun appendToConfig(baseToml: String, mappings: Map<String, String>): String = buildString {
        append(baseToml.trimEnd()).append('\n')
        for ((meshIp, localAddress) in mappings) {
            for (port in TCP_PORTS) appendForward(localAddress, meshIp, port, "tcp")
            for (port in UDP_PORTS) appendForward(localAddress, meshIp, port, "udp")
        }
    }

    private fun StringBuilder.appendForward(localAddress: String, meshIp: String, port: Int, proto: String) {
        append("\n[[port_forward]]\n")
        append("bind_addr = \"").append(localAddress).append(':').append(port).append("\"\n")
        append("dst_addr = \"").append(meshIp).append(':').append(port).append("\"\n")
        append("proto = \"").append(proto).append("\"\n")
    }
}
