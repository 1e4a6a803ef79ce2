/*
 * The screen that adds a computer by address. Each add attempt's worker has a new generation; its
 * result (UsbForwardingControllerLambda6 kind 5 and the rest) acts only while it is current.
 */
package com.limelight.preferences

import android.app.Activity
import java.util.concurrent.atomic.AtomicLong

class AddComputerManually : Activity() {
    val addWorkerGeneration = AtomicLong()

    fun isAddWorkerCurrent(generation: Long): Boolean = addWorkerGeneration.get() == generation
}
