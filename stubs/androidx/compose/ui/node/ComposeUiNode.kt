/*
 * Stand-in for Compose UI's layout node: one node of the stand-in renderer's tree, with the
 * constructor and setters the compiled code applies to it.
 */
package androidx.compose.ui.node

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.MeasurePolicy

class ComposeUiNode(var kind: String = "Layout") {
    var text: String? = null
    var onClick: (() -> Unit)? = null
    /** Set on fields and switches: takes the new value. */
    var onValueChange: ((Any?) -> Unit)? = null
    var value: Any? = null
    var enabled = true
    var modifier: Modifier = Modifier
    var keyHash = 0
    val children = mutableListOf<ComposeUiNode>()

    /** The node's own text, or its children's texts joined. */
    fun label(): String = text ?: children.joinToString(" ") { it.label() }.trim()

    fun find(predicate: (ComposeUiNode) -> Boolean): ComposeUiNode? =
        if (predicate(this)) this else children.firstNotNullOfOrNull { it.find(predicate) }

    fun dump(out: StringBuilder, indent: String) {
        out.append(indent).append(kind)
        if (!enabled) out.append(" (disabled)")
        // Clickable nodes print their whole label and hide their children, as a button shows.
        if (onClick != null || text != null) out.append(": ").append(label())
        if (value != null) out.append(" = ").append(value)
        out.append('\n')
        if (onClick == null) children.forEach { it.dump(out, "$indent  ") }
    }

    companion object {
        val Constructor: () -> ComposeUiNode = { ComposeUiNode() }
        val SetMeasurePolicy: (ComposeUiNode, MeasurePolicy) -> Unit = { node, policy -> node.kind = policy.name }
        val SetResolvedCompositionLocals: (ComposeUiNode, Any?) -> Unit = { _, _ -> }
        val SetCompositeKeyHash: (ComposeUiNode, Int) -> Unit = { node, hash -> node.keyHash = hash }
        val SetModifier: (ComposeUiNode, Modifier) -> Unit = { node, modifier -> node.modifier = modifier }
    }
}
