/*
 * Runs steps of an HTTP client pipeline as one suspend lambda whose body is chosen by variant: 0
 * routes the response body through a download-progress listener, 1 turns a channel body into an
 * InputStream when that type is asked for, 2 fires the client's response-failed handlers when the
 * rest of the pipeline throws, 3 gives each request a child job tied to the client's job, and any
 * other logs the request and its failure. invoke always builds a fresh instance holding the stage
 * in saved, then runs invokeSuspend on it.
 */
package unnamed

import java.io.InputStream

class HttpPipelineLambda : CoroutineLambda, Function3<Any?, Any?, Any?, Any?> {
    @JvmField
    var label = 0

    /**
     * Holds the stage across a suspension, or the child job in variant 3; it is cleared where the
     * resume path never reads it.
     */
    @JvmField
    var saved: Any? = null

    // Selects which of the merged lambda bodies runs
    @JvmField
    val variant: Int

    /**
     * The per-call response or container in variants 0 and 1; in variants 2 to 4 the client or
     * logger the lambda was built around, which invoke passes on to each new instance.
     */
    @JvmField
    var captured: Any? = null

    /**
     * Used by invoke for variants 0 and 1, which set captured after construction.
     */
    constructor(arity: Int, continuation: CoroutineContinuation?, variant: Int) : super(arity, continuation) {
        this.variant = variant
    }

    /**
     * Arity is always 3; used for variants 2 to 4, where captured is fixed when the instance is
     * built.
     */
    constructor(captured: Any?, continuation: CoroutineContinuation?, variant: Int) : super(3, continuation) {
        this.variant = variant
        this.captured = captured
    }

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val stage = p1 as PipelineStage
        when (variant) {
            0 -> {
                val response = p2 as ClientResponse
                val continuation = p3 as CoroutineContinuation
                val lambda = HttpPipelineLambda(3, continuation, 0)
                lambda.saved = stage
                lambda.captured = response
                return lambda.invokeSuspend(Unit)
            }
            1 -> {
                val container = p2 as TypedResponse
                val continuation = p3 as CoroutineContinuation
                val lambda = HttpPipelineLambda(3, continuation, 1)
                lambda.saved = stage
                lambda.captured = container
                return lambda.invokeSuspend(Unit)
            }
            2 -> {
                // The cast only checks the type; this body never reads the container.
                p2 as TypedResponse
                val continuation = p3 as CoroutineContinuation
                val lambda = HttpPipelineLambda(captured as ClientInstance, continuation, 2)
                lambda.saved = stage
                return lambda.invokeSuspend(Unit)
            }
            3 -> {
                val continuation = p3 as CoroutineContinuation
                val lambda = HttpPipelineLambda(captured as ClientInstance, continuation, 3)
                lambda.saved = stage
                return lambda.invokeSuspend(Unit)
            }
            else -> {
                val continuation = p3 as CoroutineContinuation
                val lambda = HttpPipelineLambda(captured as RequestLogger, continuation, 4)
                lambda.saved = stage
                return lambda.invokeSuspend(Unit)
            }
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = SuspendMarker.COROUTINE_SUSPENDED
        when (variant) {
            0 -> {
                when (label) {
                    0 -> {
                        ResultUtils.throwOnFailure(result)
                        val stage = saved as PipelineStage
                        val response = captured as ClientResponse
                        // Without a download-progress listener in the request attributes the body
                        // returns Unit at once and never calls proceedWith.
                        val progressListener = response.call().request().attributes
                            .getOrNull(ProgressAttributeKeys.downloadProgress) as Function3<*, *, *, *>?
                            ?: return Unit
                        val content = response.rawContent()
                        val responseContext = response.coroutineContext
                        val headers = response.headers()
                        val lengthHeader = headers.get("Content-Length")
                        // No header gives null and a header of "2048" gives 2048L; the value goes
                        // to the copy task as the expected total.
                        val contentLength = if (lengthHeader != null) lengthHeader.toLong() else null
                        val copyTask = ProgressCopyTask(contentLength, content, progressListener, null)
                        // The body is copied through a writer so the listener sees the progress
                        val channel = SharedFunctions.launchWriter(
                            DetachedScope.INSTANCE,
                            responseContext,
                            true,
                            copyTask
                        ).channel
                        // The call is rewrapped so its response reads from the writer's channel
                        // instead of the raw content.
                        val observedResponse = CallWrappers.wrapWithContent(response.call(), channel).response()
                        // The resume path at label 1 never reads the stage, so saved is cleared
                        // before suspending.
                        saved = null
                        label = 1
                        if (stage.proceedWith(this, observedResponse) === suspended) return suspended
                    }
                    1 -> ResultUtils.throwOnFailure(result)
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }
            1 -> {
                when (label) {
                    0 -> {
                        ResultUtils.throwOnFailure(result)
                        val stage = saved as PipelineStage
                        val container = captured as TypedResponse
                        val typeInfo = container.typeInfo
                        val body = container.body
                        // Any body other than a ContentChannel ends the step without proceedWith.
                        if (body !is ContentChannel) return Unit
                        // Converts only when the requested type is InputStream's Kotlin class; for
                        // any other type the branch ends without proceedWith.
                        if (SharedFunctions.areEqual(
                                typeInfo.type,
                                ClassLookup.factory.kotlinClass(InputStream::class.java)
                            )
                        ) {
                            // The call's job may be null when its context has none; it is handed
                            // to the stream together with the channel.
                            val job = (stage.context as ClientCall).coroutineContext.get(JobKeys.JOB) as JobHandle?
                            val stream = ChannelInputStream(job, body)
                            val wrapped = ResponseInputStream(stream, stage)
                            val streamed = TypedResponse(typeInfo, wrapped)
                            saved = null
                            label = 1
                            if (stage.proceedWith(this, streamed) === suspended) return suspended
                        }
                    }
                    1 -> ResultUtils.throwOnFailure(result)
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }
            2 -> {
                // A single try covers both steps, so a failure from the rest of the pipeline,
                // whether thrown by proceed or delivered as a failed result on resume, reaches the
                // same handler.
                val state = label
                if (state != 0 && state != 1) {
                    Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                    return null
                }
                if (state == 0) ResultUtils.throwOnFailure(result)
                val stage = saved as PipelineStage
                try {
                    if (state == 0) {
                        // The stage is kept in saved so the resumed invocation can read it again
                        // before checking the result.
                        saved = stage
                        label = 1
                        if (stage.proceed(this) === suspended) return suspended
                    } else {
                        ResultUtils.throwOnFailure(result)
                    }
                } catch (e: Throwable) {
                    // On any failure the handlers registered on the client's monitor for the
                    // response-failed event are fired, and the exception is rethrown so the caller
                    // still sees it.
                    val monitor = (captured as ClientInstance).monitor
                    val event = ClientEvents.responseFailed
                    (stage.context as ClientCall).response()
                    ClientSupport.fire((monitor.handlers as HandlerRegistry).get(event))
                    throw e
                }
                return Unit
            }
            3 -> {
                val job: CompletableJobHandle
                var failure: Throwable? = null
                when (label) {
                    0 -> {
                        ResultUtils.throwOnFailure(result)
                        val stage = saved as PipelineStage
                        // The builder's current execution job becomes the parent of a new child
                        // job, which then replaces it for the rest of the pipeline.
                        val parentJob = (stage.context as ClientRequestBuilder).executionJob
                        val childJob = ChildJob(parentJob)
                        // The client context must hold a job; the !! throws NullPointerException
                        // otherwise.
                        val clientJob = (captured as ClientInstance).clientContext.get(JobKeys.JOB)!! as JobHandle
                        // The request job is cancelled together with the client
                        val registration = clientJob.invokeOnCompletion(LinkedCancelHandler(8, childJob))
                        // The registration made on the client job is handed to a handler that runs
                        // when the child job completes.
                        childJob.invokeOnCompletion(DisposeHandler(registration, 0))
                        job = childJob
                        try {
                            val builder = stage.context as ClientRequestBuilder
                            builder.executionJob = childJob
                            // saved now holds the child job, which the resume path needs in order
                            // to complete it.
                            saved = childJob
                            label = 1
                            if (stage.proceed(this) === suspended) return suspended
                        } catch (e: Throwable) {
                            failure = e
                        }
                    }
                    1 -> {
                        job = saved as CompletableJobHandle
                        try {
                            ResultUtils.throwOnFailure(result)
                        } catch (e: Throwable) {
                            failure = e
                        }
                    }
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // On failure the job first moves to a failed completing state carrying the
                // exception, then the exception is rethrown; the finally still calls complete on
                // that path.
                if (failure != null) {
                    try {
                        job.makeCompleting(FailedState(failure, false))
                        throw failure
                    } finally {
                        job.complete()
                    }
                }
                // On success the job is completed after the rest of the pipeline has finished.
                job.complete()
                return Unit
            }
            else -> {
                val logging = captured as RequestLogger
                val state = label
                val stage: PipelineStage
                // Set when logRequest returns content; that content then replaces the stage's
                // subject, and null keeps the subject as it is.
                var loggedContent: RequestContent? = null
                when (state) {
                    0 -> {
                        ResultUtils.throwOnFailure(result)
                        stage = saved as PipelineStage
                        val builder = stage.context as ClientRequestBuilder
                        val filters = logging.filters
                        // When any filters are set, at least one must accept the builder; if every
                        // filter rejects it, skipLogging is put on the request and the body
                        // returns without logging or proceedWith.
                        if (filters.isNotEmpty() && filters.none { it(builder) }) {
                            builder.attributes.put(LoggingKeys.skipLogging, Unit)
                            return Unit
                        }
                        // A failure while logging the request does not stop it
                        try {
                            saved = stage
                            label = 1
                            // label is set to 1 before the call, so a suspended logRequest resumes
                            // into the branch that reads its result.
                            val logged = logging.logRequest(builder, this)
                            if (logged === suspended) return suspended
                            loggedContent = logged as RequestContent?
                        } catch (e: Throwable) {
                        }
                    }
                    1 -> {
                        stage = saved as PipelineStage
                        try {
                            ResultUtils.throwOnFailure(result)
                            loggedContent = result as RequestContent?
                        } catch (e: Throwable) {
                        }
                    }
                    // label 2 means proceedWith had suspended, so only its result is checked
                    // below.
                    2 -> stage = saved as PipelineStage
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // Success returns Unit from inside the try, so the code after it runs only with
                // the failure caught from the rest of the pipeline.
                val failure: Throwable = try {
                    if (state == 2) {
                        ResultUtils.throwOnFailure(result)
                    } else {
                        val subject = loggedContent ?: stage.subject()
                        saved = stage
                        label = 2
                        if (stage.proceedWith(this, subject) === suspended) return suspended
                    }
                    return Unit
                } catch (e: Throwable) {
                    e
                }
                val builder = stage.context as ClientRequestBuilder
                // When the logger's level enables it, the failure is logged with the request URL
                // copied into a fresh builder; the failure is rethrown either way.
                if (ClientSupport.isEnabled(logging.level)) {
                    val logger = logging.logger
                    val requestUrl = builder.url
                    val url = AddressBuilder()
                    UrlUtils.copyFrom(url, requestUrl)
                    logger.log("REQUEST " + url.build() + " failed with exception: " + failure)
                }
                throw failure
            }
        }
    }
}
