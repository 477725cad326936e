/*
 * Passes a pending result on to BasePendingResult.zab when this wrapper object is finalized by the
 * garbage collector.
 */
package app.client;

import java.util.concurrent.TimeUnit;

import com.google.android.gms.common.api.internal.BasePendingResult;

public final class ResultReleaser {
   public final BasePendingResult result;

   public ResultReleaser(BasePendingResult result, ResultReleaserToken token) {
      this.result = result;
   }

   /**
    * If the result is ready, a zero-timeout await fetches it without blocking; otherwise null is
    * passed, and super.finalize runs after.
    */
   @Override
   public final void finalize() throws Throwable {
      BasePendingResult.zab(this.result.isReady() ? this.result.await(0L, TimeUnit.MILLISECONDS) : null);
      super.finalize();
   }
}
