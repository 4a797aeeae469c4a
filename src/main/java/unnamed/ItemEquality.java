/*
 * Contract deciding whether two TypeConstructorInfo items match.
 */
package unnamed;

public interface ItemEquality {
    boolean matches(TypeConstructorInfo item1, TypeConstructorInfo item2);
}
