/*
 * Static wrappers, callable from Java, that either check a value and return or throw one fixed
 * exception type. Equality and the parameter and expression null checks go to Intrinsics. The
 * other helpers throw NullPointerException, IllegalArgumentException, IllegalStateException,
 * UnsupportedOperationException or UnknownFieldException directly. Each helper that returns
 * Nothing ends the caller's path, so a call after a failed test needs no return after it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.jvm.internal.Intrinsics
import kotlinx.serialization.UnknownFieldException

/**
 * The renamer's name for kotlin.jvm.internal.Intrinsics' parameter checks and the outlined throw
 * helpers of several libraries (check/require/error, a generated serializer's unknown index).
 */
object Checks {
    /**
     * Null-aware equality: two nulls are equal, a single null is not, and otherwise the first
     * value's equals decides.
     */
    @JvmStatic fun areEqual(first: Any?, second: Any?): Boolean = Intrinsics.areEqual(first, second)

    /**
     * Returns normally for a non-null value; for null it throws with the parameter name in the
     * message.
     */
    @JvmStatic fun checkParameterIsNotNull(value: Any?, name: String) = Intrinsics.checkNotNullParameter(value, name)

    @JvmStatic fun checkExpressionValueIsNotNull(value: Any?, expression: String) =
        Intrinsics.checkNotNullExpressionValue(value, expression)

    /**
     * The three null checks differ only in the exception message: none, "null reference", or the
     * caller's own message, which may itself be null.
     */
    @JvmStatic fun <T> checkNotNull(value: T?): T = value ?: throw NullPointerException()
    @JvmStatic fun <T> notNull(value: T?): T = value ?: throw NullPointerException("null reference")
    @JvmStatic fun <T> checkNotNullWithMessage(value: T?, message: String?): T =
        value ?: throw NullPointerException(message)

    /**
     * The standard require throws IllegalArgumentException with "Failed requirement." when the
     * condition is false.
     */
    @JvmStatic fun checkArgument(condition: Boolean) = require(condition)
    @JvmStatic fun checkArgument(message: String?, condition: Boolean) {
        if (!condition) throw IllegalArgumentException(message)
    }
    /**
     * The standard check throws IllegalStateException with "Check failed." when the condition is
     * false.
     */
    @JvmStatic fun checkState(condition: Boolean) = check(condition)

    @JvmStatic fun fail(message: String?): Nothing = throw IllegalStateException(message)
    /** Prefix first, then the value, as a string template would. */
    @JvmStatic fun fail(value: Any?, prefix: String): Nothing = throw IllegalStateException(prefix + value)
    /**
     * failState, illegalState and reportError behave exactly like fail(message).
     */
    @JvmStatic fun failState(message: String?): Nothing = throw IllegalStateException(message)
    @JvmStatic fun illegalState(message: String?): Nothing = throw IllegalStateException(message)
    @JvmStatic fun reportError(message: String?): Nothing = throw IllegalStateException(message)
    @JvmStatic fun failArgument(message: String?): Nothing = throw IllegalArgumentException(message)
    @JvmStatic fun unsupportedOperation(message: String?): Nothing = throw UnsupportedOperationException(message)
    @JvmStatic fun unreachable(): Nothing = throw IllegalStateException("unreachable")
    /**
     * Throws the given throwable unchanged, even a checked exception, because Kotlin declares no
     * throws clause.
     */
    @JvmStatic fun rethrow(error: Throwable): Nothing = throw error
    @JvmStatic fun throwUninitialized(propertyName: String): Nothing {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName)
        // Runs only if the Intrinsics call returned. It gives the function the ending that its
        // Nothing return type requires.
        throw KotlinNullPointerException()
    }

    /** A key given twice: "Key <key> was used multiple times ". */
    @JvmStatic fun checkUnique(key: Any?, middle: String, prefix: String): Nothing =
        throw IllegalArgumentException(prefix + key + middle)

    /** A generated serializer met an element index its descriptor does not have. */
    @JvmStatic fun unknownIndex(index: Int): Nothing = throw UnknownFieldException(index)
    /**
     * throwUnknownIndex, failUnknownIndex, unknownElement and d throw the same
     * UnknownFieldException as unknownIndex.
     */
    @JvmStatic fun throwUnknownIndex(index: Int): Nothing = throw UnknownFieldException(index)
    @JvmStatic fun failUnknownIndex(index: Int): Nothing = throw UnknownFieldException(index)
    @JvmStatic fun unknownElement(index: Int): Nothing = throw UnknownFieldException(index)
    @JvmStatic fun d(index: Int): Nothing = throw UnknownFieldException(index)
}
