/*
 * Callback that receives a finished Play services Task; MultiCallbackAdapter uses it for
 * push-token results.
 */
package unnamed;

import com.google.android.gms.tasks.Task;

public interface PushTokenListener {
    void onTaskComplete(Task task);
}
