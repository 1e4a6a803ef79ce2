/* Stand-in for Compose UI's key-event modifier: the handler a focused node gets keys through. */
package androidx.compose.ui.input.key

import android.view.KeyEvent
import androidx.compose.ui.Modifier

class KeyInputElement(val onKeyEvent: (KeyEvent) -> Boolean) : Modifier
