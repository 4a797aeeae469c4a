package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.github.mikephil.charting.charts.LineChart

/** The chart screen's views (fragment_charts) that ChartsFragment binds. */
class ChartsBinding(
    val bottomView: ConstraintLayout,
    val chart: LineChart,
    val secondary: TextView,
    val secondaryIcon: ImageView,
    val secondaryTitle: TextView,
    val tertiary: TextView,
    val tertiaryIcon: ImageView,
    val tertiaryTitle: TextView,
    val unitsButton: TextView,
    val value: TextView,
    val valueIcon: ImageView,
    val valueTitle: TextView,
    val view: View
)
