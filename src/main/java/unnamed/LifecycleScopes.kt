/*
 * Gives Java callers the lifecycle-bound coroutine scope from androidx.lifecycle; the asContext
 * overloads return exactly what the matching scopeOf returns.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.coroutineScope
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope

/** The renamer's name for androidx.lifecycle's coroutine scopes (Lifecycle.coroutineScope, lifecycleScope). */
object LifecycleScopes {
    /**
     * Coroutines launched in this scope are cancelled once the lifecycle is destroyed.
     */
    @JvmStatic fun scopeOf(lifecycle: Lifecycle): CoroutineScope = lifecycle.coroutineScope
    /**
     * Same scope as the Lifecycle form, reached through the owner's lifecycle.
     */
    @JvmStatic fun scopeOf(owner: LifecycleOwner): CoroutineScope = owner.lifecycleScope
    @JvmStatic fun asContext(lifecycle: Lifecycle): CoroutineScope = lifecycle.coroutineScope
    @JvmStatic fun asContext(owner: LifecycleOwner): CoroutineScope = owner.lifecycleScope
}
