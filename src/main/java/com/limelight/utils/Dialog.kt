/*
 * Shows a message in an AlertDialog with an OK button. The dialogs on screen are kept so that
 * DialogCompanionLambda0 kind 5 can close an activity's dialogs before a new one is shown.
 */
package com.limelight.utils

import android.app.Activity
import android.app.AlertDialog

class Dialog {
    companion object {
        // Touched only on the main thread
        internal val shown = ArrayList<AlertDialog>()

        // On the UI thread, as callers report from workers
        fun displayDialog(activity: Activity, title: String, message: String?, endAfterDismiss: Boolean) {
            activity.runOnUiThread {
                // A finishing activity can no longer show a window
                if (activity.isFinishing) return@runOnUiThread
                val dialog = AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setMessage(message)
                    .setPositiveButton(android.R.string.ok, null)
                    .create()
                dialog.setOwnerActivity(activity)
                dialog.setOnDismissListener {
                    shown.remove(dialog)
                    if (endAfterDismiss) activity.finish()
                }
                shown.add(dialog)
                dialog.show()
            }
        }
    }
}
