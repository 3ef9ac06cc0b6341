/*
 * Declares three abstract callbacks that subclasses implement for start, stop and release.
 */
package app.buffers;

public abstract class LifecycleHooks {

  public abstract void onStart();

  public abstract void onStop();

  public abstract void onRelease();
}
