/*
 * Runs as an Android service that shows a floating head, a close target and a hidden panel, each
 * in its own overlay window. show() builds them on demand: initWindowManager gets the window
 * manager, inflater and screen size. setupViews then inflates and adds the three windows from the
 * subclass's config, and setupController ties the edge-snap controller and the touch listener to
 * the head. removeViews detaches the windows and nulls their fields, so a later show() builds them
 * again; onDestroy calls it too. Subclasses supply the settings through createConfig.
 */
package app.floating;

import android.app.Service;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class FloatingHeadService extends Service {
  protected static final String TAG = "j";
  /**
   * Filled by initWindowManager with the default display size in pixels; every window position and
   * the controller's bounds are computed from it.
   */
  protected Point screenSize = new Point();
  protected LayoutInflater layoutInflater;
  protected WindowManager windowManager;
  protected View headView;
  protected View closeView;
  protected View panelView;
  protected WindowManager.LayoutParams headParams;
  protected WindowManager.LayoutParams closeParams;
  protected WindowManager.LayoutParams panelParams;
  protected DebugLogger logger;
  private EdgeSnapController controller;
  private DraggableOverlayTouchListener touchListener;
  private FloatingConfig config;

  protected abstract FloatingConfig createConfig();

  // converts dp to px
  private int pixelCalculator(int i) {
    // Scales by densityDpi / 160 and rounds. Example: 64 dp at 480 dpi gives 64 * 3 = 192 px.
    return (int) Math.round(((i) * (getResources().getDisplayMetrics().densityDpi / 160f)));
  }

  private int navigationBarHeight() {

    Resources resources = getAppContext().getResources();
    // Looks up the platform dimension by name; getIdentifier returns 0 when no such resource
    // exists, and then the height is taken as 0.
    int identifier = resources.getIdentifier("navigation_bar_height", "dimen", "android");
    if (identifier > 0) {
      return resources.getDimensionPixelSize(identifier);
    }
    return 0;
  }

  private void onCloseClick(View view) {
    // Runs from the panel's close button; touchListener is set only once setupController has
    // succeeded.
    setTouchEnabled(false);
  }

  protected Context getAppContext() {

    return getApplicationContext();
  }

  protected WindowManager.LayoutParams createDefaultParams() {

    return createParams(-1, -1);
  }

  protected WindowManager.LayoutParams createParams(int width,
      int height) {
    // TYPE_APPLICATION_OVERLAY is required from API 26 on, with TYPE_PHONE used before that. The
    // flags keep the window from taking key focus, let it extend past the screen and report
    // touches outside it.
    WindowManager.LayoutParams params =
        new WindowManager.LayoutParams(width,
            height,
            Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH,
            -3);

    return params;
  }

  protected WindowManager.LayoutParams createOverlayParams() {

    // Unlike createParams, touches outside this window go to windows behind it
    // (FLAG_NOT_TOUCH_MODAL), and the window is laid out within the full screen.
    WindowManager.LayoutParams wmParams =
        new WindowManager.LayoutParams(-1,
            -1,
            Build.VERSION.SDK_INT >= 26 ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
            -3);

    return wmParams;
  }

  /**
   * Passed to the touch listener as its primary listener; in this default, onClick removes all
   * three windows.
   */
  public MoveListener getMoveListener() {
    return new SimpleMoveListener() {
      @Override
      public void onClick() {
        removeViews();
      }
    };
  }

  /**
   * Hides each view and then removes it, so afterwards nothing is attached and the next show()
   * builds everything again.
   */
  public void hideViews() {
    View view = headView;
    if (view != null) {
      view.setVisibility(View.GONE);
    }
    View view2 = closeView;
    if (view2 != null) {
      view2.setVisibility(View.GONE);
    }
    View view3 = panelView;
    if (view3 != null) {
      view3.setVisibility(View.GONE);
    }
    removeViews();
  }

  public void removeViews() {
    // Nothing can have been added before initWindowManager set the window manager, so there is
    // nothing to remove.
    if (windowManager == null) {
      return;
    }
    View view = headView;
    if (view != null) {
      windowManager.removeView(view);
      // Each field is nulled after removal, so a second call skips it and show() sees no head view
      // and builds again.
      headView = null;
    }
    View view2 = closeView;
    if (view2 != null) {
      windowManager.removeView(view2);
      closeView = null;
    }
    View view3 = panelView;
    if (view3 != null) {
      windowManager.removeView(view3);
      panelView = null;
    }
  }

  protected void resetTouch() {
    // Needs setupController to have created the touch listener first.
    touchListener.resetCollapseTimer();
  }

  protected LayoutInflater initLayoutInflater() {
    layoutInflater = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE));
    return layoutInflater;
  }

  protected void setTouchEnabled(boolean z) {
    this.touchListener.setExpanded(z);
  }

  @Override
  public void onConfigurationChanged(Configuration configuration) {
    super.onConfigurationChanged(configuration);
  }

  @Override
  public void onCreate() {
    super.onCreate();

    // Logging is switched on for every instance of this service, under TAG.
    logger = new DebugLogger().setEnabled(true).setTag(TAG);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    logger.log("onDestroy");
    // Detaches any overlay windows still attached when the service ends.
    removeViews();
  }

  /**
   * Must follow setupViews: the controller reads headView's layout params, and the listener needs
   * all three views and the config. Exceptions while building are caught, logged and not rethrown;
   * the windows are then removed, so the next show() builds them again.
   */
  protected void setupController() {
    try {
      this.controller = new EdgeSnapController.EdgeSnapControllerBuilder().setScreenWidth(screenSize.x)
          .setScreenHeight(screenSize.y)
          .setView(headView)
          .setConfig(this.config)
          .setWindowManager(this.windowManager)
          .build();
      this.touchListener = new DraggableOverlayTouchListener.Builder().setScreenWidth(this.screenSize.x)
          .setScreenHeight(this.screenSize.y)
          .setPrimaryListener(getMoveListener())
          .setSecondaryListener(this.controller)
          .setCollapsedView(this.headView)
          .setFullSize(pixelCalculator(this.config.getCloseSize()))
          .setWindowManager(this.windowManager)
          .setExpandedView(this.panelView)
          .setDimView(closeView)
          .setToggleCondition(this.config)
          .setBottomMargin(navigationBarHeight())
          .setCollapsedOffset(pixelCalculator(this.config.getMargin()))
          .build();
      // Attached only after both objects exist, so no touch reaches the head before the listener
      // is ready.
      this.headView.setOnTouchListener(this.touchListener);
    } catch (Exception e) {
      logger.log("setupController: " + e);
      removeViews();
    }
  }

  protected void setupViews() {
    WindowManager.LayoutParams layoutParams;

    // A fresh config is taken from the subclass on each setup, so every build uses its current
    // values.
    this.config = createConfig();
    pixelCalculator(this.config.getMargin());
    int headSize = pixelCalculator(this.config.getHeadSize());
    int navigationBarHeight = navigationBarHeight();
    // Views are inflated only when missing, so views kept from an earlier setup are reused.
    if (this.headView == null) {
      this.headView = layoutInflater.inflate(LayoutIds.headLayoutId, null);
    }
    if (this.closeView == null) {
      this.closeView = layoutInflater.inflate(LayoutIds.closeLayoutId, null);
    }
    if (this.panelView == null) {
      this.panelView = layoutInflater.inflate(LayoutIds.panelLayoutId, null);
    }
    // Set on every setup, which replaces any earlier click listener on the same button.
    this.panelView.findViewById(ViewIds.closeButtonId)
        .setOnClickListener(view -> onCloseClick(view));
    this.closeParams = createDefaultParams();
    this.closeParams.gravity = Gravity.TOP | Gravity.START;
    layoutParams = this.closeParams;
    layoutParams.width = pixelCalculator(this.config.getCloseSize());
    this.closeParams.height = pixelCalculator(this.config.getCloseSize());
    WindowManager.LayoutParams layoutParams2 = this.closeParams;
    // Centres the close window and places it just above the navigation bar. Example: screen
    // 1080x1920, close 64 dp at 480 dpi = 192 px, bar 144 px: x = (1080-192)/2 = 444, y =
    // 1920-192-144 = 1584.
    layoutParams2.x = (screenSize.x - layoutParams2.width) / 2;
    WindowManager.LayoutParams layoutParams3 = this.closeParams;
    layoutParams3.y = screenSize.y
        - layoutParams3.height
        - navigationBarHeight;
    // Starts hidden; show() makes it visible.
    this.closeView.setVisibility(View.GONE);
    this.closeView.setAlpha(this.config.getAlpha());
    // A view that still has a parent is already attached, and adding it again would throw, so only
    // detached views are added.
    if (this.closeView.getParent() == null) {
      this.windowManager.addView(this.closeView, this.closeParams);
    }
    this.panelParams = createOverlayParams();
    this.panelParams.gravity = Gravity.CENTER;
    this.panelView.setVisibility(View.GONE);
    if (this.panelView.getParent() == null) {
      this.windowManager.addView(this.panelView, this.panelParams);
    }
    // Head width and height become the head size in pixels; x and y stay 0, so the head first
    // appears in the top-left corner.
    this.headParams = createDefaultParams();
    this.headParams.gravity = Gravity.TOP | Gravity.START;
    layoutParams3 = this.headParams;
    layoutParams3.width = headSize;
    layoutParams3.height = headSize;
    if (this.headView.getParent() == null) {
      this.windowManager.addView(this.headView, this.headParams);
    }
    // The cast expects the inflated close layout, and the head layout below, to be ImageViews
    // whenever a drawable is given.
    if (this.config.getCloseDrawable() != null) {
      ((ImageView) this.closeView).setImageDrawable(this.config.getCloseDrawable());
    }
    if (this.config.getHeadDrawable() != null) {
      ((ImageView) this.headView).setImageDrawable(this.config.getHeadDrawable());
    }
    FrameLayout frameLayout = this.panelView.findViewById(tv.remote.santacontrol.santatvremote.alltvremote.R.id.closeButton);
    LinearLayout linearLayout = this.panelView.findViewById(tv.remote.santacontrol.santatvremote.alltvremote.R.id.contentLayout);
    if (this.config.getContentView() != null) {
      linearLayout.setVisibility(View.VISIBLE);
      frameLayout.setVisibility(View.VISIBLE);
      // Clears content from an earlier setup before adding the config's view, which must not
      // already have another parent.
      linearLayout.removeAllViews();
      linearLayout.addView(this.config.getContentView());
    } else {
      linearLayout.setVisibility(View.GONE);
      frameLayout.setVisibility(View.GONE);
    }
  }

  public void initWindowManager() {

    this.windowManager = ((WindowManager) getSystemService(WINDOW_SERVICE));
    initLayoutInflater();
    // Writes the display size into screenSize, which setupViews and setupController read
    // afterwards.
    windowManager.getDefaultDisplay().getSize(screenSize);
  }

  public void show() {
    // Windows are built only when there is no head view or no window manager yet; otherwise the
    // existing ones are reused.
    if (this.headView == null
        || this.windowManager == null) { // create overlay only when its required
      initWindowManager();
      setupViews();
      setupController();
    }
    // If setupController failed, the views were already removed and nulled, so these checks skip
    // them.
    if (this.headView != null) {
      this.headView.setVisibility(View.VISIBLE);
    }
    if (this.closeView != null) {
      this.closeView.setVisibility(View.VISIBLE);
    }
    if (this.panelView != null) {
      // The panel always starts hidden; show() reveals only the head and the close target.
      this.panelView.setVisibility(View.GONE);
    }
  }

  protected void setDragEnabled(boolean z) {
    DraggableOverlayTouchListener draggableOverlayTouchListener = this.touchListener;
    // Does nothing until setupController has created the listener.
    if (draggableOverlayTouchListener != null) {
      draggableOverlayTouchListener.setCollapsedVisible(z);
    }
  }
}
