package app.futures;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

import base.Checks;
import base.ToStringHelper;

public abstract class Futures extends FuturesBase {

  /**
   * Registers a listener that runs on the given executor once the future completes. A null
   * callback fails here, not at completion time.
   */
  public static void addCallback(ListeningFuture future, ResultCallback callback, Executor executor) {
    Checks.checkNotNull(callback);
    future.addListener(new CallbackRunner(future, callback), executor);
  }

  /**
   * Only for futures that are already complete; an unfinished one fails the state check instead of
   * blocking.
   */
  public static Object getDone(Future future) throws ExecutionException {
    Checks.checkState(future.isDone(), "Future was expected to be done: %s", future);
    return FutureValues.getUninterruptibly(future);
  }

  private static final class CallbackRunner implements Runnable {
    final Future future;
    final ResultCallback callback;

    CallbackRunner(Future future, ResultCallback callback) {
      this.future = future;
      this.callback = callback;
    }

    @Override
    public void run() {
      Object value;
      try {
        value = getDone(future);
      } catch (ExecutionException e) {
        callback.onFailure(e.getCause());
        return;
      } catch (RuntimeException | Error e) {
        callback.onFailure(e);
        return;
      }
      // Kept outside the try so that an exception thrown by onSuccess is not reported again
      // through onFailure.
      callback.onSuccess(value);
    }

    @Override
    public String toString() {
      return ToStringHelper.of(this).addValue(callback).toString();
    }
  }
}
