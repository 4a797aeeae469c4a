/*
 * Static helpers for coroutine jobs, Compose pointer and modifier-node work, chunked byte buffers,
 * Kotlin class lookup, app-locale storage, Realm visibility updates and packed offsets, alongside
 * an abstract base decoder. Most companion functions stand alone, with a few links: persistLocales
 * and readLocales serialize on LOCK and share one record file, canBeSaved checks values against
 * SERIALIZABLE_TYPES, findOrCreateClass builds on findClass and findClassifier, and smearedHash
 * feeds smear. The decoder sends each indexed decodeX call to a readX call on the same instance.
 * The non-abstract readX defaults throw, so a subclass must override the primitives it supports.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.graphics.Color
import android.graphics.ColorMatrixColorFilter
import android.os.Binder
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import android.util.Size
import android.util.SizeF
import android.util.SparseArray
import android.util.Xml
import androidx.compose.ui.node.LayoutNode
import com.garvobex.galileo.models.FolderItem
import com.garvobex.galileo.models.ModelBookmark
import com.garvobex.galileo.models.ModelFolder
import com.garvobex.galileo.models.ModelTrack
import io.realm.kotlin.MutableRealm
import io.realm.kotlin.internal.interop.realm_value_t
import io.sentry.RuntimeHelpers
import java.io.FileNotFoundException
import java.io.IOException
import java.io.Serializable
import java.util.Collections
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException

/**
 * Base decoder that ignores descriptors and indices. Each decodeX(descriptor, index) forwards to
 * readX() or decodeShort(). beginNested and beginChild return this same instance, so nested
 * structures share its read state. readByte, readInt, readLong and decodeShort are abstract. Reads
 * of strings, chars, doubles, floats, booleans and enum indices throw SerializationError through
 * throwUntyped unless a subclass overrides them.
 */
abstract class DecoderSupport : Decoder, CompositeDecoder {
    companion object {
        /**
         * Monitor shared by persistLocales and readLocales, so a write and a read of the locale
         * record file never interleave within this process.
         */
        @JvmField
        val LOCK: Any = Any()

        @JvmField
        val DEFAULT_CONTENT: ComposableLambdaHolder = ComposableLambdaHolder(-1571120048, DefaultContentBlock(), false)

        @JvmField
        val INDEXED_CONTENT: ComposableLambdaHolder = ComposableLambdaHolder(-1455401925, IndexedContentBlock(4), false)

        /**
         * Types whose instances canBeSaved accepts directly, checked with isInstance, so
         * subclasses and implementations also match.
         */
        @JvmField
        val SERIALIZABLE_TYPES: Array<Class<*>> = arrayOf(
            Serializable::class.java,
            Parcelable::class.java,
            String::class.java,
            SparseArray::class.java,
            Binder::class.java,
            Size::class.java,
            SizeF::class.java
        )

        @JvmField
        val SAMPLE_INDICES: IntArray = intArrayOf(0, 1, 2, 3)

        @JvmField
        val DEFAULT_TOKEN: IndexedToken = IndexedToken(2)

        /**
         * Shared empty map with zero size and zero-length key and value arrays, so callers can
         * reuse it instead of allocating a new empty one.
         */
        @JvmField
        val EMPTY_LONG_MAP: LongKeyedMap = LongKeyedMap(0, LongArray(0), arrayOfNulls<Any>(0))

        /**
         * Shared zero-length byte array. It has no elements to change, so one instance can be
         * reused everywhere.
         */
        @JvmField
        val EMPTY_BYTES: ByteArray = ByteArray(0)

        @JvmStatic
        fun createJob(): StandaloneJob {
            return StandaloneJob(null)
        }

        /** Keeps awaiting pointer events until no pointer is pressed any more. */
        @JvmStatic
        suspend fun awaitAllPointersUp(handler: PointerEventHandler, pass: PointerPass) {
            // The current event is checked before any await, so the function returns at once when
            // no pointer is pressed.
            var changes: List<*> = handler.node.currentEvent.changes
            while (true) {
                var anyPressed = false
                for (i in changes.indices) {
                    if ((changes[i] as PointerChange).pressed) {
                        anyPressed = true
                        break
                    }
                }
                if (!anyPressed) {
                    return
                }
                // Only waits when at least one change still reports pressed. Each new event at the
                // given pass replaces the list, and the loop ends on the first event in which
                // every change is released.
                changes = handler.awaitEvent(pass).changes
            }
        }

        @JvmStatic
        suspend fun awaitGestures(scope: GestureScope, block: Function2<*, *, *>) {
            // Captures the caller's coroutine context so the gesture loop block runs with it. The
            // cast requires scope to be a GestureInputNode.
            val context = coroutineContext
            (scope as GestureInputNode).awaitPointerScope(GestureLoopBlock(context, block, null, 0))
        }

        /** Finds the nearest ancestor that can bring a child into view and asks it to do so. */
        @JvmStatic
        suspend fun bringIntoView(handle: NodeHandle, boundsProvider: Function0<*>) {
            // An unattached node returns silently without searching or scrolling.
            if (!(handle as ChainNode).node.isAttached) {
                return
            }
            val start = handle as ChainNode
            if (!start.node.isAttached) {
                Checks.illegalState("visitAncestors called on an unattached node")
            }
            // The search starts at the node's parent in its own modifier chain, so the node itself
            // is never picked as the target.
            var current: ChainNode? = start.node.parent
            var layoutNode: LayoutNode? = NodeUtils.requireLayoutNode(handle)
            var found: BringIntoViewParentNode? = null
            search@ while (layoutNode != null) {
                // A layout node whose head aggregate kind set lacks bit 0x80000 holds no node of
                // that kind, so its whole chain is skipped and the walk moves straight to the
                // parent layout node.
                if ((layoutNode.nodes.head.aggregateChildKindSet and 0x80000) != 0) {
                    while (current != null) {
                        if ((current.kindSet and 0x80000) != 0) {
                            var candidate: ChainNode? = current
                            var stack: NodeVector? = null
                            while (candidate != null) {
                                if (candidate is BringIntoViewParentNode) {
                                    found = candidate
                                    break@search
                                }
                                // Delegating nodes are searched depth first. A single matching
                                // delegate replaces the candidate and the loop continues, with no
                                // stack needed. With two or more matches, the pending candidate
                                // and each match go onto a stack allocated on demand with 16
                                // slots.
                                if ((candidate.kindSet and 0x80000) != 0 && candidate is DelegatingNode) {
                                    var delegate: ChainNode? = candidate.delegate
                                    var count = 0
                                    while (delegate != null) {
                                        if ((delegate.kindSet and 0x80000) != 0) {
                                            count++
                                            if (count == 1) {
                                                candidate = delegate
                                            } else {
                                                if (stack == null) {
                                                    stack = NodeVector(arrayOfNulls<ChainNode>(16))
                                                }
                                                if (candidate != null) {
                                                    stack.add(candidate)
                                                    candidate = null
                                                }
                                                stack.add(delegate)
                                            }
                                        }
                                        delegate = delegate.child
                                    }
                                    if (count == 1) {
                                        continue
                                    }
                                }
                                // Takes the next candidate from the stack once a branch is
                                // exhausted. An empty or missing stack ends the inner loop so the
                                // walk moves to the chain's next parent.
                                candidate = NodeUtils.pop(stack)
                            }
                        }
                        current = current.parent
                    }
                }
                layoutNode = layoutNode.parent
                // Moving to the parent layout node restarts the chain walk at its tail, which is
                // the node nearest the child.
                current = layoutNode?.nodes?.tail
            }
            // The first BringIntoViewParentNode found is the only one asked. With none found,
            // nothing happens.
            val target = found ?: return
            val coordinates = NodeUtils.requireCoordinates(handle)
            // The target gets the child's coordinates and a block that wraps boundsProvider with
            // those coordinates.
            target.bringChildIntoView(coordinates, BoundsProviderBlock(boundsProvider, coordinates, 8))
        }

        @JvmStatic
        fun canBeSaved(value: Any?): Boolean {
            // Plain values pass when they are instances of a type in SERIALIZABLE_TYPES. A null
            // plain value matches none of them and returns false. A value that is both a
            // CallableFunction and Serializable is refused first, even though it would match
            // Serializable.
            if (value !is ObservableState) {
                if (value is CallableFunction && value is Serializable) {
                    return false
                }
                for (type in SERIALIZABLE_TYPES) {
                    if (type.isInstance(value)) {
                        return true
                    }
                }
                return false
            }
            // A state object passes only with one of the three listed policies, compared by
            // identity. Its held value is then checked recursively, so a state holding a state is
            // unwrapped level by level. A state holding null counts as savable.
            if (value.policy() !== StatePolicies.STRUCTURAL && value.policy() !== StatePolicies.NEVER_EQUAL &&
                value.policy() !== StatePolicies.REFERENTIAL
            ) {
                return false
            }
            val inner = value.value
            if (inner != null) {
                return canBeSaved(inner)
            }
            return true
        }

        @JvmStatic
        fun cancelContext(context: CoroutineContext, cause: CancellationException?) {
            // A context without a job element is left alone.
            val job = context[ContextKeys.JOB] as TaskJob?
            job?.cancel(cause)
        }

        @JvmStatic
        suspend fun cancelAndJoin(job: TaskJob) {
            // Cancels with no cause, then suspends until the job has fully completed.
            job.cancel(null)
            job.join()
        }

        @JvmStatic
        fun closeFinally(closeable: AutoCloseable?, cause: Throwable?) {
            if (closeable != null) {
                // With a pending cause, a failure while closing is added to the cause as
                // suppressed and not thrown, so the original error stays primary. Without a cause,
                // a close failure propagates.
                if (cause != null) {
                    try {
                        closeable.close()
                    } catch (closeException: Throwable) {
                        cause.addSuppressed(closeException)
                    }
                    return
                }
                closeable.close()
            }
        }

        @JvmStatic
        fun completeReadHead(input: ChunkedInput, current: ChunkBuffer) {
            // When current is the input itself, the head is read in place and there is nothing to
            // hand back.
            if (current === input) {
                return
            }
            val writePosition = current.writePosition
            val readPosition = current.readPosition
            // Bytes remain unread in current. If its end gap (capacity minus limit) is under 8
            // bytes, up to that shortfall of unread bytes is moved into the next chunk's start
            // gap. Example: capacity 4096, limit 4092 gives a gap of 4, and with 10 bytes
            // remaining the overrun is min(10, 4) = 4.
            if (writePosition > readPosition) {
                val capacity = current.capacity
                if (capacity - current.limit < 8) {
                    val next = current.nextChunk()
                    if (next == null) {
                        input.fixGapAfterRead(current)
                        return
                    }
                    val remaining = current.writePosition - current.readPosition
                    val overrun = Math.min(remaining, 8 - (capacity - current.limit))
                    // When the next chunk's start gap cannot take the overrun, or there is no next
                    // chunk, the input repairs the gap itself.
                    if (next.startGap < overrun) {
                        input.fixGapAfterRead(current)
                        return
                    }
                    // Moves the next chunk's read position back by the overrun. If more bytes
                    // remain than were moved (10 > 4 in the example), current stays the head with
                    // its limit opened to full capacity, and the tail count grows by the moved
                    // bytes.
                    next.releaseStartGap(next.readPosition - overrun)
                    if (remaining > overrun) {
                        current.limit = capacity
                        input.headEndExclusive = current.writePosition
                        input.updateTailRemaining(input.tailRemaining + overrun)
                        return
                    }
                    // All remaining bytes fit into next, so next becomes the head. The tail count
                    // drops by next's readable bytes minus the moved ones, and current is unlinked
                    // and returned to the pool.
                    input.replaceHead(next)
                    input.updateTailRemaining(input.tailRemaining - (next.writePosition - next.readPosition - overrun))
                    current.cleanNext()
                    current.release(input.pool)
                    return
                }
                // A gap of 8 or more bytes needs no moving, so only the head position is synced to
                // current's read position.
                input.headPosition = readPosition
                return
            }
            // current was read completely, so the input advances past it.
            input.ensureNext(current)
        }

        @JvmStatic
        fun createEmojiConfig(context: Context): EmojiFontConfig? {
            // On API 28 and above a separate helper reads the signing signatures. The argument 11
            // is passed the same on both paths.
            val helper: SignatureHelper =
                if (Build.VERSION.SDK_INT >= 28) SignatureHelperApi28(11) else SignatureHelper(11)
            val packageManager = context.packageManager
            Requirements.checkNotNull(packageManager, "Package manager required to locate emoji font provider")
            val intent = Intent("androidx.content.action.LOAD_EMOJI_FONT")
            var providerInfo: ProviderInfo? = null
            // Takes the first content provider answering the emoji-font intent whose application
            // carries FLAG_SYSTEM. Providers from non-system apps are ignored.
            for (resolveInfo in packageManager.queryIntentContentProviders(intent, 0)) {
                val info = resolveInfo.providerInfo ?: continue
                val applicationInfo = info.applicationInfo
                if (applicationInfo != null &&
                    (applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM) == ApplicationInfo.FLAG_SYSTEM
                ) {
                    providerInfo = info
                    break
                }
            }
            val request: EmojiFontRequest?
            if (providerInfo != null) {
                request = try {
                    val authority = providerInfo.authority
                    val packageName = providerInfo.packageName
                    // The provider package's signatures become byte arrays, wrapped as one
                    // certificate set in a singleton list.
                    val signatures = helper.getSigningSignatures(packageManager, packageName)
                    val certificates = ArrayList<ByteArray>()
                    for (signature in signatures) {
                        certificates.add(signature.toByteArray())
                    }
                    EmojiFontRequest(
                        authority, packageName, "emojicompat-emoji-font",
                        Collections.singletonList(certificates), null, null
                    )
                } catch (e: PackageManager.NameNotFoundException) {
                    Log.wtf("emoji2.text.DefaultEmojiConfig", e)
                    null
                }
            } else {
                request = null
            }
            return if (request != null) EmojiFontConfig(EmojiFontLoader(context, request)) else null
        }

        @JvmStatic
        fun createChainedScope(debugName: String, scopes: List<MemberLookupScope>): MemberLookupScope {
            // Flattens the input into one level. EMPTY scopes are dropped, and each chained scope
            // contributes its inner scopes instead of itself.
            val flattened = CompactList<MemberLookupScope>()
            for (scope in scopes) {
                if (scope !== EmptyLookupScope.EMPTY) {
                    if (scope is ChainedLookupScope) {
                        flattened.addAll(scope.scopes)
                        continue
                    }
                    flattened.add(scope)
                }
            }
            // Picks the cheapest result. No scopes left gives EMPTY, and exactly one is returned
            // unwrapped. Example: [EMPTY, A, Chained(B, C)] flattens to [A, B, C] and yields a new
            // chained scope of three.
            val size = flattened.size
            if (size != 0) {
                if (size != 1) {
                    return ChainedLookupScope(debugName, flattened.toTypedArray())
                }
                return flattened[0]
            }
            return EmptyLookupScope.EMPTY
        }

        @JvmStatic
        fun ensureActive(context: CoroutineContext) {
            // A context with no job counts as active and never throws here.
            val job = context[ContextKeys.JOB] as TaskJob?
            if (job != null && !job.isActive) {
                throw job.toCancellationException()
            }
        }

        @JvmStatic
        fun findClass(module: ModuleDescriptorView, classId: ClassIdentity): ClassView? {
            val classifier = findClassifier(module, classId)
            return classifier as? ClassView
        }

        @JvmStatic
        fun findClassifier(module: ModuleDescriptorView, classId: ClassIdentity): ClassifierView? {
            // Lookup walks the relative name one segment at a time. The first segment is resolved
            // in the package's member scope, and each later one in the previous class's
            // inner-class scope. Example: Outer.Inner finds Outer in the package, then Inner
            // inside Outer.
            if (module.getCapability(CapabilityKeys.RESOLUTION_ANCHOR) == null) {
                val packageView = module.getPackage(classId.packageFqName)
                val segments: List<SimpleName> = classId.relativeClassName.unsafeName.pathSegments()
                val scope = packageView.memberScope
                val first = segments.first()
                val location = LookupSource.FROM_DESERIALIZATION
                var result: ClassifierView? = scope.getContributedClassifier(first, location)
                if (result != null) {
                    for (name in segments.subList(1, segments.size)) {
                        // Stops with null as soon as a segment resolves to a non-class classifier
                        // or to nothing, so a partial path never yields a result.
                        if (result !is ClassView) {
                            return null
                        }
                        val inner = result.innerClassesScope().getContributedClassifier(name, location)
                        result = inner as? ClassView
                        if (result != null) {
                            continue
                        }
                        return null
                    }
                    return result
                }
                return null
            }
            RuntimeHelpers.unsupportedOperation()
            return null
        }

        @JvmStatic
        fun findKotlinClass(
            finder: ClassFileFinder,
            classId: ClassIdentity,
            metadataVersion: MetadataVersionInfo
        ): KotlinClassFile? {
            // Builds the binary class name by joining nested names with '$'. Package a.b with
            // relative name Outer.Inner becomes a.b.Outer$Inner. The root package gives just
            // Outer$Inner.
            val relativeName = classId.relativeClassName.asString().replace('.', '$')
            val packageName = classId.packageFqName
            val result = finder.findByName(if (!packageName.isRoot()) "$packageName.$relativeName" else relativeName)
            if (result != null) {
                // A found result is assumed to carry a KotlinClassFile, since the cast throws
                // otherwise.
                return result.kotlinClass as KotlinClassFile
            }
            return null
        }

        @JvmStatic
        fun findOrCreateClass(
            module: ModuleDescriptorView,
            classId: ClassIdentity,
            factory: MissingClassFactory
        ): ClassView {
            val found = findClass(module, classId)
            if (found != null) {
                return found
            }
            // When no class exists, the factory gets one list entry per element of the sequence
            // that starts at classId and steps with ClassIdSteps.OUTER, each mapped through
            // ConstantMappers.ZERO.
            val typeParameterCounts = generateSequence(classId, ClassIdSteps.OUTER).map(ConstantMappers.ZERO).toList()
            return factory.createClass(classId, typeParameterCounts)
        }

        @JvmStatic
        fun readNullableInteger(value: realm_value_t): Long? {
            // A value with type field 0 reads as null. Any other type is read through its integer
            // field.
            if (value.type == 0) {
                return null
            }
            return value.integer
        }

        @JvmStatic
        fun createTintFilter(color: Int): ColorMatrixColorFilter {
            // Each output colour channel is the sum of the input red, green and blue plus the tint
            // channel minus 384. Alpha is scaled by the tint's alpha. Example: tint red 200 and an
            // input pixel with r+g+b = 300 give red 300 + 200 - 384 = 116. Results are clamped to
            // 0..255 by the colour matrix.
            val redOffset = Color.red(color) - 384.0f
            val greenOffset = Color.green(color) - 384.0f
            val blueOffset = Color.blue(color) - 384.0f
            val alphaScale = Color.alpha(color) / 255.0f
            val unusedMask = (0 or 0) xor 4
            val matrix = floatArrayOf(
                1.0f, 1.0f, 1.0f, 0.0f, redOffset,
                1.0f, 1.0f, 1.0f, 0.0f, greenOffset,
                1.0f, 1.0f, 1.0f, 0.0f, blueOffset,
                0.0f, 0.0f, 0.0f, alphaScale, 0.0f
            )
            return ColorMatrixColorFilter(matrix)
        }

        /** Passes the red, green, blue and alpha channels on as alpha, red, green and blue. */
        @JvmStatic
        fun swapColorChannels(color: Int): Int {
            return Color.argb(Color.red(color), Color.green(color), Color.blue(color), Color.alpha(color))
        }

        @JvmStatic
        fun requireJob(context: CoroutineContext): TaskJob? {
            val job = context[ContextKeys.JOB] as TaskJob?
            if (job != null) {
                return job
            }
            Failures.contextError(context, "Current context doesn't contain Job in it: ")
            return null
        }

        @JvmStatic
        fun invokeOnCompletion(job: TaskJob, invokeImmediately: Boolean, handler: CompletionNode): DisposableRef {
            if (job is SupportJob) {
                return job.invokeOnCompletionInternal(invokeImmediately, handler)
            }
            // SupportJob implementations take an internal path. Other jobs get the handler's
            // onCancelling flag and a reference to its invoke method.
            return job.invokeOnCompletion(handler.isOnCancelling(), invokeImmediately, handler::invoke)
        }

        @JvmStatic
        fun isContextActive(context: CoroutineContext): Boolean {
            // A context with no job counts as active.
            val job = context[ContextKeys.JOB] as TaskJob?
            if (job != null) {
                return job.isActive
            }
            return true
        }

        @JvmStatic
        fun createLayoutElement(state: LayoutState, style: LayoutStyle, options: LayoutOptions): UiModifier {
            return LayoutStateElement(state, style, options)
        }

        @JvmStatic
        fun withCallback(modifier: UiModifier, callback: Function1<*, *>): UiModifier {
            val unusedMask = 4 and 0
            return modifier.then(CallbackModifierElement(callback, CallbackInspector(callback, 0)))
        }

        /** Bits of defaultsMask select the default value for each argument. */
        @JvmStatic
        fun offset(modifier: UiModifier, x: Float, y: Float, defaultsMask: Int): UiModifier {
            // Bit 1 replaces x with 0 and bit 2 replaces y with 0. Example: defaultsMask 2 with x
            // 5 and y 7 gives an offset of (5, 0).
            val offsetX = if ((defaultsMask and 1) != 0) 0.0f else x
            val offsetY = if ((defaultsMask and 2) != 0) 0.0f else y
            return modifier.then(OffsetModifierElement(offsetX, offsetY, InspectorBlock(18)))
        }

        @JvmStatic
        fun persistLocales(context: Context, locales: String) {
            // An empty string means no app locales, so the record file is deleted rather than
            // written.
            synchronized(LOCK) {
                if (locales == "") {
                    context.deleteFile("androidx.appcompat.app.AppCompatDelegate.application_locales_record_file")
                    return
                }
                val stream = try {
                    // Mode 0 is Context.MODE_PRIVATE, which replaces any earlier record. A file
                    // that cannot be opened is logged and the call returns without writing.
                    context.openFileOutput(
                        "androidx.appcompat.app.AppCompatDelegate.application_locales_record_file",
                        0
                    )
                } catch (e: FileNotFoundException) {
                    Log.w(
                        "AppLocalesStorageHelper",
                        "Storing App Locales : FileNotFoundException: Cannot open file androidx.appcompat.app.AppCompatDelegate.application_locales_record_file for writing "
                    )
                    return
                }
                val serializer = Xml.newSerializer()
                // Writes a single element whose attribute holds the string. Serializer failures
                // are only logged, so a partly written file can be left behind.
                try {
                    serializer.setOutput(stream, null)
                    serializer.startDocument("UTF-8", true)
                    serializer.startTag(null, "locales")
                    serializer.attribute(null, "application_locales", locales)
                    serializer.endTag(null, "locales")
                    serializer.endDocument()
                } catch (e: Exception) {
                    Log.w(
                        "AppLocalesStorageHelper",
                        "Storing App Locales : Failed to persist app-locales in storage ", e
                    )
                } finally {
                    // The stream is closed in every case, and errors while closing are ignored.
                    try {
                        stream.close()
                    } catch (e: IOException) {
                    }
                }
            }
        }

        /** Adds an integer offset to a packed float offset. */
        @JvmStatic
        fun plusIntOffset(offset: Long, intOffset: Long): Long {
            // Packed offsets hold x as float bits in the high 32 bits and y in the low 32. The int
            // offset is packed the same way with plain ints. Example: (1.5, 2.0) plus (3, -1)
            // gives (4.5, 1.0).
            val x = Float.fromBits((offset shr 32).toInt()) + (intOffset shr 32).toInt()
            val y = Float.fromBits((offset and 0xffffffffL).toInt()) + (intOffset and 0xffffffffL).toInt()
            // y's bits are masked to 32 bits before the OR so a sign extension cannot overwrite x
            // in the high half.
            return (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)
        }

        @JvmStatic
        fun prepareReadNextHead(input: ChunkedInput, current: ChunkBuffer): ChunkBuffer? {
            if (current === input) {
                // When the input itself is the head, the input is exhausted only if the head is
                // fully read and no tail bytes remain. Then null is returned, otherwise the input.
                if (input.headPosition == input.headEndExclusive && input.tailRemaining == 0L) {
                    return null
                }
                return input as ChunkBuffer
            }
            return input.ensureNext(current)
        }

        @JvmStatic
        fun prepareWriteHead(output: ChunkedOutput, size: Int, current: ChunkBuffer?): ChunkBuffer {
            if (current != null) {
                // A previous head must have its write finished before a new head of at least size
                // bytes is prepared.
                output.afterHeadWrite()
            }
            return output.prepareWriteHead(size)
        }

        @JvmStatic
        fun readLocales(context: Context): String {
            synchronized(LOCK) {
                var locales = ""
                val stream = try {
                    context.openFileInput("androidx.appcompat.app.AppCompatDelegate.application_locales_record_file")
                } catch (e: FileNotFoundException) {
                    // No record file means no stored locales, so an empty string is returned.
                    return ""
                }
                try {
                    val parser = Xml.newPullParser()
                    parser.setInput(stream, "UTF-8")
                    val depth = parser.depth
                    // Scans forward for the first element named locales and reads its attribute.
                    // The scan stops at the end of the document or at an end tag that climbs back
                    // to the starting depth.
                    while (true) {
                        val type = parser.next()
                        if (type == XmlPullParser.END_DOCUMENT) {
                            break
                        }
                        val unusedTag = 0 xor 3
                        if (type == XmlPullParser.END_TAG && parser.depth <= depth) {
                            break
                        }
                        // End tags, text and any element not named locales are skipped.
                        if (type == XmlPullParser.END_TAG || type == XmlPullParser.TEXT || parser.name != "locales") {
                            continue
                        }
                        locales = parser.getAttributeValue(null, "application_locales")
                        break
                    }
                } catch (e: XmlPullParserException) {
                    Log.w(
                        "AppLocalesStorageHelper",
                        "Reading app Locales : Unable to parse through file :androidx.appcompat.app.AppCompatDelegate.application_locales_record_file"
                    )
                } catch (e: IOException) {
                    Log.w(
                        "AppLocalesStorageHelper",
                        "Reading app Locales : Unable to parse through file :androidx.appcompat.app.AppCompatDelegate.application_locales_record_file"
                    )
                } finally {
                    try {
                        stream.close()
                    } catch (e: IOException) {
                    }
                }
                // An empty result, whether from a missing attribute or a parse failure, deletes
                // the record file so the next read starts clean.
                if (locales.isEmpty()) {
                    context.deleteFile("androidx.appcompat.app.AppCompatDelegate.application_locales_record_file")
                }
                return locales
            }
        }

        @JvmStatic
        suspend fun awaitFully(channel: ByteChannelHandle): Any? {
            // Asks for Long.MAX_VALUE bytes, so the wait ends only when the channel cannot offer
            // more. The cast requires a ByteChannelImpl.
            return (channel as ByteChannelImpl).awaitAtLeast(Long.MAX_VALUE)
        }

        /** Sets the visibility of all bookmarks in the folder and its subfolders. */
        @JvmStatic
        fun setBookmarksVisibility(realm: MutableRealm, folderUuid: String, visible: Boolean) {
            // Requires a write transaction, because only MutableRealm objects can be changed.
            // Recursion goes one level per nested folder, so folder links must not form a cycle.
            for (bookmark in realm.query(ModelBookmark::class, "folderUuid == \$0", folderUuid).find()) {
                bookmark.isVisible = visible
            }
            for (folder in realm.query(ModelFolder::class, "folderUuid == \$0", folderUuid).find()) {
                setBookmarksVisibility(realm, folder.uuid, visible)
            }
        }

        /** Sets the visibility of all tracks in the folder and its subfolders, except the one with exceptUuid. */
        @JvmStatic
        fun setTracksVisibility(realm: MutableRealm, folderUuid: String, visible: Boolean, exceptUuid: String) {
            for (track in realm.query(ModelTrack::class, "folderUuid == \$0", folderUuid).find()) {
                // The track whose uuid equals exceptUuid keeps its visibility, in this folder and
                // in every subfolder.
                if (track.uuid != exceptUuid) {
                    track.isVisible = visible
                }
            }
            for (folder in realm.query(ModelFolder::class, "folderUuid == \$0", folderUuid).find()) {
                setTracksVisibility(realm, folder.uuid, visible, exceptUuid)
            }
        }

        @JvmStatic
        fun roundToIntOffset(packed: Long): Long {
            // Each float half is rounded with Math.round, which rounds halves upward. Example:
            // (1.5, -2.5) becomes (2, -2).
            val x = Math.round(Float.fromBits((packed shr 32).toInt()))
            // The rounded y is masked to 32 bits so a negative value cannot spill into the high
            // half that holds x.
            return (Math.round(Float.fromBits((packed and 0xffffffffL).toInt())).toLong() and 0xffffffffL) or
                (x.toLong() shl 32)
        }

        /** Murmur3 mixing step for hash codes. */
        @JvmStatic
        fun smear(hashCode: Int): Int {
            // Multiplies, rotates left by 15 bits, then multiplies again, with each product kept
            // to 32 bits. Example: smear(0) is 0.
            return (Integer.rotateLeft((hashCode * -862048943L).toInt(), 15) * 461845907L).toInt()
        }

        @JvmStatic
        fun smearedHash(value: Any?): Int {
            // A null value hashes as 0, so it smears to 0 too.
            return smear(value?.hashCode() ?: 0)
        }

        /** Bits of defaultsMask select the default value for each argument. */
        @JvmStatic
        fun createSpring(dampingRatio: Float, stiffness: Float, threshold: Any?, defaultsMask: Int): SpringConfig {
            // Bit 1 selects a damping ratio of 1.0, bit 2 a stiffness of 1500 and bit 4 a null
            // visibility threshold. Example: defaultsMask 6 keeps the given damping ratio and
            // takes the other two defaults.
            val ratio = if ((defaultsMask and 1) != 0) 1.0f else dampingRatio
            val springStiffness = if ((defaultsMask and 2) != 0) 1500.0f else stiffness
            val visibilityThreshold = if ((defaultsMask and 4) != 0) null else threshold
            return SpringConfig(ratio, springStiffness, visibilityThreshold)
        }

        /** Attaches the provided diagnostics to the error as a suppressed exception unless already attached. */
        @JvmStatic
        fun attachDiagnostics(error: Throwable, diagnosticsProvider: Function0<*>): Boolean {
            val suppressed = error.suppressedExceptions
            var failure: Throwable? = null
            val size = suppressed.size
            var attached = false
            // An existing DiagnosticsException among the suppressed ones means diagnostics were
            // already attached. It returns false without calling the provider.
            for (i in 0 until size) {
                if (suppressed[i] is DiagnosticsException) {
                    return false
                }
            }
            try {
                val diagnostics = diagnosticsProvider.invoke() as Diagnostics?
                if (diagnostics != null) {
                    val entries = diagnostics.entries
                    // Silent diagnostics only have each entry cast, and they are never attached.
                    // Non-silent diagnostics with at least one entry are wrapped in a new
                    // DiagnosticsException.
                    if (diagnostics.isSilent) {
                        for (i in 0 until entries.size) {
                            entries[i] as DiagnosticEntry
                        }
                    } else if (entries.isNotEmpty()) {
                        attached = true
                    }
                }
                if (attached) {
                    failure = DiagnosticsException(diagnostics!!)
                }
            } catch (e: Throwable) {
                failure = e
            }
            if (failure != null) {
                error.addSuppressed(failure)
            }
            // True only when a DiagnosticsException was built. A provider failure is attached but
            // still returns false.
            return attached
        }

        /** Bits of defaultsMask select the default value for each argument. */
        @JvmStatic
        fun createTween(duration: Int, defaultsMask: Int, easing: EasingCurve): TweenConfig {
            // Bit 1 forces a duration of 300 and bit 4 selects Easings.DEFAULT as the curve. The
            // delay comes out as 0 when bit 2 is set and 90 otherwise.
            var durationMillis = duration
            if ((defaultsMask and 1) != 0) {
                durationMillis = 300
            }
            val delayMillis: Int
            if ((defaultsMask and 2) != 0) {
                delayMillis = 0
                val unusedShift = 5 shl 0
            } else {
                delayMillis = 90
            }
            val curve = if ((defaultsMask and 4) != 0) Easings.DEFAULT else easing
            return TweenConfig(durationMillis, delayMillis, curve)
        }

        @JvmStatic
        fun immutableCopy(list: List<*>?): List<*> {
            if (list == null) {
                return Collections.EMPTY_LIST
            }
            // Copies before wrapping, so later changes to the source list don't show in the
            // result. Null gives the shared empty list.
            return Collections.unmodifiableList(ArrayList(list))
        }

        @JvmStatic
        fun writeOptionalBundle(flags: Int, bundle: Bundle?, parcel: Parcel) {
            // A presence int comes first, 1 followed by the bundle or 0 alone for null. A reader
            // must read this int before deciding whether a bundle follows.
            if (bundle != null) {
                parcel.writeInt(1)
                bundle.writeToParcel(parcel, flags)
                return
            }
            parcel.writeInt(0)
        }
    }

    override fun decodeDouble(descriptor: SerialDescriptor, index: Int): Double {
        return readDouble()
    }

    abstract fun onResult(factory: MissingClassFactory)

    override fun readString(): String {
        throwUntyped()
    }

    abstract override fun readByte(): Byte

    override fun decodeShort(descriptor: SerialDescriptorHolder?, index: Int): Short {
        return decodeShort()
    }

    abstract fun onFailure(error: Throwable)

    abstract override fun readLong(): Long

    override fun readChar(): Char {
        throwUntyped()
    }

    override fun decodeNestedElement(descriptor: SerialDescriptorHolder, index: Int): Decoder {
        return beginNested(descriptor.element(index))
    }

    override fun decodeLong(descriptor: SerialDescriptor, index: Int): Long {
        return readLong()
    }

    override fun readDouble(): Double {
        throwUntyped()
    }

    override fun decodeBoolean(descriptor: SerialDescriptor, index: Int): Boolean {
        return readBoolean()
    }

    override fun decodeInt(descriptor: SerialDescriptor, index: Int): Int {
        return readInt()
    }

    override fun decodeNullableValue(descriptor: SerialDescriptor, index: Int, deserializer: DeserializationStrategy<Any?>, previous: Any?): Any? {
        // The value is decoded when the deserializer's descriptor is nullable or
        // isNullValueSupported is true. Here it is always true, so only a subclass that returns
        // false gets null for non-nullable descriptors.
        return if (deserializer.getDescriptor().isNullable() || isNullValueSupported()) decodeSerializableValue(deserializer) else null
    }

    override fun decodeSerializableValue(descriptor: SerialDescriptor, index: Int, deserializer: DeserializationStrategy<Any?>, previous: Any?): Any? {
        return decodeSerializableValue(deserializer)
    }

    override fun decodeFloat(descriptor: SerialDescriptorHolder?, index: Int): Float {
        return readFloat()
    }

    override fun isNullValueSupported(): Boolean {
        return true
    }

    override fun decodeByte(descriptor: SerialDescriptorHolder?, index: Int): Byte {
        return readByte()
    }

    override fun decodeChar(descriptor: SerialDescriptorHolder?, index: Int): Char {
        return readChar()
    }

    /**
     * Nested decoding reuses this instance, so any read position is shared with the parent.
     */
    override fun beginNested(descriptor: SerialDescriptor): Decoder {
        return this
    }

    fun throwUntyped(): Nothing {
        // Reports the runtime class in the message. Its Nothing return type lets each untyped
        // reader end in this call.
        throw SerializationError("${this::class} can't retrieve untyped values")
    }

    override fun decodeString(descriptor: SerialDescriptor, index: Int): String {
        return readString()
    }

    abstract override fun readInt(): Int

    override fun readBoolean(): Boolean {
        throwUntyped()
    }

    /**
     * Returns this same instance for a child structure. endStructure does nothing, so opening and
     * closing child structures leaves no state to restore.
     */
    override fun beginChild(descriptor: SerialDescriptor): CompositeDecoder {
        return this
    }

    override fun endStructure(descriptor: SerialDescriptor) {
    }

    abstract override fun decodeShort(): Short

    override fun readEnumIndex(descriptor: SerialDescriptor): Int {
        throwUntyped()
    }

    override fun readFloat(): Float {
        throwUntyped()
    }
}
