/*
 * Mutable holder for a task and a Boolean completion source; both fields are public, stay null
 * until assigned, and the getters return them unchanged.
 */
package app.client;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class TaskHolder {
   public Task<?> task;
   public TaskCompletionSource<Boolean> booleanTask;

   public final Task<?> getTask() {
      return this.task;
   }

   public final TaskCompletionSource<Boolean> getBooleanTask() {
      return this.booleanTask;
   }
}
