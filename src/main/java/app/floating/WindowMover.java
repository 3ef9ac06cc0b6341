/*
 * Animates a window to a target position by changing its layout params and sending each step to
 * the WindowManager. animateTo runs a 100 ms animator over values 0 to 5 and moves x and y in
 * straight lines from the params' current values. It clamps each so the view stays on screen, then
 * calls updateViewLayout. The params object is the one the builder received, so x and y change in
 * place for every holder of it.
 */
package app.floating;

import android.animation.ValueAnimator;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

public class WindowMover {

  private WindowManager.LayoutParams params;
  private WindowManager windowManager;
  private int screenWidth;
  private int screenHeight;
  private View view;

  public void animateTo(float f, float f2) {
    // The start point is read once, when animateTo is called, not on each frame.
    final float start_x = this.params.x;
    final float start_y = this.params.y;
    // Each animated value k places the window k/5 of the way from start to target, so the final
    // value 5 lands on the target itself.
    ValueAnimator duration = ValueAnimator.ofInt(0, 5).setDuration(100);
    duration.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator valueAnimator) {
        try {
          // Example: start x 300, target 980, value 2 gives 300 + 680*2/5 = 572.
          float d = start_x + (((f - start_x) * ((Integer) valueAnimator.getAnimatedValue()).intValue()) / 5.0f);
          float d2 = start_y + (((f2 - start_y) * ((Integer) valueAnimator.getAnimatedValue()).intValue()) / 5.0f);
          WindowMover.this.params.x = (int) d;
          // Clamps x to the range 0 to screenWidth minus view width; with screen 1080 and width
          // 100 the limit is 980.
          WindowMover.this.params.x = WindowMover.this.params.x < 0 ? 0 : WindowMover.this.params.x;
          WindowMover.this.params.x = WindowMover.this.params.x > WindowMover.this.screenWidth - WindowMover.this.view.getWidth()
              ? WindowMover.this.screenWidth - WindowMover.this.view.getWidth() : WindowMover.this.params.x;
          WindowMover.this.params.y = (int) d2;
          // y is clamped the same way to screenHeight minus view height, which pulls an
          // extrapolated target from slideToEdge back on screen.
          WindowMover.this.params.y = WindowMover.this.params.y < 0 ? 0 : WindowMover.this.params.y;
          WindowMover.this.params.y = WindowMover.this.params.y > WindowMover.this.screenHeight - WindowMover.this.view.getHeight()
              ? WindowMover.this.screenHeight - WindowMover.this.view.getHeight()
              : WindowMover.this.params.y;
          WindowMover.this.windowManager.updateViewLayout(WindowMover.this.view, WindowMover.this.params);
        } catch (Exception e) {
          Log.e(WindowMover.class.getSimpleName(), e.getMessage());
        }
      }
    });
    duration.start();
  }

  /**
   * Keeps the references given to the builder; params is the same object EdgeSnapController read
   * from the view.
   */
  private WindowMover(WindowMoverBuilder windowMoverBuilder) {

    this.view = windowMoverBuilder.view;
    this.params = windowMoverBuilder.params;
    this.windowManager = windowMoverBuilder.windowManager;
    this.screenWidth = windowMoverBuilder.screenWidth;
    this.screenHeight = windowMoverBuilder.screenHeight;
  }

  public static final class WindowMoverBuilder {
    private WindowManager.LayoutParams params;
    private View view;
    private WindowManager windowManager;
    private int screenWidth;
    private int screenHeight;

    public WindowMoverBuilder setParams(WindowManager.LayoutParams layoutParams) {
      params = layoutParams;
      return this;
    }

    public WindowMoverBuilder setView(View view) {
      this.view = view;
      return this;
    }

    public WindowMover build() {
      return new WindowMover(this);
    }

    public WindowMoverBuilder setScreenWidth(int i) {
      screenWidth = i;
      return this;
    }

    public WindowMoverBuilder setScreenHeight(int i) {
      screenHeight = i;
      return this;
    }

    public WindowMoverBuilder setWindowManager(WindowManager windowManager2) {
      windowManager = windowManager2;
      return this;
    }
  }
}
