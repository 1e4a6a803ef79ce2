/*
 * Stand-in for Material 3, under the compiled names the app calls: each composable emits its node
 * into the stand-in renderer's tree. The trailing Int of a compiled call is its defaults mask: a
 * set bit means that argument takes its default.
 */
package androidx.compose.material3

import androidx.compose.foundation.layout.PaddingValuesImpl
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight

class Typography(val labelSmall: TextStyle = TextStyle(11f), val bodyMedium: TextStyle = TextStyle(14f))

val LocalTypography = CompositionLocal(Typography())

fun Text__4IGK_g(
    text: String, modifier: Modifier?, color: Long, fontSize: Long, fontWeight: FontWeight?, fontFamily: Any?,
    letterSpacing: Long, textDecoration: Any?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int,
    minLines: Int, style: TextStyle?, composer: ComposerImpl, changed: Int, changed1: Int, defaults: Int,
) {
    /**
     * Only text and modifier reach the node: color, fontSize, fontWeight, style and the other
     * arguments are ignored here, whereas Material 3's Text applies them.
     */
    composer.emit(ComposeUiNode("Text").also { it.text = text; it.modifier = modifier ?: Modifier })
}

object TextKt {
    fun Text__4IGK_g(
        text: String, modifier: Modifier?, color: Long, fontSize: Long, fontWeight: FontWeight?, fontFamily: Any?,
        letterSpacing: Long, textDecoration: Any?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int,
        minLines: Int, style: TextStyle?, composer: ComposerImpl, changed: Int, changed1: Int, defaults: Int,
    ) = androidx.compose.material3.Text__4IGK_g(
        text, modifier, color, fontSize, fontWeight, fontFamily, letterSpacing, textDecoration, lineHeight, overflow,
        softWrap, maxLines, minLines, style, composer, changed, changed1, defaults,
    )
}

class ButtonColors(val containerColor: Long, val contentColor: Long)

object ButtonDefaults {
    fun buttonColors_ro_MJ88(containerColor: Long, contentColor: Long, composer: ComposerImpl) =
        ButtonColors(containerColor, contentColor)
}

object CardKt {
    /** defaults bit 2 set: enabled takes its default, true. */
    fun Button(
        onClick: () -> Unit, modifier: Modifier?, enabled: Boolean, shape: Shape?, colors: ButtonColors?,
        elevation: Any?, border: Any?, contentPadding: PaddingValuesImpl?, content: (Any?, Any?, Any?) -> Any?,
        composer: ComposerImpl, changed: Int, defaults: Int,
    ) = button("Button", onClick, modifier, enabled || defaults and 4 != 0, content, composer)

    fun TextButton(
        onClick: () -> Unit, modifier: Modifier?, enabled: Boolean, shape: Shape?, colors: ButtonColors?,
        border: Any?, content: (Any?, Any?, Any?) -> Any?, composer: ComposerImpl, changed: Int, defaults: Int,
    ) = button("TextButton", onClick, modifier, enabled || defaults and 4 != 0, content, composer)

    private fun button(
        kind: String, onClick: () -> Unit, modifier: Modifier?, enabled: Boolean,
        content: (Any?, Any?, Any?) -> Any?, composer: ComposerImpl,
    ) {
        // Shape, colors, elevation, border and contentPadding are dropped here, unlike Material 3,
        // whose buttons draw with them.
        val node = ComposeUiNode(kind).also { it.onClick = onClick; it.enabled = enabled; it.modifier = modifier ?: Modifier }
        composer.emit(node) { content(RowScopeInstance, composer, 0) }
    }
}

object TabRowKt {
    fun TabRow_pAZo6Ak(
        selectedTabIndex: Int, modifier: Modifier?, containerColor: Long, contentColor: Long, indicator: Any?,
        divider: Any?, tabs: (Any?, Any?) -> Any?, composer: ComposerImpl, changed: Int, defaults: Int,
    ) {
        // The indicator and divider are ignored, while Material 3's TabRow draws both.
        composer.emit(ComposeUiNode("TabRow").also { it.value = "tab $selectedTabIndex" }) { tabs(composer, 0) }
    }
}

object SurfaceKt {
    fun Surface_T9BRK9s(
        modifier: Modifier, shape: Shape, color: Long, contentColor: Long, elevation: Float, border: Any?,
        content: (Any?, Any?) -> Any?, composer: ComposerImpl, changed: Int, defaults: Int,
    ) {
        composer.emit(ComposeUiNode("Surface").also { it.modifier = modifier }) { content(composer, 0) }
    }

    /** The clickable Surface; its body is a merged lambda, declared against kotlin.jvm.functions. */
    fun Surface_T9BRK9s(
        onClick: () -> Unit, modifier: Modifier, shape: Shape, color: Long, contentColor: Long, elevation: Float,
        border: Any?, content: kotlin.jvm.functions.Function2<Any?, Any?, Any>, composer: ComposerImpl, changed: Int,
        defaults: Int,
    ) {
        val node = ComposeUiNode("Surface").also { it.onClick = onClick; it.modifier = modifier }
        composer.emit(node) { content.invoke(composer, 0) }
    }
}

object TextFieldKt {
    /** A field called label; a masked field shows dots for its value, an empty one its placeholder. */
    fun OutlinedTextField(
        value: String, onValueChange: (String) -> Unit, label: String, placeholder: String, masked: Boolean,
        composer: ComposerImpl,
    ) {
        composer.emit(ComposeUiNode("TextField").also { node ->
            node.text = label
            node.value = if (value.isEmpty()) "($placeholder)" else if (masked) "•".repeat(value.length) else value
            node.onValueChange = { onValueChange(it as String) }
        })
    }
}

object SwitchKt {
    /**
     * Material 3's Switch takes no label argument; here the label becomes the node's text, which
     * input() matches to find the switch.
     */
    fun Switch(label: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit, composer: ComposerImpl) {
        composer.emit(ComposeUiNode("Switch").also { node ->
            node.text = label
            node.value = if (checked) "on" else "off"
            node.onValueChange = { onCheckedChange(it as Boolean) }
        })
    }
}
