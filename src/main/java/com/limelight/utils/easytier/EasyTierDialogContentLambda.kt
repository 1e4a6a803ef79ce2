/*
 * Lays out the body of the EasyTier dialog as a padded column. The column holds a header row
 * (title, running or stopped text, status pill), a tab row, a height-capped box showing either the
 * status tab or the product configuration, and a row of three action buttons. Everything reads
 * from uiState and reports user actions through onAction. Each button and the status tab get
 * callbacks built from onAction and remembered in composer slots. Nodes nest strictly: the column,
 * header row, title column, content box and button row each end exactly where their children
 * finish.
 */
package com.limelight.utils.easytier

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.ColumnKt
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.OffsetKt
import androidx.compose.foundation.layout.PaddingValuesImpl
import androidx.compose.foundation.layout.RowKt
import androidx.compose.foundation.layout.RowScopeInstance
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CardKt
import androidx.compose.material3.TabRowKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.`SaversKt$$ExternalSyntheticLambda0`
import androidx.compose.ui.text.font.FontWeight
import androidx.privacysandbox.ads.adservices.java.internal.`CoroutineAdapterKt$$ExternalSyntheticLambda0`
import com.limelight.GameLambda29
import com.limelight.UsbDevicePanelCallbackLambda
import com.limelight.gamemenu.GameMenuCardsLambda35
import com.limelight.privatenet.community.R
import com.limelight.ui.AboutDialogLambda7
import com.limelight.ui.theme.AppShapes
import androidx.compose.ui.res.ColorResourcesKt
import androidx.compose.ui.unit.TextUnitKt
import androidx.compose.ui.res.StringResourcesKt

class EasyTierDialogContentLambda(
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
        // Same skip rule as the surface frame: the body is replaced by skipToGroupEnd only when
        // the low two change bits equal 2 and skipping is allowed.
        if (composer.shouldExecute(changed and 1, (changed and 3) != 2)) {
            val companion = Modifier
            val columnModifier = OffsetKt.padding_3ABfNKs(companion, 18.0f)
            val top = OffsetKt.Top
            val start = Alignment.Start
            val columnPolicy = ColumnKt.columnMeasurePolicy(top, start, composer, 0)
            val columnKeyHashCode = composer.compositeKeyHashCode
            // Xors the high 32 bits of the key hash into the low 32 and truncates to Int. Each
            // nested node below repeats this with the key hash current at its own position.
            val columnKeyHash = (columnKeyHashCode xor (columnKeyHashCode ushr 32)).toInt()
            val columnLocals = composer.currentCompositionLocalScope()
            val columnMaterialized = AbsoluteAlignment.materializeModifier(composer, columnModifier)
            val constructor = ComposeUiNode.Constructor
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            // The constructor and these setter constants are read once and reused for every nested
            // node opened later in this body.
            val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
            AnchoredGroupPath.set_impl(composer, columnPolicy, setMeasurePolicy)
            val setCompositionLocals = ComposeUiNode.SetResolvedCompositionLocals
            AnchoredGroupPath.set_impl(composer, columnLocals, setCompositionLocals)
            val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
            if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                `CoroutineAdapterKt$$ExternalSyntheticLambda0`.m(columnKeyHash, composer, columnKeyHash, setCompositeKeyHash)
            }
            val setModifier = ComposeUiNode.SetModifier
            AnchoredGroupPath.set_impl(composer, columnMaterialized, setModifier)

            // Header row: title and status on the left, status pill on the right
            val headerModifier = SizeKt.fillMaxWidth(companion, 1.0f)
            val centerVertically = Alignment.CenterVertically
            // The header row starts its children at the start edge and centers them vertically.
            val headerPolicy = RowKt.rowMeasurePolicy(OffsetKt.Start, centerVertically, composer, 48)
            val headerKeyHashCode = composer.compositeKeyHashCode
            val headerKeyHash = (headerKeyHashCode xor (headerKeyHashCode ushr 32)).toInt()
            val headerLocals = composer.currentCompositionLocalScope()
            val headerMaterialized = AbsoluteAlignment.materializeModifier(composer, headerModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            AnchoredGroupPath.set_impl(composer, headerPolicy, setMeasurePolicy)
            AnchoredGroupPath.set_impl(composer, headerLocals, setCompositionLocals)
            if (composer.inserting || composer.rememberedValue() != headerKeyHash) {
                `CoroutineAdapterKt$$ExternalSyntheticLambda0`.m(headerKeyHash, composer, headerKeyHash, setCompositeKeyHash)
            }
            AnchoredGroupPath.set_impl(composer, headerMaterialized, setModifier)
            val rowScope = RowScopeInstance
            // Weight 1 with fill makes the title column take all the width the status pill leaves
            // free, so the pill sits at the right edge.
            val titleColumnModifier = with(rowScope) { companion.weight(1.0f, true) }
            val titleColumnPolicy = ColumnKt.columnMeasurePolicy(top, start, composer, 0)
            val titleKeyHashCode = composer.compositeKeyHashCode
            val titleKeyHash = (titleKeyHashCode xor (titleKeyHashCode ushr 32)).toInt()
            val titleLocals = composer.currentCompositionLocalScope()
            val titleMaterialized = AbsoluteAlignment.materializeModifier(composer, titleColumnModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            AnchoredGroupPath.set_impl(composer, titleColumnPolicy, setMeasurePolicy)
            AnchoredGroupPath.set_impl(composer, titleLocals, setCompositionLocals)
            if (composer.inserting || composer.rememberedValue() != titleKeyHash) {
                `CoroutineAdapterKt$$ExternalSyntheticLambda0`.m(titleKeyHash, composer, titleKeyHash, setCompositeKeyHash)
            }
            AnchoredGroupPath.set_impl(composer, titleMaterialized, setModifier)
            // The title is a 20 sp bold string resource in titleColor. The status line under it is
            // 12.5 sp in statusColor.
            val title = StringResourcesKt.stringResource(R.string.easytier_panel_title, composer)
            val titleSize = TextUnitKt.getSp(20)
            val bold = FontWeight.Bold
            TextKt.Text__4IGK_g(
                title, null, titleColor, titleSize, bold, null, 0L, null, 0L, 0, false, 0, 0, null,
                composer, 199680, 0, 131026
            )
            // isRunning drives both the status text and the pill. selectedTab is read once here
            // and used for both the tab index and the content branch.
            val running = uiState.isRunning
            val selectedTab = uiState.selectedTab
            val statusText = StringResourcesKt.stringResource(
                if (running) R.string.easytier_status_running else R.string.easytier_status_stopped,
                composer
            )
            val statusSize = TextUnitKt.getSp(12.5)
            TextKt.Text__4IGK_g(
                statusText, null, statusColor, statusSize, null, null, 0L, null, 0L, 0, false, 0, 0, null,
                composer, 3072, 0, 131058
            )
            // Closes the title column, so the pill drawn next becomes the header row's second
            // child.
            composer.end(true)
            controller.EasyTierStatusPill(uiState.isRunning, composer, 0)
            // Closes the header row; the 14 dp spacer then separates it from the tabs.
            composer.end(true)
            OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(companion, 14.0f))

            // Tabs
            val selectedTabIndex = if (selectedTab == EasyTierController.EasyTierTab.STATUS) 0 else 1
            val transparent = Color.Transparent
            // The tab entries come from a remembered GameMenuCardsLambda35 of kind 7, which
            // receives the state, onAction and both focus handles.
            val tabs = Expect_jvmKt.rememberComposableLambda(
                578189325,
                GameMenuCardsLambda35(uiState, onAction, focusRequester, focusState, 7),
                composer
            )
            // The transparent container lets the surface color show behind the tabs, while
            // tabContentColor colors the tab content.
            TabRowKt.TabRow_pAZo6Ak(selectedTabIndex, null, transparent, tabContentColor, null, null, tabs, composer, 1573248, 50)
            OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(companion, 12.0f))

            // Tab content
            val contentModifier = SizeKt.`heightIn_VpY3zN4$default`(
                SizeKt.fillMaxWidth(companion, 1.0f).then(LayoutWeightElement(1.0f, false)),
                0.0f,
                360.0f,
                1
            )
            val contentPolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
            val contentKeyHashCode = composer.compositeKeyHashCode
            val contentKeyHash = (contentKeyHashCode xor (contentKeyHashCode ushr 32)).toInt()
            val contentLocals = composer.currentCompositionLocalScope()
            val contentMaterialized = AbsoluteAlignment.materializeModifier(composer, contentModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            AnchoredGroupPath.set_impl(composer, contentPolicy, setMeasurePolicy)
            AnchoredGroupPath.set_impl(composer, contentLocals, setCompositionLocals)
            if (composer.inserting || composer.rememberedValue() != contentKeyHash) {
                `CoroutineAdapterKt$$ExternalSyntheticLambda0`.m(contentKeyHash, composer, contentKeyHash, setCompositeKeyHash)
            }
            AnchoredGroupPath.set_impl(composer, contentMaterialized, setModifier)
            // Branches on the tab ordinal: 0 shows the status tab and 1 the product configuration.
            // Each branch opens a replace group under its own key, so switching tabs swaps the
            // content rather than reusing the other tab's slots.
            val ordinal = selectedTab.ordinal
            val empty = Composer.Empty
            if (ordinal != 0) {
                // Any other ordinal still opens and closes a group before throwing
                // NoWhenBranchMatchedException.
                if (ordinal != 1) {
                    composer.startReplaceGroup(176668020)
                    composer.end(false)
                    throw NoWhenBranchMatchedException()
                }
                // Ordinal 1 nests two replace groups around ProductConfiguration, and both close
                // before the content box ends.
                composer.startReplaceGroup(1182169963)
                composer.startReplaceGroup(1182233234)
                controller.ProductConfiguration(uiState, onAction, composer, 0)
                composer.end(false)
                composer.end(false)
            } else {
                composer.startReplaceGroup(176669650)
                val statusJson = uiState.statusJson
                // Each remembered callback is rebuilt only when onAction changed or its slot is
                // still empty. Slots are matched by position, so the sequence of changed and
                // rememberedValue calls must be the same on every pass.
                val refreshChanged = composer.changed(onAction)
                var onRefresh = composer.rememberedValue()
                if (refreshChanged || onRefresh === empty) {
                    // The refresh callback is built from onAction with kind 23. The copy-log
                    // callback below is built with kind 5 and accepts a String.
                    onRefresh = AboutDialogLambda7(onAction, 23)
                    composer.updateRememberedValue(onRefresh)
                }
                val copyChanged = composer.changed(onAction)
                var onCopyLog = composer.rememberedValue()
                if (copyChanged || onCopyLog === empty) {
                    onCopyLog = UsbDevicePanelCallbackLambda(onAction, 5)
                    composer.updateRememberedValue(onCopyLog)
                }
                // The status tab receives the raw statusJson string plus both remembered
                // callbacks.
                controller.EasyTierStatusTab(
                    statusJson,
                    onRefresh as () -> Unit,
                    onCopyLog as (String) -> Unit,
                    composer,
                    0
                )
                composer.end(false)
            }
            // Closes the content box; the 14 dp spacer after it separates the tab area from the
            // buttons.
            composer.end(true)
            OffsetKt.Spacer(composer, SizeKt.height_3ABfNKs(companion, 14.0f))

            // Action buttons
            val buttonsModifier = SizeKt.fillMaxWidth(companion, 1.0f)
            // Buttons are laid out with 8 dp gaps and centered vertically.
            val buttonsPolicy = RowKt.rowMeasurePolicy(
                Arrangement.SpacedAligned(8.0f, true, `SaversKt$$ExternalSyntheticLambda0`(3)),
                centerVertically,
                composer,
                54
            )
            val buttonsKeyHashCode = composer.compositeKeyHashCode
            val buttonsKeyHash = (buttonsKeyHashCode xor (buttonsKeyHashCode ushr 32)).toInt()
            val buttonsLocals = composer.currentCompositionLocalScope()
            val buttonsMaterialized = AbsoluteAlignment.materializeModifier(composer, buttonsModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            AnchoredGroupPath.set_impl(composer, buttonsPolicy, setMeasurePolicy)
            AnchoredGroupPath.set_impl(composer, buttonsLocals, setCompositionLocals)
            if (composer.inserting || composer.rememberedValue() != buttonsKeyHash) {
                `CoroutineAdapterKt$$ExternalSyntheticLambda0`.m(buttonsKeyHash, composer, buttonsKeyHash, setCompositeKeyHash)
            }
            AnchoredGroupPath.set_impl(composer, buttonsMaterialized, setModifier)

            // Every button gets two callbacks built from onAction: a click handler, and a confirm
            // handler that EasyTierRuntime.handleGamepadConfirm folds into the button's modifier.
            // The kind pairs are 24/25 for the text button, 19/20 for the primary button and 21/22
            // for the secondary button.
            val textClickChanged = composer.changed(onAction)
            var textClick = composer.rememberedValue()
            if (textClickChanged || textClick === empty) {
                textClick = AboutDialogLambda7(onAction, 24)
                composer.updateRememberedValue(textClick)
            }
            // Weights 1, 1.25 and 1.25 split the row width left after the gaps. At the 560 dp
            // surface maximum the column has 524 dp. Subtracting 16 dp of gaps leaves 508, which
            // gives about 145 dp to this text button and about 181 dp to each filled button.
            val textWeight = with(rowScope) { companion.weight(1.0f, true) }
            val textConfirmChanged = composer.changed(onAction)
            var textConfirm = composer.rememberedValue()
            if (textConfirmChanged || textConfirm === empty) {
                textConfirm = AboutDialogLambda7(onAction, 25)
                composer.updateRememberedValue(textConfirm)
            }
            val textModifier = EasyTierRuntime.handleGamepadConfirm(textWeight, textConfirm as () -> Unit)
            val medium = AppShapes.medium
            CardKt.TextButton(
                textClick as () -> Unit, textModifier, false, medium, null, null,
                EasyTierRuntime.textActionButtonContent, composer, 805306368, 500
            )

            val primaryClickChanged = composer.changed(onAction)
            var primaryClick = composer.rememberedValue()
            if (primaryClickChanged || primaryClick === empty) {
                primaryClick = AboutDialogLambda7(onAction, 19)
                composer.updateRememberedValue(primaryClick)
            }
            val primaryWeight = with(rowScope) { companion.weight(1.25f, true) }
            val primaryConfirmChanged = composer.changed(onAction)
            var primaryConfirm = composer.rememberedValue()
            if (primaryConfirmChanged || primaryConfirm === empty) {
                primaryConfirm = AboutDialogLambda7(onAction, 20)
                composer.updateRememberedValue(primaryConfirm)
            }
            // The primary button uses primaryButtonColor as container and titleColor as content
            // color, with 8 dp padding on every side.
            CardKt.Button(
                primaryClick as () -> Unit,
                EasyTierRuntime.handleGamepadConfirm(primaryWeight, primaryConfirm as () -> Unit),
                false,
                medium,
                ButtonDefaults.buttonColors_ro_MJ88(primaryButtonColor, titleColor, composer),
                null,
                null,
                PaddingValuesImpl(8.0f, 8.0f, 8.0f, 8.0f),
                EasyTierRuntime.filledActionButtonContent,
                composer,
                817889280,
                356
            )

            val secondaryClickChanged = composer.changed(onAction)
            var secondaryClick = composer.rememberedValue()
            if (secondaryClickChanged || secondaryClick === empty) {
                secondaryClick = AboutDialogLambda7(onAction, 21)
                composer.updateRememberedValue(secondaryClick)
            }
            val secondaryWeight = with(rowScope) { companion.weight(1.25f, true) }
            val secondaryConfirmChanged = composer.changed(onAction)
            var secondaryConfirm = composer.rememberedValue()
            if (secondaryConfirmChanged || secondaryConfirm === empty) {
                secondaryConfirm = AboutDialogLambda7(onAction, 22)
                composer.updateRememberedValue(secondaryConfirm)
            }
            val secondaryModifier = EasyTierRuntime.handleGamepadConfirm(secondaryWeight, secondaryConfirm as () -> Unit)
            // The secondary button's text color comes from the app_dialog_text_primary color
            // resource rather than from titleColor.
            val secondaryTextColor = ColorResourcesKt.colorResource(R.color.app_dialog_text_primary, composer)
            // Its label is a remembered GameLambda29 of kind 13 built from uiState.
            CardKt.Button(
                secondaryClick as () -> Unit,
                secondaryModifier,
                false,
                medium,
                ButtonDefaults.buttonColors_ro_MJ88(secondaryButtonColor, secondaryTextColor, composer),
                null,
                null,
                PaddingValuesImpl(8.0f, 8.0f, 8.0f, 8.0f),
                Expect_jvmKt.rememberComposableLambda(541656375, GameLambda29(13, uiState), composer),
                composer,
                817889280,
                356
            )
            // Closes the button row and then the outer column, in reverse order of opening.
            composer.end(true)
            composer.end(true)
        } else {
            composer.skipToGroupEnd()
        }
        return Unit
    }
}
