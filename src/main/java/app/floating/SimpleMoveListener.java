/*
 * Implements every MoveListener callback as an empty method, so subclasses override only the
 * events they handle, as EdgeSnapController and getMoveListener do.
 */
package app.floating;

public abstract class SimpleMoveListener implements MoveListener {
  @Override
  public void onMove(float f, float f2) {
  }

  @Override
  public void onDown(float f, float f2) {
  }

  @Override
  public void onClick() {
  }

  @Override
  public void onTouchEnabledChanged(boolean z) {
  }

  @Override
  public void onUp(float f, float f2) {
  }
}
