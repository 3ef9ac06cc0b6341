/*
 * Resolves the main_screen views once, after inflation, into final fields that callers read
 * instead of searching the tree again. Both inflate overloads end in bind, which walks ten ids in
 * a fixed order and wraps the ad slot view in a NativeAdSlotBinding. It calls the private
 * constructor only after the last lookup succeeds. Each bind call repeats all the lookups and
 * returns a new instance; two instances bound to the same root hold the same view objects.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import tv.remote.santacontrol.santatvremote.alltvremote.R;
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.customviews.NonSwipeableViewPager;

/**
 * Typed references to the views of R.layout.main_screen, the Wi-Fi remote screen: a header with
 * back, device name, connection state and settings, the three-page remote pager with its bottom
 * navigation, and the native ad and banner slots. Every field is non-null once bind succeeds,
 * because a layout lacking any listed id makes bind throw instead of returning a partial binding.
 */
public final class MainScreenBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as ImageView, so a view of another class under back_button makes the assignment in bind
   * throw ClassCastException.
   */
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView tvDeviceName;

  /** Tapping the connection state asks to disconnect, or opens device search. */
  @NonNull
  public final FrameLayout btnConnection;

  /**
   * ivConnectionStatus and progressConnecting are only stored here. This class sets neither view's
   * visibility, so which one shows is left to callers and the layout.
   */
  @NonNull
  public final ImageView ivConnectionStatus;

  @NonNull
  public final ProgressBar progressConnecting;

  @NonNull
  public final ImageView btnSettings;

  /**
   * Typed as the app's NonSwipeableViewPager, so view_pager must be declared with that class in
   * the layout for bind to succeed.
   */
  @NonNull
  public final NonSwipeableViewPager viewPager;

  /** Held as a nested binding, so the included ad layout's NativeAdView comes through it. */
  @NonNull
  public final NativeAdSlotBinding layoutNativeAd;

  /**
   * This class adds no children to bannerContainer; it only holds the reference.
   */
  @NonNull
  public final FrameLayout bannerContainer;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  private MainScreenBinding2(@NonNull ConstraintLayout rootView, @NonNull ImageView backButton,
      @NonNull TextView tvDeviceName, @NonNull FrameLayout btnConnection,
      @NonNull ImageView ivConnectionStatus, @NonNull ProgressBar progressConnecting,
      @NonNull ImageView btnSettings, @NonNull NonSwipeableViewPager viewPager,
      @NonNull NativeAdSlotBinding layoutNativeAd, @NonNull FrameLayout bannerContainer,
      @NonNull BottomNavigationView bottomNavigation) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.tvDeviceName = tvDeviceName;
    this.btnConnection = btnConnection;
    this.ivConnectionStatus = ivConnectionStatus;
    this.progressConnecting = progressConnecting;
    this.btnSettings = btnSettings;
    this.viewPager = viewPager;
    this.layoutNativeAd = layoutNativeAd;
    this.bannerContainer = bannerContainer;
    this.bottomNavigation = bottomNavigation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainScreenBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainScreenBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the main_screen root itself, which bind needs.
    // Attaching then happens by hand and requires a non-null parent.
    View root = inflater.inflate(R.layout.main_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainScreenBinding2 bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so after a break, id names the view that was
    // missing.
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.tv_device_name;
      TextView tvDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceName == null) {
        break missingId;
      }

      id = R.id.btn_connection;
      FrameLayout btnConnection = ViewBindings.findChildViewById(rootView, id);
      if (btnConnection == null) {
        break missingId;
      }

      id = R.id.iv_connection_status;
      ImageView ivConnectionStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivConnectionStatus == null) {
        break missingId;
      }

      id = R.id.progress_connecting;
      ProgressBar progressConnecting = ViewBindings.findChildViewById(rootView, id);
      if (progressConnecting == null) {
        break missingId;
      }

      id = R.id.btn_settings;
      ImageView btnSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnSettings == null) {
        break missingId;
      }

      id = R.id.view_pager;
      NonSwipeableViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.layout_native_ad;
      // Fetched as a plain View because only the NativeAdSlotBinding built from it below is
      // stored.
      View layoutNativeAd = ViewBindings.findChildViewById(rootView, id);
      if (layoutNativeAd == null) {
        break missingId;
      }
      NativeAdSlotBinding binding_layoutNativeAd = NativeAdSlotBinding.bind(layoutNativeAd);

      id = R.id.banner_container;
      FrameLayout bannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.bottom_navigation;
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after all ten lookups pass, so a root of another type
      // throws ClassCastException instead of the missing-id exception.
      return new MainScreenBinding2((ConstraintLayout) rootView, backButton, tvDeviceName,
          btnConnection, ivConnectionStatus, progressConnecting, btnSettings, viewPager,
          binding_layoutNativeAd, bannerContainer, bottomNavigation);
    }
    // getResourceName maps the int id back to its package:id/entry name; an absent
    // bottom_navigation, for example, yields a message ending in :id/bottom_navigation.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
