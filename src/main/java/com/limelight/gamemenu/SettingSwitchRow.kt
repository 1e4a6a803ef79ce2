/*
 * A game menu setting that is on or off: a full-width row (carrying the modifier) holding a switch
 * labelled with the title. Compiled composable form; it restarts through AboutDialogLambda27 branch
 * 1, which passes onCheckedChange as a kotlin.jvm.functions.Function1.
 */
package com.limelight.gamemenu

import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.SwitchKt
import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.privacysandbox.ads.adservices.java.internal.`CoroutineAdapterKt$$ExternalSyntheticLambda0`
import com.limelight.ui.AboutDialogLambda27
import kotlin.jvm.functions.Function1

fun SettingSwitchRow(
    title: String,
    checked: Boolean,
    onCheckedChange: Function1<Boolean, Unit>,
    modifier: Modifier,
    composer: ComposerImpl,
    changed: Int,
    defaults: Int,
) {
    // Opens a restart group under this composable's key, so the row can recompose on its own
    // through the scope set at the end.
    val c = composer.startRestartGroup(-1870311274)
    // The body runs unless the two low bits of changed equal 2. For example, changed = 2 skips the
    // body and changed = 0 runs it.
    if (c.shouldExecute(changed and 1, (changed and 3) != 2)) {
        // Defaults bit 3 set: the caller left modifier out
        val rowModifier = SizeKt.fillMaxWidth(if (defaults and 8 != 0) Modifier else modifier, 1f)
        // A Row measure policy that places children from the start edge and centres them
        // vertically.
        val policy = RowKt.rowMeasurePolicy(OffsetKt.Start, Alignment.CenterVertically, c, 48)
        val keyHashCode = c.compositeKeyHashCode
        // Folds the 64-bit key hash into an Int by XOR of its halves. For example,
        // 0x0000000100000002 gives 3.
        val keyHash = (keyHashCode xor (keyHashCode ushr 32)).toInt()
        val locals = c.currentCompositionLocalScope()
        val materialized = AbsoluteAlignment.materializeModifier(c, rowModifier)
        c.startReusableNode()
        // The first composition creates the layout node, and later passes reuse the node already
        // in the slot table.
        if (c.inserting) {
            c.createNode(ComposeUiNode.Constructor)
        } else {
            c.useNode()
        }
        AnchoredGroupPath.set_impl(c, policy, ComposeUiNode.SetMeasurePolicy)
        AnchoredGroupPath.set_impl(c, locals, ComposeUiNode.SetResolvedCompositionLocals)
        // The key hash is written only on insertion or when it differs from the remembered value.
        if (c.inserting || c.rememberedValue() != keyHash) {
            `CoroutineAdapterKt$$ExternalSyntheticLambda0`.m(keyHash, c, keyHash, ComposeUiNode.SetCompositeKeyHash)
        }
        AnchoredGroupPath.set_impl(c, materialized, ComposeUiNode.SetModifier)
        SwitchKt.Switch(title, checked, { onCheckedChange.invoke(it) }, c)
        // Closes the node group opened by startReusableNode.
        c.end(true)
    } else {
        c.skipToGroupEnd()
    }
    // When a restart scope exists, AboutDialogLambda27 re-invokes this row with the same
    // arguments.
    c.endRestartGroup()?.updateScope(AboutDialogLambda27(title, checked, onCheckedChange, modifier, changed, defaults))
}
