/*
 * Binds the layout_location_mlocation layout, rooted at a ScrollView, which holds two FrameLayouts
 * and six included sections. inflate creates the tree and calls bind. bind finds each section's
 * view by ID, null-checks it and wraps it in that section's own binding, so the fields expose
 * nested bindings rather than raw views. The first absent ID stops binding with a
 * NullPointerException that names it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.remote.santacontrol.santatvremote.alltvremote.R;

public final class ScrollContentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final FrameLayout frameTop;

  /**
   * Holds the FrameLayout found under flonbottom, which bind passes in as frameBottom.
   */
  @NonNull
  public final FrameLayout frameLayout13;

  /**
   * Holds the IncludedPanelBinding built from the view under id_puncmes, passed to the constructor
   * as progress.
   */
  @NonNull
  public final IncludedPanelBinding nativeAdContainer;

  @NonNull
  public final AnimatedListBinding row;

  @NonNull
  public final PromoCardBinding footer;

  @NonNull
  public final ProgressCardBinding2 actionBar;

  @NonNull
  public final LottieGuidelineBinding sidebar;

  /**
   * Holds the EmptyStateBinding built from the view under emptyList, passed in as emptyState.
   */
  @NonNull
  public final EmptyStateBinding shimmerNativeAd;

  /**
   * This is the same ScrollView as rootView, cast from the root in bind.
   */
  @NonNull
  public final ScrollView scroll;

  private ScrollContentBinding(@NonNull ScrollView rootView, @NonNull FrameLayout frameTop,
      @NonNull FrameLayout frameBottom, @NonNull IncludedPanelBinding progress,
      @NonNull AnimatedListBinding row, @NonNull PromoCardBinding footer,
      @NonNull ProgressCardBinding2 actionBar, @NonNull LottieGuidelineBinding sidebar,
      @NonNull EmptyStateBinding emptyState, @NonNull ScrollView scroll) {
    this.rootView = rootView;
    this.frameTop = frameTop;
    this.frameLayout13 = frameBottom;
    this.nativeAdContainer = progress;
    this.row = row;
    this.footer = footer;
    this.actionBar = actionBar;
    this.sidebar = sidebar;
    this.shimmerNativeAd = emptyState;
    this.scroll = scroll;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScrollContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, and parent only supplies layout params unless attachToParent
    // adds it. Adding it requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_location_mlocation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollContentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.flontop;
      FrameLayout frameTop = ViewBindings.findChildViewById(rootView, id);
      if (frameTop == null) {
        break missingId;
      }

      id = R.id.flonbottom;
      FrameLayout frameBottom = ViewBindings.findChildViewById(rootView, id);
      if (frameBottom == null) {
        break missingId;
      }

      // From here each included section is found as a plain View and null-checked, so a missing
      // section is reported by its ID here. Only then is it wrapped by its own binding class.
      id = R.id.id_puncmes;
      View progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }
      IncludedPanelBinding progress = IncludedPanelBinding.bind(progressView);

      id = R.id.id_is;
      View rowView = ViewBindings.findChildViewById(rootView, id);
      if (rowView == null) {
        break missingId;
      }
      AnimatedListBinding row = AnimatedListBinding.bind(rowView);

      id = R.id.id_scs;
      View footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }
      PromoCardBinding footer = PromoCardBinding.bind(footerView);

      id = R.id.id_ptb;
      View actionBarView = ViewBindings.findChildViewById(rootView, id);
      if (actionBarView == null) {
        break missingId;
      }
      ProgressCardBinding2 actionBar = ProgressCardBinding2.bind(actionBarView);

      id = R.id.sidebarPanel;
      View sidebarView = ViewBindings.findChildViewById(rootView, id);
      if (sidebarView == null) {
        break missingId;
      }
      LottieGuidelineBinding sidebar = LottieGuidelineBinding.bind(sidebarView);

      id = R.id.emptyList;
      View emptyStateView = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateView == null) {
        break missingId;
      }
      EmptyStateBinding emptyState = EmptyStateBinding.bind(emptyStateView);

      // This is reached after all eight lookups pass. A root that is not a ScrollView throws
      // ClassCastException here rather than the missing-view error.
      ScrollView scroll = (ScrollView) rootView;

      return new ScrollContentBinding((ScrollView) rootView, frameTop, frameBottom, progress, row,
          footer, actionBar, sidebar, emptyState, scroll);
    }
    // Example: if only sidebarPanel is absent, the six earlier lookups pass and id is
    // R.id.sidebarPanel at the break, so the message names package:id/sidebarPanel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
