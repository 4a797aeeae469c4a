/*
 * Suspendable lambda that loads product information through the SubscriptionManager, with kind
 * choosing the request. Kind 0 passes productIds to repository.loadProducts and ends with Unit.
 * Kinds 1 and 2 build a product details query from the ids, send it on the billing client and
 * suspend on a deferred that the response callback completes. The value that resumes it is
 * returned as the lambda's result. Kind 1 asks for ids that do not start with "subscription" as
 * "inapp", and kind 2 asks for those that do as "subs".
 */
package unnamed

class ProductListQueryLambda(
    @JvmField val productIds: List<String>,
    @JvmField val repository: SubscriptionManager,
    completion: CoroutineContinuation?,
    @JvmField val kind: Int,
) : CoroutineLambda(2, completion), Function2<Any?, Any?, Any?> {

    /**
     * Shortcut that create uses for kind 0; its parameter order is swapped relative to the primary
     * constructor.
     */
    constructor(repository: SubscriptionManager, productIds: List<String>, completion: CoroutineContinuation?) :
        this(productIds, repository, completion, 0)

    /**
     * 0 before the request, 1 after it has been sent; only these two are valid on resume.
     */
    @JvmField
    var label: Int = 0

    /**
     * Copies productIds and repository into a new instance with the same kind.
     */
    override fun create(value: Any?, completion: CoroutineContinuation?): CoroutineContinuation {
        return when (kind) {
            0 -> ProductListQueryLambda(repository, productIds, completion)
            1 -> ProductListQueryLambda(productIds, repository, completion, 1)
            else -> ProductListQueryLambda(productIds, repository, completion, 2)
        }
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val scope = p1 as CoroutineScopeRef?
        val completion = p2 as CoroutineContinuation?
        return when (kind) {
            0 -> (create(scope, completion) as ProductListQueryLambda).invokeSuspend(Unit)
            1 -> (create(scope, completion) as ProductListQueryLambda).invokeSuspend(Unit)
            else -> (create(scope, completion) as ProductListQueryLambda).invokeSuspend(Unit)
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = CoroutineState.COROUTINE_SUSPENDED
        when (kind) {
            0 -> {
                when (label) {
                    0 -> {
                        ResultUtils.throwOnFailure(result)
                        // Set before calling so that a suspended loadProducts resumes in the label
                        // 1 branch.
                        label = 1
                        if (repository.loadProducts(productIds, this) === suspended) {
                            return suspended
                        }
                    }
                    1 -> ResultUtils.throwOnFailure(result)
                    else -> {
                        Exceptions.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }
            1 -> {
                when (label) {
                    0 -> {
                        ResultUtils.throwOnFailure(result)
                        // One-time purchase products: everything that is not a subscription
                        val newBuilder = QueryParamsBuilder(6, false)
                        val arrayList = ArrayList<Any?>()
                        for (item in productIds) {
                            // Example: for ids subscription_year and pro, this branch queries only
                            // pro, while kind 2 queries only subscription_year.
                            if (StringMatching.startsWith(item, "subscription", false)) {
                                continue
                            }
                            val productEntry = ProductEntryBuilder()
                            productEntry.productId = item
                            productEntry.productType = "inapp"
                            arrayList.add(productEntry.build())
                        }
                        newBuilder.setProductList(arrayList)
                        // The query is sent only when the builder holds a product list; otherwise
                        // an illegal argument error is raised and null is returned.
                        if (newBuilder.productList != null) {
                            val query = ProductDetailsQuery(newBuilder)
                            val client = repository.billingClient
                            // Set before sending so that the answer resumes in the label 1 branch,
                            // which returns it unchanged.
                            label = 1
                            // The callback holds the deferred and completes it when the billing
                            // client answers; await either returns that value at once or suspends
                            // this lambda until then.
                            val deferred = DeferredFactory.create()
                            val callback = ResponseCallback(6, false)
                            callback.deferred = deferred
                            client.queryProductDetails(query, callback)
                            return deferred.await(this)
                        }
                        Exceptions.illegalArgument("Product list must be set to a non empty list.")
                    }
                    1 -> {
                        ResultUtils.throwOnFailure(result)
                        return result
                    }
                    else -> Exceptions.illegalState("call to 'resume' before 'invoke' with coroutine")
                }
                return null
            }
            else -> {
                when (label) {
                    0 -> {
                        ResultUtils.throwOnFailure(result)
                        // Subscription products only
                        val newBuilder = QueryParamsBuilder(6, false)
                        val arrayList = ArrayList<Any?>()
                        for (item in productIds) {
                            if (!StringMatching.startsWith(item, "subscription", false)) {
                                continue
                            }
                            val productEntry = ProductEntryBuilder()
                            productEntry.productId = item
                            productEntry.productType = "subs"
                            arrayList.add(productEntry.build())
                        }
                        newBuilder.setProductList(arrayList)
                        if (newBuilder.productList != null) {
                            val query = ProductDetailsQuery(newBuilder)
                            val client = repository.billingClient
                            label = 1
                            val deferred = DeferredFactory.create()
                            val callback = ResponseCallback(6, false)
                            callback.deferred = deferred
                            client.queryProductDetails(query, callback)
                            return deferred.await(this)
                        }
                        Exceptions.illegalArgument("Product list must be set to a non empty list.")
                    }
                    1 -> {
                        ResultUtils.throwOnFailure(result)
                        return result
                    }
                    else -> Exceptions.illegalState("call to 'resume' before 'invoke' with coroutine")
                }
                return null
            }
        }
    }
}
