/* Stand-in for Compose foundation's tap detector: hands each tap that reaches the scope to onTap. */
package androidx.compose.foundation.gestures

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope

suspend fun PointerInputScope.detectTapGestures(onTap: (Offset) -> Unit) {
    for (point in taps) onTap(point)
}
