/*
 * Shows a timed discount offer for the full product. onViewCreated looks up the views, keeps the
 * ones needed later in saleViews, locks portrait on non-large screens and fills in the highlighted
 * title and prices. It then registers for bus events and window insets, launches a coroutine and
 * starts a one-second countdown timer. onDestroyView restores the orientation, cancels the timer
 * and unregisters the listener. A click either closes the screen or buys saleProduct, and the
 * unlock event closes the screen after a successful purchase. updatePriceLabels formats the old
 * and new prices in the product's currency and puts the new price into the purchase button text.
 */
package unnamed

import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.graphics.Insets
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.garvobex.GalileoPro.R
import com.garvobex.galileo.MainActivity
import com.garvobex.galileo.utils.Common
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale
import java.util.Timer

class SaleFragment : BaseFragment(R.layout.fragment_sale, false), BusListener, OnApplyWindowInsetsListener {

    /**
     * The sale's end as epoch milliseconds; the countdown shows its difference from
     * System.currentTimeMillis().
     */
    val saleEndMillis = 1764720000000L

    /**
     * Null until every required view is found, and null again after onDestroyView, which makes
     * later callers return early.
     */
    var saleViews: SaleViews? = null
    /**
     * Created as a non-daemon Timer, so it keeps running until onDestroyView cancels it.
     */
    var countdownTimer: Timer? = null
    /**
     * The price is held in micros, so updatePriceLabels divides 50000000 by 1E06 to get 50.0.
     */
    var saleProduct = ProductItem(
        productId = "com.garvobex.galileo.full",
        currency = "USD",
        priceMicros = 50000000L,
        formatted = "",
        servicePrice = "",
        fullPrice = "50$"
    )

    companion object {
        private const val MSG_PRO_UNLOCKED = 5
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = activity as? MainActivity ?: return
        val root = view.findViewById<View>(R.id.fragment_sale)!!
        val closeButton = ViewLookup.findChildView(root, R.id.buttonClose) as ImageButton?
        val purchaseButton = ViewLookup.findChildView(root, R.id.buttonPurchase) as Button?
        val discountLabel = ViewLookup.findChildView(root, R.id.discount) as TextView?
        val iconTime = ViewLookup.findChildView(root, R.id.iconTime) as ImageView?
        val offerBg = ViewLookup.findChildView(root, R.id.offer_bg) as LinearLayout?
        val offerLine1 = ViewLookup.findChildView(root, R.id.offer_line_1) as TextView?
        val offerLine2 = ViewLookup.findChildView(root, R.id.offer_line_2) as TextView?
        val messageLabel = ViewLookup.findChildView(root, R.id.saleMessage) as TextView?
        val nameLabel = ViewLookup.findChildView(root, R.id.saleName) as TextView?
        val timeLabel = ViewLookup.findChildView(root, R.id.saleTime) as TextView?

        if (closeButton == null || purchaseButton == null || discountLabel == null || iconTime == null ||
            offerBg == null || offerLine1 == null || offerLine2 == null || messageLabel == null ||
            nameLabel == null || timeLabel == null) {
            // Report the first view that is missing
            val missingId = when {
                closeButton == null -> R.id.buttonClose
                purchaseButton == null -> R.id.buttonPurchase
                discountLabel == null -> R.id.discount
                iconTime == null -> R.id.iconTime
                offerBg == null -> R.id.offer_bg
                offerLine1 == null -> R.id.offer_line_1
                offerLine2 == null -> R.id.offer_line_2
                messageLabel == null -> R.id.saleMessage
                nameLabel == null -> R.id.saleName
                else -> R.id.saleTime
            }
            // Setup stops here, so saleViews stays null and no listener, timer or price labels are
            // set up.
            ErrorReporter.fail("Missing required view with ID: " + root.resources.getResourceName(missingId))
            return
        }
        // iconTime, offerBg, offerLine2 and messageLabel are only checked for presence, not kept.
        saleViews = SaleViews(closeButton, purchaseButton, discountLabel, offerLine1, nameLabel, timeLabel)

        // Portrait unless the screen size class is large
        if ((activity.resources.configuration.screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) !=
            Configuration.SCREENLAYOUT_SIZE_LARGE
        ) {
            // onDestroyView sets the orientation back to SCREEN_ORIENTATION_SENSOR.
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        }

        val rawName = activity.getString(R.string.sale_name)
        val highlighted = SpannableStringBuilder(rawName)
        // Markers are removed one at a time, so the end index is found in the already shortened
        // text. For example, "A [[[hl_start]]]B[[[hl_end]]]" becomes "A B" with the colour span
        // covering 2 to 3. Without an end marker the start marker is still removed, but nothing is
        // coloured.
        val start = highlighted.indexOf("[[[hl_start]]]")
        if (start >= 0) {
            highlighted.replace(start, start + "[[[hl_start]]]".length, "")
            val end = highlighted.indexOf("[[[hl_end]]]")
            if (end >= 0) {
                highlighted.replace(end, end + "[[[hl_end]]]".length, "")
                highlighted.setSpan(
                    ForegroundColorSpan(ColorHelper.resolveColor(activity, R.color.sale_hl)),
                    start,
                    end,
                    0
                )
            }
        }
        nameLabel.text = highlighted

        // The discount figure is fixed at 33 and is not derived from the product prices.
        discountLabel.text = requireContext().resources.getString(R.string.save_percent, 33)

        closeButton.setOnClickListener(this)
        purchaseButton.setOnClickListener(this)
        closeButton.setOnClickListener(this)

        // The labels are filled from the built-in product right away.
        updatePriceLabels(saleProduct)
        // The sale ends the screen once the purchase unlocks pro (BillingController's event 5);
        // the buttons follow the system bars.
        ListenerRegistry.addListener(this)
        ViewCompat.setOnApplyWindowInsetsListener(view, this)

        val controller = viewLifecycleOwner
        // The scope is taken from the view lifecycle owner's lifecycle, not the fragment's own.
        CoroutineLauncher.launch(
            LifecycleScopes.scopeOf(controller.lifecycle),
            null,
            null,
            MultiCaseSuspendLambda(activity, this, null, 10),
            3
        )

        // The label is set once up front so it is not blank before the first timer tick. Remaining
        // time is in milliseconds and is converted to seconds for formatting.
        saleViews?.let { views ->
            val remaining = saleEndMillis - System.currentTimeMillis()
            views.countdownLabel.text = CoordinateFormatter.formatDuration(remaining / 1000.0)
        }
        val timer = Timer(false)
        // RefreshTask runs immediately and then every 1000 ms on the timer's own thread.
        timer.schedule(RefreshTask(2, this), 0L, 1000L)
        countdownTimer = timer
    }

    override fun onDestroyView() {
        super.onDestroyView()
        val activity = activity as? MainActivity
        activity?.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR)
        // Cancelling stops any further RefreshTask runs.
        countdownTimer?.cancel()
        ListenerRegistry.removeListener(this)
        // With saleViews cleared, updatePriceLabels and onApplyWindowInsets skip their view work
        // from now on.
        saleViews = null
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.buttonClose -> onBackPressed()
            R.id.buttonPurchase -> {
                // Without a MainActivity or a map controller, the tap does nothing.
                val controller = (activity as? MainActivity)?.getMapController()
                controller?.purchaseProduct(saleProduct, null)
            }
            else -> super.onClick(v)
        }
    }

    override fun onEvent(what: Int, data: Any?) {
        if (what == MSG_PRO_UNLOCKED) {
            val activity = activity as? MainActivity ?: return
            // The event alone is not enough: the screen closes only if the map controller exists
            // and Common.isProUnlocked() returns true.
            if (activity.getMapController() != null && Common.isProUnlocked()) {
                (this.activity as? MainActivity)?.popFragmentBack(null)
            }
        }
    }

    override fun updateToolbar(visible: Boolean) {
        // The toolbar is set up with both flags false, whatever visible is.
        setupToolbar(false, false)
    }

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val compat = insets
        // Insets.max keeps the larger value on each side across the two inset types, so each
        // button clears whichever bar is bigger.
        val merged = Insets.max(
            compat.getInsets(1),
            compat.getInsets(2)
        )
        val views = saleViews
        if (views != null) {
            val closeBtn = views.closeButton
            val purchaseBtn = views.purchaseButton
            (purchaseBtn.layoutParams as? ViewGroup.MarginLayoutParams)?.let { params ->
                params.bottomMargin = merged.bottom
                // Reassigning layoutParams is what makes the changed margin take effect.
                purchaseBtn.layoutParams = params
            }
            (closeBtn.layoutParams as? ViewGroup.MarginLayoutParams)?.let { params ->
                params.topMargin = merged.top
                closeBtn.layoutParams = params
            }
        }
        // The insets are returned unconsumed, so child views still receive them.
        return insets
    }

    fun updatePriceLabels(product: ProductItem?) {
        if (product == null) {
            return
        }
        val currencyCode = product.currency
        val activity = activity as? MainActivity ?: return
        val views = saleViews ?: return
        // USD uses the English locale and RUB the Russian one, while other codes use the device
        // locale. Setting the currency below makes the symbol follow the product in every case.
        val format = when (currencyCode) {
            "USD" -> NumberFormat.getCurrencyInstance(Locale.ENGLISH)
            "RUB" -> NumberFormat.getCurrencyInstance(Locale("ru", "RU"))
            else -> NumberFormat.getCurrencyInstance(Locale.getDefault())
        }
        format.currency = Currency.getInstance(currencyCode)
        // The amount is shown with at most two decimals; 50000000 micros becomes 50.0 before
        // formatting.
        format.maximumFractionDigits = 2
        val price = format.format(product.priceMicros / 1E06)
        val oldPriceText = StyledTextBuilder()
        val textBuilder = oldPriceText.text
        // The full price goes in struck through and dimmed. The space and new price appended to
        // the underlying text afterwards carry no span.
        oldPriceText.append(
            format.format(product.fullPriceMicros / 1E06),
            StrikethroughSpan(),
            ForegroundColorSpan(ColorHelper.resolveColor(activity, R.color.half_white))
        )
        textBuilder.append(" ")
        textBuilder.append(price)
        views.priceLabel.text = oldPriceText.build()

        val buttonText = SpannableStringBuilder(activity.getString(R.string.sale_purchase))
        val placeholderStart = buttonText.indexOf("[[[new_price]]]")
        // If the button string has no placeholder, it is shown unchanged.
        if (placeholderStart >= 0) {
            buttonText.replace(placeholderStart, placeholderStart + "[[[new_price]]]".length, price)
        }
        views.purchaseButton.text = buttonText
    }
}
