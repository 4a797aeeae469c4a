/*
 * Wraps a reflected wildcard type as a ReflectType that has no annotations. resolveBound turns its
 * single bound into the matching ReflectType kind, or into null when there is no usable bound.
 */
package unnamed;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.Collection;

public final class WildcardTypeImpl extends ReflectType {
  public final WildcardType wildcard;

  public WildcardTypeImpl(WildcardType wildcard) {
    this.wildcard = wildcard;
  }

  @Override
  public final Type getType() {
    return wildcard;
  }

  @Override
  public final Collection getAnnotations() {
    return EmptyList.INSTANCE;
  }

  /**
   * A lower bound takes precedence: "? super Integer" has lower [Integer] and resolves to
   * ClassType(Integer). "? extends Number" resolves to ClassType(Number), while a bare "?" has
   * upper bound [Object] and returns null.
   */
  public final ReflectType resolveBound() {
    WildcardType wt = wildcard;
    Type[] upper = wt.getUpperBounds();
    Type[] lower = wt.getLowerBounds();
    // More than one bound in either list is reported through ErrorReporter, and the method returns
    // null without resolving any of them.
    if (upper.length > 1 || lower.length > 1) {
      ErrorReporter.report(wt,
          "Wildcard types with many bounds are not yet supported: ");
      return null;
    }
    Type bound;
    if (lower.length == 1) {
      bound = (Type) ArrayUtils.first(lower);
      boolean isPrim = bound instanceof Class
          && ((Class) bound).isPrimitive();
      if (isPrim) {
        return new ClassTypeToken((Class) bound);
      }
      boolean isArr = bound instanceof GenericArrayType
          || (bound instanceof Class
          && ((Class) bound).isArray());
      if (isArr) {
        return new ArrayType(bound);
      }
      if (bound instanceof WildcardType) {
        return new WildcardTypeImpl((WildcardType) bound);
      }
      return new ClassType(bound);
    }
    // Reached only when there is no lower bound. An empty upper list also yields null.
    if (upper.length != 1) {
      return null;
    }
    bound = (Type) ArrayUtils.first(upper);
    // Object counts as "no bound" here, so an unbounded wildcard gives null instead of
    // ClassType(Object).
    boolean isObject = ObjectUtils.equal(bound, Object.class);
    if (isObject) {
      return null;
    }
    boolean isPrim = bound instanceof Class
        && ((Class) bound).isPrimitive();
    if (isPrim) {
      return new ClassTypeToken((Class) bound);
    }
    boolean isArr = bound instanceof GenericArrayType
        || (bound instanceof Class
        && ((Class) bound).isArray());
    if (isArr) {
      return new ArrayType(bound);
    }
    if (bound instanceof WildcardType) {
      return new WildcardTypeImpl((WildcardType) bound);
    }
    return new ClassType(bound);
  }
}
