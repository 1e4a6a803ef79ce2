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

/** Stand-in: what endRestartGroup hands back so a composable can register its restart lambda. */
fun interface ScopeUpdateScope {
    fun updateScope(block: (Any?, Any?) -> Any?)
}

/** Stand-in: a composition local with only its default value. */
class CompositionLocal<T>(val defaultValue: T)
