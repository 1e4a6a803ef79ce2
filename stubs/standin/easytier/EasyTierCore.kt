/*
 * Stand-in for the EasyTier core (the native VPN engine the app's runtime drives): keeps the one network instance's
 * TOML config and reports its mesh as JSON. The other nodes of the mesh come from the JSON file named by the system
 * property easytier.core.nodes, and are seen only by an instance whose network name and secret match that file's.
 */
package standin.easytier

import java.io.File
import org.json.JSONArray
import org.json.JSONObject
import org.tomlj.Toml

object EasyTierCore {
    private class Instance(val toml: String, val name: String, val networkName: String, val secret: String?)

    @Volatile
    private var instance: Instance? = null

    /** The TOML the running instance was last given, or null when stopped. */
    val runningConfig: String?
        get() = instance?.toml

    /** Starts or replaces the instance; false (and nothing changes) for bad TOML or a missing name. */
    @Synchronized
    fun runNetworkInstance(toml: String): Boolean {
        val config = Toml.parse(toml)
        if (config.hasErrors()) return false
        val name = config.get("instance_name") as? String
        val networkName = config.get("network_identity.network_name") as? String
        if (name.isNullOrEmpty() || networkName.isNullOrEmpty()) return false
        instance = Instance(toml, name, networkName, config.get("network_identity.network_secret") as? String)
        return true
    }

    @Synchronized
    fun stopNetworkInstance() {
        instance = null
    }

    /** `{}` when stopped, else the instance's routes (every node) and peers (nodes with direct connections). */
    fun collectNetworkInfos(): String {
        val running = instance ?: return "{}"
        val routes = JSONArray()
        val peers = JSONArray()
        for (node in nodesSeenBy(running)) {
            val (ip, prefix) = node.getString("ipv4").split("/").let { it[0] to (it.getOrNull(1)?.toInt() ?: 24) }
            routes.put(
                JSONObject()
                    .put("peer_id", node.getInt("peer_id"))
                    .put("hostname", node.getString("hostname"))
                    .put("ipv4_addr", JSONObject().put("address", JSONObject().put("addr", ipv4ToU32(ip)))
                        .put("network_length", prefix))
                    .put("cost", node.optInt("cost", 1))
                    .put("stun_info", JSONObject().put("udp_nat_type", node.optInt("nat_type", 0))),
            )
            val conns = node.optJSONArray("conns") ?: JSONArray()
            if (conns.length() == 0) continue // relayed: reachable through the route only
            val out = JSONArray()
            for (i in 0 until conns.length()) {
                val conn = conns.getJSONObject(i)
                out.put(
                    JSONObject()
                        .put("tunnel", JSONObject().put("remote_addr", JSONObject().put("url", conn.getString("url"))))
                        .put("stats", JSONObject()
                            .put("latency_us", conn.optLong("latency_us"))
                            .put("rx_bytes", conn.optLong("rx_bytes"))
                            .put("tx_bytes", conn.optLong("tx_bytes"))),
                )
            }
            peers.put(JSONObject().put("peer_id", node.getInt("peer_id")).put("conns", out))
        }
        val info = JSONObject().put("running", true).put("routes", routes).put("peers", peers)
        return JSONObject().put(running.name, info).toString()
    }

    /** The nodes file's nodes, when the instance is on that file's network (same name, and secret if it has one). */
    private fun nodesSeenBy(running: Instance): List<JSONObject> {
        val file = System.getProperty("easytier.core.nodes")?.let(::File)?.takeIf { it.isFile } ?: return emptyList()
        val mesh = JSONObject(file.readText())
        if (mesh.getString("network_name") != running.networkName) return emptyList()
        if (mesh.has("network_secret") && mesh.getString("network_secret") != running.secret) return emptyList()
        val nodes = mesh.optJSONArray("nodes") ?: return emptyList()
        return List(nodes.length()) { nodes.getJSONObject(it) }
    }

    /** The address as the core's u32, first octet highest (10.126.0.1 is 0x0A7E0001). */
    private fun ipv4ToU32(ip: String): Long = ip.split(".").fold(0L) { acc, octet -> (acc shl 8) or octet.toLong() }
}
