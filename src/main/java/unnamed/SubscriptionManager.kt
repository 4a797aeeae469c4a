/*
 * Wraps a Play Billing client for one host activity: it connects on demand, queries and
 * acknowledges purchases, loads product prices, opens the payment sheet, restores purchases and
 * saves the store country. Querying and purchasing first go through ensureConnected, whose setup
 * result updates connected; a successful connection triggers queryAllPurchases, and its answers
 * are appended to pendingPurchases in onQueryPurchasesResponse. Purchases made through
 * launchPurchaseFlow come back through onPurchasesUpdated, which acknowledges them on the app
 * scope. Callback-based client calls become suspending calls through suspendCancellableCoroutine
 * or CompletableDeferred. Failed purchases and restores are logged under "Subscription Screen"
 * only when analytics sending is enabled in settings.
 */
package unnamed

import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.GetBillingConfigParams
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.google.android.gms.common.GoogleApiAvailability
import com.garvobex.GalileoPro.R
import com.garvobex.galileo.GalileoApp
import com.garvobex.galileo.utils.Common
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlinx.serialization.json.JsonObject
import org.json.JSONObject

/**
 * Registered both as the client's purchase-update listener and as the listener for the two queries
 * that queryAllPurchases starts, so both kinds of answer arrive in this object.
 */
class SubscriptionManager(
    @JvmField val host: BaseMapActivity,
) : PurchasesUpdatedListener, PurchasesResponseListener {
    @JvmField
    var pendingRequest: ActivityResultLauncher<IntentSenderRequest>? = null
    /**
     * Set only by onConnectionResult and onDisconnected; while true, ensureConnected returns at
     * once without asking the client.
     */
    @JvmField
    var connected = false
    /**
     * Replaced as a whole by loadProductDetails, keyed by product id, and only after both of its
     * queries succeed.
     */
    @JvmField
    var productMap: Map<String, ProductDetails> = emptyMap()
    /**
     * Holds in-flight purchase attempts; each add and finish in this class is made while holding a
     * lock on the gate itself.
     */
    @JvmField
    val gate = Gate(3)
    @JvmField
    val billingClient: BillingClient
    /**
     * Appended to by onQueryPurchasesResponse after each successful query; nothing in this class
     * removes entries.
     */
    @JvmField
    var pendingPurchases = ArrayList<Purchase>()

    init {
        // The client is built from the application object rather than from the host activity.
        val app = host.application as GalileoApp
        // The builder rejects a missing listener or pending-purchases support.
        billingClient = BillingClient.newBuilder(app)
            .setListener(this)
            .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
            .build()
    }

    /**
     * Any non-zero response code drops the update, so nothing is acknowledged or logged for it.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        if (billingResult.responseCode != 0) {
            return
        }
        (host.application as GalileoApp).appScope.launch {
            acknowledgePurchases(purchases ?: emptyList())
        }
    }

    /**
     * Acknowledges purchases one at a time, waiting for the client to answer each before starting
     * the next; the loop goes on whatever result the client reports.
     */
    suspend fun acknowledgePurchases(purchases: List<Purchase>) {
        for (purchase in purchases) {
            val json = JSONObject(purchase.originalJson)
            // A missing "acknowledged" field counts as acknowledged, so such a purchase is
            // skipped.
            val isAcknowledged = json.optBoolean("acknowledged", true)
            val purchaseState = json.optInt("purchaseState", 1)
            // Example: acknowledged false with purchaseState 0 is acknowledged; acknowledged false
            // with purchaseState 4 is skipped.
            if (isAcknowledged || purchaseState == 4) continue

            // Reads "token" and falls back to "purchaseToken" when "token" is absent.
            val token = json.optString("token", json.optString("purchaseToken"))
            if (token != null) {
                val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(token).build()
                val acknowledged = CompletableDeferred<Unit>()
                // The callback completes the deferred, so await turns the client's asynchronous
                // acknowledgement into a suspension point.
                billingClient.acknowledgePurchase(params) { acknowledged.complete(Unit) }
                acknowledged.await()
            } else {
                throw IllegalArgumentException("Purchase token must be set")
            }
        }
    }

    /**
     * Starts both queries without waiting for either; their answers reach onQueryPurchasesResponse
     * in whatever order the client delivers them.
     */
    suspend fun queryAllPurchases() {
        if (!ensureConnected()) return
        val inappQuery = QueryPurchasesParams.newBuilder().setProductType("inapp").build()
        billingClient.queryPurchasesAsync(inappQuery, this)
        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("subs").build(), this)
    }

    /**
     * Returns true at once when already connected, false without connecting when billing is
     * unavailable, and otherwise suspends until setup finishes, returning whether it succeeded.
     */
    suspend fun ensureConnected(): Boolean {
        if (connected) return true
        if (!isBillingAvailable()) return false
        return suspendCancellableCoroutine { continuation ->
            host.application.let { app ->
                (app as GalileoApp).appScope.launch {
                    // The connection is started from a coroutine on the app scope while the caller
                    // stays suspended until onBillingSetupFinished resumes it.
                    billingClient.startConnection(object : BillingClientStateListener {
                        override fun onBillingSetupFinished(result: BillingResult) {
                            // Runs before the resume, so connected is already updated when the
                            // caller continues.
                            onConnectionResult(result)
                            // Resumes only a still-active continuation, so a cancelled caller is
                            // not resumed.
                            if (continuation.isActive) continuation.resume(result.responseCode == 0)
                        }

                        // A disconnect only clears connected; the next ensureConnected call starts
                        // a new connection.
                        override fun onBillingServiceDisconnected() {
                            onDisconnected()
                        }
                    })
                }
            }
        }
    }

    /**
     * Gathers device and account identifiers into a ProductAccountInfo; purchases and
     * subscriptions are always left null.
     */
    suspend fun buildAccountInfo(includeCrashInfo: Boolean): ProductAccountInfo {
        var identity: DeviceIdentity? = null
        if (isBillingAvailable()) {
            // The device identity is looked up only when billing is available, suspending until
            // its callback delivers a result.
            identity = suspendCancellableCoroutine { continuation ->
                val app = host.application as GalileoApp
                // the lookup reports back through the callback
                DeviceIdentity(app) { result -> continuation.resume(result) { } }
            }
        }
        // The identity's ids are used only when it exists, reports available and its status is not
        // 257.
        val identityValid = identity != null && identity.isAvailable && identity.status != 257

        val token = AppSettings.getUserUuid(host)
        val statusJson = AppSettings.getString(AppSettings.installReferrerJson, AppSettings.INSTANCE, AppSettings.settingDescriptors[21])
        var remoteStatus: GoogleServicesInfo? = null
        // The stored JSON is parsed only when non-empty; a parse failure leaves remoteStatus null
        // rather than failing the call.
        if (statusJson.length != 0) {
            val data = try {
                GoogleServicesInfo.json.decodeFromString(JsonObject.serializer(), statusJson)
            } catch (e: Exception) {
                null
            }
            if (data != null) {
                remoteStatus = GoogleServicesInfo(data)
            }
        }

        return ProductAccountInfo(
            deviceInfo = UpdateStateDeviceInfo(host, remoteStatus),
            accountToken = token,
            crashInfo = if (includeCrashInfo) {
                // crash_count is always 0 here; only the launch count comes from settings.
                mapOf(
                    "crash_count" to 0,
                    "launch_count" to AppSettings.INSTANCE.getRunCount()
                )
            } else {
                null
            },
            primaryId = if (identityValid) identity?.primaryId else null,
            realmAppId = AppSettings.INSTANCE.getRealmToken().takeIf { it.isNotEmpty() },
            secondaryId = if (identityValid) identity?.secondaryId else null,
            purchases = null,
            subscriptions = null
        )
    }

    /**
     * Queues the attempt in the gate and opens the store's payment sheet for the product; the
     * store's answer comes to onPurchasesUpdated. When billing cannot connect or the sheet does not
     * open, the attempt leaves the gate and is reported as purchase_failed.
     */
    suspend fun launchPurchaseFlow(event: AnalyticsCategory?, product: ProductItem, attempt: PendingPurchaseAttempt, details: ProductDetails) {
        // The attempt enters the gate before connecting, so each failure path below finishes it
        // again.
        synchronized(gate) { gate.add(attempt) }
        if (!ensureConnected()) {
            synchronized(gate) { gate.finish(attempt.id) }
            reportPurchaseFailed(event, product.productId, "billing_connect_failed")
            return
        }
        val productParams = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details)
        // A subscription is bought through its first offer.
        details.subscriptionOfferDetails?.firstOrNull()?.let { productParams.setOfferToken(it.offerToken) }
        val params = BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(productParams.build())).build()
        // Runs on the main dispatcher because the flow is launched with the host activity.
        val result = withContext(Dispatchers.Main) { billingClient.launchBillingFlow(host, params) }
        if (result.responseCode != 0) {
            synchronized(gate) { gate.finish(attempt.id) }
            // Example: a response code of 7 is reported with the reason "BillingResponseCode(7)".
            reportPurchaseFailed(event, product.productId, "BillingResponseCode(${result.responseCode})")
        }
    }

    suspend fun querySubscriptions(): List<Purchase> {
        // Returns an empty list both when billing cannot connect and when the query finds nothing;
        // the result code is dropped.
        return queryPurchasesByType("subs")?.second ?: emptyList()
    }

    fun isBillingAvailable(): Boolean {
        // Billing counts as unavailable whenever useGoogleServices is off, before Play
        // services are even checked.
        if (!AppSettings.getBoolean(AppSettings.useGoogleServices, AppSettings.INSTANCE, AppSettings.settingDescriptors[10])) return false
        // Any Play services status other than 0 counts as unavailable.
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(host) == 0
    }

    fun onDisconnected() {
        connected = false
        (host.application as GalileoApp).appScope.launch {
            // Launched on the app scope because a successful connection leads to a suspending
            // purchase query.
            onConnectionStateChanged(false)
        }
    }

    fun onConnectionResult(result: BillingResult) {
        val isConnected = result.responseCode == 0
        // Only a zero response code counts as connected.
        connected = isConnected
        (host.application as GalileoApp).appScope.launch {
            onConnectionStateChanged(isConnected)
        }
    }

    private suspend fun onConnectionStateChanged(isConnected: Boolean) {
        // Only a successful connection refreshes purchases; a failed one or a disconnect does
        // nothing more.
        if (isConnected) {
            queryAllPurchases()
        }
    }

    override fun onQueryPurchasesResponse(result: BillingResult, purchases: List<Purchase>) {
        (host.application as GalileoApp).appScope.launch {
            // Answers with a non-zero code are dropped without being recorded.
            if (result.responseCode == 0) {
                pendingPurchases.addAll(purchases ?: emptyList())
            }
        }
    }

    suspend fun queryPurchasesByType(type: String): Pair<BillingResult, List<Purchase>>? {
        // Returns null when billing cannot connect; otherwise the raw result and purchases,
        // whatever the code.
        if (!ensureConnected()) return null
        return withContext(Dispatchers.IO) {
            fetchPurchases(type)
        }
    }

    /** The client's purchase query for one product type, awaited. */
    private suspend fun fetchPurchases(type: String): Pair<BillingResult, List<Purchase>> =
        suspendCancellableCoroutine { continuation ->
            billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(type).build()) { result, purchases ->
                continuation.resume(result to purchases)
            }
        }

    /** The client's product details query for the ids as one product type, awaited. */
    private suspend fun queryProductDetails(productIds: List<String>, type: String): Pair<BillingResult, List<ProductDetails>> =
        suspendCancellableCoroutine { continuation ->
            val products = productIds.map { QueryProductDetailsParams.Product.newBuilder().setProductId(it).setProductType(type).build() }
            // Every id is sent with the same product type, and the continuation resumes with the
            // client's result and list.
            billingClient.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(products).build()) { result, details ->
                continuation.resume(result to details)
            }
        }

    /**
     * Logs the start, connects, fetches subscriptions and one-time purchases, acknowledges what
     * came back, waits for a map update, and then decides success by the entitlement check.
     */
    suspend fun restorePurchases(event: AnalyticsCategory) {
        val restoreStarted = event.buildParams("restore_started")
        if (AppSettings.INSTANCE.isAppAnalyticsSend()) {
            AnalyticsCategory.DEFAULT.logEvent("Subscription Screen", params = restoreStarted)
        }

        if (!ensureConnected()) {
            reportRestoreFailed(event, "billing_connect_failed")
            showRestoreToast("billing_connect_failed", null)
            return
        }

        // The two fetches run one after the other on the IO dispatcher.
        val subsResult = withContext(Dispatchers.IO) { fetchPurchases("subs") }
        val inappResult = withContext(Dispatchers.IO) { fetchPurchases("inapp") }
        val subsOk = subsResult.first.responseCode == 0
        val inappOk = inappResult.first.responseCode == 0
        // Restore fails only when both queries fail; one good answer is enough to go on. The
        // reported code is the subs one, while the toast uses the first non-blank debug message,
        // subs before inapp.
        if (!subsOk && !inappOk) {
            val message = listOf(subsResult.first.debugMessage, inappResult.first.debugMessage)
                .firstOrNull { !it.isNullOrBlank() }
            val failure = "BillingResponseCode(${subsResult.first.responseCode})"
            reportRestoreFailed(event, failure)
            showRestoreToast(failure, message)
            return
        }

        // The purchases of a query that failed are replaced by an empty list.
        val activePurchases = (if (subsOk) subsResult.second else emptyList()) +
            (if (inappOk) inappResult.second else emptyList())
        if (activePurchases.isNotEmpty()) {
            acknowledgePurchases(activePurchases)
        }

        val refreshed = CompletableDeferred<Unit>()
        // The entitlement check runs only after the map controller's update reports completion
        // through this callback.
        host.getMapController().launchUpdate(false) { refreshed.complete(Unit) }
        refreshed.await()

        // Success depends on the entitlement check alone, not on whether any purchase was found or
        // acknowledged.
        val isValid = Common.hasActiveEntitlement()
        if (isValid) {
            val restoreSucceeded = event.buildParams("restore_succeeded")
            if (AppSettings.INSTANCE.isAppAnalyticsSend()) {
                AnalyticsCategory.DEFAULT.logEvent("Subscription Screen", params = restoreSucceeded)
            }
            return
        }

        reportRestoreFailed(event, "no_active_entitlement")
        showRestoreToast("no_active_entitlement", null)
    }

    fun showRestoreToast(reason: String, message: String?) {
        // Nothing is shown when toasts are disabled in settings.
        if (AppSettings.INSTANCE.getDisableToasts()) {
            return
        }
        // Text is chosen in order: the no-active-purchases string for no_active_entitlement, else
        // a non-blank store message, else the connection string; billing_connect_failed with a
        // null message shows the connection string.
        var text = host.getString(R.string.check_your_internet_connection)
        val noPurchases = host.getString(R.string.restore_no_active_purchases)
        if (reason == "no_active_entitlement") {
            text = noPurchases
        } else {
            val detail = if (message == null || message.isBlank()) null else message
            if (detail != null) {
                text = detail
            }
        }
        Toast.makeText(host, text, Toast.LENGTH_LONG).show()
    }

    suspend fun loadProductDetails(productIds: List<String>): Result<Map<String, ProductItem>> {
        // No ids give an empty map without touching billing.
        if (productIds.isEmpty()) {
            return Result.success(emptyMap())
        }
        if (!isBillingAvailable()) {
            return Result.failure(Exception("Products: Google Play services unavailable"))
        }
        if (!ensureConnected()) {
            return Result.failure(Exception("Products: Failed to connect to google services"))
        }

        // All ids are queried as inapp, then all as subs; an error in either fails the whole load
        // and leaves productMap unchanged.
        val productDetailsResult = withContext(Dispatchers.IO) {
            queryProductDetails(productIds, "inapp")
        }
        if (productDetailsResult.first.responseCode != 0) {
            return Result.failure(Exception("Products: ${productDetailsResult.first.debugMessage}"))
        }

        val subsResult = withContext(Dispatchers.IO) {
            queryProductDetails(productIds, "subs")
        }
        if (subsResult.first.responseCode != 0) {
            return Result.failure(Exception("Subscriptions: ${subsResult.first.debugMessage}"))
        }

        val combined = mutableMapOf<String, ProductDetails>()
        productDetailsResult.second.forEach { combined[it.productId] = it }
        // A subs entry overwrites an inapp entry with the same id.
        subsResult.second.forEach { combined[it.productId] = it }
        productMap = combined

        val mapped = combined.mapValues { (id, details) ->
            val pricing = details.oneTimePurchaseOfferDetails
            when {
                // Products with one-time pricing take that price directly, with empty trial and
                // billing periods.
                pricing != null -> ProductItem(
                    productId = id,
                    currency = pricing.priceCurrencyCode,
                    priceMicros = pricing.priceAmountMicros,
                    trialPeriod = "",
                    billingPeriod = "",
                    formatted = pricing.formattedPrice
                )

                else -> {
                    // Subscriptions are priced from their first offer only.
                    val firstOffer = details.subscriptionOfferDetails?.firstOrNull()
                    if (firstOffer != null) {
                        var currency = ""
                        var amountMicros = 0L
                        var formatted = ""
                        var trialPeriod = ""
                        var billingPeriod = ""
                        // Phases are walked in order and each paid phase overwrites the one
                        // before, so the last paid phase sets the price; phases of 0 for P1W then
                        // 4990000 for P1M give trial P1W, priceMicros 4990000 and billing period
                        // P1M.
                        for (phase in firstOffer.pricingPhases.pricingPhaseList) {
                            // a free phase only sets the trial period
                            if (phase.priceAmountMicros == 0L) {
                                trialPeriod = phase.billingPeriod
                                continue
                            }
                            currency = phase.priceCurrencyCode
                            amountMicros = phase.priceAmountMicros
                            formatted = phase.formattedPrice
                            billingPeriod = phase.billingPeriod
                        }
                        ProductItem(
                            productId = id,
                            currency = currency,
                            priceMicros = amountMicros,
                            trialPeriod = trialPeriod,
                            billingPeriod = billingPeriod,
                            formatted = formatted
                        )
                    } else {
                        // Details with neither offer type still map to an item, with zero price
                        // and empty strings.
                        ProductItem(
                            productId = id,
                            currency = "",
                            priceMicros = 0L,
                            trialPeriod = "",
                            billingPeriod = "",
                            formatted = ""
                        )
                    }
                }
            }
        }

        return Result.success(mapped)
    }

    /**
     * Saves the store's country code to settings; restoreRunning keeps a second call from starting
     * while one is under way.
     */
    suspend fun syncPurchases() {
        if (restoreRunning) return

        restoreRunning = true
        var completed = false
        try {
            if (!ensureConnected()) return
            // The client must also report ready, even after ensureConnected returned true.
            if (!billingClient.isReady) return
            val config: String? = suspendCancellableCoroutine { continuation ->
                // The client answers once, with the store's country or with an error and no config.
                billingClient.getBillingConfigAsync(GetBillingConfigParams.newBuilder().build()) { _, billingConfig ->
                    continuation.resume(billingConfig?.countryCode)
                }
            }
            // Without a country code, settings stay untouched and the finally block clears the
            // flag so a later call can try again.
            if (config == null) return
            AppSettings.setString(AppSettings.storeCountry, AppSettings.INSTANCE, AppSettings.settingDescriptors[28], config)
            // Marks the run as done, so the finally block leaves the flag set.
            completed = true
        } finally {
            // after a successful run the flag stays set, so the sync runs only once
            if (!completed) {
                restoreRunning = false
            }
        }
    }

    companion object {
        /**
         * Lives in the companion, so every manager instance shares this flag.
         */
        @JvmField
        var restoreRunning = false

        @JvmStatic
        fun reportPurchaseFailed(event: AnalyticsCategory?, productId: String?, reason: String?) {
            // Without an event nothing is logged; otherwise logging also requires analytics
            // sending to be enabled.
            if (event != null) {
                val failed = event.buildParams("purchase_failed", productId, reason)
                if (AppSettings.INSTANCE.isAppAnalyticsSend()) {
                    AnalyticsCategory.DEFAULT.logEvent("Subscription Screen", params = failed)
                }
            }
        }

        @JvmStatic
        fun reportRestoreFailed(event: AnalyticsCategory, reason: String) {
            // Logs the failure reason with the event's parameters, and only when analytics sending
            // is enabled.
            val failed = event.buildParams("restore_failed", reason = reason)
            if (AppSettings.INSTANCE.isAppAnalyticsSend()) {
                AnalyticsCategory.DEFAULT.logEvent("Subscription Screen", params = failed)
            }
        }
    }
}
