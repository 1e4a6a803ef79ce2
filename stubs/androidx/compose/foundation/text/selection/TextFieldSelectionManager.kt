/* Stand-in for Compose foundation's TextFieldSelectionManager: whether its toolbar is shown. */
package androidx.compose.foundation.text.selection

class TextFieldSelectionManager {
    var toolbarShown = false
        private set

    fun showSelectionToolbar() {
        toolbarShown = true
    }
}
