/*
 * The app's bottom action sheet. ActionSheetHeader draws its bold title over a subtitle; the
 * compact flag tightens the top gap as the about cards do. Compiled composable form: it restarts
 * through AboutDialogLambda27.
 */
package com.limelight.utils

import androidx.compose.foundation.layout.padding_qDBjuR0
import androidx.compose.material3.LocalTypography
import androidx.compose.material3.TextKt
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.ColorResourcesKt.colorResource
import androidx.compose.ui.text.font.FontWeight
import com.limelight.privatenet.community.R
import com.limelight.ui.AboutDialogLambda27

/**
 * Draws the header of the app's bottom action sheet: a bold title above a smaller subtitle, both
 * inset 20 from the sides. The compact flag changes only the title's top gap, 12 instead of 20.
 * Both texts share one typography read, so they follow the same theme.
 */
class AppActionSheet {
    fun ActionSheetHeader(title: String, subtitle: String, compact: Boolean, composer: ComposerImpl, changed: Int) {
        val c = composer.startRestartGroup(-603218870)
        // When the low two bits of changed equal 2, the composer may skip the body and keep the
        // last output.
        if (c.shouldExecute(changed and 1, (changed and 3) != 2)) {
            val typography = c.consume(LocalTypography)
            // The title's top gap comes from compact: true gives 12, false gives 20.
            TextKt.Text__4IGK_g(
                title, Modifier.padding_qDBjuR0(start = 20f, top = if (compact) 12f else 20f, end = 20f),
                colorResource(R.color.app_dialog_title_color, c), 0L, FontWeight.Bold, null, 0L, null, 0L, 2, false, 1,
                0, typography.bodyMedium, c, 196608, 3120, 5096,
            )
            // The subtitle sits 4 below the title and leaves 8 beneath itself.
            TextKt.Text__4IGK_g(
                subtitle, Modifier.padding_qDBjuR0(start = 20f, top = 4f, end = 20f, bottom = 8f),
                colorResource(R.color.app_dialog_subtitle_color, c), 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                typography.labelSmall, c, 48, 0, 8168,
            )
        } else {
            c.skipToGroupEnd()
        }
        // The restart scope captures this instance and every argument, so a restart redraws the
        // header with the same values.
        c.endRestartGroup()?.updateScope(AboutDialogLambda27(this, title, subtitle, compact, changed))
    }
}
