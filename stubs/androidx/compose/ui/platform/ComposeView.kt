/*
 * Stand-in for Compose UI's ComposeView: a View that holds composable content and composes it
 * again, from scratch, on each recompose(); its composer holds the screen it last drew.
 */
package androidx.compose.ui.platform

import android.content.Context
import android.view.View
import androidx.compose.runtime.ComposerImpl

class ComposeView(context: Context) : View(context) {
    private var content: ((Any?, Any?) -> Any?)? = null
    var composer = ComposerImpl(context)
        private set

    fun setContent(content: (Any?, Any?) -> Any?) {
        this.content = content
        recompose()
    }

    fun recompose() {
        composer = ComposerImpl(context)
        content?.invoke(composer, 0)
    }
}
