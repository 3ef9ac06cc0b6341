/*
 * Gives typed access to the views of R.layout.app_bar_screen_with_footer: a CoordinatorLayout root
 * with an app bar, a content frame, a toolbar icon, and two child views wrapped as nested
 * FooterBinding and ToolbarBinding objects. Both inflate overloads create the tree and pass its
 * root to bind. bind looks up each required child by id and calls the private constructor only
 * when every lookup succeeds.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import tv.remote.santacontrol.santatvremote.alltvremote.R;

public final class AppBarContentBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Same object as getRoot(): bind gets it by casting rootView, so both fields point at the layout
   * root.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final FrameLayout contentFrame;

  /**
   * Holds the nested binding built from the footer view during bind, not the raw view.
   */
  @NonNull
  public final FooterBinding footerLayout;

  @NonNull
  public final ImageView toolbarIcon;

  @NonNull
  public final ToolbarBinding toolbarLayout;

  private AppBarContentBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull FrameLayout contentFrame,
      @NonNull FooterBinding footerLayout, @NonNull ImageView toolbarIcon,
      @NonNull ToolbarBinding toolbarLayout) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.coordinatorLayout = coordinatorLayout;
    this.contentFrame = contentFrame;
    this.footerLayout = footerLayout;
    this.toolbarIcon = toolbarIcon;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppBarContentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater cannot turn the root's layout_ attributes into
    // LayoutParams, so whoever adds the root later must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppBarContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the inflated root itself, still given LayoutParams
    // from parent. Attaching is then done by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.app_bar_screen_with_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppBarContentBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it names the view that failed. Only the first
    // missing view is reported: with toolbar_icon and appBar both absent, the message names
    // toolbar_icon.
    missingId: {
      id = R.id.toolbar_icon;
      ImageView toolbarIcon = ViewBindings.findChildViewById(rootView, id);
      if (toolbarIcon == null) {
        break missingId;
      }

      id = R.id.footer_layout;
      View footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }
      FooterBinding binding_footerLayout = FooterBinding.bind(footerLayout);

      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      // findChildViewById searches only below rootView, so the root-level coordinator is taken by
      // a cast instead. A root of another type throws ClassCastException here.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.contentFrame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      View toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }
      ToolbarBinding binding_toolbarLayout = ToolbarBinding.bind(toolbarLayout);

      return new AppBarContentBinding((CoordinatorLayout) rootView, appBar, coordinatorLayout,
          contentFrame, binding_footerLayout, toolbarIcon, binding_toolbarLayout);
    }
    // getResourceName turns the int id back into its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
