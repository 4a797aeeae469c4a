package unnamed

import android.content.Context
import android.hardware.display.DisplayManager
import android.view.Display

/** The display the app shows on (API 30+, where WindowManager.defaultDisplay is deprecated). */
object DisplayHelper {

    @JvmStatic
    fun getDisplay(context: Context): Display =
        context.getSystemService(DisplayManager::class.java)!!.getDisplay(Display.DEFAULT_DISPLAY)
}
