/*
 * Holds the settings for a floating head overlay: drawables and dp sizes for the head and close
 * views, an optional panel content view, alpha, margin and an edge flag. FloatingConfigBuilder
 * starts from defaults, and its setters change them. build() copies the current values into a new
 * FloatingConfig, which has only getters.
 */
package app.floating;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;

public class FloatingConfig {

  private int closeSize;
  private Drawable closeDrawable;
  private boolean stickToEdge;
  private float alpha;
  private int margin;
  private int gravity;
  private int yOffset;
  private int xOffset;
  private Drawable headDrawable;
  private int headSize;
  private View contentView;

  public Drawable getCloseDrawable() {
    return closeDrawable;
  }

  public int getHeadSize() {
    return headSize;
  }

  public Drawable getHeadDrawable() {
    return headDrawable;
  }

  public View getContentView() {
    return contentView;
  }

  public float getAlpha() {
    return alpha;
  }

  public int getCloseSize() {
    return closeSize;
  }

  public boolean isStickToEdge() {
    return stickToEdge;
  }

  private int padding;

  public int getMargin() {
    return margin;
  }

  /**
   * Copies each builder value once, so setter calls on the builder after build() do not change
   * this instance.
   */
  private FloatingConfig(FloatingConfigBuilder floatingConfigBuilder) {

    headDrawable = floatingConfigBuilder.headDrawable;
    closeDrawable = floatingConfigBuilder.closeDrawable;
    contentView = floatingConfigBuilder.contentView;
    headSize = floatingConfigBuilder.headSize;
    closeSize = floatingConfigBuilder.closeSize;
    xOffset = floatingConfigBuilder.xOffset;
    yOffset = floatingConfigBuilder.yOffset;
    gravity = floatingConfigBuilder.gravity;
    margin = floatingConfigBuilder.margin;
    padding = floatingConfigBuilder.padding;
    stickToEdge = floatingConfigBuilder.stickToEdge;
    alpha = floatingConfigBuilder.alpha;
  }

  public static final class FloatingConfigBuilder {

    private Drawable headDrawable;
    /**
     * headSize, closeSize and margin are dp values; FloatingHeadService turns them into pixels
     * with its density conversion.
     */
    private int headSize = 64;
    private View contentView;
    private int xOffset = -1;
    private int yOffset = -1;
    private int gravity = Gravity.END;
    private int margin = 4;
    /**
     * Takes margin's default of 4 when the builder is created; a later setMargin does not change
     * padding.
     */
    private int padding = margin;
    private float alpha = 1f;
    private boolean stickToEdge = true;
    private Drawable closeDrawable;
    private int closeSize = 64;

    public FloatingConfigBuilder setPadding(int i) {

      padding = i;
      return this;
    }

    /**
     * When left null, setupViews keeps the image that comes with the inflated head layout.
     */
    public FloatingConfigBuilder setHeadDrawable(Drawable drawable) {

      headDrawable = drawable;
      return this;
    }

    public FloatingConfigBuilder setHeadSize(int i) {

      headSize = i;
      return this;
    }

    /**
     * Can be called more than once; each call makes a new FloatingConfig from the builder's
     * current values.
     */
    public FloatingConfig build() {
      return new FloatingConfig(this);
    }

    public FloatingConfigBuilder setXOffset(int i) {
      xOffset = i;
      return this;
    }

    /**
     * When set, setupViews puts this view into the panel's content layout and shows it with the
     * close button; when null, both are hidden.
     */
    public FloatingConfigBuilder setContentView(View view) {
      contentView = view;
      return this;
    }

    public FloatingConfigBuilder setGravity(int gravity) {
      // Stored first so that other values pass through; the tests below use exact equality, so
      // combined flags such as TOP | START are kept as given.
      this.gravity = gravity;
      // centred gravities collapse to horizontal centre, top/bottom fall back to end
      if (gravity == Gravity.CENTER
          || gravity == Gravity.CENTER_VERTICAL
          || gravity == Gravity.CENTER_HORIZONTAL) {
        this.gravity = Gravity.CENTER_HORIZONTAL;
      } else if (gravity == Gravity.TOP || gravity == Gravity.BOTTOM) {
        this.gravity = Gravity.END;
      }
      return this;
    }

    public FloatingConfigBuilder setMargin(int i) {
      margin = i;
      return this;
    }

    public FloatingConfigBuilder setStickToEdge(boolean z) {
      stickToEdge = z;
      return this;
    }

    /**
     * Applied to the close view in FloatingHeadService.setupViews.
     */
    public FloatingConfigBuilder setAlpha(float f) {
      alpha = f;
      return this;
    }

    /**
     * A null drawable leaves the close view's inflated image in place.
     */
    public FloatingConfigBuilder setCloseDrawable(Drawable drawable) {
      closeDrawable = drawable;
      return this;
    }

    public FloatingConfigBuilder setCloseSize(int i) {
      closeSize = i;
      return this;
    }

    public FloatingConfigBuilder setYOffset(int i) {
      yOffset = i;
      return this;
    }
  }
}
