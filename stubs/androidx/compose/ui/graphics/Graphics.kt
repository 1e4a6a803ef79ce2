/* Stand-in for Compose UI's colours (ARGB in a Long) and shapes. */
package androidx.compose.ui.graphics

object Color {
    val Transparent = 0L
}

interface Shape
