/* Stand-in for Compose UI's FocusRequester: remembers that focus was asked for. */
package androidx.compose.ui.focus

class FocusRequester {
    var focused = false
        private set

    fun requestFocus() {
        focused = true
    }
}
