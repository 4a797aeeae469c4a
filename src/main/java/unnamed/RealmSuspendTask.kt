/*
 * Runs five unrelated suspend blocks through one class: a loop selecting over two channels, an
 * HTTP request whose outcome goes to a ResponseCallback, a block run under a vv3 writer's mutex
 * with a registered entry, a block inside a native realm write transaction, and a loop that emits
 * the animator duration scale from a content observer. Each constructor fills the shared untyped
 * fields and fixes variant. invoke calls create to copy those fields into a fresh instance, stores
 * its first argument, and starts invokeSuspend with Unit. Every branch saves its locals into
 * fields and sets label before any call that can return the suspended marker, then restores them
 * from the fields when resumed.
 */
@file:Suppress("UNCHECKED_CAST", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.provider.Settings
import io.realm.kotlin.internal.interop.LongPointerWrapper
import io.realm.kotlin.internal.interop.NativePointer
import io.realm.kotlin.internal.interop.realmcJNI
import io.realm.kotlin.internal.interop.sync.Response
import io.realm.kotlin.internal.interop.sync.ResponseCallback
import java.io.IOException
import java.util.concurrent.CancellationException

/**
 * Coroutine state machine shared by several suspend blocks; [variant] selects the block and
 * [label] holds the resume point inside it.
 */
@Suppress("PARAMETER_NAME_CHANGED_ON_OVERRIDE")
class RealmSuspendTask : qz5, Function2<Any?, Any?, Any?> {
    /**
     * Resume point of the running block: 0 means not started; each branch restores its saved
     * locals for the values it knows and calls qh1.p and returns null for any other value.
     */
    @JvmField
    var label: Int = 0

    /**
     * Fixed by the constructor used: 0 select loop, 1 HTTP request, 2 exclusive block, 3 write
     * transaction, 4 duration-scale observer; create and invokeSuspend both switch on it.
     */
    @JvmField
    val variant: Int

    /**
     * Reused per variant: resolver (4), client (1), second channel (0), writer saved at label 1
     * (2), or lock (3).
     */
    @JvmField
    var target: Any? = null

    /**
     * Holds the Uri (4), the URL (1), the block (2), or the block saved across suspension (0 and
     * 3).
     */
    @JvmField
    var source: Any? = null

    /**
     * Holds the observer (4), the parser (1) or the block (0 and 3); in variant 2 it first holds
     * invoke's argument and then the registered entry.
     */
    @JvmField
    var handler: Any? = null

    /**
     * Holds the channel (4), first flow (0), request body (1), key (2), or the realm saved at
     * label 1 (3).
     */
    @JvmField
    var payload: Any? = null

    /**
     * Set once by each constructor and never reassigned: Context, second flow, headers, writer or
     * realm.
     */
    @JvmField
    val owner: Any?

    @JvmField
    var held: Any? = null

    /**
     * Holds invoke's argument in variants 0, 3 and 4 and the callback in variant 1; variant 2
     * reuses it for the block and later the writer.
     */
    @JvmField
    var receiver: Any? = null

    /**
     * Variant 4: the observer is registered on the resolver for uri when the block starts and
     * unregistered when the loop ends or fails.
     */
    constructor(
        resolver: ContentResolver,
        uri: Uri,
        observer: vx6,
        channel: s90,
        context: Context,
        completion: ix0,
    ) : super(2, completion) {
        variant = 4
        target = resolver
        source = uri
        handler = observer
        payload = channel
        owner = context
    }

    /**
     * Variant 0: both flows become selectable channels on the first run, and block is used in the
     * first channel's clause.
     */
    constructor(first: iv1, second: iv1, block: Function1<*, *>, completion: ix0) : super(2, completion) {
        variant = 0
        payload = first
        owner = second
        handler = block
    }

    /**
     * Variant 1: method must be delete, get, put, post or patch in lower case; any other value
     * throws IllegalArgumentException at run time, which reaches the callback as a 1002 response.
     */
    constructor(
        method: String,
        client: fb2,
        url: String,
        parser: zp2,
        callback: ResponseCallback,
        body: String,
        headers: Map<*, *>,
        completion: ix0,
    ) : super(2, completion) {
        variant = 1
        held = method
        target = client
        source = url
        handler = parser
        receiver = callback
        payload = body
        owner = headers
    }

    /**
     * Variant 2: key is paired with an element from the caller's context to form the entry
     * registered on writer.
     */
    constructor(key: ov3, writer: vv3, block: Function1<*, *>, completion: ix0) : super(2, completion) {
        variant = 2
        payload = key
        owner = writer
        source = block
    }

    /**
     * Variant 3: block receives realm.Z() inside the transaction, and its return value becomes the
     * task result.
     */
    constructor(realm: yz5, block: Function1<*, *>, completion: ix0) : super(2, completion) {
        variant = 3
        owner = realm
        handler = block
    }

    // Registers an entry on the writer, runs the block while holding its lock, then clears the entry.
    private fun runExclusive(result: Any?): Any? {
        var writer = owner as vv3
        // Label 0 starts, 1 resumes after the mutex's d call suspended, and 2 resumes after the
        // block itself suspended; each case rebuilds the locals from the fields.
        val start = label
        val suspended = rz0.COROUTINE_SUSPENDED
        val mutex: xv3
        val entry: sv3
        lateinit var block: Function1<Any?, Any?>
        when (start) {
            0 -> {
                e33.I(result)
                val scope = handler as qz0
                val key = payload as ov3
                val job = scope.coroutineContext.a0(ul1.C) as wp2
                // The entry is handed to writer.a before the mutex's d call, so it is registered
                // even while that call is suspended.
                entry = sv3(key, job)
                writer.a(entry)
                val lock = writer.b
                mutex = lock
                block = source as Function1<Any?, Any?>
                // Locals go into fields before d so that a resume at label 1 can restore them.
                handler = entry
                held = mutex
                receiver = block
                target = writer
                label = 1
                if (lock.d(this) === suspended) {
                    return suspended
                }
            }
            1 -> {
                writer = target as vv3
                block = receiver as Function1<Any?, Any?>
                mutex = held as xv3
                entry = handler as sv3
                e33.I(result)
            }
            2 -> {
                writer = receiver as vv3
                mutex = held as xv3
                entry = handler as sv3
            }
            else -> {
                qh1.p("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        // At label 2 the block has already run, so its value arrives as result instead of being
        // produced again.
        val value: Any? = try {
            if (start == 2) {
                e33.I(result)
                result
            } else {
                handler = entry
                held = mutex
                receiver = writer
                // From label 2 on the writer is read back from receiver, not target, so target is
                // cleared.
                target = null
                label = 2
                block.invoke(this)
            }
        } catch (failure: Throwable) {
            // Rethrowing failure is caught by the inner catch, so the mutex's f(null) runs and the
            // original failure still propagates.
            try {
                val current = writer.a
                // The loop ends when the slot is changed from entry to null or no longer holds
                // entry, so an entry placed by someone else is never cleared.
                while (!current.compareAndSet(entry, null) && current.get() === entry) {
                    // retry until the entry is cleared or replaced by another one
                }
                throw failure
            } catch (e: Throwable) {
                (mutex as zv3).f(null)
                throw e
            }
        }
        // Returning here skips both the entry cleanup and f(null); they run when the block resumes
        // with label 2.
        if (value === suspended) {
            return suspended
        }
        try {
            // Same clearing rule as the failure path; if it throws, the mutex is still released
            // before the error propagates.
            val current = writer.a
            while (!current.compareAndSet(entry, null) && current.get() === entry) {
                // retry until the entry is cleared or replaced by another one
            }
        } catch (e: Throwable) {
            (mutex as zv3).f(null)
            throw e
        }
        (mutex as zv3).f(null)
        return value
    }

    // Runs the block inside a realm write transaction under the realm's lock and freezes the result if needed.
    private fun runWriteTransaction(result: Any?): Any? {
        val suspended = rz0.COROUTINE_SUSPENDED
        val start = label
        val block: Function1<Any?, Any?>
        val realm: yz5
        val lock: zv3
        val holder: i15
        val scope: qz0
        // Label 0 saves scope, holder, realm, lock and block into fields and calls lock.d; label 1
        // restores them after that call suspended.
        if (start != 0) {
            if (start != 1) {
                qh1.p("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            block = source as Function1<Any?, Any?>
            realm = payload as yz5
            lock = target as zv3
            holder = held as i15
            scope = receiver as qz0
            e33.I(result)
        } else {
            e33.I(result)
            scope = receiver as qz0
            // i15 carries the block's return value out of the try so it can be inspected after the
            // lock is released.
            holder = i15()
            realm = owner as yz5
            lock = realm.h
            block = handler as Function1<Any?, Any?>
            receiver = scope
            held = holder
            target = lock
            payload = realm
            source = block
            label = 1
            if (lock.d(this) === suspended) {
                return suspended
            }
        }
        try {
            // The transaction is begun on the native pointer from realm.Z().a_3().p; each later
            // native call reads that pointer path again.
            val pointer: NativePointer = realm.Z().a_3().p
            val address = (pointer as LongPointerWrapper).ptr
            mz6.a
            realmcJNI.realm_begin_write(address)
            // kz6.R is applied to the scope's context on both sides of the block, so it runs
            // before any commit.
            kz6.R(scope.coroutineContext)
            holder.o = block.invoke(realm.Z())
            kz6.R(scope.coroutineContext)
            // Commit happens only when realm.g.a is false and the realm is still writable; with
            // g.a true the call fails with IllegalStateException, and when neither holds nothing
            // is committed or thrown.
            if (!(realm.g.a as Boolean) &&
                realmcJNI.realm_is_writable((realm.Z().a_3().p as LongPointerWrapper).ptr)
            ) {
                realmcJNI.realm_commit((realm.Z().a_3().p as LongPointerWrapper).ptr)
            } else if (realm.g.a as Boolean) {
                throw IllegalStateException("Cannot commit transaction on closed realm")
            }
        } catch (failure: Throwable) {
            // As in runExclusive, the inner catch turns the rethrow into lock.f(null) followed by
            // the same failure; q23.c is called only while the realm is still writable.
            try {
                val pointer: NativePointer = realm.Z().a_3().p
                val address = (pointer as LongPointerWrapper).ptr
                mz6.a
                if (realmcJNI.realm_is_writable(address)) {
                    q23.c(realm.Z())
                }
                throw failure
            } catch (e: Throwable) {
                lock.f(null)
                throw e
            }
        }
        lock.f(null)
        (owner as yz5).Z().h()
        // A qw result accepted by xu.H is looked up in the realm from Z().f() through its
        // objectReference and passed to uz2.I when xu.I holds; a null reference gives null, and
        // any other result is returned unchanged.
        val value = holder.o
        if (value is qw && xu.H(value)) {
            val frozenRealm = (owner as yz5).Z().f()
            val frozenValue = holder.o
            if (frozenValue is qw) {
                val reference = (frozenValue as by4).io_realm_kotlin_objectReference
                if (reference != null) {
                    return if (xu.I(frozenValue)) uz2.I(reference.g(frozenRealm)) else frozenValue
                }
                return null
            }
            zc1.o(frozenValue, "Did not recognize type to be frozen: ")
            return null
        }
        return holder.o
    }

    /**
     * Builds the instance that actually runs by copying this instance's fields into a constructor;
     * value goes into receiver (variants 0, 3, 4) or handler (variant 2), and variant 1 drops it.
     */
    override fun create(value: Any?, completion: ix0): ix0 {
        return when (variant) {
            0 -> {
                val task = RealmSuspendTask(payload as iv1, owner as iv1, handler as Function1<*, *>, completion)
                task.receiver = value
                task
            }
            1 -> RealmSuspendTask(
                held as String,
                target as fb2,
                source as String,
                handler as zp2,
                receiver as ResponseCallback,
                payload as String,
                owner as Map<*, *>,
                completion,
            )
            2 -> {
                val task = RealmSuspendTask(payload as ov3, owner as vv3, source as Function1<*, *>, completion)
                task.handler = value
                task
            }
            3 -> {
                val task = RealmSuspendTask(owner as yz5, handler as Function1<*, *>, completion)
                task.receiver = value
                task
            }
            else -> {
                val task = RealmSuspendTask(
                    target as ContentResolver,
                    source as Uri,
                    handler as vx6,
                    payload as s90,
                    owner as Context,
                    completion,
                )
                task.receiver = value
                task
            }
        }
    }

    /**
     * Each call runs a new instance from create, starting at label 0 with Unit, so this instance's
     * fields keep their constructor values and separate invocations share no resume state.
     */
    override fun invoke(value: Any?, completion: Any?): Any? {
        return when (variant) {
            0 -> (create(value as ip4, completion as ix0) as RealmSuspendTask).invokeSuspend(Unit)
            1 -> (create(value as qz0, completion as ix0) as RealmSuspendTask).invokeSuspend(Unit)
            2 -> (create(value as qz0, completion as ix0) as RealmSuspendTask).invokeSuspend(Unit)
            3 -> (create(value as qz0, completion as ix0) as RealmSuspendTask).invokeSuspend(Unit)
            else -> (create(value as jv1, completion as ix0) as RealmSuspendTask).invokeSuspend(Unit)
        }
    }

    override fun invokeSuspend(result: Any?): Any? {
        val suspended = rz0.COROUTINE_SUSPENDED
        when (variant) {
            0 -> {
                // Repeatedly selects over two flows until the select reports false.
                val block: Function1<Any?, Any?>
                val second: mh0
                val first: mh0
                val scope: ip4
                // Label 1 is a resume after the select suspended: false ends the loop, and true
                // falls into the do block, which builds a fresh select.
                if (label != 0) {
                    if (label != 1) {
                        qh1.p("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    block = source as Function1<Any?, Any?>
                    second = target as mh0
                    first = held as mh0
                    scope = receiver as ip4
                    e33.I(result)
                    if (!(result as Boolean)) {
                        return Unit
                    }
                } else {
                    e33.I(result)
                    scope = receiver as ip4
                    val firstFlow = payload as iv1
                    // A flow that is already an nh0 is used directly; any other is wrapped in rh0
                    // with fixed arguments before g(scope) yields the mh0 used for selection.
                    val firstFused = if (firstFlow is nh0) firstFlow else null
                    first = (firstFused ?: rh0(firstFlow, null, 0, null, 14)).g(scope)
                    val secondFlow = owner as iv1
                    val secondFused = if (secondFlow is nh0) secondFlow else null
                    second = (secondFused ?: rh0(secondFlow, null, 0, null, 14)).g(scope)
                    block = handler as Function1<Any?, Any?>
                }
                var more: Any?
                do {
                    // A new select is built on every pass with one clause per channel; the first
                    // clause's handler wraps block through t11, the second uses vv with scope
                    // only.
                    val select = lh5(context)
                    val firstClause = first.i()
                    val onFirst = t11(block, scope, null, 2)
                    val firstChannel = firstClause.p as s90
                    q90.o
                    r90.o
                    val firstHandler = firstClause.q as Function3<Any?, Any?, Any?, Any?>
                    select.e(jh5(select, firstChannel, onFirst, firstHandler), false)
                    val secondClause = second.i()
                    val onSecond = vv(scope, null, 2)
                    val secondChannel = secondClause.p as s90
                    val secondHandler = secondClause.q as Function3<Any?, Any?, Any?, Any?>
                    select.e(jh5(select, secondChannel, onSecond, secondHandler), false)
                    // Locals are saved and label set to 1 before the select is awaited, since
                    // either b or c may return the suspended marker.
                    receiver = scope
                    held = first
                    target = second
                    source = block
                    label = 1
                    // Whether b or c awaits the select depends on whether the select's field at
                    // offset lh5.t currently holds a jh5.
                    more = if (yo.a.getObjectVolatile(select, lh5.t) is jh5) {
                        select.b(this)
                    } else {
                        select.c(this)
                    }
                    if (more === suspended) {
                        return suspended
                    }
                } while (more as Boolean)
                return Unit
            }
            1 -> {
                // Sends an HTTP request and reports the parsed response, or an error response, to the callback.
                val method = held as String
                val parser = handler as zp2
                val url = source as String
                val client = target as fb2
                val start = label
                val emptyHeaders = tl1.o
                // statusError and statusLabel carry an em0 or xk5 out of the try so its response
                // can be parsed after the handlers; label 7 or 8 marks a resume from that parse.
                var statusError: y55? = null
                var statusLabel = 0
                lateinit var response: Response
                when (start) {
                    // Labels 0 to 6 share one body: 0 sends the request, 1 to 5 resume after
                    // sending, and 6 resumes after parsing.
                    0, 1, 2, 3, 4, 5, 6 -> {
                        try {
                            try {
                                var outcome: Any? = result
                                if (start == 0) {
                                    e33.I(result)
                                    val body = payload as String
                                    val headers = owner as Map<String, String>
                                    val configure = oy0(parser, method, body, headers, 3)
                                    // The match is exact, so for example "POST" is rejected and
                                    // ends as a 1002 response through the Exception handler.
                                    val httpMethod = when (method) {
                                        "delete" -> bc2.f
                                        "get" -> bc2.b
                                        "put" -> bc2.d
                                        "post" -> bc2.c
                                        "patch" -> bc2.e
                                        else -> throw IllegalArgumentException("Wrong request method: '$method'")
                                    }
                                    val builder = mc2()
                                    ei6.b(builder.a, url)
                                    configure.invoke(builder)
                                    builder.b(httpMethod)
                                    val statement = dd2(builder, client)
                                    // The label only needs to land in the 1 to 5 range, because
                                    // all five resume the same way; for example "post" stores 3.
                                    label = when (method) {
                                        "delete" -> 1
                                        "patch" -> 2
                                        "post" -> 3
                                        "put" -> 4
                                        else -> 5
                                    }
                                    outcome = statement.c(this)
                                    if (outcome === suspended) {
                                        return suspended
                                    }
                                } else {
                                    e33.I(result)
                                }
                                // For example a post resumed at label 3 skips sending, parses the
                                // sc2 it received with label set to 6, and then uses the parsed
                                // Response.
                                if (start != 6) {
                                    val httpResponse = outcome as sc2
                                    label = 6
                                    outcome = parser.o(httpResponse, this)
                                    if (outcome === suspended) {
                                        return suspended
                                    }
                                }
                                response = outcome as Response
                            } catch (error: em0) {
                                statusError = error
                                statusLabel = 7
                            } catch (error: xk5) {
                                statusError = error
                                statusLabel = 8
                            }
                        } catch (error: IOException) {
                            // Other failures become Response(0, code, the headers from tl1.o,
                            // exception text), with code 1000 for IOException, 1001 for
                            // CancellationException and 1002 for any other Exception; throwables
                            // that are not Exceptions still propagate.
                            response = Response(0, 1000, emptyHeaders as Map<String, String>, error.toString())
                        } catch (error: CancellationException) {
                            response = Response(0, 1001, emptyHeaders as Map<String, String>, error.toString())
                        } catch (error: Exception) {
                            response = Response(0, 1002, emptyHeaders as Map<String, String>, error.toString())
                        }
                    }
                    // At 7 or 8 the result is the Response parsed from the error and statusError
                    // is null, so it goes straight to the callback.
                    7, 8 -> {
                        e33.I(result)
                        response = result as Response
                    }
                    else -> {
                        qh1.p("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                val failed = statusError
                if (failed != null) {
                    // Error statuses still carry a response that the parser turns into a Response.
                    label = statusLabel
                    val parsed = parser.o(failed.o, this)
                    if (parsed === suspended) {
                        return suspended
                    }
                    response = parsed as Response
                }
                (receiver as ResponseCallback).response(response)
                return Unit
            }
            2 -> return runExclusive(result)
            3 -> return runWriteTransaction(result)
            else -> {
                // Emits the animator duration scale each time the observed setting changes.
                val observer = handler as vx6
                val resolver = target as ContentResolver
                val start = label
                val iterator: p90
                val collector: jv1
                var next: Any? = null
                // Label 0 registers the observer and wraps the channel in a p90; labels 1 and 2
                // restore the iterator and collector, and label 1 also takes result as the
                // iterator's answer.
                when (start) {
                    0 -> {
                        e33.I(result)
                        collector = receiver as jv1
                        // Any failure after registration, including while building the iterator,
                        // unregisters the observer before propagating.
                        resolver.registerContentObserver(source as Uri, false, observer)
                        iterator = try {
                            p90(payload as s90)
                        } catch (e: Throwable) {
                            resolver.unregisterContentObserver(observer)
                            throw e
                        }
                    }
                    1, 2 -> {
                        iterator = held as p90
                        collector = receiver as jv1
                        try {
                            e33.I(result)
                        } catch (e: Throwable) {
                            resolver.unregisterContentObserver(observer)
                            throw e
                        }
                        if (start == 1) {
                            next = result
                        }
                    }
                    else -> {
                        qh1.p("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                try {
                    // A resume at label 1 already holds the iterator's answer in next, so the
                    // iterator is not asked again; label 2 resumes after emit and asks for the
                    // next element.
                    if (start != 1) {
                        receiver = collector
                        held = iterator
                        label = 1
                        next = iterator.b(this)
                        if (next === suspended) {
                            return suspended
                        }
                    }
                    // Each element only triggers a reading: c() is called, and the emitted value
                    // is read again from Settings.Global, which gives 1.0 when the setting is
                    // absent.
                    while (next as Boolean) {
                        iterator.c()
                        val appContext = owner as Context
                        wx6.a
                        val scale = Settings.Global.getFloat(
                            appContext.contentResolver,
                            "animator_duration_scale",
                            1.0f,
                        )
                        receiver = collector
                        held = iterator
                        label = 2
                        // Label 2 is set before emit so that a suspended emit resumes into the
                        // step that asks for the next element.
                        if (collector.emit(scale, this) === suspended) {
                            return suspended
                        }
                        receiver = collector
                        held = iterator
                        label = 1
                        next = iterator.b(this)
                        if (next === suspended) {
                            return suspended
                        }
                    }
                } catch (e: Throwable) {
                    resolver.unregisterContentObserver(observer)
                    throw e
                }
                // Reached when the iterator reports no more elements; the observer is unregistered
                // here as on each failure after registration.
                resolver.unregisterContentObserver(observer)
                return Unit
            }
        }
    }
}
