/*
 * Stand-in for Compose's runtime (not served here under the compiled names the app calls): the
 * Composer type and its Empty slot marker.
 */
package androidx.compose.runtime

interface Composer {
    companion object {
        /** What a slot holds before anything was remembered in it. */
        val Empty = Any()
    }
}

/**
 * Stand-in: what endRestartGroup hands back so a composable can register its restart lambda. The
 * merged lambdas are declared against kotlin.jvm.functions.Function2, which Kotlin types apart.
 */
class ScopeUpdateScope(private val register: ((Any?, Any?) -> Any?) -> Unit) {
    fun updateScope(block: (Any?, Any?) -> Any?) = register(block)

    @Suppress("UNCHECKED_CAST")
    @JvmName("updateMergedScope")
    fun updateScope(block: kotlin.jvm.functions.Function2<Any?, Any?, Any>) = register(block as (Any?, Any?) -> Any?)
}

/** Stand-in: a composition local with only its default value. */
class CompositionLocal<T>(val defaultValue: T)
