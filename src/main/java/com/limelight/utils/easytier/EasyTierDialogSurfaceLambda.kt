/*
 * Builds the outer frame of the EasyTier dialog. It is a Box with 10 dp padding, and its only
 * child is a Material Surface capped at 560 dp in width and height. The dialog body comes from a
 * remembered EasyTierDialogContentLambda. Only surfaceColor is used here; every other constructor
 * value is forwarded to that content lambda. The body follows the composer's node protocol: open a
 * reusable node, create or reuse it, set measure policy, locals, key hash and modifier, emit the
 * children, then end the node.
 */
package com.limelight.utils.easytier

import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.SurfaceKt
import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.node.ComposeUiNode
import androidx.privacysandbox.ads.adservices.java.internal.`CoroutineAdapterKt$$ExternalSyntheticLambda0`
import com.limelight.ui.theme.AppShapes

class EasyTierDialogSurfaceLambda(
    val surfaceColor: Long,
    val uiState: EasyTierController.EasyTierDialogUiState,
    val tabContentColor: Long,
    val controller: EasyTierController,
    val titleColor: Long,
    val statusColor: Long,
    val onAction: (Any?) -> Unit,
    val focusRequester: FocusRequester,
    val focusState: MutableState<Boolean>,
    val primaryButtonColor: Long,
    val secondaryButtonColor: Long,
) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as ComposerImpl
        val changed = p2 as Int
        // The body runs unless the low two change bits equal 2, which marks an unchanged call, and
        // the composer allows skipping. When it skips, skipToGroupEnd keeps the output of the
        // previous pass.
        if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
            val companion = Modifier
            val boxModifier = OffsetKt.padding_3ABfNKs(companion, 10.0f)
            val boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
            val keyHashCode = composer.compositeKeyHashCode
            // Folds the Long key hash into an Int by xoring the high 32 bits into the low 32 bits.
            // For 0x1_0000_0002 the high half is 1, so the result is 3.
            val keyHash = (keyHashCode xor (keyHashCode ushr 32)).toInt()
            val locals = composer.currentCompositionLocalScope()
            val materialized = AbsoluteAlignment.materializeModifier(composer, boxModifier)
            val constructor = ComposeUiNode.Constructor
            composer.startReusableNode()
            // Inserting means this spot is being composed for the first time, so a new node is
            // built. On recomposition the existing node is reused instead.
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            AnchoredGroupPath.set_impl(composer, boxPolicy, ComposeUiNode.SetMeasurePolicy)
            AnchoredGroupPath.set_impl(composer, locals, ComposeUiNode.SetResolvedCompositionLocals)
            val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
            // The key hash is written only when the node is new or the remembered value differs,
            // so an unchanged hash causes no write.
            if (composer.inserting || composer.rememberedValue() != keyHash) {
                `CoroutineAdapterKt$$ExternalSyntheticLambda0`.m(keyHash, composer, keyHash, setCompositeKeyHash)
            }
            AnchoredGroupPath.set_impl(composer, materialized, ComposeUiNode.SetModifier)
            val surfaceModifier = SizeKt.`heightIn_VpY3zN4$default`(
                SizeKt.`widthIn_VpY3zN4$default`(companion, 0.0f, 560.0f, 1), 0.0f, 560.0f, 1
            )
            val medium = AppShapes.medium
            // Remembered under a fixed key so the same content lambda instance survives
            // recomposition. Without it, the Surface would see new content on every pass.
            val content = Expect_jvmKt.rememberComposableLambda(
                -660702721,
                EasyTierDialogContentLambda(
                    uiState,
                    tabContentColor,
                    controller,
                    titleColor,
                    statusColor,
                    onAction,
                    focusRequester,
                    focusState,
                    primaryButtonColor,
                    secondaryButtonColor
                ),
                composer
            )
            SurfaceKt.Surface_T9BRK9s(surfaceModifier, medium, surfaceColor, 0L, 12.0f, null, content, composer, 12804102, 72)
            // Closes the Box node opened by startReusableNode. Every node start must be matched by
            // an end before invoke returns.
            composer.end(true)
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }
}
