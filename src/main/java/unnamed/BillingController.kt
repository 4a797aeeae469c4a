/*
 * Keeps the subscription state and the store's product list in step with a billing server.
 * updateSubscriptionState posts the account info as JSON, checks the returned license signature,
 * then stores or clears the license fields in AppSettings and refreshes the cached product ids and
 * details when they changed. The constructor starts one such update, and launchUpdate and
 * awaitProductDetails trigger more. purchaseProduct then uses product details held by the
 * activity's shared view model to start a store purchase. pendingCallback runs once, after the
 * first update that finds an active license.
 */
package unnamed

import android.util.Base64
import android.widget.Toast
import com.garvobex.galileo.GalileoApp
import com.garvobex.galileo.utils.Common
import globus.glmap.NetworkTask
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.json.Json

class BillingController(val activity: BaseMapActivity) {

    /**
     * Product ids in the order the server sent them; replaced only together with productMap.
     */
    var products: List<String> = emptyList()

    /**
     * Store details keyed by product id; left empty until a product load returns at least one
     * entry, or when the server listed no ids.
     */
    var productMap: Map<String, ProductItem> = emptyMap()

    val mutex = Mutex()

    /**
     * Run once and cleared after an update finds a verified license; it is not called when the
     * license is missing or invalid.
     */
    var pendingCallback: (() -> Unit)? = null

    /**
     * Holds the server's defaultProductIndex from the last successful response.
     */
    var serverVersion = 0

    suspend fun awaitProductDetails(): Map<String, ProductItem> {
        // The lock makes concurrent callers of this method wait for one fetch instead of each
        // starting its own; updates started from init or launchUpdate do not take it.
        return mutex.withLock {
            if (productMap.isEmpty()) {
                updateSubscriptionState(force = false)
            }
            productMap
        }
    }

    /** The products in the server's order that have store details (fetched first when none are cached). */
    suspend fun loadProducts(): List<ProductItem> {
        val details = awaitProductDetails()
        // Keeps server order and drops ids without details, e.g. products [a, b, c] with details
        // for a and c gives [A, C].
        return products.mapNotNull { details[it] }
    }

    init {
        // The launch runs in the application scope, so the first update continues even if this
        // activity is closed.
        AppSettings.INSTANCE.checkSubscription()
        (activity.application as GalileoApp).appScope.launch { updateSubscriptionState() }
    }

    fun purchaseProduct(productId: ProductItem, parentEvent: AnalyticsCategory?) {
        // Analytics are logged only when a parent event exists and analytics sending is enabled.
        if (parentEvent != null) {
            val event = parentEvent.buildParams("purchase_attempt_started", productId.productId)
            if (AppSettings.INSTANCE.isAppAnalyticsSend()) {
                AnalyticsCategory.DEFAULT.logEvent("Subscription Screen", params = event)
            }
        }
        val host = activity.sharedViewModel
        // Details come from the shared view model's map, not this controller's productMap.
        val productDetails = host.productMap[productId.productId]
        if (productDetails == null) {
            SubscriptionManager.reportPurchaseFailed(parentEvent, productId.productId, reason = "product_not_loaded")
            if (!AppSettings.INSTANCE.getDisableToasts()) {
                Toast.makeText(host.host, "Product not loaded", Toast.LENGTH_SHORT).show()
            }
            return
        }
        val host2 = host.host
        // A purchase flow is not started for an activity that is finishing or destroyed.
        if (!host2.isFinishing && !host2.isDestroyed) {
            // The counter is advanced under the gate lock so that each attempt gets a distinct id.
            val attemptId = synchronized(host.gate) {
                val newId = host.gate.nextId++
                val attempt = PendingPurchaseAttempt(newId, productId.productId, parentEvent)
                attempt
            }
            (host.host.application as GalileoApp).appScope.launch {
                host.launchPurchaseFlow(parentEvent, productId, attemptId, productDetails)
            }
        }
    }

    suspend fun updateSubscriptionState(force: Boolean = false) {
        val shared = activity.sharedViewModel
        val accountInfo = shared.buildAccountInfo(force)
        // Unknown server fields are ignored instead of failing decoding; the same instance is
        // handed to the response handler.
        val json = Json { ignoreUnknownKeys = true }
        val deferred = suspendCancellableCoroutine<Result<UpdateStateResponse>> { cont ->
            val task = NetworkTask("https://user.service.example/api/google/update")
            // Cancelling the waiting coroutine also cancels the network request.
            cont.invokeOnCancellation { task.cancel() }
            task.setHeader("Content-Type", "application/json")
            val bytes: ByteArray = run {
                val key = json.encodeToString(ProductAccountInfo.serializer(), accountInfo)
                key.toByteArray()
            }
            task.setPostData(bytes)
            task.start(NetworkResponseHandler(this@BillingController, cont, json))
        }
        val result = deferred.getOrNull()
        // Holds a network or decoding failure here; later it may be replaced by the product-load
        // result.
        var error: Throwable? = deferred.exceptionOrNull()
        if (result != null) {
            @Suppress("UNCHECKED_CAST")
            val productsArray = result.productIDs as List<String>
            serverVersion = result.defaultProductIndex
            val license = result.activeProduct
            var isActive = false
            if (license != null) {
                val signature = license.signature
                // Flag 0 is Base64.DEFAULT.
                val decoded = Base64.decode(signature, 0)
                // The server's license is stored only when its signature checks out
                if (Common.verifyPurchase(
                        accountInfo.accountToken,
                        license.purchaseTime,
                        license.productId,
                        license.expiryTime,
                        System.currentTimeMillis(),
                        decoded
                    )
                ) {
                    isActive = true
                    val settings = AppSettings.INSTANCE
                    val descriptors = AppSettings.settingDescriptors
                    AppSettings.setString(AppSettings.mapUserStr, settings, descriptors[23], accountInfo.accountToken)
                    AppSettings.setDouble(AppSettings.mapUserIdHi, descriptors[25], license.purchaseTime)
                    AppSettings.setDouble(AppSettings.mapUserIdLo, descriptors[24], license.expiryTime)
                    AppSettings.setString(AppSettings.activeProductId, settings, descriptors[26], license.productId)
                    AppSettings.setString(AppSettings.userToken, settings, descriptors[27], signature)
                }
            }
            // Runs both when no license came back and when its signature failed; times are reset
            // to 0.0 and id and signature to empty strings.
            if (!isActive) {
                Common.clearPurchase()
                val settings = AppSettings.INSTANCE
                val descriptors = AppSettings.settingDescriptors
                AppSettings.setDouble(AppSettings.mapUserIdHi, descriptors[25], 0.0)
                AppSettings.setDouble(AppSettings.mapUserIdLo, descriptors[24], 0.0)
                AppSettings.setString(AppSettings.activeProductId, settings, descriptors[26], "")
                AppSettings.setString(AppSettings.userToken, settings, descriptors[27], "")
            }
            // Compared with true because the field is nullable; null does not log out.
            if (result.invalidUserToken == true) {
                UserAccountApi.logOut(activity)
            }
            ListenerRegistry.dispatch(5, this)
            if (isActive) {
                pendingCallback?.invoke()
                pendingCallback = null
            }
            // Details are reloaded only when nothing is cached or the server's id list differs,
            // e.g. cached [a, b] and server [a, b] skips the load, server [a, c] reloads.
            if (!(productMap.isNotEmpty() && products == productsArray)) {
                val productResult = shared.loadProductDetails(productsArray)
                error = productResult.exceptionOrNull()
                val details = productResult.getOrNull()
                if (details != null) {
                    // When the server listed ids but the store returned none, the old cache is
                    // kept and this counts as an error.
                    if (result.productIDs.isNotEmpty() && details.isEmpty()) {
                        error = Exception("Products: No product details returned")
                    } else {
                        products = productsArray
                        productMap = details
                    }
                }
            }
        }
        // Set after every update, so a successful run resets it to null.
        AppSettings.lastError = error
        if (error != null) {
            val map = HashMap<String, String>()
            map["error"] = error.message ?: "Null error"
            // The category is derived from the message text only.
            map["category"] = ObjectUtils.errorCategory(error.message)
            if (AppSettings.INSTANCE.isAppAnalyticsSend()) {
                AnalyticsCategory.DEFAULT.logEvent("Update State", params = map)
            }
        }
    }

    /**
     * The callback always receives null and runs whether the update succeeded or not.
     */
    fun launchUpdate(force: Boolean = false, onComplete: ((Any?) -> Unit)? = null) {
        (activity.application as GalileoApp).appScope.launch {
            updateSubscriptionState(force)
            if (onComplete != null) {
                onComplete(null)
            }
        }
    }

    companion object {

        /**
         * Exposed as a static field so Java callers can read it directly.
         */
        @JvmField
        val purchaseProductIds = setOf(
            "com.example.galileo.full",
            "com.example.GalileoPro",
            "com.example.galileo.full.01",
            "com.example.galileo.full.02",
            "com.example.galileo.full.03",
            "com.example.galileo.full.04",
            "com.example.galileo.all.00",
            "com.example.galileo.all.01",
            "com.example.galileo.all.02",
            "com.example.galileo.all.03",
            "com.example.galileo.all.04",
            "com.example.galileo.01",
            "com.example.galileo.02",
            "com.example.galileo.03",
            "com.example.galileo.04"
        )
    }
}
