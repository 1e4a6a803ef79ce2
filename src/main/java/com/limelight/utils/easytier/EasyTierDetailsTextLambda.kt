/*
 * Supplies button label text inside a RowScope. Kind chooses between two string pairs, and the
 * Boolean state chooses the string within the pair. Reading state.value during composition means
 * the label recomposes whenever that flag flips.
 */
package com.limelight.utils.easytier

import androidx.compose.material3.TextKt
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableState
import com.limelight.privatenet.community.R
import androidx.compose.ui.res.StringResourcesKt

class EasyTierDetailsTextLambda(
    val state: MutableState<Boolean>,
    val kind: Int,
) : (Any?, Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Kind 0 is the details toggle label: hide when true, show when false. Any other kind is
        // the sign-in label: signing in when true, sign in when false.
        when (kind) {
            0 -> {
                val composer = p2 as ComposerImpl
                val changed = p3 as Int
                // This three-argument lambda masks its change flags with 0x11. A value of 16 marks
                // an unchanged call that may skip, while 17 sets bit 0 and forces the body to run.
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    TextKt.Text__4IGK_g(
                        StringResourcesKt.stringResource(
                            if (state.value) R.string.easytier_hide_details else R.string.easytier_show_details,
                            composer
                        ),
                        null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 0, 0, 131070
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                val composer = p2 as ComposerImpl
                val changed = p3 as Int
                if (composer.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    TextKt.Text__4IGK_g(
                        StringResourcesKt.stringResource(
                            if (state.value) R.string.private_network_signing_in else R.string.private_network_sign_in,
                            composer
                        ),
                        null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                        composer, 0, 0, 131070
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
        return Unit
    }
}
