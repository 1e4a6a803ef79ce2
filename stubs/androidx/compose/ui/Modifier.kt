/*
 * Stand-in for Compose UI's Modifier: a chain of elements that the stand-in renderer keeps on
 * each node. The companion is the empty modifier.
 */
package androidx.compose.ui

interface Modifier {
    fun then(other: Modifier): Modifier = if (other === Modifier) this else CombinedModifier(this, other)

    companion object : Modifier {
        override fun then(other: Modifier): Modifier = other
    }
}

class CombinedModifier(val outer: Modifier, val inner: Modifier) : Modifier

/** One named element with its values (padding, size, background, ...). */
class ModifierElement(val name: String, vararg val values: Any?) : Modifier

/** Stand-in: alignments are plain names for the stand-in's measure policies. */
class Alignment private constructor(val name: String) {
    companion object {
        val Start = Alignment("Start")
        val CenterVertically = Alignment("CenterVertically")
        val Center = Alignment("Center")
        val TopStart = Alignment("TopStart")
    }
}

/** Stand-in: the compiled helper that resolves a modifier against the composer. */
object AbsoluteAlignment {
    fun materializeModifier(composer: androidx.compose.runtime.ComposerImpl, modifier: Modifier): Modifier = modifier
}
