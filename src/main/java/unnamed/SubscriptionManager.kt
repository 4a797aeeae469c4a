package unnamed

import android.widget.Toast
import com.android.billingclient.api.Purchase
import com.garvobex.GalileoPro.R
import com.garvobex.galileo.GalileoApp
import com.garvobex.galileo.utils.Common
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import org.json.JSONObject

class SubscriptionManager(
    @JvmField val host: BaseMapActivity,
) : PurchaseUpdateListener {
    @JvmField
    var pendingRequest: PendingRequest? = null
    @JvmField
    var connected = false
    @JvmField
    var productMap: Map<String, ProductDetailsItem> = emptyMap()
    @JvmField
    val gate = Gate(3)
    @JvmField
    val billingClient: BillingClientWrapper
    @JvmField
    var pendingPurchases = ArrayList<Purchase>()

    init {
        val app = host.application as GalileoApp
        val builder = BillingClientBuilder(app)
        builder.listener = this
        builder.pendingPurchasesConfig = PendingPurchasesConfig(26)
        if (builder.listener == null) {
            throw IllegalArgumentException("Please provide a valid listener for purchases updates.")
        }
        if (builder.pendingPurchasesConfig == null) {
            throw IllegalArgumentException("Pending purchases for one-time products must be supported.")
        }
        val listener = builder.listener
        val config = builder.pendingPurchasesConfig

        billingClient = if (listener != null) {
            if (builder.isTestingEnabled()) {
                TestingBillingClient(config, app, listener, builder)
            } else {
                BillingClientWrapper(config, app, listener, builder)
            }
        } else {
            if (builder.isTestingEnabled()) {
                TestingBillingClient(config, app, builder)
            } else {
                BillingClientWrapper(config, app, builder)
            }
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResponse, purchases: List<Purchase>) {
        // Any non-zero response code drops the whole update, so those purchases are not
        // acknowledged from this path.
        if (billingResult.responseCode != 0) {
            return
        }
        (host.application as GalileoApp).scope.launch {
            acknowledgePurchases(purchases)
        }
    }

    suspend fun acknowledgePurchases(purchases: List<Purchase>) {
        for (purchase in purchases) {
            val json = JSONObject(purchase.originalJson)
            // Missing fields default to acknowledged and state 1, so only purchases whose JSON
            // explicitly says acknowledged=false are acknowledged here; state 4 is skipped as
            // well.
            val isAcknowledged = json.optBoolean("acknowledged", true)
            val purchaseState = json.optInt("purchaseState", 1)
            if (isAcknowledged || purchaseState == 4) continue

            // "token" is read first and "purchaseToken" is only the fallback.
            val token = json.optString("token", json.optString("purchaseToken"))
            if (token != null) {
                val params = BillingParams(0)
                params.value = token
                // Purchases are acknowledged one at a time, each awaited before the next. The
                // deferred completes whatever the result, so a failed acknowledgement does not
                // stop the loop or raise here.
                val acknowledged = CompletableDeferred<Unit>()
                billingClient.acknowledgePurchase(params) { acknowledged.complete(Unit) }
                acknowledged.await()
            } else {
                throw IllegalArgumentException("Purchase token must be set")
            }
        }
    }

    suspend fun queryAllPurchases() {
        if (!ensureConnected()) return
        val inappParams = BillingParams(4)
        inappParams.value = "inapp"
        val inappQuery = inappParams.build()
        // Results are delivered to this manager as the callback rather than returned, so the
        // function returns before they arrive.
        billingClient.queryPurchases(inappQuery, this)
        val subsParams = BillingParams(4)
        subsParams.value = "subs"
        billingClient.queryPurchases(subsParams.build(), this)
    }

    /**
     * The coroutine resumes with the value startConnection hands its callback; the connected field
     * itself is only changed by onConnectionResult and onDisconnected.
     */
    suspend fun ensureConnected(): Boolean {
        if (connected) return true
        if (!isBillingAvailable()) return false
        return suspendCancellableCoroutine { continuation ->
            host.application.let { app ->
                (app as GalileoApp).scope.launch {
                    billingClient.startConnection { result ->
                        continuation.resume(result) { }
                    }
                }
            }
        }
    }

    suspend fun buildAccountInfo(includeCrashInfo: Boolean): ProductAccountInfo {
        var identity: DeviceIdentity? = null
        if (isBillingAvailable()) {
            identity = suspendCancellableCoroutine { continuation ->
                val app = host.application as GalileoApp
                // the lookup reports back through the callback
                DeviceIdentity(app) { result -> continuation.resume(result) { } }
            }
        }
        // Unless the lookup is available and its status is not 257, both primaryId and secondaryId
        // are sent as null.
        val identityValid = identity != null && identity.isAvailable && identity.status != 257

        val token = AppSettings.getAccountToken(host)
        val statusJson = AppSettings.remoteStatusJson
        var remoteStatus: RemoteStatus? = null
        // An empty or unparseable stored status is ignored; the device info gets a null status
        // instead of the call failing.
        if (statusJson.length != 0) {
            val data = try {
                RemoteStatus.json.decodeFromString(RemoteStatusData.serializer(), statusJson)
            } catch (e: Exception) {
                null
            }
            if (data != null) {
                remoteStatus = RemoteStatus(data)
            }
        }

        return ProductAccountInfo(
            deviceInfo = UpdateStateDeviceInfo(host, remoteStatus),
            accountToken = token,
            crashInfo = if (includeCrashInfo) {
                mapOf(
                    "crash_count" to 0,
                    "launch_count" to AppSettings.getRunCount()
                )
            } else {
                null
            },
            primaryId = if (identityValid) identity?.primaryId else null,
            realmAppId = AppSettings.getRealmToken().takeIf { it.isNotEmpty() },
            secondaryId = if (identityValid) identity?.secondaryId else null,
            purchases = null,
            subscriptions = null
        )
    }

    suspend fun querySubscriptions(): List<Purchase> {
        return queryPurchasesByType("subs")?.items ?: emptyList()
    }

    fun isBillingAvailable(): Boolean {
        // Billing counts as unavailable whenever isBillingTestingEnabled is false, before Play
        // services are even checked.
        if (!AppSettings.isBillingTestingEnabled) return false
        return PlayServicesAvailability.instance.check(host, PlayServicesVersion.minimumVersion) == 0
    }

    /**
     * Clearing connected first makes the next ensureConnected start a new connection.
     */
    fun onDisconnected() {
        connected = false
        (host.application as GalileoApp).scope.launch {
            onConnectionStateChanged(false)
        }
    }

    fun onConnectionResult(result: BillingResponse) {
        // Only 0 counts as connected; any other code clears the flag and skips the purchase query.
        val isConnected = result.responseCode == 0
        connected = isConnected
        (host.application as GalileoApp).scope.launch {
            onConnectionStateChanged(isConnected)
        }
    }

    private suspend fun onConnectionStateChanged(isConnected: Boolean) {
        if (isConnected) {
            queryAllPurchases()
        }
    }

    fun onPurchaseQueryResult(result: BillingResponse, purchases: List<Purchase>?) {
        (host.application as GalileoApp).scope.launch {
            if (result.responseCode == 0) {
                // Results are appended without clearing or removing duplicates, so repeated
                // queries can add the same purchase again.
                pendingPurchases.addAll(purchases ?: emptyList())
            }
        }
    }

    suspend fun queryPurchasesByType(type: String): PurchasesResult? {
        if (!ensureConnected()) return null
        return withContext(Dispatchers.IO) {
            billingClient.queryPurchasesAsync(type)
        }
    }

    suspend fun restorePurchases(event: AnalyticsEvent) {
        val restoreStarted = event.buildParams("restore_started")
        if (AppSettings.isAppAnalyticsSend()) {
            AnalyticsCategory.DEFAULT.logEvent("Subscription Screen", params = restoreStarted)
        }

        if (!ensureConnected()) {
            reportRestoreFailed(event, "billing_connect_failed")
            showRestoreToast("billing_connect_failed", null)
            return
        }

        // Subscriptions are fetched before in-app items, each on the IO dispatcher.
        val subsResult = withContext(Dispatchers.IO) { billingClient.fetchPurchases("subs") }
        val inappResult = withContext(Dispatchers.IO) { billingClient.fetchPurchases("inapp") }
        val subsOk = subsResult.billingResult.responseCode == 0
        val inappOk = inappResult.billingResult.responseCode == 0
        // Restore fails here only when both fetches fail. If subs succeeds with no purchases and
        // inapp errors, it carries on to the entitlement check.
        if (!subsOk && !inappOk) {
            // The first non-blank debug message is used, subscriptions first. The failure reason
            // carries only the subscription response code.
            val message = listOf(subsResult.billingResult.debugMessage, inappResult.billingResult.debugMessage)
                .firstOrNull { !it.isNullOrBlank() }
            val failure = "BillingResponseCode(${subsResult.billingResult.responseCode})"
            reportRestoreFailed(event, failure)
            showRestoreToast(failure, message)
            return
        }

        val activePurchases = (if (subsOk) subsResult.purchases else emptyList()) +
            (if (inappOk) inappResult.purchases else emptyList())
        if (activePurchases.isNotEmpty()) {
            // Acknowledging comes before the refresh, so the refreshed entitlement state includes
            // these purchases.
            acknowledgePurchases(activePurchases)
        }

        val refreshed = CompletableDeferred<Unit>()
        // The refresh is awaited so hasActiveEntitlement sees the updated state rather than the
        // old one.
        EntitlementSync.refresh(host.getEntitlementState()) { refreshed.complete(Unit) }
        refreshed.await()

        host.getEntitlementState()
        val isValid = Common.hasActiveEntitlement()
        if (isValid) {
            val restoreSucceeded = event.buildParams("restore_succeeded")
            if (AppSettings.isAppAnalyticsSend()) {
                AnalyticsCategory.DEFAULT.logEvent("Subscription Screen", params = restoreSucceeded)
            }
            return
        }

        reportRestoreFailed(event, "no_active_entitlement")
        showRestoreToast("no_active_entitlement", null)
    }

    fun showRestoreToast(reason: String, message: String?) {
        // Silent mode hides the toast only; the caller has already logged the failure event.
        if (AppSettings.isSilentMode()) {
            return
        }
        var text = host.getString(R.string.check_your_internet_connection)
        val noPurchases = host.getString(R.string.restore_no_active_purchases)
        // "no_active_entitlement" always shows the no-purchases text. Other reasons show the
        // billing message if it is non-blank, otherwise the connection text.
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
        // An empty id list succeeds without touching billing or Play services.
        if (productIds.isEmpty()) {
            return Result.success(emptyMap())
        }
        if (!isBillingAvailable()) {
            return Result.failure(Exception("Products: Google Play services unavailable"))
        }
        if (!ensureConnected()) {
            return Result.failure(Exception("Products: Failed to connect to google services"))
        }

        val productDetailsResult = withContext(Dispatchers.IO) {
            billingClient.queryProductDetails(productIds, "inapp")
        }
        // The inapp query failing returns before subscriptions are queried; both must succeed for
        // any result.
        if (productDetailsResult.billingResult.responseCode != 0) {
            return Result.failure(Exception("Products: ${productDetailsResult.billingResult.debugMessage}"))
        }

        val subsResult = withContext(Dispatchers.IO) {
            billingClient.queryProductDetails(productIds, "subs")
        }
        if (subsResult.billingResult.responseCode != 0) {
            return Result.failure(Exception("Subscriptions: ${subsResult.billingResult.debugMessage}"))
        }

        val combined = mutableMapOf<String, ProductDetailsItem>()
        productDetailsResult.items?.forEach { combined[it.productId] = it }
        // Subscription entries go in after inapp ones, so an id present in both keeps the
        // subscription details.
        subsResult.items?.forEach { combined[it.productId] = it }
        // productMap is replaced only when both queries succeed; a failure leaves the previous map
        // in place.
        productMap = combined

        val mapped = combined.mapValues { (id, details) ->
            val pricing = details.pricing
            when {
                // One-time pricing has no trial or billing period, so both are left empty.
                pricing != null -> ProductItem(
                    productId = id,
                    currency = pricing.currency,
                    priceMicros = pricing.amount,
                    trialPeriod = "",
                    billingPeriod = "",
                    formatted = pricing.formatted
                )

                else -> {
                    val firstOffer = details.offers?.firstOrNull()
                    if (firstOffer != null) {
                        var currency = ""
                        var amountMicros = 0L
                        var formatted = ""
                        var trialPeriod = ""
                        var billingPeriod = ""
                        // The last paid phase wins. Phases [0 micros P1W, 4990000 micros P1M] give
                        // trialPeriod "P1W", priceMicros 4990000 and billingPeriod "P1M". An
                        // earlier paid phase is overwritten by a later one.
                        for (phase in firstOffer.pricingPhases.phases) {
                            // a free phase only sets the trial period
                            if (phase.priceMicros == 0L) {
                                trialPeriod = phase.period
                                continue
                            }
                            currency = phase.currency
                            amountMicros = phase.priceMicros
                            formatted = phase.title
                            billingPeriod = phase.period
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
                        // With neither pricing nor offers, the product is still listed with a zero
                        // price and empty strings.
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

    suspend fun syncPurchases() {
        // restoreRunning lives in the companion object, so a run in progress blocks syncPurchases
        // on every SubscriptionManager instance, not just this one.
        if (restoreRunning) return

        restoreRunning = true
        var completed = false
        try {
            if (!ensureConnected()) return
            if (billingClient.checkReady().responseCode != 0) return
            val config: String? = suspendCancellableCoroutine { continuation ->
                val callback = ContinuationCallback(4, continuation)
                // A null return means the task was not scheduled; the callback is then fed the
                // connection error by hand so the suspended coroutine still resumes. Otherwise
                // ConfigTimeoutTask fires after 30000 ms (30 s).
                if (BillingClientWrapper.submitTask(
                        ConfigRequestTask(billingClient, callback),
                        30000L,
                        ConfigTimeoutTask(billingClient, callback, 11),
                        billingClient.taskHandler(),
                        billingClient.taskExecutor()
                    ) == null
                ) {
                    val error = billingClient.connectionError()
                    billingClient.logFailure(25, 13, error)
                    callback.onResult(error, null)
                }
            }
            // A null config leaves completed false, so the finally block clears the flag and a
            // later call can try again.
            if (config == null) return
            AppSettings.billingConfig = config
            completed = true
        } finally {
            // after a successful run the flag stays set, so the sync runs only once
            if (!completed) {
                restoreRunning = false
            }
        }
    }

    companion object {
        @JvmField
        var restoreRunning = false

        @JvmStatic
        fun reportPurchaseFailed(event: AnalyticsEvent?, productId: String?, reason: String?) {
            if (event != null) {
                val failed = event.buildParams("purchase_failed", productId, reason)
                if (AppSettings.isAppAnalyticsSend()) {
                    AnalyticsCategory.DEFAULT.logEvent("Subscription Screen", params = failed)
                }
            }
        }

        @JvmStatic
        fun reportRestoreFailed(event: AnalyticsEvent, reason: String) {
            val failed = event.buildParams("restore_failed", reason = reason)
            if (AppSettings.isAppAnalyticsSend()) {
                AnalyticsCategory.DEFAULT.logEvent("Subscription Screen", params = failed)
            }
        }
    }
}
