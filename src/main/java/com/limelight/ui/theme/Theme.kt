/*
 * The app's shapes and accent colours, read by composables as the theme would give them.
 */
package com.limelight.ui.theme

import androidx.compose.foundation.shape.RoundedCornerShape_0680j_4
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.graphics.Shape

object AppShapes {
    val medium: Shape = RoundedCornerShape_0680j_4(12f)
}

// ARGB: a blue accent, and the same blue at a fifth of its opacity for soft fills.
fun appAccentColor(composer: ComposerImpl): Long = 0xFF4C8DFFL

fun appAccentSoftColor(composer: ComposerImpl): Long = 0x334C8DFFL
