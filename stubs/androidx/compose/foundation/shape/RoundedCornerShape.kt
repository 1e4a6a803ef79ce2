/* Stand-in for Compose foundation's rounded corner shape. */
package androidx.compose.foundation.shape

import androidx.compose.ui.graphics.Shape

class RoundedCornerShape(val radius: Float) : Shape

fun RoundedCornerShape_0680j_4(radius: Float): Shape = RoundedCornerShape(radius)
