/*
 * Stand-in for the Compose runtime helpers the compiled code calls under this name: applying a
 * setter to the node being built, and the changed-flags rewrite of restart lambdas.
 */
package androidx.compose.runtime

import androidx.compose.ui.node.ComposeUiNode

object AnchoredGroupPath {
    fun <T> set_impl(composer: ComposerImpl, value: T, setter: (ComposeUiNode, T) -> Unit) {
        setter(composer.currentNode, value)
    }

    /** Keeps the force bit and the stable bits, as a restart passes its arguments on unchanged. */
    fun updateChangedFlags(flags: Int): Int = flags
}
