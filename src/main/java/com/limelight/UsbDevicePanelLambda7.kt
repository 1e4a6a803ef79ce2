/*
 * Merged click lambda. Kind 23 flips the Boolean state it holds, as the peer row's details toggle
 * does.
 */
package com.limelight

import androidx.compose.runtime.MutableState

class UsbDevicePanelLambda7(
    val state: MutableState<Boolean>,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        state.value = !state.value
    }
}
