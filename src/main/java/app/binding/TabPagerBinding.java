/*
 * Binds a layout containing a TabLayout, a ViewPager2, header and footer containers, a logo, a
 * status text and one included section to final fields. Both inflate methods funnel into bind.
 * bind looks up the required ids in ascending order and casts the root to serve as bodyLayout. It
 * builds the instance only if every lookup succeeds; otherwise it throws a NullPointerException
 * naming the first missing id. The tab layout and pager are only stored here.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public final class TabPagerBinding implements ViewBinding {
  /**
   * Same object as bodyLayout; both come from the cast root.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout bodyLayout;

  @NonNull
  public final FrameLayout footerContainer;

  @NonNull
  public final ConstraintLayout footerLayout;

  @NonNull
  public final FrameLayout headerContainer;

  /**
   * Filled from the constructor's headerSection parameter, which bind builds with
   * IncludedPanelBinding.bind.
   */
  @NonNull
  public final IncludedPanelBinding nativeAdLayout;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private; bind supplies every argument after its null checks, in this parameter order.
   */
  private TabPagerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView logoImage,
      @NonNull FrameLayout headerContainer, @NonNull IncludedPanelBinding headerSection,
      @NonNull ConstraintLayout bodyLayout, @NonNull TabLayout tabLayout,
      @NonNull ViewPager2 viewPager, @NonNull FrameLayout footerContainer,
      @NonNull ConstraintLayout footerLayout, @NonNull TextView statusText) {
    this.rootView = rootView;
    this.logoImage = logoImage;
    this.headerContainer = headerContainer;
    this.nativeAdLayout = headerSection;
    this.bodyLayout = bodyLayout;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.footerContainer = footerContainer;
    this.footerLayout = footerLayout;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabPagerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment, so the root has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding below keeps attachment under the caller's control;
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(2131558447, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabPagerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Labeled block: a failed lookup breaks out with id on that lookup. If the tab layout is found
    // but the pager is not, id holds 2131362676 at the throw.
    missingId: {
      id = 2131361983;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = 2131362408;
      FrameLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = 2131362552;
      View headerSection = ViewBindings.findChildViewById(rootView, id);
      if (headerSection == null) {
        break missingId;
      }
      // Wraps the included view in its own binding object, stored in nativeAdLayout.
      IncludedPanelBinding binding_headerSection = IncludedPanelBinding.bind(headerSection);

      // Taken by cast between lookups. A root that is not a ConstraintLayout throws
      // ClassCastException here, after the first three lookups have passed.
      ConstraintLayout bodyLayout = (ConstraintLayout) rootView;

      id = 2131362675;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = 2131362676;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = 2131363419;
      FrameLayout footerContainer = ViewBindings.findChildViewById(rootView, id);
      if (footerContainer == null) {
        break missingId;
      }

      id = 2131363420;
      ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = 2131363421;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // bodyLayout fills both the root and bodyLayout parameters.
      return new TabPagerBinding(bodyLayout, logoImage, headerContainer, binding_headerSection,
          bodyLayout, tabLayout, viewPager, footerContainer, footerLayout, statusText);
    }
    // getResourceName turns the failing id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
