/*
 * Collects typed references to the views of a ConstraintLayout-rooted layout: a background image,
 * a promo card with a Lottie animation, several frames, a bottom navigation bar, a title, a
 * NonSwipeableViewPager and a nested HeaderBinding. inflate creates the tree and passes its root
 * to bind. bind looks up each child in a fixed sequence, wraps the included header view in a
 * HeaderBinding, and returns a fully populated binding. If any child is missing, the sequence ends
 * with an exception naming it. All fields are final and set once.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.card.MaterialCardView;

import tv.remote.santacontrol.santatvremote.alltvremote.presentation.customviews.NonSwipeableViewPager;

public final class MainActivityBinding implements ViewBinding {
  /**
   * Private, and exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final FrameLayout frameFooter;

  @NonNull
  public final ImageView imageBackground;

  @NonNull
  public final MaterialCardView cardPromo;

  @NonNull
  public final LottieAnimationView lottieAnimation;

  @NonNull
  public final ImageButton imageButton;

  @NonNull
  public final ConstraintLayout layoutContent;

  @NonNull
  public final View dividerView;

  @NonNull
  public final FrameLayout frameContent;

  /**
   * Not a view but the binding built from the included header view, so its children are reached
   * through this object.
   */
  @NonNull
  public final HeaderBinding panelInclude;

  @NonNull
  public final FrameLayout frameBottom;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  /**
   * A child ConstraintLayout found by id below the root, not the root itself. The root is
   * available from getRoot.
   */
  @NonNull
  public final ConstraintLayout main;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final NonSwipeableViewPager viewPager;

  private MainActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout frameContainer, @NonNull FrameLayout frameFooter,
      @NonNull ImageView imageBackground, @NonNull MaterialCardView cardPromo,
      @NonNull LottieAnimationView lottieAnimation, @NonNull ImageButton imageButton,
      @NonNull ConstraintLayout layoutContent, @NonNull View dividerView,
      @NonNull FrameLayout frameContent, @NonNull HeaderBinding panelInclude,
      @NonNull FrameLayout frameBottom, @NonNull BottomNavigationView bottomNavigation,
      @NonNull ConstraintLayout main, @NonNull TextView textTitle,
      @NonNull NonSwipeableViewPager viewPager) {
    this.rootView = rootView;
    this.frameContainer = frameContainer;
    this.frameFooter = frameFooter;
    this.imageBackground = imageBackground;
    this.cardPromo = cardPromo;
    this.lottieAnimation = lottieAnimation;
    this.imageButton = imageButton;
    this.layoutContent = layoutContent;
    this.dividerView = dividerView;
    this.frameContent = frameContent;
    this.panelInclude = panelInclude;
    this.frameBottom = frameBottom;
    this.bottomNavigation = bottomNavigation;
    this.main = main;
    this.textTitle = textTitle;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * This is the only inflate overload here. Inflation uses attachToRoot false so the returned view
   * is the layout root that bind expects, and the manual addView gives the same attachment.
   * attachToParent true requires a non-null parent.
   */
  @NonNull
  public static MainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131558430, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainActivityBinding bind(@NonNull View rootView) {
    // Updated before every lookup so that, on a break, it identifies the view that was not found.
    int id;
    missingId: {
      id = 2131361889;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = 2131361890;
      FrameLayout frameFooter = ViewBindings.findChildViewById(rootView, id);
      if (frameFooter == null) {
        break missingId;
      }

      id = 2131361983;
      ImageView imageBackground = ViewBindings.findChildViewById(rootView, id);
      if (imageBackground == null) {
        break missingId;
      }

      id = 2131361990;
      MaterialCardView cardPromo = ViewBindings.findChildViewById(rootView, id);
      if (cardPromo == null) {
        break missingId;
      }

      id = 2131362183;
      LottieAnimationView lottieAnimation = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnimation == null) {
        break missingId;
      }

      id = 2131362186;
      ImageButton imageButton = ViewBindings.findChildViewById(rootView, id);
      if (imageButton == null) {
        break missingId;
      }

      id = 2131362194;
      ConstraintLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = 2131362276;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = 2131362404;
      FrameLayout frameContent = ViewBindings.findChildViewById(rootView, id);
      if (frameContent == null) {
        break missingId;
      }

      id = 2131362550;
      // Looked up as a plain View because only the binding derived from it is stored.
      View panelInclude = ViewBindings.findChildViewById(rootView, id);
      if (panelInclude == null) {
        break missingId;
      }
      // Runs only after the include is found. Any exception thrown by HeaderBinding.bind leaves
      // this method directly rather than through the missing-id path.
      HeaderBinding binding_panelInclude = HeaderBinding.bind(panelInclude);

      id = 2131362902;
      FrameLayout frameBottom = ViewBindings.findChildViewById(rootView, id);
      if (frameBottom == null) {
        break missingId;
      }

      id = 2131363258;
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = 2131363420;
      ConstraintLayout main = ViewBindings.findChildViewById(rootView, id);
      if (main == null) {
        break missingId;
      }

      id = 2131363421;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = 2131363451;
      // findChildViewById returns a generic type, so a view of another class with this id fails
      // with ClassCastException at this assignment rather than returning null.
      NonSwipeableViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups. A missing child is therefore reported
      // before a root of the wrong type would fail with ClassCastException.
      return new MainActivityBinding((ConstraintLayout) rootView, frameContainer, frameFooter,
          imageBackground, cardPromo, lottieAnimation, imageButton, layoutContent, dividerView,
          frameContent, binding_panelInclude, frameBottom, bottomNavigation, main, textTitle,
          viewPager);
    }
    // getResourceName turns the failing integer id into its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
