/*
 * Moves a floating window to the left or right screen edge when a drag ends. It keeps the last two
 * distinct touch points. On release it either snaps straight across to the nearer edge, or extends
 * the line through those two points to an edge. The target goes to a WindowMover built over the
 * view's own layout params. onDown must come before onMove and onUp, because the snap reads the
 * latest point, which onDown sets.
 */
package app.floating;

import android.graphics.Point;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

public class EdgeSnapController extends SimpleMoveListener {
  private View view;
  private WindowManager windowManager;
  private WindowMover mover;
  private WindowManager.LayoutParams params;
  private FloatingConfig config;
  /**
   * Index 0 holds the previous distinct touch point and index 1 the latest; index 0 stays null
   * until a second, different point arrives.
   */
  private Point[] touchHistory = new Point[]{null, null};
  private int screenWidth;
  private int screenHeight;

  @Override
  public void onMove(float f, float f2) {
    super.onMove(f, f2);
    recordTouch(f, f2);
  }

  @Override
  public void onDown(float f, float f2) {
    super.onDown(f, f2);
    // Clearing the previous point starts a fresh gesture: if no different point follows, onUp
    // snaps instead of sliding.
    touchHistory[0] = null;
    touchHistory[1] = new Point((int) f, (int) f2);
  }

  @Override
  public void onUp(float f, float f2) {
    recordTouch(f, f2);
    Log.d(EdgeSnapController.class.getSimpleName(), touchHistory.toString());
    if (touchHistory[0] == null) {
      snapToNearestEdge();
    } else {
      slideToEdge();
    }
  }

  private void recordTouch(float f, float f2) {

    Point[] pointArr = touchHistory;
    Point point = pointArr[1];
    // Events at the same integer position as the last one are ignored, so the two stored points
    // differ and slideToEdge gets a real direction.
    if (point != null && point.x == (int) f && point.y == (int) f2) {
      return;
    }
    pointArr[0] = point;
    pointArr[1] = new Point((int) f, (int) f2);
  }

  private void slideToEdge() {

    Point[] pointArr = touchHistory;
    Point point = pointArr[0];
    int i = point.x;
    int i2 = point.y;
    Point point2 = pointArr[1];
    int i3 = point2.x;
    int i4 = point2.y;
    // A purely vertical last step has no horizontal direction and would divide by zero below, so
    // it falls back to the nearest-edge snap.
    if (i3 == i) {
      snapToNearestEdge();
    } else {
      // Moving right targets the right edge (screen width minus view width); moving left targets x
      // = 0.
      int i5 = i < i3 ? screenWidth - view.getWidth() : 0;
      // Extrapolates y along the line through the two points to the target x. Example: (100,200)
      // then (110,210), screen 1080, view 100: target x 980, y = 200 + (880*10)/10 = 1080, which
      // WindowMover then clamps to the screen.
      i2 += ((i5 - i) * (i4 - i2)) / (i3 - i);
      mover.animateTo(i5, i2);
    }
  }

  private void snapToNearestEdge() {
    // Left half snaps to x = 0 and right half to the right edge; y stays at the latest touch y.
    if (touchHistory[1].x < screenWidth / 2) {
      mover.animateTo(0.0f, touchHistory[1].y);
    } else {
      mover.animateTo(screenWidth - view.getWidth(), touchHistory[1].y);
    }
  }

  private EdgeSnapController(EdgeSnapControllerBuilder edgeSnapControllerBuilder) {
    screenWidth = edgeSnapControllerBuilder.screenWidth;
    screenHeight = edgeSnapControllerBuilder.screenHeight;
    view = edgeSnapControllerBuilder.view;
    windowManager = edgeSnapControllerBuilder.windowManager;
    config = edgeSnapControllerBuilder.config;
    // The view must already carry WindowManager.LayoutParams, or this cast fails; the mover edits
    // this same params object in place.
    params = (WindowManager.LayoutParams) view.getLayoutParams();
    mover = new WindowMover.WindowMoverBuilder().setParams(params).setView(view).setScreenWidth(screenWidth).setScreenHeight(screenHeight).setWindowManager(windowManager).build();
  }

  /**
   * Collects screen size, view, window manager and config; any int not set stays 0 when build()
   * reads it.
   */
  public static final class EdgeSnapControllerBuilder {
    private int screenWidth;
    private View view;
    private int screenHeight;
    private WindowManager windowManager;
    private FloatingConfig config;

    public EdgeSnapControllerBuilder setView(View view) {
      this.view = view;
      return this;
    }

    public EdgeSnapController build() {
      return new EdgeSnapController(this);
    }

    public EdgeSnapControllerBuilder setConfig(FloatingConfig floatingConfig) {
      config = floatingConfig;
      return this;
    }

    public EdgeSnapControllerBuilder setScreenWidth(int i) {
      screenWidth = i;
      return this;
    }

    public EdgeSnapControllerBuilder setScreenHeight(int i) {
      screenHeight = i;
      return this;
    }

    public EdgeSnapControllerBuilder setWindowManager(WindowManager windowManager2) {
      windowManager = windowManager2;
      return this;
    }
  }
}
