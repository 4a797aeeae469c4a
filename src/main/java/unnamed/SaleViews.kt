package unnamed

import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView

/** The sale screen's views that SaleFragment fills and moves (fragment_sale). */
class SaleViews(
    val closeButton: ImageButton,
    val purchaseButton: Button,
    val discountLabel: TextView,
    val priceLabel: TextView,
    val nameLabel: TextView,
    val countdownLabel: TextView
)
