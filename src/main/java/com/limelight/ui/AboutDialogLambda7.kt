/*
 * Merged click lambda for the EasyTier dialog's buttons: each kind hands onAction the action of
 * its button. A click and the gamepad confirm of the same button give the same action.
 */
package com.limelight.ui

import com.limelight.utils.easytier.EasyTierController.EasyTierAction

class AboutDialogLambda7(
    val onAction: (Any?) -> Unit,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            19, 20 -> onAction(EasyTierAction.SAVE)
            21, 22 -> onAction(EasyTierAction.TOGGLE_NETWORK)
            23 -> onAction(EasyTierAction.REFRESH)
            else -> onAction(EasyTierAction.CLOSE)
        }
    }
}
