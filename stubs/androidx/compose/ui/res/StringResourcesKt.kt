/* Stand-in for Compose UI's stringResource: reads the string from the composer's Context. */
package androidx.compose.ui.res

import androidx.compose.runtime.ComposerImpl

object StringResourcesKt {
    fun stringResource(id: Int, composer: ComposerImpl): String = composer.context.getString(id)
}
