/*
 * Completion listener that builds a CallbackPoster with itself and the finished task and runs it
 * at once on the calling thread.
 */
package unnamed;

import com.google.android.gms.tasks.Task;

public final class TaskCompleteListener2 implements TaskCompleteListener {
   public final TaskOwner owner;

   public TaskCompleteListener2(TaskOwner owner) {
      this.owner = owner;
   }

   @Override
   public final void onComplete(Task task) {
      new CallbackPoster(12, this, task, false).run();
   }
}
