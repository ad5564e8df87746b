/*
 * Robolectric tests of the launch-time checks. Before each test the app's package gets one fixed
 * certificate, so AppSignCheck can be asked about its SHA-1 fingerprint. ShadowBuild fields are
 * then set to drive SecurityDeviceUtil's emulator and root answers, and they are reset after every
 * test so that none of them reaches the next one.
 */
package com.eldero.jmportal.base.utils

import android.app.Application
import android.content.pm.Signature
import android.content.pm.SigningInfo
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowSigningInfo
import org.robolectric.util.ReflectionHelpers
import java.security.MessageDigest

/** The launch screen's security checks: signing certificate, emulator signs, root signs. */
@RunWith(RobolectricTestRunner::class)
class DeviceChecksTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val cert = Signature(ByteArray(64) { it.toByte() })

    @Before
    fun setUp() {
        // The certificate goes into both the older signatures field and SigningInfo, so both give
        // the same certificate. SigningInfo is built by reflection, and its shadow holds the
        // certificate.
        val info = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName)
        @Suppress("DEPRECATION")
        info.signatures = arrayOf(cert)
        info.signingInfo = ReflectionHelpers.callConstructor(SigningInfo::class.java).also {
            Shadow.extract<ShadowSigningInfo>(it).setSignatures(arrayOf(cert))
        }
    }

    @After
    fun tearDown() = ShadowBuild.reset()

    /**
     * Writes each digest byte as two upper-case hex digits joined by colons, so bytes 0x0A, 0xFF
     * give "0A:FF". A SHA-1 digest always gives 20 such pairs.
     */
    private fun sha1(bytes: ByteArray) =
        MessageDigest.getInstance("SHA-1").digest(bytes).joinToString(":") { "%02X".format(it) }

    @Test
    fun signatureMatchesOnlyTheInstalledCertificate() {
        assertTrue(AppSignCheck.isCheck(sha1(cert.toByteArray()).lowercase()))
        assertFalse(AppSignCheck.isCheck("6E:97:67:4A:0D:0E:28:48:1C:32:D1:83:C1:4B:15:EA:31:8C:DF:39"))
        // With the package removed, its info can't be read, so even the exact fingerprint is
        // expected to be refused.
        shadowOf(app.packageManager).removePackage(app.packageName)
        assertFalse("an unreadable package fails", AppSignCheck.isCheck(sha1(cert.toByteArray())))
    }

    @Test
    fun emulatorAndRootSignsAreSeen() {
        ShadowBuild.setTags("release-keys")
        assertFalse(SecurityDeviceUtil.isProbablyEmulator(app))
        assertFalse(SecurityDeviceUtil.isRooted())

        ShadowBuild.setFingerprint("generic/sdk_gphone64_x86_64/emu64x:14/UE1A/1:userdebug/dev-keys")
        assertTrue(SecurityDeviceUtil.isProbablyEmulator(app))
        // The reset clears the fingerprint and the tags, so the next assertion rests on the
        // hardware name alone.
        ShadowBuild.reset()
        ShadowBuild.setHardware("ranchu")
        assertTrue(SecurityDeviceUtil.isProbablyEmulator(app))

        // The hardware is still "ranchu" here. Only the tags change, and "test-keys" is expected
        // to count as rooted.
        ShadowBuild.setTags("test-keys")
        assertTrue(SecurityDeviceUtil.isRooted())
    }
}
