/*
 * Declares callbacks for pointer down, move and up with x and y, plus click and a touch-enabled
 * change.
 */
package app.floating;

public interface MoveListener {
  void onMove(float f, float f2);

  void onDown(float f, float f2);

  void onClick();

  void onTouchEnabledChanged(boolean z);

  void onUp(float f, float f2);
}
