/* Stand-in for Compose UI's input modes and the manager that switches between them. */
package androidx.compose.ui.input

enum class InputMode { Touch, Keyboard }

class InputModeManager {
    var inputMode = InputMode.Touch
        private set

    fun requestInputMode(mode: InputMode): Boolean {
        inputMode = mode
        return true
    }
}
