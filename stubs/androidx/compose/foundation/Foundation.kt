/* Stand-in for Compose foundation's background and border modifiers. */
package androidx.compose.foundation

import androidx.compose.ui.Modifier
import androidx.compose.ui.ModifierElement
import androidx.compose.ui.graphics.Shape

/**
 * This stub only records a named element, while Compose's background draws the shape in that
 * colour behind the content.
 */
fun Modifier.background_bw27NRU(color: Long, shape: Shape): Modifier = then(ModifierElement("background", color, shape))

fun Modifier.border_xT4_qwU(width: Float, color: Long, shape: Shape): Modifier =
    then(ModifierElement("border", width, color, shape))
