package com.limelight

import android.content.Context
import android.util.Base64
import androidx.compose.runtime.ComposerImpl
import com.limelight.utils.easytier.EasyTierConfigUiState
import com.limelight.utils.easytier.EasyTierController
import com.limelight.utils.easytier.ManagedSunshineAccess
import com.limelight.utils.easytier.PrivateNetworkAccountClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec

@RunWith(RobolectricTestRunner::class)
class SignInTest {
    private lateinit var activity: PcView
    private lateinit var controller: EasyTierController
    private val screen: ComposerImpl get() = controller.dialogView!!.apply { recompose() }.composer
    private val prefs get() = activity.getSharedPreferences("easytier_preferences", Context.MODE_PRIVATE)
    private val passwordField get() = screen.root.find { it.text == "Account password" }!!.value

    @Before
    fun openTheConfigurationTab() {
        activity = StandIns.startPcView()
        shadowOf(activity).clickMenuItem(0)
        controller = activity.easyTierController!!
        screen.click("Configuration")
    }

    /** Fills the sign-in fields, presses Sign in and waits until the button is back. */
    private fun signIn(url: String, password: String) {
        screen.input("Account service URL", url)
        screen.input("Account username", "demo")
        screen.input("Account password", password)
        screen.click("Sign in")
        assertTrue("Button (disabled): Signing in…" in screen.dump())
        // Lets the main looper and its IO work run until the Sign in button is enabled again, for
        // up to about 20 seconds.
        StandIns.settle { screen.root.find { it.label() == "Sign in" }?.enabled == true }
        assertTrue("Button: Sign in" in screen.dump())
    }

    @Test
    fun signingInKeepsTheAccountItsPasswordAndItsNetwork() {
        val (service, url) = StandIns.accountService()
        try {
            signIn(url, "pw")
        } finally {
            service.stop()
        }
        assertEquals(listOf("demo", url), listOf(prefs.getString("private_network_account", null), prefs.getString("private_network_server", null)))
        assertTrue(prefs.getString("private_network_account_token", "")!!.isNotBlank())
        // The stored value is Base64 of a 12-byte GCM nonce followed by the ciphertext and a
        // 128-bit tag, bound to the username as associated data, so decrypting it under another
        // username fails.
        val stored = Base64.decode(prefs.getString("managed_sunshine_password", null), Base64.NO_WRAP)
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.DECRYPT_MODE, ManagedSunshineAccess.key(false), GCMParameterSpec(128, stored, 0, 12))
        cipher.updateAAD("demo".toByteArray())
        assertEquals("pw", String(cipher.doFinal(stored, 12, stored.size - 12)))
        assertEquals("()", passwordField)
        // PROFILE_TOML sets ipv4, so the loaded state turns DHCP off and uses 10.126.0.10.
        assertEquals(
            EasyTierConfigUiState(networkName = "home-mesh", networkSecret = "s3cret", peers = "tcp://192.0.2.1:11010",
                dhcpEnabled = false, localIpv4 = "10.126.0.10"),
            controller.loadConfigurationState()
        )
    }

    @Test
    fun failedSignInsSayWhyAndKeepThePassword() {
        val (service, url) = StandIns.accountService()
        // A profile with no secret and no peers; the test expects it to be reported the same way
        // as an unreachable service.
        val (incomplete, incompleteUrl) = StandIns.accountService(toml = "instance_name = \"x\"\n[network_identity]\nnetwork_name = \"n\"\n")
        try {
            signIn(url, "wrong")
            assertTrue("Text: Wrong username or password" in screen.dump())
            assertNotEquals("()", passwordField)
            signIn(incompleteUrl, "pw")
            assertTrue("Text: The account service cannot be reached" in screen.dump())
        } finally {
            incomplete.stop()
        }
        // Stopped outside the try, so the last sign-in goes to a URL that nothing answers.
        service.stop()
        signIn(url, "pw")
        assertTrue("Text: The account service cannot be reached" in screen.dump())
        assertNull(prefs.getString("private_network_account_token", null))
    }

    @Test
    fun anAddressWithoutSchemeIsReachedOverHttps() {
        assertEquals("https://accounts.example/", PrivateNetworkAccountClient.endpoint(" accounts.example ").toString())
    }
}
