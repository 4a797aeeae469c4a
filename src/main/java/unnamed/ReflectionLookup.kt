/*
 * Each instance is a no-argument function whose invoke result is picked by kind, and the companion
 * keeps one shared instance per kind from 0 to 22. Kinds 0–4 and 8 return ready values, 5 and 9–14
 * build new objects, and 22 reads a system string. Kinds 6, 7 and 15–21 use reflection on
 * Throwable and window internals, and most of them return null when a class, field or method
 * cannot be reached. Kinds 7, 15, 17, 19 and 21 read values held by WindowManagerSpy,
 * WindowCallbackSpy and WindowSpy instead of resolving them here.
 */
package unnamed

import android.content.res.Resources
import android.os.Build
import android.util.Log
import android.view.View
import androidx.appcompat.view.WindowCallbackWrapper

/**
 * Shared initializers selected by [kind]; most of them look up window internals by reflection.
 */
class ReflectionLookup(arity: Int, private val kind: Int) : ArityLambda(arity), Function0<Any?> {

    override fun invoke(): Any? {
        // Kinds 6 and 15–21 return this as is, so for them null means the lookup did not succeed.
        var result: Any? = null
        return when (kind) {
            0 -> Platforms.forType(ModelClass::class.java)
            1 -> EmptyValue
            2 -> NoValue
            3 -> UnsetValue
            4 -> DefaultValue
            5 -> {
                val box = StateBox(false, StatePolicy.standard, 8)
                StateRegistry.register(box)
                box
            }
            6 -> {
                try {
                    // Throwable.addSuppressed exists from Java 7 on; where it is missing, the
                    // error is swallowed and null is returned.
                    result = Throwable::class.java.getMethod("addSuppressed", Throwable::class.java)
                } catch (e: Throwable) {
                }
                result
            }
            7 -> {
                // The listeners object is returned whether or not the list swap below succeeds.
                val listeners = ViewListeners()
                val swap = ListTransform(14, listeners)
                try {
                    // One catch covers the instance read, the field read, the cast and the set.
                    // Any failure is only logged, and the view list is not replaced.
                    val instance = WindowManagerSpy.globalInstance.value
                    if (instance != null) {
                        val viewsField = WindowManagerSpy.viewsField.value
                        if (viewsField != null) {
                            // replace the view list of the WindowManagerGlobal instance
                            viewsField.set(instance, swap.invoke(viewsField.get(instance) as ArrayList<View>))
                        }
                    }
                } catch (e: Throwable) {
                    Log.w("WindowManagerSpy", e)
                }
                listeners
            }
            8 -> true
            9 -> EntryCache()
            10 -> ArrayList<Any?>()
            11 -> ArrayList<Any?>()
            12 -> LinkedHashMap<Any?, Any?>()
            13 -> {
                val level = LogConfig.level
                val handler = LogHandler(1)
                val logClass: Class<*>
                try {
                    // This return exits invoke directly. Without android.util.Log, the plain
                    // handler is only wrapped in a kind-4 LogHandler.
                    logClass = Class.forName("android.util.Log")
                } catch (e: ClassNotFoundException) {
                    return LogHandler(4, handler)
                }
                // Only on AndroidPlatform is the handler wrapped to write through
                // android.util.Log.
                if (Platforms.current() !is AndroidPlatform) {
                    LogHandler(4, handler)
                } else {
                    LogHandler(4, AndroidLogHandler(logClass, handler))
                }
            }
            14 -> {
                val state = HolderState()
                StateHolder(state)
            }
            15 -> {
                val wrapperClass = WindowCallbackSpy.callbackWrapperClass.value
                if (wrapperClass != null) {
                    try {
                        // setAccessible makes the declared field readable even when it is not
                        // public; any failure leaves null.
                        val field = wrapperClass.getDeclaredField("mWrapped")
                        field.isAccessible = true
                        result = field
                    } catch (e: Throwable) {
                    }
                }
                result
            }
            16 -> {
                try {
                    // If the appcompat class cannot be loaded at runtime, the thrown error falls
                    // through to the older support-library class name.
                    result = WindowCallbackWrapper::class.java
                } catch (e: Throwable) {
                    try {
                        result = Class.forName("android.support.v7.view.WindowCallbackWrapper")
                    } catch (e1: Throwable) {
                    }
                }
                result
            }
            17 -> {
                val globalClass = WindowManagerSpy.globalClass.value
                if (globalClass != null) {
                    // No try here: a missing mViews field throws NoSuchFieldException out of
                    // invoke, unlike kinds 15 and 21.
                    val field = globalClass.getDeclaredField("mViews")
                    result = field
                    field.isAccessible = true
                }
                result
            }
            18 -> {
                try {
                    result = Class.forName("android.view.WindowManagerGlobal")
                } catch (e: Throwable) {
                    Log.w("WindowManagerSpy", e)
                }
                result
            }
            19 -> {
                val globalClass = WindowManagerSpy.globalClass.value
                // getInstance is static, so it is invoked with a null receiver; when the class is
                // unknown, null is returned.
                if (globalClass != null) globalClass.getMethod("getInstance").invoke(null) else result
            }
            20 -> {
                // The API level is read only to enrich the log message on failure.
                val apiLevel = Build.VERSION.SDK_INT
                try {
                    result = Class.forName("com.android.internal.policy.DecorView")
                } catch (e: Throwable) {
                    Log.d(
                        "WindowSpy",
                        "Unexpected exception loading com.android.internal.policy.DecorView on API " + apiLevel,
                        e,
                    )
                }
                result
            }
            21 -> {
                val decorViewClass = WindowSpy.decorViewClass.value
                if (decorViewClass != null) {
                    val apiLevel = Build.VERSION.SDK_INT
                    try {
                        // Only NoSuchFieldException is caught here; other reflection errors
                        // propagate out of invoke.
                        val field = decorViewClass.getDeclaredField("mWindow")
                        field.isAccessible = true
                        result = field
                    } catch (e: NoSuchFieldException) {
                        Log.d(
                            "WindowSpy",
                            "Unexpected exception retrieving " + decorViewClass + "#mWindow on API " + apiLevel,
                            e,
                        )
                    }
                }
                result
            }
            else -> {
                // getIdentifier returns 0 when the resource is absent, and getString(0) then
                // throws NotFoundException, leaving the "Tooltip" fallback.
                val identifier = Resources.getSystem().getIdentifier("tooltip_popup_title", "string", "android")
                var title = "Tooltip"
                try {
                    title = Resources.getSystem().getString(identifier)
                } catch (e: Resources.NotFoundException) {
                }
                title
            }
        }
    }

    /**
     * Every instance uses arity 0 and a distinct kind from 0 to 22; tooltipTitle's kind 22 is
     * handled by the else branch.
     */
    companion object {
        @JvmField val modelClass = ReflectionLookup(0, 0)
        @JvmField val emptyValue = ReflectionLookup(0, 1)
        @JvmField val noValue = ReflectionLookup(0, 2)
        @JvmField val unsetValue = ReflectionLookup(0, 3)
        @JvmField val defaultValue = ReflectionLookup(0, 4)
        @JvmField val stateBox = ReflectionLookup(0, 5)
        @JvmField val addSuppressedMethod = ReflectionLookup(0, 6)
        @JvmField val viewListeners = ReflectionLookup(0, 7)
        @JvmField val alwaysTrue = ReflectionLookup(0, 8)
        @JvmField val newCache = ReflectionLookup(0, 9)
        @JvmField val newList = ReflectionLookup(0, 10)
        @JvmField val newItemList = ReflectionLookup(0, 11)
        @JvmField val newMap = ReflectionLookup(0, 12)
        @JvmField val logHandler = ReflectionLookup(0, 13)
        @JvmField val newHolder = ReflectionLookup(0, 14)
        @JvmField val wrappedField = ReflectionLookup(0, 15)
        @JvmField val callbackWrapperClass = ReflectionLookup(0, 16)
        @JvmField val viewsField = ReflectionLookup(0, 17)
        @JvmField val windowManagerGlobalClass = ReflectionLookup(0, 18)
        @JvmField val windowManagerGlobalInstance = ReflectionLookup(0, 19)
        @JvmField val decorViewClass = ReflectionLookup(0, 20)
        @JvmField val windowField = ReflectionLookup(0, 21)
        @JvmField val tooltipTitle = ReflectionLookup(0, 22)
    }
}
