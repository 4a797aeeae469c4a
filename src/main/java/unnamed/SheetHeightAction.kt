package unnamed

/**
 * A pending action of the details sheet (SlidingDetailsView.pendingActions): the sheet goes to the
 * height it is given, then second gets the height (the search sheet's zoom to its results).
 * LambdaSwitch's kind 11, moved.
 */
class SheetHeightAction(@JvmField val first: Any?, @JvmField val second: Any?) : Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        return invoke(first as SlidingDetailsView, second as ((Int) -> Unit)?, p1 as Int)
    }
}

private fun invoke(first: SlidingDetailsView, second: ((Int) -> Unit)?, p1: Int): Any {
    first.animateBottomDistance(first.bottomDistance, p1, null)
    // The height is applied before the optional callback sees it.
    second?.invoke(p1)
    return Unit
}
