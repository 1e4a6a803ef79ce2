/*
 * Keeps each host bound to a private-network account reachable through a local forwarded port
 * while the activity is in the foreground and polling. A loop rereads the account from shared
 * preferences every 1.5 seconds and refreshes the account's host list at most every 12 seconds.
 * For each host it finds the mesh IP in the runtime's latest network info, then reuses or
 * allocates a local peer forwarding for it. If a grid entry's manual address differs, the binder
 * updates the computer. A change of account token clears the host list and ends the current pass.
 */
package com.limelight

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.SystemClock
import android.view.Menu
import android.view.MenuItem

import com.limelight.utils.easytier.EasyTierController

import com.limelight.computers.ComputerManagerService
import com.limelight.grid.PcGridAdapter
import com.limelight.nvstream.http.ComputerDetails
import com.limelight.privatenet.community.R
import com.limelight.utils.easytier.EasyTierRuntime
import com.limelight.utils.easytier.LocalPeerForwarding
import com.limelight.utils.easytier.ManagedSunshineAccess
import com.limelight.utils.easytier.ManagedSunshineAccess.Account
import com.limelight.utils.easytier.PrivateNetworkAccountClient
import com.limelight.utils.easytier.PrivateNetworkAccountClient.Host

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONException
import org.json.JSONObject

import java.io.IOException
import java.util.Locale

class PcView : Activity() {
    /**
     * The loop in monitorBoundHosts runs only while both this flag and runningPolling are true.
     */
    var inForeground = false
    var runningPolling = false
    /**
     * When null, every host is skipped, but the loop keeps polling.
     */
    var easyTierController: EasyTierController? = null
    /**
     * When null, the current pass over the hosts ends early.
     */
    var managerBinder: ComputerManagerService.ComputerManagerBinder? = null
    lateinit var pcGridAdapter: PcGridAdapter
    /** Sent to hosts as this client's name. */
    val clientName: String get() = Build.MODEL
    private var pollingScope: CoroutineScope? = null
    private val managerConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            managerBinder = service as ComputerManagerService.ComputerManagerBinder
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            managerBinder = null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        pcGridAdapter = PcGridAdapter()
        easyTierController = EasyTierController(this)
        bindService(Intent(this, ComputerManagerService::class.java), managerConnection, BIND_AUTO_CREATE)
    }

    override fun onResume() {
        super.onResume()
        inForeground = true
        runningPolling = true
        pollingScope = MainScope().also { scope -> scope.launch { monitorBoundHosts(scope) } }
    }

    override fun onPause() {
        inForeground = false
        runningPolling = false
        pollingScope?.cancel()
        super.onPause()
    }

    override fun onDestroy() {
        unbindService(managerConnection)
        super.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menu.add(R.string.easytier_panel_title)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        easyTierController?.showDialog()
        return true
    }

    /** Puts the computer in the grid: over the entry with its uuid, else as a new one. */
    fun updateComputer(details: ComputerDetails) {
        val existing = pcGridAdapter.itemList.firstOrNull { it.details.uuid == details.uuid }
        if (existing != null) existing.details = details else pcGridAdapter.itemList.add(PcGridAdapter.ComputerObject(details))
    }

    /**
     * Runs until the scope is cancelled or either flag turns false. The host list, its token and
     * the next refresh time are local, so they start again from empty on each call.
     */
    private suspend fun monitorBoundHosts(scope: CoroutineScope) {
        var hosts: List<Host> = emptyList()
        var hostsToken: String? = null
        var nextHostRefreshAtMs = 0L

        while (scope.isActive && inForeground && runningPolling) {
            // Is null unless the username, token and server are all stored.
            val account = run {
                val prefs = getSharedPreferences("easytier_preferences", MODE_PRIVATE)
                val username = prefs.getString("private_network_account", null)
                val token = prefs.getString("private_network_account_token", null)
                val server = prefs.getString("private_network_server", null)
                if (username == null || token == null || server == null) null else Account(username, token, server)
            }
            if (account == null) {
                hostsToken = null
                hosts = emptyList()
                delay(1500)
                continue
            }

            // A new token drops the old hosts and sets the refresh time to 0, so the next check
            // fetches hosts at once.
            if (hostsToken != account.token) {
                hostsToken = account.token
                hosts = emptyList()
                nextHostRefreshAtMs = 0
            }

            if (SystemClock.elapsedRealtime() >= nextHostRefreshAtMs) {
                // On a failed refresh the previous host list is kept
                try {
                    hosts = withContext(Dispatchers.IO) { loadHosts(account) }
                    ManagedSunshineAccess.setHosts(this, account.token, hosts)
                } catch (e: IOException) {
                } catch (e: JSONException) {
                }
                // Set even after a failure, so a failed refresh waits 12 seconds before it is
                // tried again.
                nextHostRefreshAtMs = SystemClock.elapsedRealtime() + 12_000
            }

            for (host in hosts) {
                // Preferences are reread for every host, so signing out or switching accounts
                // stops the pass before the next host.
                val currentAccount = run {
                    val prefs = getSharedPreferences("easytier_preferences", MODE_PRIVATE)
                    val username = prefs.getString("private_network_account", null)
                    val token = prefs.getString("private_network_account_token", null)
                    val server = prefs.getString("private_network_server", null)
                    if (username == null || token == null || server == null) null else Account(username, token, server)
                }
                // Stop working on this host list once the account has changed
                if (currentAccount?.token != account.token) {
                    break
                }
                val controller = easyTierController ?: continue

                // Local forwarded address of the host's mesh IP, allocating a new forwarding if needed
                val ip = run<String?> {
                    // Resolves only when the routes whose hostname matches meshName (ignoring
                    // case) give exactly one distinct non-zero IPv4 value. Two routes with
                    // different addresses resolve to null, and the host is skipped.
                    val meshIp = EasyTierRuntime.manager?.latestNetworkInfoJson
                        ?.let { EasyTierController.resolveInstanceInfo(JSONObject(it)) }
                        ?.optJSONArray("routes")
                        ?.let { routes -> (0 until routes.length()).mapNotNull(routes::optJSONObject) }
                        ?.filter { it.optString("hostname").equals(host.meshName, ignoreCase = true) }
                        ?.mapNotNull { route ->
                            route.optJSONObject("ipv4_addr")
                                ?.optJSONObject("address")
                                ?.optInt("addr")
                        }
                        ?.distinct()
                        ?.singleOrNull()
                        ?.takeIf { it != 0 }
                        ?: return@run null
                    val meshHostIp = EasyTierController.ipFromInt(meshIp)
                    val mappings = controller.loadPeerMappings().toMutableMap()
                    // An existing mapping is returned as is, and the configuration is left
                    // unchanged.
                    mappings[meshHostIp]?.let { return@run it }

                    val baseConfig = EasyTierRuntime.build(controller.loadConfigurationState())
                    // Built before the new port is added, so addPeerForward receives both the old
                    // and the new forwarding lines.
                    val currentPeerForwardLines = LocalPeerForwarding.appendToConfig(baseConfig, mappings)
                    val localPort = LocalPeerForwarding.allocate(meshHostIp, mappings)
                    mappings[meshHostIp] = localPort
                    val nextPeerForwardLines = LocalPeerForwarding.appendToConfig(baseConfig, mappings)
                    // On failure the new mapping is never saved, so the next pass tries to
                    // allocate it again.
                    if (!EasyTierRuntime.addPeerForward(currentPeerForwardLines, nextPeerForwardLines, meshHostIp, localPort)) return@run null

                    controller.activity.getSharedPreferences("easytier_preferences", MODE_PRIVATE)
                        .edit()
                        .putString("local_peer_mappings", JSONObject(mappings as Map<*, *>).toString())
                        .apply()
                    // Reached only after the updated mappings have been saved to preferences as
                    // JSON.
                    localPort
                } ?: continue

                // Dashes are removed and letters lowered on both sides, so "AB-12" matches "ab12".
                val targetUuid = host.id.lowercase(Locale.ROOT).replace("-", "")
                val details = (0 until pcGridAdapter.itemList.size).firstNotNullOfOrNull { index ->
                    val details = pcGridAdapter.getRawItem(index).details
                    details.uuid?.lowercase(Locale.ROOT)?.replace("-", "")?.takeIf { it == targetUuid } ?: return@firstNotNullOfOrNull null
                    details
                }
                // If no grid entry matches, details is null, the check fails, and the address is
                // still updated.
                if (details?.manualAddress?.address == ip) continue
                val binder = managerBinder ?: break
                val updatedDetails = withContext(Dispatchers.IO) {
                    updateAddress(binder, host, ip)
                }
                if (updatedDetails != null) {
                    val latestAccount = run {
                        val prefs = getSharedPreferences("easytier_preferences", MODE_PRIVATE)
                        val username = prefs.getString("private_network_account", null)
                        val token = prefs.getString("private_network_account_token", null)
                        val server = prefs.getString("private_network_server", null)
                        if (username == null || token == null || server == null) null else Account(username, token, server)
                    }
                    // The token is checked again after the IO call, so a result for an account
                    // that has since changed is dropped.
                    if (latestAccount?.token == account.token) {
                        updateComputer(updatedDetails)
                    }
                }
            }

            delay(1500)
        }
    }

    /**
     * Asks the account service for the account's hosts; the loop stores the list through setHosts.
     */
    private fun loadHosts(account: Account?): List<Host> = PrivateNetworkAccountClient.hosts(account!!)

    /**
     * Checks the host at the forwarded address; null unless it answers as the bound host.
     */
    private suspend fun updateAddress(
        binder: ComputerManagerService.ComputerManagerBinder?,
        host: Host?,
        address: String?,
    ): ComputerDetails? = PcViewBoundHostDetails().fetchComputerDetails(binder!!, this, host!!, address!!)
}
