/*
 * Two objects give four static entry points, callable from Java as plain static methods through
 * @JvmStatic, and each forwards unchanged to the same viewbinding child lookup; the caller's
 * expected type fixes T, and nothing here checks it.
 */
package unnamed

import android.view.View
import androidx.viewbinding.ViewBindings

/** androidx.viewbinding.ViewBindings.findChildViewById under the renamer's names. */
object ViewLookup {
    @JvmStatic fun <T : View> findChildViewById(rootView: View, id: Int): T? = ViewBindings.findChildViewById(rootView, id)
    @JvmStatic fun <T : View> findChildView(rootView: View, id: Int): T? = ViewBindings.findChildViewById(rootView, id)
}

/** androidx.viewbinding.ViewBindings.findChildViewById under another of the renamer's names. */
object ViewFinder {
    @JvmStatic fun <T : View> find(rootView: View, id: Int): T? = ViewBindings.findChildViewById(rootView, id)
    @JvmStatic fun <T : View> findChildViewById(rootView: View, id: Int): T? = ViewBindings.findChildViewById(rootView, id)
}
