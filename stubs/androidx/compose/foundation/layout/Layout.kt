/*
 * Stand-in for Compose foundation's layout helpers, under the compiled names the app calls: the
 * measure policies only name the layout (Row, Column, Box) for the stand-in renderer.
 */
package androidx.compose.foundation.layout

import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.ModifierElement
import androidx.compose.ui.layout.MeasurePolicy

val Start: Any = "Start"
val Top: Any = "Top"

/**
 * Ignores arrangement and alignment and only names the layout; real Compose measures and places
 * the children by them.
 */
fun columnMeasurePolicy(verticalArrangement: Any, horizontalAlignment: Alignment, composer: ComposerImpl, changed: Int) =
    MeasurePolicy("Column")

fun rowMeasurePolicy(horizontalArrangement: Any, verticalAlignment: Alignment, composer: ComposerImpl, changed: Int) =
    MeasurePolicy("Row")

fun maybeCachedBoxMeasurePolicy(alignment: Alignment, propagateMinConstraints: Boolean) = MeasurePolicy("Box")

fun Modifier.padding_3ABfNKs(all: Float): Modifier = then(ModifierElement("padding", all, all, all, all))

fun Modifier.padding_qDBjuR0(start: Float = 0f, top: Float = 0f, end: Float = 0f, bottom: Float = 0f): Modifier =
    then(ModifierElement("padding", start, top, end, bottom))

fun Modifier.size_3ABfNKs(size: Float): Modifier = then(ModifierElement("size", size))

class LayoutWeightElement(val weight: Float, val fill: Boolean) : Modifier

class PaddingValuesImpl(val start: Float, val top: Float, val end: Float, val bottom: Float)

object Arrangement {
    class SpacedAligned(val space: Float, val rtlMirror: Boolean, val alignment: Any?)
}

interface RowScope {
    /**
     * Accepts any weight; real Compose throws unless it is above zero.
     */
    fun Modifier.weight(weight: Float, fill: Boolean): Modifier = then(LayoutWeightElement(weight, fill))
}

object RowScopeInstance : RowScope

object BoxKt {
    fun maybeCachedBoxMeasurePolicy(alignment: Alignment, propagateMinConstraints: Boolean) =
        androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy(alignment, propagateMinConstraints)
}

object ColumnKt {
    fun columnMeasurePolicy(verticalArrangement: Any, horizontalAlignment: Alignment, composer: ComposerImpl, changed: Int) =
        androidx.compose.foundation.layout.columnMeasurePolicy(verticalArrangement, horizontalAlignment, composer, changed)
}

object RowKt {
    fun rowMeasurePolicy(horizontalArrangement: Any, verticalAlignment: Alignment, composer: ComposerImpl, changed: Int) =
        androidx.compose.foundation.layout.rowMeasurePolicy(horizontalArrangement, verticalAlignment, composer, changed)
}

object OffsetKt {
    val Start = androidx.compose.foundation.layout.Start
    val Top = androidx.compose.foundation.layout.Top

    fun padding_3ABfNKs(modifier: Modifier, all: Float): Modifier = modifier.padding_3ABfNKs(all)

    fun Spacer(composer: ComposerImpl, modifier: Modifier) {
        composer.emit(androidx.compose.ui.node.ComposeUiNode("Spacer").also { it.modifier = modifier })
    }
}

object SizeKt {
    fun fillMaxWidth(modifier: Modifier, fraction: Float): Modifier = modifier.then(ModifierElement("fillMaxWidth", fraction))

    fun height_3ABfNKs(modifier: Modifier, height: Float): Modifier = modifier.then(ModifierElement("height", height))

    /** defaults bit 0 set: min takes its default. */
    fun `heightIn_VpY3zN4$default`(modifier: Modifier, min: Float, max: Float, defaults: Int): Modifier =
        modifier.then(ModifierElement("heightIn", if (defaults and 1 != 0) null else min, max))

    /**
     * Checks only bit 0, and a defaulted min becomes null; in real Compose bit 1 defaults max, and
     * both defaults are Dp.Unspecified.
     */
    fun `widthIn_VpY3zN4$default`(modifier: Modifier, min: Float, max: Float, defaults: Int): Modifier =
        modifier.then(ModifierElement("widthIn", if (defaults and 1 != 0) null else min, max))
}
