package unnamed

import com.garvobex.galileo.MainActivity
import kotlinx.coroutines.CoroutineScope

/**
 * The sale screen's product load (kind 10, the one kind the tree calls): once the store has the
 * sale product's details they replace the screen's default (keeping its full price) and the price
 * labels follow. Without them (no store, as under Robolectric) the default stays.
 */
class MultiCaseSuspendLambda(val first: Any?, val second: Any?, val completion: Any?, val kind: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val activity = first as MainActivity
        val fragment = second as SaleFragment
        val product = activity.getMapController().awaitProductDetails()[fragment.saleProduct.productId] ?: return
        fragment.saleProduct = product.copy(fullPrice = fragment.saleProduct.fullPrice)
        fragment.updatePriceLabels(fragment.saleProduct)
    }
}
