/*
 * Adds callback wiring on top of Guava futures. addCallback registers a runner on the given
 * executor. When the future completes, the runner reads the result without waiting and without
 * being stopped by interrupts. It then passes the result to the callback's onSuccess, or any
 * failure to onFailure.
 */
package app.futures;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.Uninterruptibles;

public abstract class Futures extends FuturesBase {

  public static void addCallback(ListenableFuture future, FutureCallback callback, Executor executor) {
    Preconditions.checkNotNull(callback);
    future.addListener(new CallbackRunner(future, callback), executor);
  }

  public static Object getDone(Future future) throws ExecutionException {
    // Throws IllegalStateException when the future is not complete, so it never blocks;
    // Uninterruptibles keeps the read going through an interrupt.
    Preconditions.checkState(future.isDone(), "Future was expected to be done: %s", future);
    return Uninterruptibles.getUninterruptibly(future);
  }

  private static final class CallbackRunner implements Runnable {
    final Future future;
    final FutureCallback callback;

    CallbackRunner(Future future, FutureCallback callback) {
      this.future = future;
      this.callback = callback;
    }

    @Override
    public void run() {
      Object value;
      try {
        value = getDone(future);
      } catch (ExecutionException e) {
        // Unwraps the ExecutionException so the callback receives the exception the task itself
        // threw.
        callback.onFailure(e.getCause());
        return;
      } catch (RuntimeException | Error e) {
        callback.onFailure(e);
        return;
      }
      // onSuccess runs outside the try block, so an exception it throws is not turned into an
      // onFailure call.
      callback.onSuccess(value);
    }

    @Override
    public String toString() {
      return MoreObjects.toStringHelper(this).addValue(callback).toString();
    }
  }
}
