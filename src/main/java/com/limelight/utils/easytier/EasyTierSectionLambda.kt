/*
 * Wraps a two-argument composable call and forwards it to one of two section composables on
 * controller, chosen by kind, with the stored title and change flags rebuilt from the stored flags.
 */
package com.limelight.utils.easytier

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl

class EasyTierSectionLambda(
    val controller: EasyTierController,
    val title: String,
    val flags: Int,
    val kind: Int,
) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as ComposerImpl
        // Kind 0 draws EasyTierSwitchSection and any other value draws EasyTierSectionTitle. Both
        // calls set the low bit of the flags, which makes the callee recompose instead of
        // skipping.
        when (kind) {
            0 -> controller.EasyTierSwitchSection(
                title,
                composer,
                AnchoredGroupPath.updateChangedFlags(this.flags or 1)
            )
            else -> controller.EasyTierSectionTitle(
                title,
                composer,
                AnchoredGroupPath.updateChangedFlags(this.flags or 1)
            )
        }
        return Unit
    }
}
