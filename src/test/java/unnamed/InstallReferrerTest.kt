package unnamed

import android.os.Bundle
import com.android.installreferrer.api.ReferrerDetails
import com.garvobex.galileo.GalileoApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The install referrer the Play client hands over: stored as JSON, reported once. */
@RunWith(RobolectricTestRunner::class)
class InstallReferrerTest {
    @Test
    fun theReferrerIsStoredWithItsCampaignAndReported() {
        val app = RuntimeEnvironment.getApplication() as GalileoApp
        val bundle = Bundle().apply {
            // Unknown keys, an empty key and a malformed escape are dropped; the first value wins.
            putString("install_referrer", "utm_source=ads&utm_medium=cpc%20x&x&=y&utm_source=other&gclid=%E0%A4%A")
            putLong("referrer_click_timestamp_seconds", 100)
            putLong("install_begin_timestamp_seconds", 200)
            putString("install_version", "1.6")
        }
        InstallReferrerTracker.storeReferrer(app, ReferrerDetails(bundle))
        val stored = InstallReferrerTracker.json.decodeFromString(GoogleInstallReferrer.serializer(),
            AppSettings.getString(AppSettings.installReferrerJson, AppSettings.INSTANCE, AppSettings.settingDescriptors[21]))
        assertEquals("ads", stored.utmSource)
        assertEquals("cpc x", stored.utmMedium)
        assertNull(stored.gclid)
        assertEquals(100L, stored.clickTs)
        assertEquals("1.6", stored.installVersion)
        assertFalse(stored.isInstant)
        // Analytics is on by default: the event went out and is not sent again.
        assertTrue(InstallReferrerTracker.readReferrerState().eventDelivered)
    }
}
