package app.client;

import tasks.TaskCompletion;

public final class TaskHolder {
   public Task<?> task;
   public TaskCompletion<Boolean> booleanTask;

   /**
    * Returns whatever was set, which may be null.
    */
   public final Task<?> getTask() {
      return this.task;
   }

   public final TaskCompletion<Boolean> getBooleanTask() {
      return this.booleanTask;
   }
}
