/*
 * Shares the client's USB devices with the streaming host. It keeps the host's forwarding
 * capability and the generation of the query that fetched it, so a late reply
 * (UsbForwardingControllerLambda6 kind 0) can tell whether it is still the one awaited.
 */
package com.limelight

import android.app.Activity
import android.widget.Toast
import com.limelight.nvstream.http.UsbForwardingCapability

class UsbForwardingController(private val activity: Activity) {
    var closed = false
    // Bumped by each capability query; replies carrying an older value are dropped
    var capabilityGeneration = 0L
    var enabled = false
    var busy = false
    var capability: UsbForwardingCapability? = null
    var sharing = false
        private set

    fun setMessage(resId: Int) {
        Toast.makeText(activity, resId, Toast.LENGTH_LONG).show()
    }

    // Sharing starts the same way whether the user asked for it or a capability reply did; a host
    // that cannot forward (or has not answered yet) leaves it off.
    fun startAutomaticSharing(userInitiated: Boolean) {
        if (!closed && capability?.available == true) {
            sharing = true
        }
    }
}
