/*
 * Interface that exposes the ConstantsHolderCompanion singleton as Companion.
 */
package unnamed;

public interface ConstantsHolder {
   ConstantsHolderCompanion Companion = ConstantsHolderCompanion.INSTANCE;
}
