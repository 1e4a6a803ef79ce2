/*
 * Wraps a two-argument composable call and forwards it to ProductConfiguration on controller with
 * the captured uiState and onAction.
 */
package com.limelight.utils.easytier

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl

class EasyTierProductConfigLambda(
    val controller: EasyTierController,
    val uiState: EasyTierController.EasyTierDialogUiState,
    val onAction: (Any?) -> Unit,
    flags: Int,
    val kind: Int,
) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as ComposerImpl
        // Every kind makes the same call, and the flags constructor argument is not used. The
        // change flags are always updateChangedFlags(1), whose set low bit makes
        // ProductConfiguration recompose rather than skip.
        when (kind) {
            0 -> controller.ProductConfiguration(
                uiState,
                onAction,
                composer,
                AnchoredGroupPath.updateChangedFlags(1)
            )
            1 -> controller.ProductConfiguration(
                uiState,
                onAction,
                composer,
                AnchoredGroupPath.updateChangedFlags(1)
            )
            else -> controller.ProductConfiguration(
                uiState,
                onAction,
                composer,
                AnchoredGroupPath.updateChangedFlags(1)
            )
        }
        return Unit
    }
}
