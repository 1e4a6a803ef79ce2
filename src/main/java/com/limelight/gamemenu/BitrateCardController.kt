/*
 * Drives the game menu's bitrate card. Display-scale replies (UsbForwardingControllerLambda6 kinds
 * 3 and 4) for displayScaleRequestGeneration update displayScaleState; emitState() publishes it.
 */
package com.limelight.gamemenu

import android.app.Activity
import android.widget.Toast
import kotlinx.coroutines.flow.MutableStateFlow

class BitrateCardController(val game: Activity) {
    var displayScaleRequestGeneration = 0L
    // Nothing is known about the host's display until its first reply
    var displayScaleState = DisplayScaleState(false, null, null, null, 0, 0, IntArray(0))
    val state = MutableStateFlow(displayScaleState)

    fun emitState() {
        state.value = displayScaleState
    }

    fun showBitrateToast(text: String) {
        Toast.makeText(game, text, Toast.LENGTH_SHORT).show()
    }
}
