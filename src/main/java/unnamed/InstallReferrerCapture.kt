package unnamed

import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.garvobex.galileo.GalileoApp

/**
 * The start's install referrer (GalileoApp): once captured (install_referrer_captured) only an
 * undelivered report is tried again; before, the Play Install Referrer client is asked for it and
 * InstallReferrerTracker stores and reports it. Without the Play Store the client answers
 * unavailable and nothing is stored.
 */
class InstallReferrerCapture(val app: GalileoApp) : InstallReferrerStateListener {
    private val client = InstallReferrerClient.newBuilder(app).build()

    fun start() {
        if (InstallReferrerTracker.readReferrerState().captured) {
            InstallReferrerTracker.reportInstallReferrer(app)
        } else {
            client.startConnection(this)
        }
    }

    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
            runCatching {
                InstallReferrerTracker.storeReferrer(app, client.installReferrer)
                AppSettings.setBoolean(AppSettings.installReferrerCaptured, AppSettings.INSTANCE, AppSettings.settingDescriptors[20], true)
            }
        }
        client.endConnection()
    }

    override fun onInstallReferrerServiceDisconnected() {
    }
}
