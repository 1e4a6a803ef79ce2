/*
 * Wraps a two-argument composable call and forwards it to controller.EasyTierTextField with the
 * label, value, change callback, hint, keyboard type and stored flags.
 */
package com.limelight.utils.easytier

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl

class EasyTierTextFieldLambda(
    val controller: EasyTierController,
    val label: String,
    val value: String,
    val onValueChange: (String) -> Unit,
    val hint: String,
    val keyboardType: Int,
    val changed: Int,
    val defaults: Int,
) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as ComposerImpl
        // changed with its low bit set becomes the change flags, forcing the field to recompose.
        // keyboardType and defaults pass through unchanged.
        val changedFlags = AnchoredGroupPath.updateChangedFlags(changed or 1)
        controller.EasyTierTextField(
            label,
            value,
            onValueChange,
            hint,
            keyboardType,
            composer,
            changedFlags,
            defaults
        )
        return Unit
    }
}
