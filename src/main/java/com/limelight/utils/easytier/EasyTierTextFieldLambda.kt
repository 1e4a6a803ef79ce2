/*
 * Wraps a two-argument composable call and forwards it to controller.EasyTierTextField with the label,
 * value, change callback, hint and three stored integers.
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
    val intArg1: Int,
    val intArg2: Int,
    val intArg3: Int,
) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as ComposerImpl
        p2 as Int
        // intArg2 with its low bit set becomes the change flags, forcing the field to recompose.
        // intArg1 and intArg3 pass through unchanged.
        val changedFlags = AnchoredGroupPath.updateChangedFlags(intArg2 or 1)
        controller.EasyTierTextField(
            label,
            value,
            onValueChange,
            hint,
            intArg1,
            composer,
            changedFlags,
            intArg3
        )
        return Unit
    }
}
