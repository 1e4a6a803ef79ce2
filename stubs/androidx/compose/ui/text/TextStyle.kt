/* Stand-in for Compose UI's TextStyle: its font size in sp. */
package androidx.compose.ui.text

class TextStyle(val fontSize: Float)
