/*
 * Stand-in for Compose UI's pointer input scope: the gestures that reach it, taps as points and
 * drags as the points of one stroke, for the gesture detectors to take.
 */
package androidx.compose.ui.input.pointer

import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.channels.Channel

class PointerInputScope {
    val taps = Channel<Offset>(Channel.UNLIMITED)
    val drags = Channel<List<Offset>>(Channel.UNLIMITED)
}
