/*
 * The about dialog's card for one project: an outlined clickable surface whose body is
 * AboutDialogLambda26 kind 0; a click hands the project's url to onOpenUrl. Compiled composable
 * form; it restarts through AboutDialogLambda27 (callbacks as kotlin.jvm.functions types).
 */
package com.limelight.ui

import androidx.compose.foundation.border_xT4_qwU
import androidx.compose.material3.SurfaceKt
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.ColorResourcesKt.colorResource
import com.limelight.privatenet.community.R
import com.limelight.ui.theme.AppShapes
import kotlin.jvm.functions.Function1

fun EcosystemCard(
    project: EcosystemProject,
    onOpenUrl: Function1<String, Unit>,
    compact: Boolean,
    modifier: Modifier,
    composer: ComposerImpl,
    changed: Int,
) {
    val c = composer.startRestartGroup(1482260311)
    if (c.shouldExecute(changed and 1, (changed and 3) != 2)) {
        // Outlined but transparent, so the dialog's panel shows through as under the badge
        SurfaceKt.Surface_T9BRK9s(
            { onOpenUrl.invoke(project.url) },
            modifier.border_xT4_qwU(1f, colorResource(R.color.about_dialog_panel_outline, c), AppShapes.medium),
            AppShapes.medium, Color.Transparent, colorResource(R.color.app_dialog_text_primary, c), 0f, null,
            Expect_jvmKt.rememberComposableLambda(-1923604186, AboutDialogLambda26(compact, project), c),
            c, changed and 14, 64,
        )
    } else {
        c.skipToGroupEnd()
    }
    c.endRestartGroup()?.updateScope(AboutDialogLambda27(project, onOpenUrl, compact, modifier, changed))
}
