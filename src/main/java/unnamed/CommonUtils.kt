/*
 * Gathers unrelated static helpers in the companion of an abstract class whose subclasses supply a
 * label, a default duration, child measurement and a view animation. The helpers cover hop-by-hop
 * header checks, coroutine context merging and channel draining, Realm queries and depth-limited
 * copies, bitmap and density creation, and composition helpers driven by per-argument change bits.
 * The function-type helpers work as a round trip: createFunctionType orders type arguments as
 * prefix types, optional receiver, value arguments, then result, and records the prefix count and
 * the receiver as annotations. getFirstIntArgument, getArgumentTypes, getExtensionReceiverType and
 * getValueParameterTypes read those annotations back to slice the same list. Of the companion
 * fields, the functions here read only registry, in maybeTrace.
 */
package unnamed

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.os.Build
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import io.realm.kotlin.internal.interop.NativePointer
import java.io.EOFException
import java.nio.Buffer
import java.nio.ByteBuffer
import java.util.ArrayList
import java.util.Collections
import java.util.LinkedHashMap
import java.util.concurrent.CancellationException
import kotlin.reflect.KClass

/**
 * Subclasses provide the four instance operations; nothing in the companion calls them, so the
 * static helpers below can be used without any instance.
 */
abstract class StringFieldScope {
    abstract fun getLabel(): String
    abstract fun getDefaultDuration(): Int
    abstract fun measureChild(v: View, p: ViewGroup.MarginLayoutParams): Int
    abstract fun animateView(v: View, alpha: Int): ViewPropertyAnimator

    companion object {
        // ── Static Fields ──

        val negativeOne: ParamModel = ParamModel(-1f)
        /**
         * The -1f and 1f values come in pairs, one ParamModel and one ValueBinder each, so callers
         * can pick a sign-specific constant without allocating.
         */
        val positiveOne: ParamModel = ParamModel(1f)
        val negativeOneEasing: ValueBinder = ValueBinder(-1f)
        val positiveOneEasing: ValueBinder = ValueBinder(1f)

        /**
         * Each of the three specs pairs its own fixed integer key with a NodeUpdateFunction
         * selector (16, 17, 18); the trailing flag is false for all of them.
         */
        val slideInSpec: ComposableContent = ComposableContent(
            -90714720,
            NodeUpdateFunction(16, 0.toByte()),
            false
        )

        val fadeSpec: ComposableContent = ComposableContent(
            -132354840,
            NodeUpdateFunction(17, 0.toByte()),
            false
        )

        val scaleSpec: ComposableContent = ComposableContent(
            -502056180,
            NodeUpdateFunction(18, 0.toByte()),
            false
        )

        /**
         * Order matters if callers index into this array by position.
         */
        val easingNames: Array<String> = arrayOf(
            "standard", "accelerate", "decelerate", "linear"
        )

        val cache: CacheBuffer = CacheBuffer(4)
        /**
         * Shared zero-length array, so callers needing an empty stack trace reuse one instance
         * instead of allocating.
         */
        val EMPTY_STACK_TRACE: Array<StackTraceElement> = arrayOf()
        val pool: SpannableBuilder = SpannableBuilder(
            FunctionBase(16),
            MutableStateValue(12),
            3
        )
        /**
         * Passed to TracingModifier by maybeTrace when useRegistry is set.
         */
        val registry: NodeKeyRef = NodeKeyRef()
        val scheduler: ActiveState = ActiveState()

        // ── Utility Functions ──

        fun hasAnnotation(annotations: AnnotationGroup, fqName: FqNameRef): Boolean {
            // An annotation counts as present only when the group's lookup returns a non-null
            // entry for fqName.
            return annotations.l(fqName) != null
        }

        fun chainModifier(modifier: Modifier2, actionDispatcher: NodeSource): Modifier2 {
            // The action modifier is appended after the existing chain, so it comes after
            // everything already in modifier.
            return modifier.then(ActionRef(actionDispatcher))
        }

        fun checkHeaderValue(labelProvider: LabelProvider, source: IterableSource): String? {
            // Inverted test: the label is returned only when the provider does not match the
            // source, and null signals a match.
            return if (!labelProvider.matches(source)) labelProvider.getLabel() else null
        }

        fun isUnsignedType(descriptor: DescriptorBase): Boolean {
            // The check uses only the classifier of the owner type; a type with no classifier is
            // never reported.
            val classifier = descriptor.getOwnerType().classifier
            if (classifier != null) {
                val kind = getKotlinClassId(classifier)
                // getKotlinClassId returns null for anything it cannot map, and null equals
                // neither constant, so unmapped classifiers fall through to false.
                if (kind == PrimaryKind.c || kind == SecondaryKind.c) {
                    return true
                }
            }
            return false
        }

        // True unless the header is one of the hop-by-hop headers.
        fun isEndToEndHeader(s: String?): Boolean {
            // Matching ignores case, so "keep-alive" is filtered as well; a null header name
            // matches none of the names and yields true.
            return !"Connection".equals(s, ignoreCase = true) && !"Keep-Alive".equals(s, ignoreCase = true)
                    && !"Proxy-Authenticate".equals(s, ignoreCase = true) && !"Proxy-Authorization".equals(s, ignoreCase = true)
                    && !"TE".equals(s, ignoreCase = true) && !"Trailers".equals(s, ignoreCase = true)
                    && !"Transfer-Encoding".equals(s, ignoreCase = true) && !"Upgrade".equals(s, ignoreCase = true)
        }

        fun createLogStore(logger: SyncLogger, metadata: ApiMetadata, s: String): ChartsBinding {
            // The same logger feeds the KeyMapper, IndexedCallback and DispatchingFunction2, and
            // the KeyMapper is reached by LambdaSwitch only through the IconCache wrapper.
            val keyMapper = KeyMapper(logger, 0)
            val iconCache = IconCache(keyMapper)
            // The store is named "logs" and s is passed through unchanged as its second argument.
            return ChartsBinding(
                "logs",
                s,
                LogEntryMapper(26),
                PostHogSurveyMapper(3),
                PostHogSurveyMapper(4),
                PostHogSurveyMapper(5),
                IndexedCallback(10, logger),
                DispatchingFunction2(25, logger),
                PostHogSurveyMapper(6),
                LambdaSwitch(metadata, iconCache, 14),
                EmptyMapping.o,
                LogEntryMapper(18),
                LambdaConstants.M
            )
        }

        fun newCoroutineContext(owner: CoroutineScopeOwner, context: CoroutineContextRef): CoroutineContextRef {
            // Merges the owner's context with the extra one first, so elements of context take
            // part in the merge rather than being added afterwards.
            val merged = mergeCoroutineContexts(owner.getCoroutineContext(), context, true)
            val dispatcher = Dispatchers2.a
            // The dispatcher is added only when the merged context is not that dispatcher already
            // and holds no element under SharedKeys.a0; a context that carries its own such
            // element keeps it.
            return if (merged != dispatcher && merged.a0(SharedKeys.a0) == null)
                merged.X(dispatcher)
            else
                merged
        }

        fun createQuery(realm: RealmCore, clazz: KClass<*>, query: String, vararg args: Any?): RealmQueryResults {
            // Throws ClassCastException if realm is not a RealmBase; the class name resolved from
            // clazz is the key used for the class lookup below.
            val base = (realm as RealmBase).o
            val ioRealmKotlinClassName = base.h().F(clazz).io_realm_kotlin_className
            // realm.a() is read twice, once as the query's owner and once to find the class key in
            // its schema, so both refer to the same object.
            return RealmQueryResults(
                realm.a(),
                realm.a().d().c(ioRealmKotlinClassName).classKey,
                clazz,
                base.h(),
                query,
                args
            )
        }

        fun getOrDefaultValue(scope: NodeScope, key: Key): Any {
            // The default from key.b() is used both when the key is absent and when it maps to
            // null; either way the value must be a ZnValue, which is then evaluated against the
            // same scope.
            val value = scope[key] ?: key.b()
            return (value as ZnValue).a(scope)
        }

        fun readBuffer(segment: BufferSegment, buffer: ByteBuffer, i: Int) {
            val source = segment.a
            val start = segment.b
            // The bounds check runs before the buffer is touched, so a short segment throws
            // EOFException and leaves both buffer and segment unchanged.
            if (segment.c - start < i) {
                throw EOFException("Not enough bytes to read a buffer content of size $i.")
            }
            // The original limit is saved so the temporary limit of position + i can cap the copy
            // at exactly i bytes, even when the buffer has more room.
            val limit = buffer.limit()
            try {
                (buffer as Buffer).limit(buffer.position() + i)
                CollectionUtils.f(source, buffer, start)
            } finally {
                (buffer as Buffer).limit(limit)
            }
            // Runs only after a successful copy, with the same count i, so a failed copy leaves
            // the segment where it was.
            segment.d(i)
        }

        fun createRealmReference(realm: RealmCore): RealmReference {
            // Pointer and schema both come from realm.a(), so the reference pairs a native handle
            // with the schema of the same object.
            val pointer: NativePointer = realm.a().i()
            val schema = realm.a().d()
            return RealmReferenceFactory.q(pointer, schema)
        }

        fun detachParent(v: ViewValue?): ViewValue? {
            // Returns v unchanged when v is null or its u field is null; otherwise it works on the
            // object returned by v.g(), clears that object's g field, and returns its a() result
            // instead of v.
            return if (v?.u != null) {
                v.g().let {
                    it.g = null
                    it.a()
                }
            } else {
                v
            }
        }

        fun maybeTrace(enabled: Boolean, useRegistry: Boolean, function: () -> Unit): Modifier2 {
            val a = ModifierCompanion.a
            // Both the caller's flag and the global DebugFlags.a must be on; otherwise the plain
            // ModifierCompanion.a is returned and function is never wrapped.
            return if (!enabled || !DebugFlags.a) {
                a
            } else {
                // With useRegistry the chain starts from a TracingModifier over the shared
                // registry, and the callback is appended after it; function itself is not called
                // here.
                var result = if (useRegistry) TracingModifier(registry) else a
                result = result.then(TracingCallback(function))
                result
            }
        }

        fun throwSubclassNotFound(s: String?, clazz: KClass<*>) {
            // The scope phrase is built once and reused in both messages.
            val sb = StringBuilder("in the polymorphic scope of '")
            sb.append(clazz.simpleName).append('\'')
            val inScope = sb.toString()
            // A null name means no discriminator was found, and it gets its own message; any other
            // name gets the unknown-subclass message with registration hints.
            val errorMsg = if (s == null) {
                "Class discriminator was missing and no default serializers were registered $inScope."
            } else {
                "Serializer for subclass '$s' is not found $inScope.\nCheck if class with serial name '$s" +
                        "' exists and serializer is registered in a corresponding SerializersModule.\nTo be registered automatically, class '" +
                        s + "' has to be '@Serializable', and the base class '" +
                        clazz.simpleName + "' has to be sealed and '@Serializable'."
            }
            // The function always ends by throwing, so callers can treat it as a branch that never
            // returns.
            throw InvalidArgumentException2(errorMsg)
        }

        fun mergeParameters(usages: Array<AttributeUsage>, current: NodeScope, defaults: NodeScope): NodeScope {
            val empty = NodeScope.r
            // The builder starts from the empty scope, so the result holds only keys written in
            // this loop and none of current's own entries.
            val builder = NodeScopeBuilder(empty)
            for (usage in usages) {
                val key = usage.a
                // A usage is written when its g flag forces it or when current lacks its key;
                // defaults[key] may be null, and key.d receives that null as is.
                if (usage.g || !current.containsKey(key)) {
                    builder.put(key, key.d(usage, defaults[key] as ZnValue?))
                }
            }
            return builder.r()
        }

        fun resumeCallerWithValue(continuation: ContinuationBase, context: CoroutineContextRef, o: Any?): ContinuationImplHolder? {
            // Continues only when the continuation is a CallerFrame and the context holds an
            // element under CoroutineKeys.q; otherwise it returns null without walking frames.
            var frame = continuation as? CallerFrame
            return if (frame != null && context.a0(CoroutineKeys.q) != null) {
                var holder: ContinuationImplHolder? = null
                // The walk starts at the caller of the given frame, so the starting frame is never
                // tested as a holder; it stops at a ResumeMarker, at the end of the chain, or at
                // the first ContinuationImplHolder.
                while (frame !is ResumeMarker) {
                    frame = frame?.getCallerFrame() ?: break
                    if (frame is ContinuationImplHolder) {
                        holder = frame as ContinuationImplHolder
                        break
                    }
                }
                // r0 is called only on a holder that was found, and that same holder, or null, is
                // returned.
                holder?.r0(context, o)
                holder
            } else {
                null
            }
        }

        fun createDensityFromContext(context: Context): DensityWithConverter {
            val config = context.resources.configuration
            val fontScale = config.fontScale
            val dm = context.resources.displayMetrics
            // FontScaleLookup.a may return null for a scale it has no converter for;
            // FontScaleFallback then builds one from the raw font scale.
            val converter = FontScaleLookup.a(fontScale)
            return DensityWithConverter(dm.density, fontScale, converter ?: FontScaleFallback(fontScale))
        }

        fun createUnitScale(): UnitScale {
            // An identity scale, with both factors 1f.
            return UnitScale(1f, 1f)
        }

        fun packFloats(f: Float, f1: Float): Long {
            // f goes in the high 32 bits; shifting left by 32 drops the upper bits that sign
            // extension adds, so f needs no mask.
            val l = java.lang.Float.floatToRawIntBits(f).toLong()
            // The mask stops sign extension from spoiling the upper half: -1f has raw bits
            // 0xBF800000, which toLong turns into 0xFFFFFFFFBF800000, and the mask cuts it back to
            // 0x00000000BF800000, so packing 1f and -1f gives 0x3F800000BF800000.
            val i = java.lang.Float.floatToRawIntBits(f1).toLong() and 0xffffffffL
            return i or (l shl 32)
        }

        fun createBitmap(width: Int, height: Int, configId: Int): BitmapHolder {
            val bitmapDefault = BitmapDefaults.e
            // The config is resolved once for the older path; the API 26 path resolves it again
            // from the same configId.
            val config = ConfigMapper.N(configId)

            // From API level 26 the helper also receives a value derived from BitmapDefaults.e
            // through FormatUtils.b; older levels use the plain factory.
            val bitmap = if (Build.VERSION.SDK_INT >= 26) {
                BitmapFactoryHelper.e(width, height, ConfigMapper.N(configId), FormatUtils.b(bitmapDefault))
            } else {
                // A null DisplayMetrics leaves the bitmap without a density taken from a display,
                // and alpha is then switched on explicitly.
                val b = Bitmap.createBitmap(null as DisplayMetrics?, width, height, config)
                b.setHasAlpha(true)
                b
            }
            return BitmapHolder(bitmap)
        }

        fun renderAnimatedTransition(
            modifier: Modifier2,
            key: Key,
            content: ComposableContent,
            composer: CompositionHandle,
            changed: Int
        ) {
            val spec = TransitionSpecs.c
            val recorder = composer as CompositionRecorder
            // Opens a group with a fixed key; every path through the function reaches the scope
            // lookup at the end, which pairs with this call.
            recorder.Y(-714464401)
            var dirty = changed
            // Each input has a two-bit field in changed; when the caller left a field at zero the
            // recorder compares the value itself, setting the higher bit for changed and the lower
            // for unchanged, e.g. a changed modifier adds 4, an unchanged one adds 2.
            if (changed and 6 == 0) {
                dirty = changed or if (recorder.f(modifier)) 4 else 2
            }
            if (changed and 0x30 == 0) {
                dirty = dirty or if (recorder.f(key)) 32 else 16
            }
            if (changed and 0x180 == 0) {
                dirty = dirty or if (recorder.h(spec)) 256 else 128
            }
            if (changed and 0xc00 == 0) {
                dirty = dirty or if (recorder.h(content)) 2048 else 1024
            }
            // With changed = 0 and all four inputs unchanged, dirty is 2|16|128|1024 = 1170, the
            // masked test is false and the body can be skipped; if only modifier changed, dirty is
            // 1172, masked to 1168, and the body runs.
            if (recorder.O(dirty and 1, dirty and 0x493 != 1170)) {
                var remembered = recorder.L()
                if (remembered == CompositionSlots.a) {
                    // The state holder is created only when the slot reads as empty, so later
                    // passes reuse the same SavedMutableState.
                    val created = SavedMutableState(null, StatePolicy.r)
                    recorder.h0(created)
                    remembered = created
                }
                val state = remembered as StateHolder
                val animationState = rememberAnimationState(
                    spec,
                    recorder,
                    (dirty shr 6) and 0xe
                )
                ContentLayout.a(
                    key.a(animationState),
                    FavoritesHolder.O(
                        274270255,
                        RouteOverlayKey(modifier, state, content, animationState, 0),
                        recorder
                    ),
                    recorder,
                    56
                )
            } else {
                // Taken when the inputs are unchanged and skipping is allowed; nothing in the body
                // is re-run.
                recorder.R()
            }
            val scope = recorder.r()
            if (scope != null) {
                // The restart lambda keeps the original changed value, not dirty, so a rerun
                // compares its inputs again instead of trusting bits from this pass.
                scope.d = AnimationRecorder(modifier, key, content, changed, 2)
            }
        }

        fun withBrushBackground(modifier: Modifier2, value: Long, target: EventTarget): Modifier2 {
            // The style is appended last, after everything already in modifier.
            return modifier.then(StyleKey(value, target))
        }

        fun rememberAnimationState(content: ComposableContent, composer: CompositionHandle, changed: Int): ContinuationRef {
            // Reads the low change field: changed = 4 forces a new state, changed = 2 means the
            // caller vouched for no change, and changed = 0 gives (0 xor 6) = 6 > 4, so the
            // recorder compares content itself.
            val forceNew = if (((changed and 0xe xor 6) > 4 && (composer as CompositionRecorder).f(content)) || (changed and 6) == 4) 1 else 0
            val recorder = composer as CompositionRecorder
            var remembered = recorder.L()
            // A new ContinuationRef replaces the stored one when a change was found or the slot is
            // empty; otherwise the earlier instance is reused.
            if (forceNew != 0 || remembered == CompositionSlots.a) {
                remembered = ContinuationRef(content)
                recorder.h0(remembered)
            }
            val state = remembered as ContinuationRef
            // The callback slot is checked against the identity of state, so a fresh state always
            // gets a fresh DispatchingFunction2 and a reused state keeps its callback.
            val changedState = recorder.f(state)
            remembered = recorder.L()
            if (changedState || remembered == CompositionSlots.a) {
                remembered = DispatchingFunction2(11, state)
                recorder.h0(remembered)
            }
            @Suppress("UNCHECKED_CAST")
            val callback = remembered as Function1<Any?, Unit>
            // Called on every pass, with both the reused or new state and its matching callback,
            // before the state is returned.
            TypeChecker.d(state, callback, recorder)
            return state
        }

        fun getThemeColor(composer: CompositionHandle, colorRes: Int): Long {
            val contextLocal = CompositionLocals.b
            val recorder = composer as CompositionRecorder
            // Context and Resources come from composition locals, so the color follows whatever
            // those locals provide at this point in the composition.
            val context = recorder.j(contextLocal) as Context
            val resources = recorder.j(CompositionLocals.c) as Resources
            // Resolves the color against the context's current theme and converts the packed int
            // color through CommonChecks.c.
            return CommonChecks.c(
                resources.getColor(colorRes, context.getTheme())
            )
        }

        fun getFirstIntArgument(descriptor: DescriptorBase): Int {
            // This is the annotation createFunctionType adds with the prefix-type count, so the
            // value read here is that count.
            val annotation = descriptor.getAnnotations().l(ClassNames.q)
            if (annotation == null) {
                // A missing annotation means no prefix types, reported as 0.
                return 0
            }
            val map = annotation.f()
            val value = CollectionUtils2.V(ParameterNames.e, map) as ConstantHolder
            // The entry must be an IntConstant holding a Number; any other constant type fails the
            // cast.
            return ((value as IntConstant).a as Number).toInt()
        }

        fun copyObjectWithDepth(value: ValueWrapper, depth: Int): ValueWrapper? {
            // Each call gets a fresh map, so nothing is shared between separate top-level copies.
            return copyObject(value, depth, LinkedHashMap<Any, Any>()) as ValueWrapper?
        }

        fun copyMapWithDepth(dictionary: RealmDictionaryValue, depth: Int): ObjectSource? {
            // Only RealmMapImpl is checked for validity; the error is passed to RealmInvalidity.k,
            // and the function returns null.
            if (dictionary is RealmMapImpl && !dictionary.isValid()) {
                RealmInvalidity.k("Only valid collections can be copied from Realm. This collection was either deleted, closed or its Realm has been closed, making this collection invalid.")
                return null
            }

            // One map is shared by every entry of this dictionary, so all copied values go through
            // the same map.
            val map = LinkedHashMap<Any, Any>()
            val list = ArrayList<KeyValuePair>(dictionary.size)

            for ((key, value) in dictionary) {
                val entryValue = value as ValueWrapper?
                val copiedValue = if (entryValue != null) {
                    copyObject(entryValue, depth, map) as ValueWrapper?
                } else {
                    null
                }
                list.add(KeyValuePair(key, copiedValue))
            }

            // An empty dictionary yields a fresh empty ObjectSource without calling a0.
            return if (list.isNotEmpty()) {
                val pairs = list.toTypedArray()
                val result = ObjectSource()
                CollectionUtils2.a0(result, pairs)
                result
            } else {
                ObjectSource()
            }
        }

        fun copyListWithDepth(iterable: Iterable<*>, depth: Int): ArrayList<ValueWrapper?>? {
            // Each Realm collection type has its own validity test; results are tested through
            // whether their owner is closed, and any other Iterable passes straight to copying.
            when (iterable) {
                is RealmListValid -> {
                    if (!iterable.isValid()) {
                        RealmInvalidity.k("Only valid collections can be copied from Realm. This collection was either deleted, closed or its Realm has been closed, making this collection invalid.")
                        return null
                    }
                }
                is RealmSetValid -> {
                    if (!iterable.isValid()) {
                        RealmInvalidity.k("Only valid collections can be copied from Realm. This collection was either deleted, closed or its Realm has been closed, making this collection invalid.")
                        return null
                    }
                }
                is RealmResultsImpl -> {
                    if (iterable.o.isClosed()) {
                        RealmInvalidity.k("Only valid collections can be copied from Realm. This collection was either deleted, closed or its Realm has been closed, making this collection invalid.")
                        return null
                    }
                }
            }

            val map = LinkedHashMap<Any, Any>()
            return when (iterable) {
                is Collection<*> -> {
                    val iterator = iterable.iterator()
                    val size = iterable.size
                    val list = ArrayList<ValueWrapper?>(size)
                    var k = 0
                    while (k < size) {
                        val realmBase = iterator.next() as RealmObjectValue
                        list.add(copyObject(realmBase, depth, map) as ValueWrapper?)
                        k++
                    }
                    list
                }
                else -> {
                    // A plain Iterable has no known size, so the list grows as elements arrive,
                    // and each element must be a ValueWrapper.
                    val list = ArrayList<ValueWrapper?>()
                    for (element in iterable) {
                        list.add(copyObject(element as ValueWrapper, depth, map) as ValueWrapper?)
                    }
                    list
                }
            }
        }

        fun copyObject(
            value: RealmObjectValue,
            depth: Int,
            map: LinkedHashMap<Any, Any>
        ): RealmObjectValue? {
            // Unmanaged objects are rejected first and reported through ErrorHandler.g; the
            // function returns null instead of throwing.
            if (!CommonChecks.H(value)) {
                ErrorHandler.g(
                    46,
                    value,
                    "This object is unmanaged. Only managed objects can be copied: "
                )
                return null
            }

            // Managed but invalid objects, such as deleted ones or ones whose Realm is closed, are
            // rejected the same way.
            if (!CommonChecks.I(value)) {
                ErrorHandler.g(
                    46,
                    value,
                    "Only valid objects can be copied from Realm. This object was either deleted, closed or its Realm has been closed, making this object invalid: "
                )
                return null
            }

            if (value is RealmObjectReferenceHolder) {
                val ref = value.io_realm_kotlin_objectReference
                // The copy starts at level 0 and goes down to depth, reusing the caller's map
                // across calls.
                return Factories.f(
                    ref.q.k().o.h(),
                    value,
                    0,
                    depth,
                    map
                )
            } else {
                // A managed, valid object that carries no object reference throws instead of
                // returning null.
                throw RealmIllegalState.a
            }
        }

        fun createFunctionType(
            types: TypeRegistry,
            annotations: AnnotationGroup,
            receiver: DescriptorBase?,
            prefixTypes: List<DescriptorBase>,
            argumentTypes: ArrayList<DescriptorBase>,
            resultType: DescriptorBase,
            byArity: Boolean
        ): FunctionTypeHolder {
            val emptyAnnotations = SharedKeys.H
            var resultAnnotations = annotations

            // Capacity is the number of type arguments: prefix types, the receiver if present, the
            // value arguments, plus one for the result.
            val allTypes = ArrayList<TypeWrapper>(argumentTypes.size + prefixTypes.size + (if (receiver != null) 1 else 0) + 1)

            val prefixWrapped = ArrayList<TypeWrapper>(CollectionSizes.n0(prefixTypes, 10))
            for (type in prefixTypes) {
                prefixWrapped.add(TypeWrapper(type))
            }
            // The order of allTypes is fixed: prefix types, receiver, value arguments, result; the
            // getters below depend on this order.
            allTypes.addAll(prefixWrapped)

            val receiverWrapper: TypeWrapper? = receiver?.let { TypeWrapper(it) }
            if (receiverWrapper != null) {
                allTypes.add(receiverWrapper)
            }

            for (descriptor in argumentTypes) {
                allTypes.add(TypeWrapper(descriptor))
            }

            allTypes.add(TypeWrapper(resultType))

            // Arity leaves out the result type: one prefix type, a receiver and two arguments give
            // arity 4, five type arguments, and the class Function4.
            val arity = argumentTypes.size + prefixTypes.size + (if (receiver != null) 1 else 0)
            var classRef: ClassDescriptorRef

            if (byArity) {
                classRef = types.u(arity)
            } else {
                classRef = types.j("Function$arity")
            }

            // A receiver is marked with the annotation named by ClassNames.p, added only if the
            // group does not already have it, so the marker is never duplicated.
            if (receiver != null) {
                val p = ClassNames.p
                if (!resultAnnotations.g(p)) {
                    val factory = AnnotationFactory(types, p, TypeMapper.o)
                    val added = CollectionsExt.S0(resultAnnotations, factory)
                    // An empty combined list is replaced by the shared empty annotation group.
                    resultAnnotations = if (added.isEmpty()) {
                        emptyAnnotations
                    } else {
                        AnnotationList(0, added)
                    }
                }
            }

            if (prefixTypes.isNotEmpty()) {
                val size = prefixTypes.size

                val q = ClassNames.q
                if (!resultAnnotations.g(q)) {
                    // The prefix count is stored under ParameterNames.e, where getFirstIntArgument
                    // reads it back.
                    val map = Collections.singletonMap(ParameterNames.e, IntConstant(size))
                    val factory = AnnotationFactory(types, q, map)
                    val added = CollectionsExt.S0(resultAnnotations, factory)
                    resultAnnotations = if (!added.isEmpty()) {
                        AnnotationList(0, added)
                    } else {
                        emptyAnnotations
                    }
                }
            }

            // The annotations are applied first, then the class and the ordered type arguments are
            // attached to the result.
            val functionTypeHolder1 = Factories.G(resultAnnotations)
            val functionTypeHolder2 = Factories.x(
                functionTypeHolder1,
                classRef,
                allTypes
            )

            return functionTypeHolder2
        }

        // Emits every element received from the channel; when consume is set the
        // channel is cancelled afterwards, with the failure cause if there was one.
        suspend fun collectAndEmit(
            collector: EmitTarget,
            channel: CoroutineTarget,
            consume: Boolean
        ): Any? {
            var failure: Throwable? = null
            // The iterator's b() decides whether another element exists and c() returns it, so
            // they must be called in that order on each turn.
            try {
                val cursor = channel.iterator()
                while (cursor.b()) {
                    collector.emit(cursor.c())
                }
            } catch (e: Throwable) {
                // The failure is recorded before rethrowing so the finally block can tell a failed
                // run from a normal one.
                failure = e
                throw e
            } finally {
                if (consume) {
                    if (failure == null) {
                        // On normal completion the channel is cancelled with no cause.
                        channel.f(null)
                    } else {
                        // A CancellationException is passed on as is; any other failure is wrapped
                        // so the channel still gets a cancellation whose cause is the consumer's
                        // error.
                        channel.f(
                            failure as? CancellationException
                                ?: ExceptionFactory.b("Channel was consumed, consumer had failed", failure)
                        )
                    }
                }
            }
            return Unit
        }

        fun getJvmName(descriptor: DescriptorBase): ClassifierName? {
            val annotation = descriptor.getAnnotations().l(ClassNames.r)

            // The name must come from a StringConstant whose string passes ClassifierName.f; a
            // missing annotation, another constant type or a rejected string each give null.
            val name = annotation?.f()?.values?.let {
                CollectionsExt.a1(it) as? StringConstant
            }?.let { it.a as String? }?.takeIf { ClassifierName.f(it) }?.let { ClassifierName.e(it) }

            return if (annotation == null) {
                null
            } else if (name == null) {
                null
            } else {
                name
            }
        }

        fun findByFqName(annotations: AnnotationGroup, fqName: FqNameRef): AnnotationEntry? {
            val iterator = annotations.iterator()
            while (iterator.hasNext()) {
                val next = iterator.next()
                // Returns the first entry whose name equals fqName; later entries with the same
                // name are never reached.
                if (next.e() == fqName) {
                    return next
                }
            }
            return null
        }

        fun mergeCoroutineContexts(first: CoroutineContextRef, second: CoroutineContextRef, flag: Boolean): CoroutineContextRef {
            // Both contexts are folded with the same selector starting from false; when neither
            // reports true, they are combined directly with X.
            val booleanValue = first.c0(false, NodeUpdateFunction(26, 0.toByte())) as Boolean
            val booleanValue2 = second.c0(false, NodeUpdateFunction(26, 0.toByte())) as Boolean

            if (!booleanValue && !booleanValue2) {
                return first.X(second)
            }

            val folder = NodeUpdateFunction(27, 0.toByte())
            val empty = EmptyContextHolder.o

            // The first context is always refolded from the empty context, while the second is
            // refolded only when its own check was true.
            var merged = first.c0(empty, folder) as CoroutineContextRef

            val appended = if (booleanValue2) {
                second.c0(empty, NodeUpdateFunction(28, 0.toByte())) as CoroutineContextRef
            } else {
                second
            }

            // The first context's elements come before those of the second, which is added last.
            merged = merged.X(appended)
            return merged
        }

        fun getArgumentTypes(descriptor: DescriptorBase): List<DescriptorBase> {
            isUnsignedType(descriptor)
            // The prefix count from the annotation, 0 when it is absent.
            val count = getFirstIntArgument(descriptor)

            val result = if (count != 0) {
                // The prefix types are the first count type arguments, so e0() must hold at least
                // count entries, or subList throws.
                val iterable = descriptor.e0().subList(0, count)
                val list = ArrayList<DescriptorBase>(CollectionSizes.n0(iterable, 10))
                val iterator = iterable.iterator()
                while (iterator.hasNext()) {
                    val projection = iterator.next()
                    list.add(projection.b())
                }
                list
            } else {
                // With no prefix types the result is the shared empty list.
                emptyList<DescriptorBase>()
            }

            return result
        }

        fun getKotlinClassId(classifier: ClassifierRef?): ClassIdRef? {
            // Only class descriptors that pass TypeRegistry.H are mapped; anything else returns
            // null.
            return if (classifier is ClassDescriptorRef && TypeRegistry.H(classifier)) {
                val classId = ClassUtils.g(classifier)
                // The class id must pass d() and have a non-empty a before the lookup by package
                // name and short name is tried.
                if (classId.d() && classId.a.isNotEmpty()) {
                    val mapper = ClassMapper.b
                    val fqName = classId.g().e()
                    val name = classId.f().b()
                    val match = mapper.a(fqName, name)
                    match?.a
                } else null
            } else null
        }

        fun getExtensionReceiverType(descriptor: DescriptorBase): DescriptorBase? {
            isUnsignedType(descriptor)

            val annotation = descriptor.getAnnotations().l(ClassNames.p)

            // Without the receiver annotation there is no receiver type.
            return if (annotation == null) {
                null
            } else {
                // The receiver sits right after the prefix types, so its index is the prefix
                // count: with one prefix type it is e0()[1].
                val index = getFirstIntArgument(descriptor)
                val projection = descriptor.e0()[index]
                projection.b()
            }
        }

        fun getValueParameterTypes(descriptor: DescriptorBase): List<Any?> {
            isUnsignedType(descriptor)
            val list = descriptor.e0()
            val count = getFirstIntArgument(descriptor)

            // The start skips the prefix types and, only when isUnsignedType is true and the
            // receiver annotation is present, one more slot for the receiver.
            val intValue = count + (if (isUnsignedType(descriptor) && descriptor.getAnnotations().l(ClassNames.p) != null) 1 else 0)
            // The end drops the last type argument, the result: for prefix, receiver, argument,
            // result with the receiver skipped, this is subList(2, 3), only the argument.
            return list.subList(intValue, list.size - 1)
        }
    }
}
