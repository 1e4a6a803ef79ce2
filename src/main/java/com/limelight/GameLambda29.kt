/*
 * Merged composable lambda. Kind 13 is the label of the EasyTier dialog's secondary button: Stop
 * while the network runs, Start while it is stopped.
 */
package com.limelight

import androidx.compose.material3.TextKt
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.res.StringResourcesKt
import com.limelight.privatenet.community.R
import com.limelight.utils.easytier.EasyTierController

class GameLambda29(
    val kind: Int,
    val uiState: EasyTierController.EasyTierDialogUiState,
) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val composer = p2 as ComposerImpl
        val changed = p3 as Int
        if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
            TextKt.Text__4IGK_g(
                StringResourcesKt.stringResource(
                    if (uiState.isRunning) R.string.easytier_stop else R.string.easytier_start,
                    composer
                ),
                null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                composer, 0, 0, 131070
            )
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }
}
