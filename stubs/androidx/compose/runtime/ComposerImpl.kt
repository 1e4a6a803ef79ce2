/*
 * Stand-in for Compose's ComposerImpl: a plain renderer that records what a composition emits as a
 * tree of ComposeUiNode (layout nodes, texts, buttons with their onClick, surfaces, tabs, fields)
 * and prints it, so a person can read a screen and press a button by its text. It composes from
 * scratch every time: inserting is always true and every slot read gives Composer.Empty.
 */
package androidx.compose.runtime

import android.content.Context
import androidx.compose.ui.node.ComposeUiNode

class ComposerImpl(val context: Context) : Composer {
    val root = ComposeUiNode("Screen")
    /** Open groups (their Int keys) and open nodes, innermost last. */
    private val stack = ArrayList<Any>()
    /** Restart lambdas registered through endRestartGroup()?.updateScope, in order. */
    val restartLambdas = mutableListOf<(Any?, Any?) -> Any?>()

    val inserting: Boolean get() = true

    val compositeKeyHashCode: Long
        get() = stack.fold(17L) { hash, entry -> hash * 31 + ((entry as? Int) ?: 1) }

    /** Runs the body when forced, when an argument changed, or always while inserting. */
    fun shouldExecute(force: Int, changed: Boolean): Boolean = inserting || force != 0 || changed

    fun currentCompositionLocalScope(): Any? = null

    fun <T> consume(local: CompositionLocal<T>): T = local.defaultValue

    fun startReusableNode() {
        stack.add(PENDING_NODE)
    }

    fun createNode(factory: () -> ComposeUiNode) {
        check(stack.lastOrNull() === PENDING_NODE) { "createNode without startReusableNode" }
        val node = factory()
        parent().children.add(node)
        stack[stack.lastIndex] = node
    }

    fun useNode(): Unit = throw IllegalStateException("the stand-in always composes from scratch")

    /** The node being built: the innermost open node. */
    val currentNode: ComposeUiNode get() = stack.last() as ComposeUiNode

    fun rememberedValue(): Any? = Composer.Empty

    fun updateRememberedValue(value: Any?) {}

    /** Every slot is new, so every argument counts as changed. */
    fun changed(value: Any?): Boolean = true

    fun startReplaceGroup(key: Int) {
        stack.add(key)
    }

    fun startRestartGroup(key: Int): ComposerImpl {
        stack.add(key)
        return this
    }

    fun endRestartGroup(): ScopeUpdateScope? {
        end(false)
        return ScopeUpdateScope { restartLambdas.add(it) }
    }

    fun skipToGroupEnd() {}

    /** Closes the innermost group or node; a node must close a node and a group a group. */
    fun end(isNode: Boolean) {
        val top = stack.removeAt(stack.lastIndex)
        check((top is ComposeUiNode) == isNode) { "end($isNode) closes ${if (top is ComposeUiNode) "a node" else "a group"}" }
    }

    /** Emits a leaf or, with content, a node whose children content emits. */
    fun emit(node: ComposeUiNode, content: (() -> Unit)? = null): ComposeUiNode {
        parent().children.add(node)
        if (content != null) {
            stack.add(node)
            content()
            end(true)
        }
        return node
    }

    private fun parent(): ComposeUiNode = stack.lastOrNull { it is ComposeUiNode } as ComposeUiNode? ?: root

    /** The screen as indented lines. */
    fun dump(): String = StringBuilder().also { root.dump(it, "") }.toString()

    /** Presses the enabled clickable node whose text is label. */
    fun click(label: String) {
        val node = root.find { it.onClick != null && it.enabled && it.label() == label }
            ?: throw NoSuchElementException("no enabled button \"$label\" in\n${dump()}")
        node.onClick!!()
    }

    /** Gives the field or switch called label a new value. */
    fun input(label: String, value: Any?) {
        val node = root.find { it.onValueChange != null && it.text == label }
            ?: throw NoSuchElementException("no field \"$label\" in\n${dump()}")
        node.onValueChange!!(value)
    }

    private companion object {
        val PENDING_NODE = Any()
    }
}
