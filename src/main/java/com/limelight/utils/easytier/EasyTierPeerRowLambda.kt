/*
 * Draws one peer entry in the EasyTier status view. A full-width row shows the hostname with its
 * connection kind, plus a copy button for the virtual IP when one exists. After the row closes, a
 * details toggle button follows. When the expanded flag is true, five info rows show virtual IP,
 * NAT type, physical address or next hop, latency and traffic. Strings inside the row come from
 * the PcView held in controller.activity, while the detail labels come from stringResource.
 */
package com.limelight.utils.easytier

import android.content.Context
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.CardKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.font.FontWeight
import androidx.privacysandbox.ads.adservices.java.internal.`CoroutineAdapterKt$$ExternalSyntheticLambda0`
import com.limelight.UsbDevicePanelLambda7
import com.limelight.privatenet.community.R
import com.limelight.ui.ViewFeatureGuideLambda0
import androidx.compose.ui.unit.TextUnitKt
import androidx.compose.ui.res.StringResourcesKt

class EasyTierPeerRowLambda(
    val expanded: MutableState<Boolean>,
    val controller: EasyTierController,
    val peer: EasyTierController.FinalPeerInfo,
    val weightColor: Long,
    val onCopy: (String) -> Unit,
) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as ComposerImpl
        val changed = p2 as Int
        // The whole entry is skipped only when the low two change bits equal 2 and the composer
        // allows skipping.
        if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
            val rowModifier = SizeKt.fillMaxWidth(Modifier, 1.0f)
            val centerVertically = Alignment.CenterVertically
            val rowPolicy = RowKt.rowMeasurePolicy(OffsetKt.Start, centerVertically, composer, 48)
            val keyHashCode = composer.compositeKeyHashCode
            val keyHash = (keyHashCode xor (keyHashCode ushr 32)).toInt()
            val locals = composer.currentCompositionLocalScope()
            val materialized = AbsoluteAlignment.materializeModifier(composer, rowModifier)
            val constructor = ComposeUiNode.Constructor
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            AnchoredGroupPath.set_impl(composer, rowPolicy, ComposeUiNode.SetMeasurePolicy)
            AnchoredGroupPath.set_impl(composer, locals, ComposeUiNode.SetResolvedCompositionLocals)
            val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
            if (composer.inserting || composer.rememberedValue() != keyHash) {
                `CoroutineAdapterKt$$ExternalSyntheticLambda0`.m(keyHash, composer, keyHash, setCompositeKeyHash)
            }
            AnchoredGroupPath.set_impl(composer, materialized, ComposeUiNode.SetModifier)
            val hostView: Context = controller.activity
            val isDirect = peer.isDirectConnection
            val virtualIpStr = peer.virtualIp
            // Builds the hostname, a space, and then the direct or relayed string in parentheses,
            // chosen by isDirectConnection.
            val hostnameText = buildString {
                append(peer.hostname)
                append(" (")
                append(hostView.getString(if (isDirect) R.string.easytier_direct else R.string.easytier_relayed))
                append(")")
            }
            // Weight 1 with fill lets the hostname text take all the row width the copy button
            // leaves.
            TextKt.Text__4IGK_g(
                hostnameText,
                LayoutWeightElement(1.0f, true),
                weightColor,
                TextUnitKt.getSp(15),
                FontWeight.Bold,
                null, 0L, null, 0L, 2, false, 2, 0, null,
                composer, 199680, 3120, 120784
            )
            val empty = Composer.Empty
            // The copy button appears only for a non-blank IP that also differs from the
            // easytier_none string. Otherwise an empty replace group under another key is opened,
            // so a single end call closes either branch.
            if (!virtualIpStr.isBlank() && virtualIpStr != hostView.getString(R.string.easytier_none)) {
                composer.startReplaceGroup(323752140)
                // Kotlin's or on Booleans evaluates both sides, so both changed slots are consumed
                // on every pass. The callback is rebuilt when either onCopy or the IP changes.
                val ccChanged = composer.changed(onCopy) or composer.changed(virtualIpStr)
                var copyIpClick = composer.rememberedValue()
                if (ccChanged || copyIpClick === empty) {
                    // The callback captures the current IP string, which is why the IP is part of
                    // the change check.
                    copyIpClick = ViewFeatureGuideLambda0(onCopy, 12, virtualIpStr)
                    composer.updateRememberedValue(copyIpClick)
                }
                CardKt.TextButton(
                    copyIpClick as () -> Unit, null, false, null, null, null,
                    EasyTierRuntime.virtualIpButtonContent, composer, 805306368, 510
                )
            } else {
                composer.startReplaceGroup(280861253)
            }
            // Closes the copy-button group and then the row node, so the toggle and details below
            // are emitted outside the row.
            composer.end(false)
            composer.end(true)
            val expandedChanged = composer.changed(expanded)
            var expandClick = composer.rememberedValue()
            // The toggle callback is keyed on the expanded state object and built by
            // UsbDevicePanelLambda7 with kind 23.
            if (expandedChanged || expandClick === empty) {
                expandClick = UsbDevicePanelLambda7(expanded, 23)
                composer.updateRememberedValue(expandClick)
            }
            // The label comes from EasyTierDetailsTextLambda kind 0, which reads the same expanded
            // state.
            CardKt.TextButton(
                expandClick as () -> Unit, null, false, null, null, null,
                Expect_jvmKt.rememberComposableLambda(-1543079708, EasyTierDetailsTextLambda(expanded, 0), composer),
                composer, 805306368, 510
            )
            // Reading expanded.value here subscribes this scope, so flipping the flag adds or
            // removes the detail rows.
            if (expanded.value) {
                composer.startReplaceGroup(-402760739)
                controller.EasyTierInfoRow(
                    StringResourcesKt.stringResource(R.string.easytier_virtual_ip, composer),
                    virtualIpStr,
                    composer,
                    0
                )
                controller.EasyTierInfoRow(
                    StringResourcesKt.stringResource(R.string.easytier_nat_type, composer),
                    peer.natType,
                    composer,
                    0
                )
                // Direct peers label connectionDetails as physical address; relayed peers label it
                // as next hop.
                controller.EasyTierInfoRow(
                    StringResourcesKt.stringResource(
                        if (peer.isDirectConnection) R.string.easytier_physical_address else R.string.easytier_next_hop,
                        composer
                    ),
                    peer.connectionDetails,
                    composer,
                    0
                )
                controller.EasyTierInfoRow(
                    StringResourcesKt.stringResource(R.string.easytier_latency, composer),
                    peer.latency,
                    composer,
                    0
                )
                controller.EasyTierInfoRow(
                    StringResourcesKt.stringResource(R.string.easytier_traffic, composer),
                    peer.traffic,
                    composer,
                    0
                )
            } else {
                composer.startReplaceGroup(-446081503)
            }
            // Closes whichever details group was opened above.
            composer.end(false)
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }
}
