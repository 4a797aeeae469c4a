/*
 * Creates instances by reflectively calling a stored method on a stored receiver with the
 * requested class. A class is refused first when BottomBarBinding.checkInstantiable returns a
 * message for it.
 */
package unnamed;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ReflectiveUnsafeAllocator extends InstanceAllocator {
  public final Method method;
  public final Object instance;

  public ReflectiveUnsafeAllocator(Method method, Object instance) {
    this.method = method;
    this.instance = instance;
  }

  @Override
  public final Object allocate(Class type) throws IllegalAccessException, InvocationTargetException {
    String message = BottomBarBinding.checkInstantiable(type);
    if (message != null) {
      throw new AssertionError("UnsafeAllocator is used for non-instantiable type: " + message);
    }

    // Failures of the reflective call propagate as IllegalAccessException or
    // InvocationTargetException.
    return method.invoke(instance, type);
  }


}
