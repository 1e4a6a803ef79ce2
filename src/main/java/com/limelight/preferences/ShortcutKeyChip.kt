/*
 * Shortcut settings: a chip naming one key of a shortcut (filled while the key is held, so a test
 * shows which keys arrive) and the button that starts a shortcut test, labelled by its phase.
 * Compiled composable form; they restart through AboutDialogLambda26 kind 2 and AboutDialogLambda27
 * (whose callbacks are kotlin.jvm.functions types, hence onStart's type).
 */
package com.limelight.preferences

import androidx.compose.foundation.background_bw27NRU
import androidx.compose.foundation.border_xT4_qwU
import androidx.compose.foundation.layout.padding_qDBjuR0
import androidx.compose.foundation.shape.RoundedCornerShape_0680j_4
import androidx.compose.material3.CardKt
import androidx.compose.material3.LocalTypography
import androidx.compose.material3.TextKt
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.ColorResourcesKt.colorResource
import androidx.compose.ui.res.StringResourcesKt.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.limelight.privatenet.community.R
import com.limelight.ui.AboutDialogLambda26
import com.limelight.ui.AboutDialogLambda27
import com.limelight.ui.theme.appAccentColor
import com.limelight.ui.theme.appAccentSoftColor
import kotlin.jvm.functions.Function0

enum class ShortcutTestPhase(val label: Int) {
    IDLE(R.string.shortcut_test_start),
    LISTENING(R.string.shortcut_test_listening),
    PASSED(R.string.shortcut_test_passed),
}

fun ShortcutKeyChip(key: String, held: Boolean, composer: ComposerImpl, changed: Int) {
    val c = composer.startRestartGroup(-1217530362)
    if (c.shouldExecute(changed and 1, (changed and 3) != 2)) {
        val shape = RoundedCornerShape_0680j_4(6f)
        val chip = Modifier
            .border_xT4_qwU(1f, colorResource(R.color.about_dialog_panel_outline, c), shape)
            .background_bw27NRU(if (held) appAccentColor(c) else appAccentSoftColor(c), shape)
            .padding_qDBjuR0(start = 8f, top = 4f, end = 8f, bottom = 4f)
        TextKt.Text__4IGK_g(
            key, chip, colorResource(R.color.app_dialog_text_primary, c), 0L, FontWeight.Bold, null, 0L, null, 0L, 0,
            false, 1, 0, c.consume(LocalTypography).labelSmall, c, 196608, 3072, 6120,
        )
    } else {
        c.skipToGroupEnd()
    }
    c.endRestartGroup()?.updateScope(AboutDialogLambda26(key, held, changed, 2))
}

fun ShortcutTestToggle(
    phase: ShortcutTestPhase,
    enabled: Boolean,
    onStart: Function0<Unit>,
    modifier: Modifier,
    composer: ComposerImpl,
    changed: Int,
) {
    val c = composer.startRestartGroup(905148093)
    if (c.shouldExecute(changed and 1, (changed and 3) != 2)) {
        val label = stringResource(phase.label, c)
        // A listening test is already running; starting it again would drop the keys held
        CardKt.TextButton(
            { onStart.invoke() }, modifier, enabled && phase != ShortcutTestPhase.LISTENING, null, null, null,
            Expect_jvmKt.rememberComposableLambda(1667410578, { _: Any?, content: Any?, _: Any? ->
                TextKt.Text__4IGK_g(
                    label, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, content as ComposerImpl, 0, 0,
                    16382,
                )
            }, c),
            c, 805306368, 56,
        )
    } else {
        c.skipToGroupEnd()
    }
    c.endRestartGroup()?.updateScope(AboutDialogLambda27(phase, enabled, onStart, modifier, changed))
}
