/*
 * Maps an old value to a new one through apply, with equals redeclared.
 */
package unnamed;

public interface ValueMapper {
   @Override
   boolean equals(Object object);

   Object apply(Object oldValue);
}
