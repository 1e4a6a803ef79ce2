/* Stand-in for Compose UI's measure policy: the stand-in renderer only names the layout. */
package androidx.compose.ui.layout

class MeasurePolicy(val name: String)
