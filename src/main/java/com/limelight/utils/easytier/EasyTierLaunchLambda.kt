/*
 * Marks a busy flag, resets an integer state to 0, and then launches GameMenuScreenLaunchBlock in
 * the given scope with onSessionLoaded, the controller and all captured states.
 */
package com.limelight.utils.easytier

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import com.limelight.gamemenu.GameMenuScreenLaunchBlock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class EasyTierLaunchLambda(
    val scope: CoroutineScope,
    val isLoggingIn: MutableState<Boolean>,
    val messageResId: ParcelableSnapshotMutableIntState,
    val onSessionLoaded: Function1<*, *>,
    val url: MutableState<String>,
    val username: MutableState<String>,
    val password: MutableState<String>,
    val controller: EasyTierController,
) : () -> Unit {
    override fun invoke() {
        // Both values are set before launch is called, so the coroutine starts with the flag true
        // and the counter at 0.
        isLoggingIn.value = true
        messageResId.intValue = 0
        scope.launch(block = GameMenuScreenLaunchBlock(
            onSessionLoaded,
            url,
            username,
            password,
            controller,
            messageResId,
            isLoggingIn,
            null
        ))
    }
}
