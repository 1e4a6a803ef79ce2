/*
 * Replays one of five composable calls with arguments captured at construction, choosing the call
 * by a classId that each constructor fixes. Each constructor packs its own parameters into the
 * shared first, second and third slots in a different order, and invoke unpacks them to match. The
 * value argument is the composer and the changed argument is ignored. The captured changedFlags
 * builds the changed value passed on.
 */
package com.limelight.ui

import androidx.compose.runtime.AnchoredGroupPath
import androidx.compose.runtime.ComposerImpl
import com.limelight.utils.easytier.EasyTierController
import androidx.compose.ui.Modifier

import com.limelight.gamemenu.SettingSwitchRow
import com.limelight.preferences.ShortcutTestPhase
import com.limelight.preferences.ShortcutTestToggle
import com.limelight.utils.AppActionSheet

import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function2

/**
 * The meaning of first, second and third depends on classId. They must be read back in the same
 * order that the matching constructor stored them.
 */
public final /* synthetic */ class AboutDialogLambda27 private constructor(
    private val classId: Int,
    private val first: Any?,
    private val flag: Boolean,
    private val second: Any?,
    private val third: Any?,
    private val changedFlags: Int,
) : Function2<Any?, Any?, Any> {
    /**
     * This selects the final branch and stores the label in third and the callback in second. That
     * is the reverse of the order the parameters are written here.
     */
    constructor(controller: EasyTierController, label: String, flag: Boolean, onCheckedChange: Function1<*, *>, changedFlags: Int) :
        this(4, controller, flag, onCheckedChange, label, changedFlags)

    /**
     * This selects branch 2: phase is stored in first, onStart in second and modifier in third.
     */
    constructor(
        phase: ShortcutTestPhase,
        flag: Boolean,
        onStart: Function0<*>,
        modifier: Modifier,
        changedFlags: Int,
    ) : this(2, phase, flag, onStart, modifier, changedFlags)

    /**
     * This selects branch 0, with the project in first, onOpenUrl in second and modifier in third.
     */
    constructor(
        project: EcosystemProject,
        onOpenUrl: Function1<*, *>,
        flag: Boolean,
        modifier: Modifier,
        changedFlags: Int,
    ) : this(0, project, flag, onOpenUrl, modifier, changedFlags)

    /**
     * This selects branch 3, with the sheet in first, title in second and subtitle in third.
     */
    constructor(sheet: AppActionSheet, title: String, subtitle: String, flag: Boolean, changedFlags: Int) :
        this(3, sheet, flag, title, subtitle, changedFlags)

    /**
     * The changed parameter is dropped and defaults is stored in changedFlags. Branch 1 then
     * passes it as the trailing defaults argument.
     */
    constructor(
        title: String,
        flag: Boolean,
        onCheckedChange: Function1<*, *>,
        modifier: Modifier,
        changed: Int,
        defaults: Int,
    ) : this(1, title, flag, onCheckedChange, modifier, defaults)

    override fun invoke(value: Any?, changed: Any?): Any =
        when (classId) {
            // Unlike the other branches, changedFlags is passed here without change, after a
            // separate updateChangedFlags(1).
            1 ->
                run {
                    val title = first as String
                    // Generic type arguments are erased, so this cast checks only that the value
                    // is a Function1. A wrong parameter type would fail only when the callback
                    // runs.
                    val onCheckedChange = second as Function1<Boolean, Unit>
                    val modifier = third as Modifier
                    val composer = value as ComposerImpl
                    SettingSwitchRow(
                        title, flag, onCheckedChange, modifier, composer,
                        AnchoredGroupPath.updateChangedFlags(1), changedFlags,
                    )
                    Unit
                }

            0 ->
                run {
                    val project = first as EcosystemProject
                    val onOpenUrl = second as Function1<String, Unit>
                    val modifier = third as Modifier
                    val composer = value as ComposerImpl
                    // Setting the low bit first means a stored changedFlags of 6 becomes 7 before
                    // it reaches updateChangedFlags.
                    EcosystemCard(
                        project, onOpenUrl, flag, modifier, composer,
                        AnchoredGroupPath.updateChangedFlags(changedFlags or 1),
                    )
                    Unit
                }

            2 ->
                run {
                    val phase = first as ShortcutTestPhase
                    val onStart = second as Function0<Unit>
                    val modifier = third as Modifier
                    val composer = value as ComposerImpl
                    ShortcutTestToggle(
                        phase, flag, onStart, modifier, composer,
                        AnchoredGroupPath.updateChangedFlags(changedFlags or 1),
                    )
                    Unit
                }

            3 ->
                run {
                    val sheet = first as AppActionSheet
                    val title = second as String
                    val subtitle = third as String
                    val composer = value as ComposerImpl
                    // AppActionSheet is the receiver here, and the title and subtitle are taken
                    // from second and third.
                    sheet.ActionSheetHeader(
                        title, subtitle, flag, composer,
                        AnchoredGroupPath.updateChangedFlags(changedFlags or 1),
                    )
                    Unit
                }

            else ->
                run {
                    // This branch covers classId 4 and any other unlisted id. The stored label
                    // comes from third and the callback from second.
                    val controller = first as EasyTierController
                    val onCheckedChange = second as Function1<Boolean, Unit>
                    val label = third as String
                    val composer = value as ComposerImpl
                    controller.EasyTierSwitchRow(
                        label, flag, onCheckedChange, composer,
                        AnchoredGroupPath.updateChangedFlags(changedFlags or 1),
                    )
                    Unit
                }
        }
}
