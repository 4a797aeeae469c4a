/*
 * Exposes the coroutine context an implementing object runs in.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public interface CoroutineScopeOwner {
   CoroutineContext getCoroutineContext();
}
