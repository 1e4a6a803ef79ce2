/*
 * Merged composable lambda. Kind 7 is the EasyTier dialog's tabs: one tab button per EasyTierTab,
 * each handing its tab to onAction. The first pass asks for focus, so a gamepad starts on the tabs.
 */
package com.limelight.gamemenu

import androidx.compose.material3.CardKt
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import com.limelight.privatenet.community.R
import com.limelight.utils.easytier.EasyTierController
import com.limelight.utils.easytier.EasyTierRuntime

class GameMenuCardsLambda35(
    val uiState: EasyTierController.EasyTierDialogUiState,
    val onAction: (Any?) -> Unit,
    val focusRequester: FocusRequester,
    val focusState: MutableState<Boolean>,
    val kind: Int,
) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as ComposerImpl
        val changed = p2 as Int
        if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
            if (!focusState.value) {
                focusRequester.requestFocus()
                focusState.value = true
            }
            for (tab in EasyTierController.EasyTierTab.entries) {
                val label = if (tab == EasyTierController.EasyTierTab.STATUS) R.string.easytier_tab_status else R.string.easytier_tab_config
                CardKt.TextButton(
                    { onAction(tab) }, null, false, null, null, null,
                    EasyTierRuntime.labelContent(label), composer, 0, 510
                )
            }
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }
}
