package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.card.MaterialCardView;

import metalurgus.github.com.lib.views.LocaleTextTextView;

import tv.remote.santacontrol.santatvremote.alltvremote.R;
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.customviews.NonSwipeableViewPager;

/**
 * Typed references to the views of R.layout.main_screen, resolved once in bind so callers never
 * look them up by id. Every field is non-null once construction succeeds, because a layout lacking
 * any listed id makes bind throw instead of returning a partial binding.
 */
public final class MainScreenBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout bottomContainer;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final FrameLayout contentContainer;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final FrameLayout topContainer;

  /**
   * Held as a nested binding, not a bare View, so the included layout's own children come through
   * IncludedPanelBinding.
   */
  @NonNull
  public final IncludedPanelBinding includedPanel;

  @NonNull
  public final EmptyStateBinding includedControls;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final FrameLayout overlayContainer;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final LocaleTextTextView titleText;

  @NonNull
  public final NonSwipeableViewPager viewPager;

  @NonNull
  public final View dividerView;

  /**
   * Private so that bind, which checks every view first, is the only way in. Arguments are
   * positional and several share a type (FrameLayout, ConstraintLayout). Swapping two of them at
   * the call site still compiles but wires the wrong view.
   */
  private MainScreenBinding2(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout bottomContainer, @NonNull MaterialCardView cardView,
      @NonNull FrameLayout contentContainer, @NonNull ConstraintLayout headerLayout,
      @NonNull FrameLayout topContainer, @NonNull IncludedPanelBinding includedPanel,
      @NonNull EmptyStateBinding includedControls, @NonNull BottomNavigationView bottomNavigation,
      @NonNull LottieAnimationView animationView, @NonNull ConstraintLayout mainLayout,
      @NonNull FrameLayout overlayContainer, @NonNull ImageButton closeButton,
      @NonNull ImageView logoImage, @NonNull LocaleTextTextView titleText,
      @NonNull NonSwipeableViewPager viewPager, @NonNull View dividerView) {
    this.rootView = rootView;
    this.bottomContainer = bottomContainer;
    this.cardView = cardView;
    this.contentContainer = contentContainer;
    this.headerLayout = headerLayout;
    this.topContainer = topContainer;
    this.includedPanel = includedPanel;
    this.includedControls = includedControls;
    this.bottomNavigation = bottomNavigation;
    this.animationView = animationView;
    this.mainLayout = mainLayout;
    this.overlayContainer = overlayContainer;
    this.closeButton = closeButton;
    this.logoImage = logoImage;
    this.titleText = titleText;
    this.viewPager = viewPager;
    this.dividerView = dividerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container; the caller has to
   * add it to one.
   */
  @NonNull
  public static MainScreenBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainScreenBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching. With true, inflate would return parent, and
    // bind would receive the wrong root. Passing parent here only supplies layout params.
    View root = inflater.inflate(R.layout.main_screen, parent, false);
    // A true attachToParent requires a non-null parent, otherwise addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainScreenBinding2 bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so after a break, id names the view that was
    // missing. Checks stop at the first miss in this order.
    missingId: {
      id = R.id.bottom_container;
      FrameLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.content_container;
      FrameLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.logo_image;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.card_view;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.animation_view;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.close_button;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.header_layout;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      // Field names need not match ids: divider_third fills dividerView and frame_first fills
      // topContainer. Renaming an id in the layout means editing it here too.
      id = R.id.divider_third;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.frame_first;
      FrameLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      id = R.id.included_panel;
      View includedPanel = ViewBindings.findChildViewById(rootView, id);
      if (includedPanel == null) {
        break missingId;
      }
      // The nested bind checks the included layout's children and can throw for one of them before
      // the remaining checks here run.
      IncludedPanelBinding binding_includedPanel = IncludedPanelBinding.bind(includedPanel);

      id = R.id.included_controls;
      View includedControls = ViewBindings.findChildViewById(rootView, id);
      if (includedControls == null) {
        break missingId;
      }
      EmptyStateBinding binding_includedControls = EmptyStateBinding.bind(includedControls);

      id = R.id.overlay_container;
      FrameLayout overlayContainer = ViewBindings.findChildViewById(rootView, id);
      if (overlayContainer == null) {
        break missingId;
      }

      id = R.id.bottom_navigation;
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.main_layout;
      ConstraintLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.title_text;
      LocaleTextTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.view_pager;
      NonSwipeableViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast, not looked up. A layout whose root is not a ConstraintLayout throws
      // ClassCastException here.
      return new MainScreenBinding2((ConstraintLayout) rootView, bottomContainer, cardView,
          contentContainer, headerLayout, topContainer, binding_includedPanel,
          binding_includedControls, bottomNavigation, animationView, mainLayout, overlayContainer,
          closeButton, logoImage, titleText, viewPager, dividerView);
    }
    // Turns the numeric id into its "package:id/name" form so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
