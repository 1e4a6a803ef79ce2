/*
 * Merged lambda over a Bluetooth microphone route request. Only kind 2 is used: whether the
 * request's generation is still the controller's current one.
 */
package com.limelight

import com.limelight.binding.audio.BluetoothMicrophoneRouteController

class UsbForwardingControllerLambda1(
    private val controller: BluetoothMicrophoneRouteController,
    private val generation: Long,
    private val kind: Int,
) : () -> Boolean {
    override fun invoke(): Boolean {
        check(kind == 2) { "no kind $kind" }
        return controller.generation.get() == generation
    }
}
