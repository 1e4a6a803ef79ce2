/*
 * Builds the body of a project card in Compose and forwards three other composable calls, choosing
 * which one by the classId given at construction. Branch 0 emits a padded outer column. Inside it
 * is a header row holding a square badge box and a weighted column with the title and platform,
 * followed by a description text. Every layout node is opened with startReusableNode and closed
 * with end(true), so the nesting follows the order of those calls. The captured flag selects
 * compact spacing in branch 0 and is passed straight through in the other branches.
 */
package com.limelight.ui

import androidx.compose.foundation.background_bw27NRU
import androidx.compose.foundation.border_xT4_qwU
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.Start
import androidx.compose.foundation.layout.Top
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding_3ABfNKs
import androidx.compose.foundation.layout.padding_qDBjuR0
import androidx.compose.foundation.layout.rowMeasurePolicy
import androidx.compose.foundation.layout.size_3ABfNKs
import androidx.compose.foundation.shape.RoundedCornerShape_0680j_4
import androidx.compose.foundation.text.SelectionToolbarAndHandles
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.material3.LocalTypography
import androidx.compose.material3.Text__4IGK_g
import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl
import com.limelight.utils.easytier.EasyTierController
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.font.FontWeight
import androidx.privacysandbox.ads.adservices.java.internal.`CoroutineAdapterKt$$ExternalSyntheticLambda0`

import com.limelight.preferences.ShortcutKeyChip
import com.limelight.privatenet.community.R

import androidx.compose.ui.res.ColorResourcesKt.colorResource
import kotlin.jvm.functions.Function2
import com.limelight.ui.theme.appAccentColor
import com.limelight.ui.theme.appAccentSoftColor

/**
 * The target type depends on classId: an EcosystemProject for 0, a TextFieldSelectionManager for
 * 1, a String for 2, and an EasyTierController for every other id. Each branch casts target without checking
 * first, so a mismatched pair fails with ClassCastException inside invoke.
 */
public final /* synthetic */ class AboutDialogLambda26 private constructor(
    private val classId: Int,
    private val flag: Boolean,
    private val target: Any?,
) : Function2<Any?, Any?, Any> {
    /**
     * Always selects branch 0, the card body, with flag as the compact-spacing switch.
     */
    constructor(flag: Boolean, project: EcosystemProject) : this(0, flag, project)

    /**
     * The changed argument is accepted but not stored. Branches 1 to 3 build their own value from
     * updateChangedFlags(1) when they run.
     */
    constructor(target: Any?, flag: Boolean, changed: Int, classId: Int) : this(classId, flag, target)

    /**
     * The value argument must be the ComposerImpl. Only branch 0 reads changed, as an Int. Every
     * branch returns Unit.
     */
    override fun invoke(value: Any?, changed: Any?): Any =
        when (classId) {
            0 ->
                run {
                    val project = target as EcosystemProject
                    val composer = value as ComposerImpl
                    val flags = changed as Int
                    // The second argument is false only when the low two bits of flags are exactly
                    // 2. For example, flags 2 lets the composer skip, while flags 3 or 0 forces
                    // the body to run.
                    if (composer.shouldExecute(flags and 1, (flags and 3) != 2)) {
                        // A compact card (flag true) gets 12 of padding instead of 15. The same
                        // flag later shrinks the description's top gap from 12 to 8.
                        val rowVerticalPadding = if (flag) 12f else 15f
                        val companion = Modifier
                        val outerModifier = companion.padding_3ABfNKs(rowVerticalPadding)
                        val verticalArrangement = Top
                        val horizontalAlignment = Alignment.Start

                        // Outer column node
                        val columnPolicy = columnMeasurePolicy(verticalArrangement, horizontalAlignment, composer, 0)
                        // The 64-bit key hash is folded to an Int by xoring its high half into its
                        // low half. For example, a high half of 1 and a low half of 2 give 3.
                        val columnKeyHashCode = composer.compositeKeyHashCode
                        val columnHash = (columnKeyHashCode xor (columnKeyHashCode ushr 32)).toInt()
                        val columnLocals = composer.currentCompositionLocalScope()
                        // The modifier is resolved against the current composer before it is
                        // stored on the node.
                        val columnModifier = AbsoluteAlignment.materializeModifier(composer, outerModifier)
                        val constructor = ComposeUiNode.Constructor
                        // A node is created on first composition and reused on recomposition. Each
                        // start here must be matched by one end(true) further down, or later
                        // children land in the wrong parent.
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(constructor)
                        } else {
                            composer.useNode()
                        }
                        // The measure policy, composition locals, key hash and modifier are
                        // written in this order for every node in this method.
                        val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
                        AnchoredGroupPath.set_impl(composer, columnPolicy, setMeasurePolicy)
                        val setLocals = ComposeUiNode.SetResolvedCompositionLocals
                        AnchoredGroupPath.set_impl(composer, columnLocals, setLocals)
                        val setKeyHash = ComposeUiNode.SetCompositeKeyHash
                        // The key hash is written only when the node is new or the remembered
                        // value differs, so unchanged recompositions skip this update.
                        if (composer.inserting || composer.rememberedValue() != columnHash) {
                            `CoroutineAdapterKt$$ExternalSyntheticLambda0`.m(columnHash, composer, columnHash, setKeyHash)
                        }
                        val setModifier = ComposeUiNode.SetModifier
                        AnchoredGroupPath.set_impl(composer, columnModifier, setModifier)

                        // Header row node
                        val rowAlignment = Alignment.CenterVertically
                        // The row packs children from the start and centres them vertically, so
                        // the badge and text column line up on their midlines.
                        val rowPolicy = rowMeasurePolicy(Start, rowAlignment, composer, 48)
                        val rowKeyHashCode = composer.compositeKeyHashCode
                        val rowHash = (rowKeyHashCode xor (rowKeyHashCode ushr 32)).toInt()
                        val rowLocals = composer.currentCompositionLocalScope()
                        val rowModifier = AbsoluteAlignment.materializeModifier(composer, companion)
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(constructor)
                        } else {
                            composer.useNode()
                        }
                        AnchoredGroupPath.set_impl(composer, rowPolicy, setMeasurePolicy)
                        AnchoredGroupPath.set_impl(composer, rowLocals, setLocals)
                        if (composer.inserting || composer.rememberedValue() != rowHash) {
                            `CoroutineAdapterKt$$ExternalSyntheticLambda0`.m(rowHash, composer, rowHash, setKeyHash)
                        }
                        AnchoredGroupPath.set_impl(composer, rowModifier, setModifier)

                        // Badge box node
                        val boxAlignment = Alignment.Center
                        // The badge is a 38 square with a 1-wide outline and a soft accent fill.
                        // The border and the background both use the same 11 corner radius, so the
                        // two shapes match.
                        val badgeModifier =
                            companion
                                .size_3ABfNKs(38f)
                                .border_xT4_qwU(
                                    1f,
                                    colorResource(R.color.about_dialog_panel_outline, composer),
                                    RoundedCornerShape_0680j_4(11f),
                                )
                                .background_bw27NRU(
                                    appAccentSoftColor(composer),
                                    RoundedCornerShape_0680j_4(11f),
                                )
                        // The box centres its single child, the badge text.
                        val boxPolicy = maybeCachedBoxMeasurePolicy(boxAlignment, false)
                        val boxKeyHashCode = composer.compositeKeyHashCode
                        val boxHash = (boxKeyHashCode xor (boxKeyHashCode ushr 32)).toInt()
                        val boxLocals = composer.currentCompositionLocalScope()
                        val boxModifier = AbsoluteAlignment.materializeModifier(composer, badgeModifier)
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(constructor)
                        } else {
                            composer.useNode()
                        }
                        AnchoredGroupPath.set_impl(composer, boxPolicy, setMeasurePolicy)
                        AnchoredGroupPath.set_impl(composer, boxLocals, setLocals)
                        if (composer.inserting || composer.rememberedValue() != boxHash) {
                            `CoroutineAdapterKt$$ExternalSyntheticLambda0`.m(boxHash, composer, boxHash, setKeyHash)
                        }
                        AnchoredGroupPath.set_impl(composer, boxModifier, setModifier)
                        // The badge string is drawn bold in the accent colour, using the
                        // labelSmall style from the theme.
                        val badge = project.badge
                        val accentColor = appAccentColor(composer)
                        val weight = FontWeight.Bold
                        val typographyLocal = LocalTypography
                        Text__4IGK_g(
                            badge, null, accentColor, 0L, weight, null, 0L, null, 0L, 0, false, 0, 0,
                            composer.consume(typographyLocal).labelSmall, composer, 196608, 0, 65498,
                        )
                        // This closes the badge box, so the next node becomes the second child of
                        // the header row.
                        composer.end(true)

                        // Title and platform column node
                        val textColumnModifier = LayoutWeightElement(1f, true).padding_qDBjuR0(start = 10f)
                        val textColumnPolicy = columnMeasurePolicy(verticalArrangement, horizontalAlignment, composer, 0)
                        val textColumnKeyHashCode = composer.compositeKeyHashCode
                        val textColumnHash = (textColumnKeyHashCode xor (textColumnKeyHashCode ushr 32)).toInt()
                        val textColumnLocals = composer.currentCompositionLocalScope()
                        val textColumnMaterialized = AbsoluteAlignment.materializeModifier(composer, textColumnModifier)
                        composer.startReusableNode()
                        if (composer.inserting) {
                            composer.createNode(constructor)
                        } else {
                            composer.useNode()
                        }
                        AnchoredGroupPath.set_impl(composer, textColumnPolicy, setMeasurePolicy)
                        AnchoredGroupPath.set_impl(composer, textColumnLocals, setLocals)
                        if (composer.inserting || composer.rememberedValue() != textColumnHash) {
                            `CoroutineAdapterKt$$ExternalSyntheticLambda0`.m(textColumnHash, composer, textColumnHash, setKeyHash)
                        }
                        AnchoredGroupPath.set_impl(composer, textColumnMaterialized, setModifier)
                        // The title uses the dialog title colour and bodyMedium, with the same
                        // bold weight as the badge.
                        Text__4IGK_g(
                            project.title, null,
                            colorResource(R.color.app_dialog_title_color, composer), 0L, weight, null, 0L,
                            null, 0L, 2, false, 1, 0, composer.consume(typographyLocal).bodyMedium, composer, 196608,
                            3120, 55258,
                        )
                        // The platform line sits 2 below the title, in accent colour and
                        // labelSmall.
                        val platform = project.platform
                        val platformColor = appAccentColor(composer)
                        val platformStyle = composer.consume(typographyLocal).labelSmall
                        Text__4IGK_g(
                            platform,
                            companion.padding_qDBjuR0(top = 2f),
                            platformColor, 0L, weight, null, 0L, null, 0L, 0, false, 0, 0, platformStyle, composer,
                            196656, 0, 65496,
                        )
                        // The first end closes the text column and the second closes the header
                        // row. The description therefore becomes a child of the outer column.
                        composer.end(true)
                        composer.end(true)

                        // The description sits under the header with a top gap of 8 when compact
                        // and 12 otherwise, and uses the subtitle colour.
                        val description = project.description
                        val descriptionColor = colorResource(R.color.app_dialog_subtitle_color, composer)
                        val descriptionStyle = composer.consume(typographyLocal).labelSmall
                        Text__4IGK_g(
                            description,
                            companion.padding_qDBjuR0(top = if (flag) 8f else 12f),
                            descriptionColor, 0L, null, null, 0L, null, 0L, 2, false, 2, 2, descriptionStyle, composer, 0,
                            27696, 38904,
                        )
                        // This closes the outer column opened at the top of the branch.
                        composer.end(true)
                    } else {
                        // When the branch skips, the composer keeps the output from the previous
                        // composition for this group.
                        composer.skipToGroupEnd()
                    }
                    Unit
                }

            // Branches 1 to 3 only forward target and flag to another composable. They ignore the
            // incoming changed value and pass updateChangedFlags(1) instead.
            1 ->
                run {
                    val manager = target as TextFieldSelectionManager
                    val composer = value as ComposerImpl
                    // Here the flag is passed as the second argument of
                    // SelectionToolbarAndHandles, after the manager.
                    SelectionToolbarAndHandles(manager, flag, composer, AnchoredGroupPath.updateChangedFlags(1))
                    Unit
                }

            2 ->
                run {
                    val key = target as String
                    val composer = value as ComposerImpl
                    // The string target and the flag go to ShortcutKeyChip.
                    ShortcutKeyChip(key, flag, composer, AnchoredGroupPath.updateChangedFlags(1))
                    Unit
                }

            else ->
                run {
                    // This branch handles every classId other than 0, 1 and 2. In those cases
                    // target must be an EasyTierController.
                    val controller = target as EasyTierController
                    val composer = value as ComposerImpl
                    controller.EasyTierStatusPill(flag, composer, AnchoredGroupPath.updateChangedFlags(1))
                    Unit
                }
        }
}
