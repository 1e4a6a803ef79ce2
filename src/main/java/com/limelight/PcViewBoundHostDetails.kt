/*
 * Resolves a bound host's address into a verified computer entry, signs in to a private-network
 * account service, and handles small focus, gesture and preference chores for the PC view. The
 * account sign-in posts credentials, validates the returned profile and builds a Session. It then
 * keeps the credentials in memory and saves an encrypted copy of the password in shared
 * preferences. Host lookup queries the server info and only registers the computer with the binder
 * when the reported id matches the bound host. The image helper stores a produced file on its
 * entry only while that entry still has references.
 */
package com.limelight

import android.content.Context
import android.util.Base64
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.text.TextDragObserver
import androidx.compose.foundation.text.detectDownAndDragGesturesWithObserver
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import com.limelight.utils.easytier.EasyTierController
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.InputMode
import androidx.compose.ui.input.InputModeManager
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.Preferences
import com.google.firebase.sessions.settings.SettingsCache
import com.limelight.binding.crypto.AndroidCryptoProvider
import com.limelight.computers.ComputerManagerService
import com.limelight.gamemenu.GameMenuComposeUiState
import com.limelight.networkquality.StreamNetworkRecommendation
import com.limelight.nvstream.http.ComputerDetails
import com.limelight.nvstream.http.NvHTTP
import com.limelight.utils.background.PipwImageStore
import com.limelight.utils.background.PipwPool
import com.limelight.utils.easytier.EasyTierRuntime
import com.limelight.utils.easytier.ManagedSunshineAccess
import com.limelight.utils.easytier.ManagedSunshineAccess.Credentials
import com.limelight.utils.easytier.PrivateNetworkAccountClient
import com.limelight.utils.easytier.PrivateNetworkAccountClient.Host
import com.limelight.utils.easytier.PrivateNetworkAccountClient.InvalidCredentials
import com.limelight.utils.easytier.PrivateNetworkAccountClient.Session
import java.io.File
import java.io.IOException
import java.util.Locale
import java.util.concurrent.CancellationException
import javax.crypto.Cipher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.xmlpull.v1.XmlPullParserException

class PcViewBoundHostDetails {
    /**
     * A null value removes the key instead of storing it, so callers clear a setting by passing
     * null. The preferences are changed before the update call so the settings object receives the
     * new state.
     */
    private suspend fun <T> updateSessionPreference(
        preferences: MutablePreferences,
        value: T?,
        key: Preferences.Key<T>,
        settings: SettingsCache
    ) {
        if (value != null) {
            preferences[key] = value
        } else {
            preferences.remove(key)
        }
        SettingsCache.`_access$updateSessionConfigs`(settings, preferences)
    }

    /**
     * Does nothing unless the entry is flagged for restore and the dialog is showing. The input
     * mode is switched to keyboard before focus is requested.
     */
    private suspend fun focusIfRestoreMicrophone(
        gameMenuState: GameMenuComposeUiState,
        inputModeManager: InputModeManager,
        restoreMicrophoneFocusRequester: FocusRequester,
        showGameMenuDialog: MutableState<Boolean>
    ) {
        if (gameMenuState.restoreMicrophoneEntry) {
            if (showGameMenuDialog.value) {
                inputModeManager.requestInputMode(InputMode.Keyboard)
                restoreMicrophoneFocusRequester.requestFocus()
            }
        }
    }

    /**
     * Does nothing while the dialog is hidden. Without a recommendation, focus goes to the
     * private-host threshold field; with one, it goes to the stream resolution field.
     */
    private suspend fun focusByRecommendation(
        showGameMenuDialog: MutableState<Boolean>,
        recommendation: StreamNetworkRecommendation?,
        privateHostThresholdFocusRequester: FocusRequester,
        streamResolutionFocusRequester: FocusRequester
    ) {
        if (showGameMenuDialog.value) {
            if (recommendation == null) {
                privateHostThresholdFocusRequester.requestFocus()
            } else {
                streamResolutionFocusRequester.requestFocus()
            }
        }
    }

    /**
     * Returns null on an id mismatch, a failed add, an IOException or an XML parse error; other
     * exceptions propagate. Both ids are lowercased with the root locale and stripped of dashes,
     * so "AB-CD" matches "abcd". Because of the short-circuit, addComputerBlocking runs only when
     * the ids match.
     */
    suspend fun fetchComputerDetails(
        binder: ComputerManagerService.ComputerManagerBinder,
        activity: PcView,
        host: Host,
        hostAddress: String
    ): ComputerDetails? =
        ComputerDetails().let { details ->
            details.manualAddress = ComputerDetails.AddressTuple(
                hostAddress,
                47989
            )
            // The client targets the manual address built above, paired with the fixed value
            // 47989, and identifies itself with the binder's unique id and the activity's client
            // name.
            val http = NvHTTP(
                details.manualAddress,
                0,
                binder.getUniqueId(),
                activity.clientName,
                null,
                AndroidCryptoProvider(activity)
            )
            try {
                // Only add the PC when its reported unique id matches the bound host id
                if (NvHTTP.getXmlString(
                        http.getServerInfo(true),
                        "uniqueid",
                        true
                    )?.lowercase(Locale.ROOT)?.replace("-", "")
                    == host.id
                        .lowercase(Locale.ROOT)
                        .replace("-", "")
                    && binder.addComputerBlocking(details)
                ) {
                    details
                } else {
                    null
                }
            } catch (_: IOException) {
                null
            } catch (_: XmlPullParserException) {
                null
            }
        }

    private suspend fun launchCursorHandles(
        coroutineScope: CoroutineScope,
        pointerInputScope: PointerInputScope,
        observer: TextDragObserver,
        selectionManager: TextFieldSelectionManager
    ) {
        // Drag detection and tap detection run in separate coroutines so both listen on the same
        // pointer scope at once. This method returns right after launching them, and cancelling
        // the scope stops both.
        coroutineScope.launch {
            pointerInputScope.detectDownAndDragGesturesWithObserver(observer)
        }
        coroutineScope.launch {
            pointerInputScope.detectTapGestures(
                onTap = { selectionManager.showSelectionToolbar() }
            )
        }
    }

    suspend fun requestAccountSession(
        url: MutableState<String>,
        username: MutableState<String>,
        password: MutableState<String>,
        controller: EasyTierController
    ): Session {
        // The username is trimmed but the password is sent exactly as typed. The request is
        // executed synchronously, so the call blocks the calling thread until the service answers.
        val endpoint = PrivateNetworkAccountClient.endpoint(url.value)
        val body = JSONObject()
            .put("username", username.value.trim())
            .put("password", password.value)
        val request = Request.Builder()
            .url(endpoint.newBuilder().addPathSegments("join/api/v1/session").build())
            .post(body.toString().toRequestBody(PrivateNetworkAccountClient.jsonType))
            .build()
        // Assigned inside the use block and read after it, because the stored credentials and the
        // encryption associated data both need it. It comes from the returned profile, not from
        // the typed username.
        val accountName: String
        val session = PrivateNetworkAccountClient.http.newCall(request).execute().use { response ->
            if (response.code == 401) {
                throw InvalidCredentials()
            }
            if (!response.isSuccessful) {
                throw IOException("Account service returned ${response.code}")
            }
            val json = JSONObject(
                response.body?.string() ?: throw IOException("Empty account response")
            )
            val token = json.getString("token")
            val profile = json.getJSONObject("profile")
            val config = EasyTierRuntime.parseConfig(profile.getString("toml"))
            // A blank token, network name, network secret or peer list fails the whole sign-in,
            // and the half-valid profile is never returned.
            if (token.isBlank() || config.networkName.isBlank()
                || config.networkSecret.isBlank() || config.peers.isBlank()
            ) {
                throw IOException("Incomplete account profile")
            }
            accountName = profile.getString("username")
            val assistToml = profile.optString("assist_toml", "")
            // The parsed config is copied with wildcard listeners on port 0 and DHCP turned off. A
            // blank assist_toml becomes null.
            Session(
                accountName,
                token,
                endpoint.toString(),
                config.copy(
                    listeners = "tcp://0.0.0.0:0\nudp://0.0.0.0:0",
                    dhcp = false
                ),
                assistToml.ifBlank { null }
            )
        }

        val passwordValue = password.value
        // The in-memory credentials are set even if the encryption below fails.
        ManagedSunshineAccess.inMemory = Credentials(accountName, passwordValue)
        // Password is stored AES-GCM encrypted with the account name as associated data
        val encrypted = runCatching {
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            cipher.init(Cipher.ENCRYPT_MODE, ManagedSunshineAccess.key(true))
            cipher.updateAAD(accountName.toByteArray(Charsets.UTF_8))
            // The stored value is the IV followed by the ciphertext with its GCM tag, Base64
            // encoded without line wraps. Reading it back means splitting the IV off the front and
            // supplying the same account name as associated data.
            Base64.encodeToString(
                cipher.iv + cipher.doFinal(passwordValue.toByteArray(Charsets.UTF_8)),
                Base64.NO_WRAP
            )
        }.getOrNull()
        controller.activity.getSharedPreferences("easytier_preferences", Context.MODE_PRIVATE).edit()
            .putString(
                "managed_sunshine_password",
                encrypted
            )
            .apply()
        // The session is returned whether or not the encrypted password was saved.
        return session
    }

    private suspend fun fetchPipwImageFile(
        store: PipwImageStore,
        pool: PipwPool,
        source: String,
        entry: PipwImageStore.Entry
    ): File {
        // The file is produced before the lock is taken, so the ownership check below covers only
        // storing the result.
        val file = (store.loader as `Game$$ExternalSyntheticLambda29`).invoke(
            pool,
            source,
            entry.operation
        )
        val stored: File
        // The reference check and the assignment happen in one synchronized block on
        // the store's lock, so other code locking that object cannot interleave between them.
        synchronized(store.lock) {
            // With zero references the new file is deleted and a CancellationException is thrown,
            // so nothing is stored. With, say, two references the file is recorded on the entry
            // and returned.
            stored = if (entry.references == 0) {
                file.delete()
                throw CancellationException("Pipw image no longer owned")
            } else {
                entry.file = file
                file
            }
        }
        return stored
    }

}
