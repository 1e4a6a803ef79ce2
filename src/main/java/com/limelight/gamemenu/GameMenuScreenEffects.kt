/*
 * Helpers for the game menu screen's suspending effects: one moves focus onto the menu when
 * controller navigation is active, one signs in to the private network and reports the outcome
 * through Compose state, and one streams the animator duration scale. Each reads and writes only
 * state holders passed in by the caller.
 */
package com.limelight.gamemenu

import android.content.ContentResolver
import android.content.Context
import android.database.ContentObserver
import android.net.Uri
import android.provider.Settings
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.InputMode
import androidx.compose.ui.input.InputModeManager
import com.limelight.privatenet.community.R
import com.limelight.utils.easytier.PrivateNetworkAccountClient
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun focusMenuWhenControllerActive(
    uiState: GameMenuComposeUiState,
    focusRequestToken: Int,
    inputModeManager: InputModeManager,
    firstFocusRequester: FocusRequester,
    handledFocusRequestToken: MutableIntState,
    isVirtualGuideActive: MutableState<Boolean>,
    hasLaidOutMenuContent: MutableState<Boolean>,
    isMenuFocused: MutableState<Boolean>
) {
    if (uiState.controllerNavigationActive.not()) {
        return
    }
    val handledToken = handledFocusRequestToken.intValue
    val virtualGuideActive = isVirtualGuideActive.value
    // Touch-mode and performance-position pages have focusable content even without options
    val hasOptions = uiState.options.isNotEmpty() ||
        uiState.pageLayout == GameMenuPageLayout.TOUCH_MODE ||
        uiState.pageLayout == GameMenuPageLayout.PERF_POSITION
    val laidOut = hasLaidOutMenuContent.value
    val menuFocused = isMenuFocused.value
    // Focus moves only when the token is newer than the handled one (token 3 with handled 2 moves
    // it, 2 with 2 does not), no virtual guide shows, focusable content exists and is laid out,
    // and the menu is not already focused.
    if (focusRequestToken > handledToken &&
        !virtualGuideActive &&
        hasOptions &&
        laidOut &&
        !menuFocused
    ) {
        // Keyboard input mode is requested before focus, so the first item takes focus as under
        // controller navigation rather than touch.
        inputModeManager.requestInputMode(InputMode.Keyboard)
        firstFocusRequester.requestFocus()
        // The served token is marked handled, so a rerun for it leaves focus where it is.
        handledFocusRequestToken.intValue = focusRequestToken
    }
}

internal suspend fun loadPrivateNetworkSession(
    isLoggingIn: MutableState<Boolean>,
    messageResId: MutableIntState,
    password: MutableState<String>,
    onSessionLoaded: (PrivateNetworkAccountClient.Session) -> Unit,
    signIn: suspend () -> PrivateNetworkAccountClient.Session
) {
    try {
        // Sign-in runs on the IO dispatcher, off the caller's thread.
        val session = withContext(Dispatchers.IO) {
            signIn()
        }
        // The password is cleared only after a successful sign-in, so a failed attempt keeps it
        // for a retry.
        password.value = ""
        onSessionLoaded(session)
    } catch (e: CancellationException) {
        throw e
    } catch (_: PrivateNetworkAccountClient.InvalidCredentials) {
        messageResId.intValue = R.string.private_network_bad_credentials
    } catch (_: Exception) {
        messageResId.intValue = R.string.private_network_account_unreachable
    } finally {
        // Runs on every outcome, including cancellation.
        isLoggingIn.value = false
    }
}

// Emits the current animator duration scale each time the observer signals a change on the channel
internal suspend fun watchAnimatorScale(
    contentResolver: ContentResolver,
    scaleUri: Uri,
    observer: ContentObserver,
    channel: Channel<Unit>,
    context: Context,
    collector: FlowCollector<Float>
) {
    // Registered before the loop so no signal is missed; the finally block unregisters once the
    // channel closes or collection is cancelled.
    contentResolver.registerContentObserver(scaleUri, false, observer)

    try {
        for (change in channel) {
            // Falls back to a scale of 1 when the setting is absent.
            collector.emit(
                Settings.Global.getFloat(
                        context.contentResolver,
                        Settings.Global.ANIMATOR_DURATION_SCALE,
                        1f
                    )
            )
        }
    } finally {
        contentResolver.unregisterContentObserver(observer)
    }
}
