package unnamed

import android.os.Looper
import android.widget.TextView
import com.garvobex.GalileoPro.R
import com.garvobex.galileo.MainActivity
import com.garvobex.galileo.utils.Common
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The sale screen over the map: the offer's prices and countdown; a purchase leaves the app unpaid. */
@RunWith(RobolectricTestRunner::class)
class SaleScreenTest {
    @Test
    fun theSaleScreenShowsItsPricesAndStaysUnpaid() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        activity.replaceFragmentAsync(SaleFragment())
        shadowOf(Looper.getMainLooper()).idle()
        val screen = activity.supportFragmentManager.findFragmentById(R.id.main_activity_container) as SaleFragment
        val view = screen.requireView()
        assertEquals("Pro on sale", view.requireViewById<TextView>(R.id.saleName).text.toString())
        assertEquals("Save 33%", view.requireViewById<TextView>(R.id.discount).text.toString())
        // The full price struck through, then the sale price; the button names the sale price.
        assertEquals("$50.00 $50.00", view.requireViewById<TextView>(R.id.offer_line_1).text.toString())
        assertEquals("Buy for $50.00", view.requireViewById<TextView>(R.id.buttonPurchase).text.toString())
        assertTrue(view.requireViewById<TextView>(R.id.saleTime).text.isNotEmpty())

        // No store answers: the product is not loaded, nothing is bought and the screen stays.
        view.requireViewById<TextView>(R.id.buttonPurchase).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Product not loaded", ShadowToast.getTextOfLatestToast())
        ListenerRegistry.dispatch(5, activity.getMapController())
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(Common.isProUnlocked())
        assertSame(screen, activity.supportFragmentManager.findFragmentById(R.id.main_activity_container))
    }
}
