package com.garvobex.galileo

import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import com.garvobex.GalileoPro.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import unnamed.BitmapCache

/**
 * The application: created first, it holds what the program runs on. Callers reach it as
 * `(GalileoApp) getApplication()` and read what they need from it.
 */
class GalileoApp : GalileoAppBase() {

    /** Scope of work that lives as long as the program; runs on the main thread. */
    @JvmField
    val appScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    val mainHandler: Handler = Handler(Looper.getMainLooper())

    override fun onCreate() {
        super.onCreate()
        createNotificationChannel()
        BitmapCache.init(this)
    }

    /** The silent channel that the foreground services (location, map downloads) post to. */
    private fun createNotificationChannel() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return
        }
        val channel = NotificationChannel(
            NOTIFICATION_CHANNEL_SILENT,
            getString(R.string.notification_channel_silent),
            NotificationManager.IMPORTANCE_LOW
        )
        channel.setSound(null, null)
        channel.enableVibration(false)
        getSystemService(NotificationManager::class.java)?.createNotificationChannel(channel)
    }

    companion object {
        const val NOTIFICATION_CHANNEL_SILENT = "guru_maps_notification_channel_silent"
    }
}
