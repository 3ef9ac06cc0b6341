/*
 * Gives typed access to the IPTV dashboard views and to two nested card bindings, one per included
 * panel. inflate creates the layout and passes it to bind, which looks up seven children in order
 * and stops at the first missing one, reporting its resource name. The two panels are found as
 * plain views, and each is handed to CardItemBinding7.bind, so any exception from that call
 * propagates out of this bind before the dashboard binding exists.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.customviews.RippleBackground;

import tv.remote.santacontrol.santatvremote.alltvremote.R;

/**
 * Binding for R.layout.iptv_dashboard: back button, the tabs with their pager and the group
 * picker, the rippling add button, the panel that adds a playlist file or address (top) and the
 * panel that plays or casts it (bottom).
 */
public final class IptvDashboardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Spinner spinner;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final RippleBackground rippleBackgroundfab;

  /**
   * Nested binding for the top include; its views are reached through this object rather than
   * directly on the dashboard binding.
   */
  @NonNull
  public final CardItemBinding7 topPanel;

  @NonNull
  public final CardItemBinding7 bottomPanel;

  private IptvDashboardBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton,
      @NonNull TabLayout tabLayout, @NonNull Spinner spinner, @NonNull ViewPager viewPager,
      @NonNull RippleBackground rippleBackgroundfab, @NonNull CardItemBinding7 topPanel,
      @NonNull CardItemBinding7 bottomPanel) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.tabLayout = tabLayout;
    this.spinner = spinner;
    this.viewPager = viewPager;
    this.rippleBackgroundfab = rippleBackgroundfab;
    this.topPanel = topPanel;
    this.bottomPanel = bottomPanel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IptvDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IptvDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by hand after inflation so that root is the dashboard layout, not
    // the parent; with true, parent must be non-null.
    View root = inflater.inflate(R.layout.iptv_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IptvDashboardBinding bind(@NonNull View rootView) {
    // Set before each lookup so that after a break it still names the view that was not found.
    int id;
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.spinner;
      Spinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.ripple_background_fab;
      RippleBackground rippleBackgroundfab = ViewBindings.findChildViewById(rootView, id);
      if (rippleBackgroundfab == null) {
        break missingId;
      }

      id = R.id.top_panel;
      // Looked up as a plain View because only the panel's own binding needs its concrete type.
      View topPanel = ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }
      // Bound immediately, before bottom_panel is looked up, so a failure in the top panel is
      // reported ahead of any missing later view.
      CardItemBinding7 binding_topPanel = CardItemBinding7.bind(topPanel);

      id = R.id.bottom_panel;
      View bottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }
      CardItemBinding7 binding_bottomPanel = CardItemBinding7.bind(bottomPanel);

      return new IptvDashboardBinding((ConstraintLayout) rootView, backButton, tabLayout, spinner,
          viewPager, rippleBackgroundfab, binding_topPanel, binding_bottomPanel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
