/*
 * Adapts one set of type-system operations to several interfaces, with most methods delegating to
 * TypeOperations and a few passing this adapter as context. A flexible type carries a lower and an
 * upper bound, and lowerBoundOrSelf and upperBoundOrSelf resolve either that bound or the type
 * itself, so many queries work the same for flexible and simple types. The integer kind is fixed
 * at construction and changes only accepts, equivalent and toString; the companion holds one
 * shared instance per kind used. Two Compose helpers draw an Icon or Drawable into a fixed-size
 * box, and static helpers build JVM-style name and signature strings.
 */
package unnamed

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.graphics.drawable.Icon
import android.net.Uri
import android.view.Menu
import android.view.View
import android.widget.PopupMenu
import android.widget.Toast
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.platform.LocalContext
import com.garvobex.GalileoPro.R
import com.garvobex.galileo.MainActivity
import com.garvobex.galileo.models.BookmarkItem
import com.garvobex.galileo.models.FolderItem
import com.garvobex.galileo.models.ModelBookmark
import com.garvobex.galileo.models.ModelFolder
import com.garvobex.galileo.models.ModelTrack
import com.garvobex.galileo.models.RealmItem
import com.garvobex.galileo.models.TrackItem2
import com.garvobex.galileo.utils.Common
import globus.glmap.GLMapFileStorage
import globus.glmap.GLMapStorageFile
import java.io.ByteArrayOutputStream
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Arrays
import java.util.LinkedHashSet
import java.util.Locale
import java.util.regex.Pattern

class TypeSystemAdapter(@JvmField val kind: Int) : TypeSystemCommonBackend, TypeSystemTypeFactory, TypeSystemTypeCheck, LayoutFilter, TypeSystemCapabilities, StorageApi {
    /**
     * Returns the nullable form of the type when it is simple and TypeOperations yields a result;
     * otherwise the input comes back unchanged, so a non-simple type never fails here.
     */
    fun getLowerBoundIfFlexible(type: TypeDescriptor): TypeDescriptor {
        val simpleType = TypeOperations.asSimpleType(type)
        if (simpleType != null) {
            val nullableType = TypeOperations.withNullability(simpleType, true)
            if (nullableType != null) return nullableType
        }
        return type
    }

    /**
     * False for any type that is not simple, because the wrapper lookup only runs on a simple
     * type; true only when TypeOperations finds a non-null wrapper for it.
     */
    override fun hasNonNullWrapper(type: TypeDescriptor): Boolean {
        val simpleType = TypeOperations.asSimpleType(type)
        return (if (simpleType != null) TypeOperations.asNonNullWrapper(simpleType) else null) != null
    }

    override fun inspectSimpleType(type: SimpleTypeDescriptor) {
        TypeOperations.inspect(type)
    }

    override fun supertypePolicy(type: SimpleTypeDescriptor): SupertypePolicyRef {
        return TypeOperations.supertypePolicy(this, type)
    }

    /**
     * Kind 10 accepts every declaration; every other kind rejects a declaration that carries the
     * exclusion marker annotation and accepts the rest.
     */
    override fun accepts(owner: DeclarationOwner, declaration: AnnotatedDeclaration): Boolean {
        return when (this.kind) {
            10 -> return true
            else -> !declaration.getAnnotations().hasAnnotation(FilterAnnotations.EXCLUSION_MARKER)
        }
    }

    override fun withNullability(type: SimpleTypeDescriptor, nullable: Boolean): ResolvedSimpleType {
        return TypeOperations.withNullability(type, nullable)
    }

    override fun argumentVariance(argument: TypeArgumentRef): VarianceKind {
        return TypeOperations.variance(argument)
    }

    /**
     * Returns false for every pair, including the same object twice, so no two values ever match
     * through this method.
     */
    override fun matches(first: Any?, second: Any?): Boolean {
        return false
    }

    override fun isClassType(type: SimpleTypeDescriptor): Boolean {
        return TypeOperations.isClassConstructor(TypeOperations.typeConstructor(type))
    }

    override fun unwrap(type: TypeDescriptor): UnwrappedTypeRef {
        return TypeOperations.unwrap(type)
    }

    /**
     * Fails instead of returning a fallback, so the caller gets an IllegalStateException whose
     * message holds the descriptor's text.
     */
    override fun reportCannotInferVisibility(descriptor: CallableDescriptorRef) {
        throw IllegalStateException("Cannot infer visibility for $descriptor")
    }

    override fun simpleTypeOf(type: SimpleTypeDescriptor): ResolvedSimpleType {
        return TypeOperations.simpleTypeOf(type)
    }

    override fun argumentType(argument: TypeArgumentRef): UnwrappedTypeRef {
        return TypeOperations.argumentType(argument)
    }

    override fun parameterCount(constructor: TypeConstructorNode): Int {
        return TypeOperations.parameterCount(constructor)
    }

    override fun isParameterOf(parameter: TypeConstructorInfo, constructor: TypeConstructorNode): Boolean {
        return TypeOperations.isParameterOf(parameter, constructor)
    }

    /**
     * A flexible type yields its upper bound; any other type must be simple and is returned as
     * itself. A type that is neither flexible nor simple ends in a NullPointerException.
     */
    override fun upperBoundOrSelf(type: TypeDescriptor): ResolvedSimpleType {
        val flexibleType = TypeOperations.asFlexible(type)
        if (flexibleType != null) {
            val upperBound = TypeOperations.upperBound(flexibleType)
            if (upperBound != null) return upperBound
        }
        return TypeOperations.asSimpleType(type) ?: throw NullPointerException()
    }

    override fun typeConstructorOf(type: SimpleTypeDescriptor): ResolvedTypeConstructor {
        return TypeOperations.typeConstructor(type)
    }

    /**
     * Same shape as hasNonNullWrapper: a non-simple input gives false without asking
     * TypeOperations for a captured type.
     */
    override fun hasCapturedType(type: SimpleTypeDescriptor): Boolean {
        val simpleType = TypeOperations.asSimpleType(type)
        return (if (simpleType != null) TypeOperations.capturedType(this, simpleType) else null) != null
    }

    override fun capturedTypeOf(type: SimpleTypeDescriptor): CapturedTypeRef {
        return TypeOperations.capturedType(this, type)
    }

    /**
     * The constructor comes from constructorOfType, so a flexible type is judged by its lower
     * bound, while nullability is checked on the type as given.
     */
    override fun isPlainClassifierType(type: SimpleTypeDescriptor): Boolean {
        return TypeOperations.isClassifierConstructor(constructorOfType(type)) && !TypeOperations.isNullableSimple(type)
    }

    /**
     * Builds the intersection of the listed types. An empty list reports a failure and gives null,
     * and one element is returned as it is. Each element must be simple or flexible, otherwise the
     * result is null. Any error type turns the result into an error type naming the whole list.
     * Without flexible members the result is one intersection; with any flexible member it is a
     * flexible type whose two bounds are separate intersections.
     */
    override fun intersectTypes(list: ArrayList<*>): UnwrappedTypeRef? {
        val size: Int = list.size
        if (size == 0) {
            CheckUtils.fail("Expected some types")
            return null
        }
        if (size == 1) {
            return CollectionUtils2.single(list) as UnwrappedTypeRef
        }
        val collection = ArrayList<ResolvedSimpleType>(CollectionHelpers.sizeOrDefault(list, 10))
        val it = list.iterator()
        // Both flags are 0 or 1 and, once set, stay set for the rest of the loop.
        var hasErrorType = 0
        var hasFlexibleType = 0
        while (it.hasNext()) {
            val next = it.next() as UnwrappedTypeRef
            // The flag is sticky, so one error type anywhere in the list marks the whole list,
            // whatever follows it.
            if (hasErrorType != 0 || ErrorTypeChecks.isErrorType(next)) {
                hasErrorType = 1
            }
            val simpleType: ResolvedSimpleType
            if (next is ResolvedSimpleType) {
                simpleType = next
            } else if (next !is TypeConstructorInfoLike) {
                MultiTypeHelper.noMatch()
                return null
            } else {
                // A flexible element contributes its baseType to the first intersection and
                // switches the result to a flexible type.
                simpleType = next.baseType
                hasFlexibleType = 1
            }
            collection.add(simpleType)
        }
        // Checked only after the loop, so every element has already been converted before an error
        // type is returned.
        if (hasErrorType != 0) {
            return ErrorHandler.createErrorType(ErrorKind.INTERSECTION_OF_ERROR_TYPES, arrayOf(list.toString()))
        }
        val commonSupertypeCalculator = CommonSupertypeCalculator.INSTANCE
        if (hasFlexibleType == 0) {
            return commonSupertypeCalculator.intersect(collection)
        }
        // Flexible members also contribute their upper bounds to a second intersection.
        val upperBounds = ArrayList<ResolvedSimpleType>(CollectionHelpers.sizeOrDefault(list, 10))
        // This pass takes the upper bound of every element, simple ones included, so for a list
        // like [A, B flexible] the upper intersection is built from the upper bound of A and the
        // upper bound of B.
        val it2 = list.iterator()
        while (it2.hasNext()) {
            upperBounds.add(TypeConstructorUtil.upperBoundOf(it2.next() as UnwrappedTypeRef))
        }
        // The lower bound is the intersection of the converted elements and the upper bound is the
        // intersection of the upper bounds.
        return TypeUtilsCommon.createFlexible(commonSupertypeCalculator.intersect(collection), commonSupertypeCalculator.intersect(upperBounds))
    }

    override fun asDescriptorView(type: TypeDescriptor): TypeDescriptorView {
        return TypeOperations.descriptorView(type)
    }

    /**
     * Draws the drawable behind a Box sized to Dimensions.ICON_SIZE, stretching it to the current
     * canvas on every draw. The draw lambda is remembered per drawable, so it is rebuilt only when
     * a different drawable is passed in.
     */
    @Composable
    fun DrawableView(drawable: Drawable) {
        val modifier = Modifier.size(Dimensions.ICON_SIZE)
        val onDraw = remember(drawable) {
            { scope: DrawScope ->
                drawable.setBounds(0, 0, scope.size.width.toInt(), scope.size.height.toInt())
                drawable.draw(scope.drawContext.canvas.nativeCanvas)
            }
        }
        Box(modifier.drawBehind(onDraw))
    }

    override fun parameterAt(constructor: TypeConstructorNode, index: Int): TypeConstructorInfo {
        return TypeOperations.parameterAt(constructor, index)
    }

    override fun constructorsEqual(first: TypeConstructorNode, second: TypeConstructorNode): Boolean {
        return TypeOperations.constructorsEqual(first, second)
    }

    override fun typesEqual(first: SimpleTypeDescriptor, second: SimpleTypeDescriptor): Boolean {
        return TypeOperations.typesEqual(first, second)
    }

    override fun isPlainDescriptor(type: TypeDescriptor): Boolean {
        return type is TypeDescriptorPlain
    }

    override fun clearCache(cache: ClearableCache) {
        cache.clear()
    }

    override fun isMarkedNullable(type: SimpleTypeDescriptor): Boolean {
        return TypeOperations.isMarkedNullable(type)
    }

    override fun argumentCount(type: TypeDescriptor): Int {
        return TypeOperations.argumentCount(type)
    }

    /**
     * Range-checked against the argument count before lookup: with two arguments, index 1 returns
     * the argument, while 2 or -1 return null.
     */
    override fun argumentOrNull(type: SimpleTypeDescriptor, index: Int): TypeArgumentRef? {
        return if (index < 0 || index >= TypeOperations.argumentCount(type)) {
            null
        } else {
            TypeOperations.argumentAt(type, index)
        }
    }

    /**
     * Fails instead of continuing; the message names the owner and the full list of unresolved
     * classes.
     */
    override fun reportIncompleteHierarchy(owner: DeclarationOwner, unresolved: ArrayList<*>) {
        throw IllegalStateException("Incomplete hierarchy for class " + owner.getName() + ", unresolved classes " + unresolved)
    }

    override fun isStarArgument(argument: TypeArgumentRef): Boolean {
        return TypeOperations.isStarArgument(argument)
    }

    override fun isStableCaptured(capturedType: CapturedTypeRef): Boolean {
        return capturedType is StableCapturedType
    }

    override fun asFlexible(type: TypeDescriptor): TypeConstructorInfoLike? {
        return TypeOperations.asFlexible(type)
    }

    /**
     * A simple type counts its type arguments and a TypeList gives its size. Any other
     * implementation reports a failure naming its class and then counts as 0.
     */
    override fun listSize(arguments: TypeArgumentList): Int {
        if (arguments is SimpleTypeDescriptor) {
            return TypeOperations.argumentCount(arguments as TypeDescriptor)
        }
        if (arguments is TypeList) {
            return arguments.size
        }
        val message = StringBuilder("unknown type argument list type: ").append(arguments)
        CheckUtils.failWith(message, ", ", arguments::class)
        return 0
    }

    /**
     * A simple type gives its constructor directly; any other type goes through lowerBoundOrSelf,
     * so a flexible type is represented by the constructor of its lower bound.
     */
    override fun constructorOfType(type: TypeDescriptor): ResolvedTypeConstructor {
        return TypeOperations.typeConstructor(TypeOperations.asSimpleType(type) ?: lowerBoundOrSelf(type))
    }

    override fun argumentsOf(type: SimpleTypeDescriptor): TypeArgumentList {
        return TypeOperations.arguments(type)
    }

    override fun isClassConstructor(constructor: TypeConstructorNode): Boolean {
        return TypeOperations.isClassConstructor(constructor)
    }

    /**
     * Only runs the flexible-type conversion; the result is discarded and nothing is returned.
     */
    override fun checkFlexible(type: TypeDescriptor) {
        TypeOperations.asFlexible(type)
    }

    override fun isAnyConstructor(constructor: TypeConstructorNode): Boolean {
        return TypeOperations.isAnyConstructor(constructor)
    }

    override fun isDenotable(constructor: TypeConstructorNode): Boolean {
        return TypeOperations.isDenotable(constructor)
    }

    override fun isCapturedMarked(capturedType: CapturedTypeRef): Boolean {
        return TypeOperations.isCapturedMarked(capturedType)
    }

    override fun verifySimpleType(type: SimpleTypeDescriptor) {
        TypeOperations.verify(type)
    }

    override fun isClassifierConstructor(constructor: TypeConstructorNode): Boolean {
        return TypeOperations.isClassifierConstructor(constructor)
    }

    override fun captureStatus(capturedType: CapturedTypeRef): CaptureStatusRef {
        return TypeOperations.captureStatus(capturedType)
    }

    /**
     * Loads the icon's drawable once per icon and context pair and reuses it across
     * recompositions. If loading returns null the composable emits nothing, so no empty box takes
     * up space.
     */
    @Composable
    fun IconView(icon: Icon) {
        val context = LocalContext.current
        val drawable = remember(icon, context) { icon.loadDrawable(context) } ?: return
        DrawableView(drawable)
    }

    /**
     * The parameter's declared variance is converted into the VarianceKind used by the rest of
     * this adapter.
     */
    override fun parameterVariance(parameter: TypeConstructorInfo): VarianceKind {
        return VarianceConverter.convert(parameter.declaredVariance())
    }

    /**
     * Dispatches on the same two list shapes as listSize; an unknown shape reports a failure
     * naming its class and gives null.
     */
    override fun argumentAtIndex(arguments: TypeArgumentList, index: Int): TypeArgumentRef? {
        if (arguments is SimpleTypeDescriptor) {
            return TypeOperations.argumentAt(arguments as TypeDescriptor, index)
        }
        if (arguments is TypeList) {
            return arguments[index] as TypeArgumentRef
        }
        val message = StringBuilder("unknown type argument list type: ").append(arguments)
        CheckUtils.failWith(message, ", ", arguments::class)
        return null
    }

    override fun isIntegerLiteralType(type: SimpleTypeDescriptor): Boolean {
        return TypeOperations.isIntegerLiteralConstructor(TypeOperations.typeConstructor(type))
    }

    override fun asSimple(type: TypeDescriptor): ResolvedSimpleType? {
        return TypeOperations.asSimpleType(type)
    }

    override fun isNothingConstructor(constructor: TypeConstructorNode): Boolean {
        return TypeOperations.isNothingConstructor(constructor)
    }

    override fun projectionOf(capturedConstructor: CapturedConstructorRef): TypeArgumentRef? {
        return TypeOperations.projectionOf(capturedConstructor)
    }

    /**
     * Kind 15 compares identity, kind 2 always answers false, and all other kinds, including 26,
     * use ObjectUtils.areEqual. These match the names toString gives to kinds 15, 2 and 26.
     */
    fun equivalent(first: Any?, second: Any?): Boolean {
        return when (this.kind) {
            15 -> first === second
            2 -> return false
            else -> ObjectUtils.areEqual(first, second)
        }
    }

    override fun isIntegerLiteralConstructor(constructor: TypeConstructorNode): Boolean {
        return TypeOperations.isIntegerLiteralConstructor(constructor)
    }

    /**
     * Unwraps a non-null wrapper to the type it wraps; when there is no wrapper, or it holds no
     * type, the input is returned as it is.
     */
    override fun originalIfNonNull(type: SimpleTypeDescriptor): SimpleTypeDescriptor {
        val wrapper = TypeOperations.asNonNullWrapper(type)
        return wrapper?.wrappedType ?: type
    }

    /**
     * True when the two bounds disagree on nullability, such as a lower bound not marked nullable
     * with an upper bound that is. A simple type is its own lower and upper bound, so it always
     * gives false.
     */
    override fun hasMixedNullability(type: UnwrappedTypeRef): Boolean {
        if (TypeOperations.isMarkedNullable(lowerBoundOrSelf(type)) != TypeOperations.isMarkedNullable(upperBoundOrSelf(type))) return true
        return false
    }

    override fun argument(type: TypeDescriptor, index: Int): TypeArgumentRef? {
        return TypeOperations.argumentAt(type, index)
    }

    override fun upperBound(flexibleType: TypeConstructorInfoLike): ResolvedSimpleType {
        return TypeOperations.upperBound(flexibleType)
    }

    /**
     * Compares the constructors of the two bounds; a simple type resolves both bounds to itself,
     * so the answer is false.
     */
    override fun hasDistinctBoundConstructors(type: TypeDescriptor): Boolean {
        return !ObjectUtils.areEqual(TypeOperations.typeConstructor(lowerBoundOrSelf(type)), TypeOperations.typeConstructor(upperBoundOrSelf(type)))
    }

    /**
     * Mirror of upperBoundOrSelf: a flexible type yields its lower bound, a simple type itself,
     * and anything else a NullPointerException.
     */
    override fun lowerBoundOrSelf(type: TypeDescriptor): ResolvedSimpleType {
        val flexibleType = TypeOperations.asFlexible(type)
        if (flexibleType != null) {
            val lowerBound = TypeOperations.lowerBound(flexibleType)
            if (lowerBound != null) return lowerBound
        }
        return TypeOperations.asSimpleType(type) ?: throw NullPointerException()
    }

    override fun capturedLowerType(capturedType: CapturedTypeRef): UnwrappedTypeRef {
        return TypeOperations.capturedLowerType(capturedType)
    }

    /**
     * Accepts the call and stores nothing, so the pair is not available to later queries.
     */
    override fun recordConstructor(type: SimpleTypeDescriptor, constructor: TypeConstructorNode) {}

    override fun supertypesOf(constructor: TypeConstructorNode): Collection<*> {
        return TypeOperations.supertypes(constructor)
    }

    override fun combineTypes(first: SimpleTypeDescriptor, second: SimpleTypeDescriptor): UnwrappedTypeRef {
        return TypeOperations.combine(this, first, second)
    }

    /**
     * Kinds 15, 2, 26 and 3 get fixed names; all other kinds fall back to the default Object text.
     */
    override fun toString(): String {
        return when (this.kind) {
            15 -> "ReferentialEqualityPolicy"
            2 -> "NeverEqualPolicy"
            26 -> "StructuralEqualityPolicy"
            3 -> "NoDeclaredBrand"
            else -> super.toString()
        }
    }

    override fun isFinalConstructor(constructor: TypeConstructorNode): Boolean {
        return TypeOperations.isFinalConstructor(constructor)
    }

    override fun prepareType(type: TypeDescriptor): TypeDescriptor {
        return TypeOperations.prepare(this, type)
    }

    override fun lowerBound(flexibleType: TypeConstructorInfoLike): ResolvedSimpleType {
        return TypeOperations.lowerBound(flexibleType)
    }

    override fun nonNullWrapperOf(type: SimpleTypeDescriptor): NonNullableWrapper? {
        return TypeOperations.asNonNullWrapper(type)
    }

    override fun relatedTypes(type: SimpleTypeDescriptor): Collection<*> {
        return TypeOperations.relatedTypes(this, type)
    }

    override fun isSpecialType(type: SimpleTypeDescriptor): Boolean {
        return TypeOperations.isSpecialType(type)
    }

    override fun capturedConstructor(capturedType: CapturedTypeRef): CapturedTypeConstructorInfo {
        return TypeOperations.capturedConstructor(capturedType)
    }

    override fun wrappedTypeOf(wrapper: NonNullableWrapper): ResolvedSimpleType? {
        return wrapper.wrappedType
    }

    /**
     * Instances are created once when the companion is initialized and are shared; since kind
     * alone sets behaviour, callers can use these fields instead of constructing new adapters.
     */
    companion object {
        @JvmField val KIND_0 = TypeSystemAdapter(0)
        @JvmField val KIND_1 = TypeSystemAdapter(1)
        @JvmField val NEVER_EQUAL_POLICY = TypeSystemAdapter(2)
        @JvmField val NO_DECLARED_BRAND = TypeSystemAdapter(3)
        @JvmField val KIND_4 = TypeSystemAdapter(4)
        @JvmField val KIND_5 = TypeSystemAdapter(5)
        @JvmField val KIND_6 = TypeSystemAdapter(6)
        @JvmField val KIND_7 = TypeSystemAdapter(7)
        @JvmField val PACKAGE_VIEW_DESCRIPTOR_FACTORY = NamedKey("PackageViewDescriptorFactory", 3)
        @JvmField val KIND_8 = TypeSystemAdapter(8)
        @JvmField val KIND_9 = TypeSystemAdapter(9)
        @JvmField val KIND_10 = TypeSystemAdapter(10)
        @JvmField val KIND_11 = TypeSystemAdapter(11)
        @JvmField val KIND_12 = TypeSystemAdapter(12)
        @JvmField val KIND_14 = TypeSystemAdapter(14)
        @JvmField val REFERENTIAL_EQUALITY_POLICY = TypeSystemAdapter(15)
        @JvmField val KIND_16 = TypeSystemAdapter(16)
        @JvmField val KIND_18 = TypeSystemAdapter(18)
        @JvmField val KIND_19 = TypeSystemAdapter(19)
        @JvmField val KIND_20 = TypeSystemAdapter(20)
        @JvmField val DISPATCHER_9 = KindDispatcher(9)
        @JvmField val DISPATCHER_10 = KindDispatcher(10)
        @JvmField val DISPATCHER_11 = KindDispatcher(11)
        @JvmField val DISPATCHER_12 = KindDispatcher(12)
        @JvmField val KIND_22 = TypeSystemAdapter(22)
        @JvmField val KIND_24 = TypeSystemAdapter(24)
        @JvmField val KIND_25 = TypeSystemAdapter(25)
        @JvmField val STRUCTURAL_EQUALITY_POLICY = TypeSystemAdapter(26)
        @JvmField val KIND_27 = TypeSystemAdapter(27)
        @JvmField val KIND_28 = TypeSystemAdapter(28)
        @JvmField val KIND_29 = TypeSystemAdapter(29)

        /**
         * The cast fails with ClassCastException for any descriptor that is not a
         * WrappedDescriptorImpl.
         */
        @JvmStatic
        fun wrapDescriptor(to: WrappableDescriptor): DescriptorWrapper {
            return DescriptorWrapper(to as WrappedDescriptorImpl)
        }

        /**
         * Wraps each parameter descriptor as a constructor signature, keeping order: "I" becomes
         * "<init>(I)V". A null element is inserted as text, giving "<init>(null)V".
         */
        @JvmStatic
        fun constructorSignatures(vararg ss: String?): Array<String?> {
            val list = ArrayList<String?>(ss.size)
            val itr = ss.iterator()
            while (itr.hasNext()) {
                list.add("<init>(" + itr.next() + ")V")
            }
            return list.toTypedArray()
        }

        /**
         * Joins the prefix and each name with a dot. The set keeps insertion order and drops
         * duplicates, so repeating a name adds no second entry.
         */
        @JvmStatic
        fun prefixedNames(s: String, vararg ss: String): LinkedHashSet<String> {
            val linkedHashSet = LinkedHashSet<String>()
            val itr = ss.iterator()
            while (itr.hasNext()) {
                linkedHashSet.add("$s.${itr.next()}")
            }
            return linkedHashSet
        }

        /**
         * Prefixes the class with java/lang, so ("Object", "hashCode()I") gives
         * "java/lang/Object.hashCode()I". The varargs are copied before being spread into
         * prefixedNames.
         */
        @JvmStatic
        fun javaLangNames(s: String, vararg ss: String): LinkedHashSet<String> {
            return prefixedNames(
                "java/lang/$s", *Arrays.copyOf(
                    ss, ss.size
                )
            )
        }

        /**
         * Same as javaLangNames with a java/util prefix: ("List", "size()I") gives
         * "java/util/List.size()I".
         */
        @JvmStatic
        fun javaUtilNames(s: String, vararg ss: String): LinkedHashSet<String> {
            return prefixedNames(
                "java/util/$s", *Arrays.copyOf(
                    ss, ss.size
                )
            )
        }

        /**
         * OPEN, ABSTRACT and SEALED map to their counterparts; null and every other value become
         * FINAL.
         */
        @JvmStatic
        fun toModality(modality: ModalityKind?): ClassModality {
            return when (modality) {
                ModalityKind.OPEN -> ClassModality.OPEN
                ModalityKind.ABSTRACT -> ClassModality.ABSTRACT
                ModalityKind.SEALED -> ClassModality.SEALED
                else -> ClassModality.FINAL
            }
        }

    }
}
