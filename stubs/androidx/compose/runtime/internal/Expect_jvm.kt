/*
 * Stand-in for Compose's composable-lambda remembering: the stand-in composer keeps no slots, so
 * the lambda itself is the remembered one.
 */
package androidx.compose.runtime.internal

import androidx.compose.runtime.ComposerImpl

object Expect_jvmKt {
    fun <T> rememberComposableLambda(key: Int, block: T, composer: ComposerImpl): T = block
}
