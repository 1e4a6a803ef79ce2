/*
 * Keeps the microphone stream being sent to the host. Each start takes a new generation, so a
 * lost-input report about an older stream (UsbForwardingControllerLambda6 kind 2) is ignored.
 */
package com.limelight.binding.audio

class MicrophoneManager {
    var stream: MicrophoneStream? = null
    var generation = 0L

    /** Stops the current stream when its input went away; reports about other streams change nothing. */
    @Synchronized
    fun handleInputLost(stream: MicrophoneStream, generation: Long) {
        if (generation != this.generation || stream !== this.stream) return
        this.stream = null
        stream.stop()
    }
}
