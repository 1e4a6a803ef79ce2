/*
 * Owns the Bluetooth SCO route the microphone records through. Each route request takes a new
 * generation, so late work for an older one (UsbForwardingControllerLambda6 kind 1) is dropped.
 */
package com.limelight.binding.audio

import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import java.util.concurrent.atomic.AtomicLong

class BluetoothMicrophoneRouteController(private val audioManager: AudioManager) {
    val generation = AtomicLong()
    // Set by whoever starts SCO for the microphone; only a route this controller started is released
    @Volatile var ownsRoute = false

    /** Stops the SCO route when this controller started it; true when it did so. */
    @Suppress("DEPRECATION")
    fun clearOwnedRoute(): Boolean {
        if (!ownsRoute) return false
        ownsRoute = false
        audioManager.stopBluetoothSco()
        audioManager.isBluetoothScoOn = false
        return true
    }

    /**
     * stopBluetoothSco only queues the release, so completion runs on the main looper after it,
     * with check()'s answer at that time (whether the request is still current).
     */
    fun awaitReleased(check: () -> Boolean, completion: (Boolean) -> Unit) {
        Handler(Looper.getMainLooper()).post { completion(check()) }
    }
}
