/*
 * Packs several deferred callbacks into one Runnable: a constructor records a kind code, a target
 * object, a generation number and an optional payload, and run() dispatches on the kind to finish
 * work for a USB forwarding controller, a Bluetooth microphone route, a microphone manager, a
 * display-scale bitrate card or the manual add-computer screen. Nearly every branch first compares
 * the stored generation with the target's current one and does nothing when they differ, so a
 * result that arrives after a newer request has started is dropped. Kinds 0 through 5 have their
 * own branches, and any other value falls to the add-computer error branch.
 */
package com.limelight

import android.app.Activity
import android.content.Intent
import android.widget.Toast
import com.limelight.binding.audio.BluetoothMicrophoneRouteController
import com.limelight.binding.audio.MicrophoneManager
import com.limelight.binding.audio.MicrophoneStream
import com.limelight.gamemenu.BitrateCardController
import com.limelight.gamemenu.DisplayScaleState
import com.limelight.gamemenu.displayScaleErrorCode
import com.limelight.nvstream.http.NvHTTP
import com.limelight.nvstream.http.UsbForwardingCapability
import com.limelight.preferences.AddComputerManually
import com.limelight.privatenet.community.R
import com.limelight.utils.Dialog
import com.limelight.utils.DialogCompanionLambda0
import java.io.FileNotFoundException
import kotlin.jvm.internal.Ref

class UsbForwardingControllerLambda6 : Runnable {
    // Selects which of the shared callbacks run() performs
    private val kind: Int
    /**
     * The object the chosen branch casts and acts on; its class must match the kind or run()
     * throws ClassCastException.
     */
    private val target: Any
    /**
     * The target's request counter as captured at creation, compared in run() to discard stale
     * results; kind 2 only passes it on.
     */
    private val generation: Long
    private val payload: Any?

    constructor(
        manager: MicrophoneManager,
        stream: Ref.ObjectRef<*>,
        generation: Long
    ) {
        // Always kind 2. The stream sits in a shared Ref, so its value is read when run() executes
        // rather than when this object is built.
        this.kind = 2
        this.target = manager
        this.payload = stream
        this.generation = generation
    }

    /**
     * Used for BitrateCardController callbacks: kind 3 carries a display-scale reply and kind 4
     * carries a failure.
     */
    constructor(
        requestGeneration: Long,
        controller: BitrateCardController,
        payload: Any?,
        kind: Int
    ) {
        this.kind = kind
        this.generation = requestGeneration
        this.target = controller
        this.payload = payload
    }

    constructor(
        target: Any,
        generation: Long,
        payload: Any?,
        kind: Int
    ) {
        this.kind = kind
        this.target = target
        this.generation = generation
        this.payload = payload
    }

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (kind) {
            0 -> {
                val controller = target as UsbForwardingController
                val result = payload as Result<UsbForwardingCapability?>
                // Acts only while the controller is open, sharing is still enabled and no newer
                // capability query has begun.
                if (!controller.closed && controller.capabilityGeneration == generation && controller.enabled) {
                    controller.busy = false
                    controller.capability = result.getOrNull()
                    // Order matters: a FileNotFoundException is tested before general failure. For
                    // example, a successful result whose capability is not available and whose
                    // reason is "disabled" gives usb_forward_host_disabled, while a null
                    // capability gives usb_forward_host_unavailable.
                    val messageRes = when {
                        result.exceptionOrNull() is FileNotFoundException -> R.string.usb_forward_host_update
                        result.isFailure -> R.string.usb_forward_host_error
                        controller.capability?.available == true -> R.string.usb_forward_choose
                        controller.capability?.reason == "disabled" -> R.string.usb_forward_host_disabled
                        else -> R.string.usb_forward_host_unavailable
                    }
                    controller.setMessage(messageRes)
                    // Called only after the capability is stored, so it sees the fresh value.
                    controller.startAutomaticSharing(false)
                }
            }
            1 -> {
                val controller = target as BluetoothMicrophoneRouteController
                val completion = payload as (Boolean) -> Unit
                // If the generation has changed, the route request was superseded, and completion
                // is never invoked.
                if (controller.generation.get() == generation) {
                    // When clearing reports true, completion waits on awaitReleased; otherwise it
                    // receives false at once.
                    if (controller.clearOwnedRoute()) {
                        controller.awaitReleased(UsbForwardingControllerLambda1(controller, generation, 2), completion)
                    } else {
                        completion(false)
                    }
                }
            }
            2 -> {
                val manager = target as MicrophoneManager
                // A null stream raises the same exception Kotlin uses for an unset lateinit
                // property.
                val stream = (payload as Ref.ObjectRef<*>).element as MicrophoneStream?
                    ?: throw UninitializedPropertyAccessException("lateinit property stream has not been initialized")
                manager.handleInputLost(stream, generation)
            }
            3 -> {
                val controller = target as BitrateCardController
                val info = payload as NvHTTP.DisplayScaleInfo
                // Only the reply to the latest display-scale request replaces the state, and
                // emitState() then publishes it.
                if (generation == controller.displayScaleRequestGeneration) {
                    controller.displayScaleState = DisplayScaleState(
                        info.isAvailable(),
                        info.friendlyName,
                        info.displayName,
                        info.deviceId,
                        info.currentScalePercent,
                        info.recommendedScalePercent,
                        info.supportedScalePercents
                    )
                    controller.emitState()
                }
            }
            4 -> {
                val controller = target as BitrateCardController
                val throwable = payload as Exception
                if (generation == controller.displayScaleRequestGeneration) {
                    // Keeps the previous scale data, clears the applying flag and records an error
                    // code derived from the exception.
                    controller.displayScaleState = controller.displayScaleState.copy(
                        applying = false,
                        errorCode = displayScaleErrorCode(throwable),
                        errorDetail = null
                    )
                    controller.emitState()
                    controller.showBitrateToast(controller.game.getString(R.string.display_scale_apply_failed))
                }
            }
            5 -> {
                val activity = target as AddComputerManually
                val computerUuid = payload as Ref.ObjectRef<*>
                // Skips all UI work if a newer add attempt replaced this worker or the activity is
                // destroyed.
                if (activity.isAddWorkerCurrent(generation) && !activity.isDestroyed) {
                    Toast.makeText(activity, activity.resources.getString(R.string.addpc_success), Toast.LENGTH_LONG).show()
                    // The toast appears regardless, but the result carrying the computer's UUID,
                    // which may be null, is set only when the activity is not already finishing.
                    if (!activity.isFinishing) {
                        activity.setResult(
                            Activity.RESULT_OK,
                            Intent().putExtra("com.limelight.extra.ADDED_COMPUTER_UUID", computerUuid.element as String?)
                        )
                        activity.finish()
                    }
                }
            }
            else -> {
                // Catch-all for any kind other than 0 to 5: it reports an add failure using the
                // payload as the message, which may be null.
                val activity = target as AddComputerManually
                val message = payload as String?
                if (activity.isAddWorkerCurrent(generation) && !activity.isDestroyed) {
                    activity.runOnUiThread(DialogCompanionLambda0(5, activity, false))
                    val title = activity.resources.getString(R.string.conn_error_title)
                    Dialog.displayDialog(activity, title, message, false)
                }
            }
        }
    }
}
