/*
 * One suspend function object of two arguments serves as several pipeline interceptors and a flow
 * step. invoke branches on kind, and captured holds whatever that branch casts it to: a validator,
 * client, logger, plugin or object holder. Each constructor fixes kind for good, so an instance
 * always runs one branch. Most branches hand the subject on through proceed or proceedWith, and on
 * failure they report to a validator or logger before rethrowing. Kind 3 alone returns a value,
 * the executed call.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import io.realm.kotlin.internal.interop.LongPointerWrapper
import io.realm.kotlin.internal.interop.NativePointer
import io.realm.kotlin.internal.interop.realmcJNI

/** Several small pipeline and flow steps sharing one class; [kind] selects the step. */
class HttpCallCoroutine private constructor(
    private val kind: Int,
    private val captured: Any?,
    private val handler: HookHandler?,
) : suspend (Any?, Any?) -> Any? {

    /**
     * Kind 6 falls to the else branch. The holder is shared state that each call reads and may
     * overwrite.
     */
    constructor(lastObject: Holder<TrackedObject?>) : this(6, lastObject, null)

    constructor(captured: Any?, kind: Int) : this(kind, captured, null)

    /**
     * Kind 0 is the only kind built with a handler, and the handler!! in that branch relies on
     * this.
     */
    constructor(handler: HookHandler, plugin: PluginInstance) : this(0, plugin, handler)

    override suspend fun invoke(first: Any?, second: Any?): Any? {
        when (kind) {
            0 -> {
                val hookScope = first as HookScope
                val plugin = captured as PluginInstance
                handler!!.invoke(HookHandlerScope(plugin, hookScope, 1))
                return Unit
            }
            1 -> {
                val validator = captured as CallValidator
                val context = first as PipelineScope
                try {
                    (context.context as RequestBuilder).attributes.put(ValidatorKeys.validatorKey, ValidatorCallback(3, validator))
                    // proceedWith runs the rest of the pipeline, so a failure anywhere later lands
                    // in the catch below. There the unwrapped cause, not the caught wrapper, is
                    // both reported and rethrown.
                    context.proceedWith(second)
                } catch (e: Throwable) {
                    val cause = unwrapException(e)
                    validator.processException(cause, RequestSnapshot(context.context as RequestBuilder))
                    throw cause
                }
                return Unit
            }
            2 -> {
                val context = first as PipelineScope
                val subject = second as ResponseSubject
                try {
                    context.proceedWith(subject)
                } catch (e: Throwable) {
                    val cause = unwrapException(e)
                    val validator = captured as CallValidator
                    val request = (context.context as ClientCall).request
                    validator.processException(cause, request)
                    throw cause
                }
                return Unit
            }
            3 -> {
                val sender = first as CallSender
                val request = second as RequestBuilder
                // The request is sent first and validated after. If validateResponse throws, the
                // call is never returned.
                val call = sender.execute(request)
                val validator = captured as CallValidator
                validator.validateResponse(call.response)
                return call
            }
            4 -> {
                val context = first as PipelineScope
                val subject = second
                if (subject !is ClientCall) {
                    error("Error: HttpClientCall expected, but found $subject(${subject!!::class}).")
                }
                val pipeline = (captured as ApiClient).responsePipeline
                // The response pipeline runs with Unit as its context. Its result replaces the
                // call's response before the call moves on.
                val newResponse = pipeline.execute(Unit, subject.response) as ClientResponse
                subject.response = newResponse
                context.proceedWith(subject)
                return Unit
            }
            5 -> {
                val logging = captured as CallLogging
                val context = first as PipelineScope
                // The call is left alone, without proceeding, when the level is 5 or when the
                // call's attributes hold the disable key.
                if (logging.level == 5) {
                    return Unit
                }
                val attributes = (context.context as ClientCall).attributes
                if (attributes.asMap().containsKey(LoggingKeys.disableKey)) {
                    return Unit
                }
                try {
                    context.proceed()
                } catch (e: Throwable) {
                    val builder = StringBuilder()
                    // The logger is looked up only on failure. The original exception e, not an
                    // unwrapped one, is rethrown after finish.
                    val logger = (context.context as ClientCall).attributes.get(LoggingKeys.loggerKey) as CallLogger
                    val request = (context.context as ClientCall).request
                    logging.appendFailure(builder, request, e)
                    logger.logText(builder.toString())
                    logger.finish()
                    throw e
                }
                return Unit
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val lastObject = captured as Holder<TrackedObject?>
                val collector = first as ObjectCollector
                val newObject = second as TrackedObject?
                val previous = lastObject.value
                // The previous object is lost when it cannot be found again through the new one.
                val previousLost = if (previous != null) {
                    if (newObject != null) {
                        val previousReference = (previous as ManagedObject).io_realm_kotlin_objectReference!!
                        val objectPointer = previousReference.objectPointer
                        val newReference = (newObject as ManagedObject).io_realm_kotlin_objectReference!!
                        val realmPointer: NativePointer<*> = newReference.owner.dbPointer()
                        val resolved = longArrayOf(0L)
                        // The previous object is resolved in the new object's realm through the
                        // one-slot out array, and a result of 0 counts as lost.
                        realmcJNI.realm_object_resolve_in(
                            objectPointer.ptr,
                            (realmPointer as LongPointerWrapper<*>).ptr,
                            resolved,
                        )
                        val resolvedPointer = resolved[0]
                        (if (resolvedPointer != 0L) LongPointerWrapper<Nothing>(resolvedPointer) else null) == null
                    } else {
                        // The holder is not cleared on null, so once an object has been held,
                        // every later null keeps counting as lost.
                        true
                    }
                } else {
                    false
                }
                // Example: with nothing held and a null arriving, the collector gets the no-object
                // state. After an object was held, a null gives the lost state instead.
                val flow: ObjectFlow = if (newObject == null) {
                    if (!previousLost) {
                        SingleValueFlow(0, NoObjectState())
                    } else {
                        SingleValueFlow(0, LostObjectState())
                    }
                } else {
                    // The holder is updated before collecting, so the next call compares against
                    // this object.
                    lastObject.value = newObject
                    if (!previousLost) {
                        asObjectFlow(newObject)
                    } else {
                        // When the previous object was lost, the new object's flow is wrapped in a
                        // change step instead of being collected directly.
                        TransformedFlow(ChangeStep(2, null, 3), asObjectFlow(newObject), 0)
                    }
                }
                flow.collect(collector)
                return Unit
            }
        }
    }
}
