/*
 * An ActiveSource that reports a fixed active flag and no scope. It prints as Empty{Active} or
 * Empty{New}.
 */
package unnamed;

public final class EmptyState implements ActiveSource {
   public final boolean active;

   public EmptyState(boolean active) {
      this.active = active;
   }

   @Override
   public boolean isActive() {
      return this.active;
   }

   @Override
   public ScopeHandle getScope() {
      return null;
   }

   @Override
   public String toString() {
      return StringAppender.finish(new StringBuilder("Empty{"), this.active ? "Active" : "New", '}');
   }
}
