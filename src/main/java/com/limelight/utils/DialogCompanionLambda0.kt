/*
 * Merged Runnable of Dialog's companion. Only kind 5 is used: closes the dialogs Dialog has shown
 * for the activity, and finishes it when flag is set.
 */
package com.limelight.utils

import android.app.Activity

class DialogCompanionLambda0(private val kind: Int, private val activity: Activity, private val flag: Boolean) : Runnable {
    override fun run() {
        check(kind == 5) { "no kind $kind" }
        // A copy, since each dismiss removes its dialog from Dialog.shown
        for (dialog in Dialog.shown.filter { it.ownerActivity === activity }) {
            dialog.dismiss()
        }
        if (flag) activity.finish()
    }
}
