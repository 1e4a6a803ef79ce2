/* Issue 7: callbacks, microphone input, game-menu and host helpers, about and settings composables. */
package com.limelight

import android.media.*
import android.provider.Settings.Global
import androidx.compose.foundation.text.*
import androidx.compose.foundation.text.selection.*
import androidx.compose.runtime.*
import androidx.compose.runtime.ParcelableSnapshotMutableState as Box
import androidx.compose.ui.*
import androidx.compose.ui.focus.*
import androidx.compose.ui.geometry.*
import androidx.compose.ui.input.*
import androidx.compose.ui.input.pointer.*
import androidx.datastore.preferences.core.*
import com.limelight.binding.audio.*
import com.limelight.gamemenu.*
import com.limelight.gamemenu.GameMenuPageLayout.*
import com.limelight.nvstream.http.NvHTTP.DisplayScaleInfo
import com.limelight.nvstream.http.UsbForwardingCapability as Cap
import com.limelight.preferences.*
import com.limelight.preferences.ShortcutTestPhase.*
import com.limelight.privatenet.community.R
import com.limelight.ui.*
import com.limelight.utils.*
import com.limelight.utils.background.*
import com.limelight.utils.easytier.*
import kotlinx.coroutines.*
import org.junit.Assert.*
import org.junit.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*
import java.io.*

private val app get() = RuntimeEnvironment.getApplication()
private fun addPc() = Robolectric.buildActivity(AddComputerManually::class.java).setup().get()

@RunWith(RobolectricTestRunner::class)
class CallbacksTest {
    private val audio = app.getSystemService(AudioManager::class.java)!!
    private val add by lazy { addPc() }
    private fun cb(target: Any, gen: Long, payload: Any?, kind: Int) = UsbForwardingControllerLambda6(target, gen, payload, kind).run()
    private fun idle() = shadowOf(android.os.Looper.getMainLooper()).idle()
    private fun toast() = ShadowToast.getTextOfLatestToast()
    private fun usb() = UsbForwardingController(add).apply { enabled = true; busy = true; capabilityGeneration = 1 }
    private fun mic() = MicrophoneManager().apply { generation = 1
        stream = MicrophoneStream(AudioRecord(MediaRecorder.AudioSource.MIC, 16000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, 2048)) }
    private fun ref(value: Any?) = kotlin.jvm.internal.Ref.ObjectRef<Any?>().apply { element = value }
    private val scale = DisplayScaleInfo(true, "Dell", "D1", "d1", 100, 125, intArrayOf(100, 125))

    @Test fun capabilityReplyInFileOrder() {
        for ((result, message) in listOf(Result.failure<Cap?>(FileNotFoundException()) to R.string.usb_forward_host_update,
            Result.failure<Cap?>(IOException()) to R.string.usb_forward_host_error,
            Result.success(Cap(true, "disabled")) to R.string.usb_forward_choose,
            Result.success(Cap(false, "disabled")) to R.string.usb_forward_host_disabled,
            Result.success<Cap?>(null) to R.string.usb_forward_host_unavailable)) {
            val usb = usb().also { cb(it, 1, result, 0) }
            assertEquals(listOf(app.getString(message), false, result.getOrNull(), message == R.string.usb_forward_choose),
                listOf(toast(), usb.busy, usb.capability, usb.sharing))
        }
    }

    @Test fun bluetoothRouteCompletion() {
        val done = mutableListOf<Boolean>()
        val route = BluetoothMicrophoneRouteController(audio).apply { ownsRoute = true }
        repeat(2) { cb(route, 0, { ok: Boolean -> done += ok }, 1) } // the second owns no route
        assertEquals(listOf(false), done)
        idle()
        assertEquals(listOf(false, true), done)
    }

    @Test fun lostInputStopsTheStream() {
        val mic = mic()
        val record = mic.stream!!.record
        UsbForwardingControllerLambda6(mic, ref(mic.stream), 1L).run()
        assertTrue(mic.stream == null && record.state == AudioRecord.STATE_UNINITIALIZED)
    }

    @Test fun displayScaleReplyThenFailure() {
        val card = BitrateCardController(add)
        UsbForwardingControllerLambda6(0L, card, scale, 3).run()
        val reply = DisplayScaleState(true, "Dell", "D1", "d1", 100, 125, scale.supportedScalePercents)
        assertEquals(reply, card.state.value)
        card.displayScaleState = reply.copy(applying = true)
        UsbForwardingControllerLambda6(0L, card, FileNotFoundException(), 4).run()
        assertEquals(reply.copy(errorCode = "unsupported") to app.getString(R.string.display_scale_apply_failed), card.state.value to toast())
    }

    @Test fun manualAddResultOrError() {
        cb(add, 0, ref("u1"), 5)
        assertEquals(app.getString(R.string.addpc_success), toast())
        assertEquals(-1 to "u1", shadowOf(add).run { resultCode to resultIntent.getStringExtra("com.limelight.extra.ADDED_COMPUTER_UUID") })
        cb(addPc(), 0, "Unreachable", 6)
        val dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog())
        assertEquals(app.getString(R.string.conn_error_title) to "Unreachable", dialog.title to dialog.message)
    }

    @Test fun staleGenerationsChangeNothing() {
        val (usb, mic, card) = Triple(usb(), mic(), BitrateCardController(add))
        val (route, state) = BluetoothMicrophoneRouteController(audio).apply { ownsRoute = true } to card.state.value
        for ((target, payload, kind) in listOf(Triple(usb, Result.success(Cap(true, null)), 0), Triple(route, { _: Boolean -> fail() }, 1),
            Triple(card, scale, 3), Triple(card, IOException(), 4), Triple(add, ref("u"), 5), Triple(add, "error", 6))) cb(target, 5, payload, kind)
        UsbForwardingControllerLambda6(mic, ref(mic.stream), 5L).run()
        idle()
        assertTrue(usb.busy && usb.capability == null && route.ownsRoute && mic.stream != null && state === card.state.value)
        assertTrue(toast() == null && ShadowAlertDialog.getLatestAlertDialog() == null && !add.isFinishing)
    }

    @Test fun captureContractReadsLive() {
        val choice = MicrophoneInputDevice(null)
        val input = MicrophoneCaptureInput(choice, `AboutDialogKt$$ExternalSyntheticLambda20`(choice),
            MicrophoneRouteChange(`Game$$ExternalSyntheticLambda43`(audio)), 7)
        assertEquals(7 to false, input.contract.run { boundInputId to isRouteReady })
        input.boundCommunicationInputId = 9
        audio.isBluetoothScoOn = true
        assertEquals(9 to true, input.contract.run { boundInputId to isRouteReady })
    }

    @Test fun menuTakesFocusOnceForNewerToken() = ParcelableSnapshotMutableIntState(2).let { handled ->
        listOf(2, 3, 3).forEachIndexed { i, token ->
            val (modes, first) = InputModeManager() to FocusRequester()
            runBlocking { focusMenuWhenControllerActive(GameMenuComposeUiState(TOUCH_MODE, emptyList(), true, false), token, modes,
                first, handled, Box(false), Box(true), Box(false)) }
            assertEquals(i == 1, first.focused && modes.inputMode == InputMode.Keyboard)
        }
    }

    @Test fun animatorScaleOnEachChange() = runBlocking {
        val (uri, seen) = Global.getUriFor(Global.ANIMATOR_DURATION_SCALE) to mutableListOf<Float>()
        val observer = object : android.database.ContentObserver(null) {}
        val changes = kotlinx.coroutines.channels.Channel<Unit>(2).apply { send(Unit); send(Unit); close() }
        watchAnimatorScale(app.contentResolver, uri, observer, changes, app) {
            seen += it
            Global.putFloat(app.contentResolver, Global.ANIMATOR_DURATION_SCALE, 0.5f)
        }
        assertTrue(seen == listOf(1f, 0.5f) && shadowOf(app.contentResolver).getContentObservers(uri).isEmpty())
    }

    private fun call(name: String, vararg args: Any?): Any? = runBlocking {
        kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn { c ->
            PcViewBoundHostDetails::class.java.declaredMethods.first { it.name == name }.apply { isAccessible = true }
                .runCatching { invoke(PcViewBoundHostDetails(), *args, c) }.getOrElse { throw it.cause ?: it } }
    }

    @Test fun hostDetailsFocusHelpers() {
        for ((restore, shown) in listOf(true to true, true to false, false to true)) {
            val (modes, entry) = InputModeManager() to FocusRequester()
            call("focusIfRestoreMicrophone", GameMenuComposeUiState(LIST, emptyList(), true, restore), modes, entry, Box(shown))
            assertEquals(restore && shown, entry.focused && modes.inputMode == InputMode.Keyboard)
        }
        for ((shown, rec) in listOf(true to null, true to com.limelight.networkquality.StreamNetworkRecommendation(1280, 720, 8000), false to null)) {
            val (threshold, resolution) = FocusRequester() to FocusRequester()
            call("focusByRecommendation", Box(shown), rec, threshold, resolution)
            assertEquals((shown && rec == null) to (shown && rec != null), threshold.focused to resolution.focused)
        }
    }

    @Test fun cursorHandlesUntilCancelled() {
        val (scope, pointer, manager) = Triple(CoroutineScope(Dispatchers.Main), PointerInputScope(), TextFieldSelectionManager())
        var dragged = false
        call("launchCursorHandles", scope, pointer, object : TextDragObserver {
            override fun onStart(startPoint: Offset) { dragged = true }
            override fun onDrag(delta: Offset) {}
            override fun onStop() {}
        }, manager)
        fun gesture() = pointer.run { drags.trySend(listOf(Offset(1f, 1f))); taps.trySend(Offset(2f, 2f)); idle() }
        gesture()
        assertTrue(dragged && manager.toolbarShown)
        scope.cancel()
        gesture() // left unread once cancelled
        pointer.run { assertTrue(drags.tryReceive().isSuccess && taps.tryReceive().isSuccess) }
    }

    @Test fun sessionPreferenceSetOrRemoved() {
        val (key, preferences, settings) = Triple(stringPreferencesKey("session"), mutablePreferencesOf(),
            com.google.firebase.sessions.settings.SettingsCache())
        call("updateSessionPreference", preferences, "s1", key, settings)
        assertEquals(mapOf(Pair(key, "s1")), settings.sessionConfigs)
        call("updateSessionPreference", preferences, null, key, settings)
        assertTrue(settings.sessionConfigs.isEmpty())
    }

    @Test fun pipwImageKeptWhileReferenced() {
        val dir = app.cacheDir
        val source = File(dir, "src.png").apply { writeText("image") }.path
        val store = PipwImageStore(`Game$$ExternalSyntheticLambda29`())
        val (held, dropped) = PipwImageStore.Entry("blur").apply { references = 2 } to PipwImageStore.Entry("tint")
        val file = call("fetchPipwImageFile", store, PipwPool(dir), source, held) as File
        assertTrue(held.file == file && file.exists())
        assertThrows(CancellationException::class.java) { call("fetchPipwImageFile", store, PipwPool(dir), source, dropped) }
        assertTrue(dropped.file == null && !File(dir, "tint-src.png").exists())
    }

    @Test fun usbDeviceTypesResolve() = UsbDeviceType.values().forEach {
        assertNotNull(app.getDrawable(it.icon))
        val name = it.name.lowercase()
        assertEquals("ic_usb_type_$name usb_type_$name", app.resources.run { getResourceEntryName(it.icon) + " " + getResourceEntryName(it.label) })
    }
}

@RunWith(RobolectricTestRunner::class)
class ComposablesTest {
    private val project = EcosystemProject("ET", "EasyTier", "Android", "VPN", "https://easytier.cn")
    private val got = mutableListOf<Any>()
    private val open = { url: String -> got += url } as kotlin.jvm.functions.Function1<String, Unit>
    private val flip = { on: Boolean -> got += on } as kotlin.jvm.functions.Function1<Boolean, Unit>
    private val start = { got += "start"; Unit } as kotlin.jvm.functions.Function0<Unit>
    private val toolbar = TextFieldSelectionManager().apply { showSelectionToolbar() }
    // Also checks the registered restart lambda composes the same screen
    private fun compose(block: (ComposerImpl) -> Unit) = ComposerImpl(app).also(block).also { first ->
        assertEquals(first.dump(), ComposerImpl(app).also { first.restartLambdas.single()(it, 0) }.dump())
    }
    private fun Modifier.values(): List<Any?> =
        if (this is CombinedModifier) outer.values() + inner.values() else (this as ModifierElement).values.toList()

    @Test fun ecosystemCardOpensUrl() {
        compose { EcosystemCard(project, open, false, Modifier, it, 0) }.click("ET EasyTier Android VPN")
        assertEquals(listOf("https://easytier.cn"), got)
    }

    @Test fun keyChipFilledWhileHeld() {
        val (held, free) = listOf(true, false).map { h -> compose { ShortcutKeyChip("Ctrl", h, it, 0) }.root.children.single() }
        assertTrue(held.text == "Ctrl" && 0xFF4C8DFFL in held.modifier.values() && 0x334C8DFFL in free.modifier.values())
    }

    @Test fun shortcutTestToggle() {
        compose { ShortcutTestToggle(IDLE, true, start, Modifier, it, 0) }.click(app.getString(IDLE.label))
        assertEquals(listOf("start"), got)
        assertFalse(listOf(LISTENING to true, PASSED to false).any { (phase, enabled) ->
            compose { ShortcutTestToggle(phase, enabled, start, Modifier, it, 0) }.root.children.single().enabled })
    }

    @Test fun settingSwitchRow() {
        val row = compose { SettingSwitchRow("Mute", false, flip, Modifier, it, 0, 0) }
        assertEquals("Screen\n  Row\n    Switch: Mute = off\n", row.dump())
        row.input("Mute", true)
        assertEquals(listOf(true), got)
    }

    @Test fun actionSheetHeader() = assertEquals("Screen\n  Text: Desktop\n  Text: Actions\n",
        compose { AppActionSheet().ActionSheetHeader("Desktop", "Actions", true, it, 0) }.dump())

    @Test fun selectionToolbarForward() = assertEquals(listOf("Screen\n  SelectionToolbar\n", "Screen\n"),
        listOf(true, false).map { show -> compose { AboutDialogLambda26(toolbar, show, 0, 1).invoke(it, 0) }.dump() })

    @Test fun statusPillRestarts() {
        compose { EasyTierController(Robolectric.buildActivity(PcView::class.java).get()).EasyTierStatusPill(true, it, 0) }
    }
}
