/* Stand-in for Compose UI's colorResource: reads the colour from the composer's Context. */
package androidx.compose.ui.res

import androidx.compose.runtime.ComposerImpl

object ColorResourcesKt {
    fun colorResource(id: Int, composer: ComposerImpl): Long = composer.context.getColor(id).toLong() and 0xFFFFFFFFL
}
