/*
 * Marks a busy flag, resets an integer state to 0, and then launches GameMenuScreenLaunchBlock in
 * the given scope with the function, controller and all captured states.
 */
package com.limelight.utils.easytier

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import com.limelight.gamemenu.GameMenuScreenLaunchBlock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class EasyTierLaunchLambda(
    val scope: CoroutineScope,
    val state: MutableState<Boolean>,
    val state1: ParcelableSnapshotMutableIntState,
    val function: Function1<*, *>,
    val state2: MutableState<String>,
    val state3: MutableState<String>,
    val state4: MutableState<String>,
    val controller: EasyTierController,
) : () -> Unit {
    override fun invoke() {
        // Both values are set before launch is called, so the coroutine starts with the flag true
        // and the counter at 0.
        state.value = true
        state1.intValue = 0
        val o = GameMenuScreenLaunchBlock(
            function,
            state2,
            state3,
            state4,
            controller,
            state1,
            state,
            null
        )
        scope.launch(block = o)
    }
}
