/*
 * Wraps the media browser screen so callers reach its toolbar icons and title, tab strip, pager,
 * animation, bottom bar, ad frame and two included sub-layouts as typed fields. inflate builds the
 * tree and passes the root to bind. bind looks up twelve children below the root in field order
 * and wraps the two include roots in their own bindings. Only then does it cast the root to
 * ConstraintLayout. The root is exposed twice, through getRoot and the container field. A child
 * not found ends the lookup, and its resource name becomes the text of a NullPointerException.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.tabs.TabLayout;

import tv.remote.santacontrol.santatvremote.alltvremote.R;

/**
 * Binding for R.layout.gallery_pager, the photo, video and audio browsers: a toolbar with back,
 * cast and picker buttons, the tabs and their pager, the bar shown when only some media may be
 * read, and the native ad frame with its loading placeholder.
 */
public final class GalleryPagerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /** The root view itself. */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final ImageView badgeView;

  @NonNull
  public final ImageView closeView;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final LinearLayout bottomBar;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ShimmerAdBinding adLoadingView;

  @NonNull
  public final SectionBinding nativeAdLayout;

  /**
   * The constructor has no container parameter. The root argument fills both rootView and
   * container, so the two can never differ.
   */
  private GalleryPagerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconView,
      @NonNull TextView titleView, @NonNull ImageView badgeView, @NonNull ImageView closeView,
      @NonNull TabLayout tabLayout, @NonNull ViewPager viewPager,
      @NonNull LottieAnimationView animationView, @NonNull LinearLayout bottomBar,
      @NonNull TextView footerText, @NonNull FrameLayout frameLayout,
      @NonNull ShimmerAdBinding adLoadingView, @NonNull SectionBinding nativeAdLayout) {
    this.rootView = rootView;
    this.container = rootView;
    this.iconView = iconView;
    this.titleView = titleView;
    this.badgeView = badgeView;
    this.closeView = closeView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.animationView = animationView;
    this.bottomBar = bottomBar;
    this.footerText = footerText;
    this.frameLayout = frameLayout;
    this.adLoadingView = adLoadingView;
    this.nativeAdLayout = nativeAdLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GalleryPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalleryPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment goes through addView rather than the inflater, so the same root is bound either
    // way. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.gallery_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalleryPagerBinding bind(@NonNull View rootView) {
    int id;
    // id is rewritten before each lookup, so on a break it names the view that was not found. The
    // views after it are never searched.
    missingId: {
      // icon_view, title_view and tab_layout are ids also used by the slideshow layout. Each bind
      // searches only below its own root, so the two screens do not collide.
      id = R.id.icon_view;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = R.id.badge_view;
      ImageView badgeView = ViewBindings.findChildViewById(rootView, id);
      if (badgeView == null) {
        break missingId;
      }

      id = R.id.close_view;
      ImageView closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      // A view of a class other than androidx ViewPager under view_pager throws ClassCastException
      // at this assignment.
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.animation_view;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.bottom_bar;
      LinearLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.footer_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.frame_layout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.ad_loading_view;
      // Only the presence of the include is checked here. It is then wrapped by
      // ShimmerAdBinding.bind, so any exception from that call surfaces before native_ad_layout is
      // looked up.
      View adLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (adLoadingView == null) {
        break missingId;
      }
      ShimmerAdBinding binding_adLoadingView = ShimmerAdBinding.bind(adLoadingView);

      id = R.id.native_ad_layout;
      View nativeAdLayout = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdLayout == null) {
        break missingId;
      }
      SectionBinding binding_nativeAdLayout = SectionBinding.bind(nativeAdLayout);

      // The root is cast to ConstraintLayout only after all twelve lookups and both nested binds,
      // so a wrong root type is reported last.
      return new GalleryPagerBinding((ConstraintLayout) rootView, iconView, titleView, badgeView,
          closeView, tabLayout, viewPager, animationView, bottomBar, footerText, frameLayout,
          binding_adLoadingView, binding_nativeAdLayout);
    }
    // For example, a layout lacking footer_text breaks after bottom_bar was found, and the message
    // ends with <package>:id/footer_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
