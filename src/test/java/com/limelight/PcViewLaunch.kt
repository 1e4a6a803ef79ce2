/*
 * The start: runs PcView under Robolectric (the Android host) with the stand-ins of stubs/ on
 * loopback, opens the EasyTier dialog from the menu and prints its screen and the grid. Steps in
 * -Dinput (";"-separated) are done first, as a person would: "Label=value" fills that field or
 * switch, "Label" presses that button; {account} stands for the account service's URL.
 * Run: mvn -B -q test -Dtest=PcViewLaunch [-Dinput=...]
 */
package com.limelight

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.AccountService
import standin.StreamingHost
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PcViewLaunch {
    @Test
    fun start() {
        val settings = File("stubs/standin/settings")
        System.setProperty("easytier.core.nodes", File(settings, "nodes.json").absolutePath)
        val accounts = AccountService(File(settings, "users.json"))
        val accountUrl = accounts.start()
        val host = StreamingHost(File(settings, "host.json")).apply { start() }
        try {
            val activity = StandIns.startPcView()
            shadowOf(activity).clickMenuItem(0)
            val view = activity.easyTierController!!.dialogView!!
            for (step in System.getProperty("input", "").split(';').map(String::trim).filter(String::isNotEmpty)) {
                val (label, value) = step.split('=', limit = 2).let { it[0] to it.getOrNull(1) }
                when (value) {
                    null -> view.composer.click(label)
                    "true", "false" -> view.composer.input(label, value.toBoolean())
                    else -> view.composer.input(label, value.replace("{account}", accountUrl))
                }
                StandIns.settle()
                view.recompose()
            }
            println("=== EasyTier dialog ===\n" + view.composer.dump())
            println("=== Computers ===")
            activity.pcGridAdapter.itemList.forEach { println("${it.details.name} ${it.details.uuid} at ${it.details.manualAddress}") }
        } finally {
            host.stop()
            accounts.stop()
        }
    }
}
