/* Stand-in for Compose UI's Offset: a point on the screen. */
package androidx.compose.ui.geometry

data class Offset(val x: Float, val y: Float)
