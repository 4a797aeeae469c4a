/*
 * Finds the Window that owns a view by reflection. If the view's root is an instance of
 * WindowReflection.windowClass, the windowField value is read from it and returned as a Window.
 * When the class or field is unavailable, or the root does not match, the result is null; a null
 * field value goes to ErrorReporter.throwNullPointer.
 */
package unnamed

import android.view.View
import android.view.Window

import java.lang.reflect.Field

abstract class ViewWindowUtils {
    companion object {
        init {
            LazyFactory.createLazyByMode(LazyMode.NONE, ReflectionLookup.tooltipTitle)
        }

        fun findWindow(view: View): Window? {
            val windowClassLazy = WindowReflection.windowClass
            val rootView = view.rootView
            val value: Class<*>? = WindowReflection.windowClass.value
            if (value != null && value.isInstance(rootView)) {
                val value1: Field? = WindowReflection.windowField.value
                if (value1 != null) {
                    val obj = value1.get(rootView)
                    if (obj != null) {
                        return obj as Window
                    }
                    ErrorReporter.throwNullPointer("null cannot be cast to non-null type android.view.Window")
                }
            }
            return null
        }
    }
}
