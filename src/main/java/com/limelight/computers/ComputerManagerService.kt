/*
 * Keeps the computers the client has reached. Its binder gives the client's unique id, made once
 * and kept, and adds a computer after polling the host's serverinfo at its manual address.
 */
package com.limelight.computers

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.Build
import android.os.IBinder
import com.limelight.binding.crypto.AndroidCryptoProvider
import com.limelight.nvstream.http.ComputerDetails
import com.limelight.nvstream.http.NvHTTP
import org.xmlpull.v1.XmlPullParserException
import java.io.IOException
import java.security.SecureRandom
import java.util.concurrent.ConcurrentHashMap

class ComputerManagerService : Service() {
    private val binder = ComputerManagerBinder()
    /** The computers reached so far, by uuid. */
    private val computers = ConcurrentHashMap<String, ComputerDetails>()

    override fun onBind(intent: Intent): IBinder = binder

    inner class ComputerManagerBinder : Binder() {
        /** Hosts pair with this id, so it is made once and kept in preferences. */
        @Synchronized
        fun getUniqueId(): String {
            val prefs = getSharedPreferences("computer_manager", MODE_PRIVATE)
            return prefs.getString("unique_id", null)
                ?: "%016x".format(SecureRandom().nextLong()).also { prefs.edit().putString("unique_id", it).apply() }
        }

        /**
         * Polls serverinfo at the manual address, fills in uuid and name from it and keeps the
         * computer. False when the host can't be reached or doesn't say who it is.
         */
        fun addComputerBlocking(details: ComputerDetails): Boolean {
            val http = NvHTTP(
                details.manualAddress, 0, getUniqueId(), Build.MODEL, null,
                AndroidCryptoProvider(this@ComputerManagerService)
            )
            try {
                val serverInfo = http.getServerInfo(true)
                details.uuid = NvHTTP.getXmlString(serverInfo, "uniqueid", true) ?: return false
                details.name = NvHTTP.getXmlString(serverInfo, "hostname", false)
            } catch (_: IOException) {
                return false
            } catch (_: XmlPullParserException) {
                return false
            }
            computers[details.uuid] = details
            return true
        }
    }
}
