/*
 * The coroutine the EasyTier dialog's Sign-in button launches: it loads the account session with
 * PcViewBoundHostDetails.requestAccountSession as the sign-in and hands it to onSessionLoaded.
 */
package com.limelight.gamemenu

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import com.limelight.PcViewBoundHostDetails
import com.limelight.utils.easytier.EasyTierController
import com.limelight.utils.easytier.PrivateNetworkAccountClient.Session
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Holds the Compose states the sign-in reads and updates, so the block can run after the
 * composition that launched it.
 */
class GameMenuScreenLaunchBlock(
    val onSessionLoaded: Function1<*, *>,
    val url: MutableState<String>,
    val username: MutableState<String>,
    val password: MutableState<String>,
    val controller: EasyTierController,
    val messageResId: ParcelableSnapshotMutableIntState,
    val isLoggingIn: MutableState<Boolean>,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * onSessionLoaded is kept as Function1<*, *>, so the cast to (Session) -> Unit is not checked
     * at runtime, and a wrong type fails only when it is called.
     */
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope) {
        // The login flag, message id, password state and session callback go to
        // loadPrivateNetworkSession, and the sign-in request is its trailing lambda.
        loadPrivateNetworkSession(isLoggingIn, messageResId, password, onSessionLoaded as (Session) -> Unit) {
            // A new PcViewBoundHostDetails is made for each attempt, and it receives the
            // MutableState holders themselves rather than their current values.
            PcViewBoundHostDetails().requestAccountSession(url, username, password, controller)
        }
    }
}
