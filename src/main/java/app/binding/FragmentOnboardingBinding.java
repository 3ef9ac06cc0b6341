/*
 * Wraps the first onboarding page so callers get the next button, the page indicator and two
 * included sub-layouts as typed fields. bind looks each child up below the root in a fixed order
 * and wraps the two include roots in their own bindings. Only then does it cast the root to
 * ConstraintLayout. inflate just builds the tree and ends in bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zhpan.indicator.IndicatorView;

import tv.remote.santacontrol.santatvremote.alltvremote.R;

/**
 * Binding for fragment_onboarding, the first onboarding page. adLayout is the shimmer shown while
 * the ad loads and nativeAdLayout the ad slot; both are included layouts.
 */
public final class FragmentOnboardingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EmptyStateBinding adLayout;

  @NonNull
  public final ImageView btnNext;

  @NonNull
  public final IndicatorView indicatorView;

  @NonNull
  public final IncludedPanelBinding nativeAdLayout;

  private FragmentOnboardingBinding(@NonNull ConstraintLayout rootView,
      @NonNull EmptyStateBinding adLayout, @NonNull ImageView btnNext,
      @NonNull IndicatorView indicatorView, @NonNull IncludedPanelBinding nativeAdLayout) {
    this.rootView = rootView;
    this.adLayout = adLayout;
    this.btnNext = btnNext;
    this.indicatorView = indicatorView;
    this.nativeAdLayout = nativeAdLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so parent supplies only layout params. With attachToParent true, the parent
    // must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.ad_layout;
      // findChildViewById searches the root's children and their descendants but not the root
      // itself. A root that is not a ViewGroup therefore fails here, and the message names
      // ad_layout.
      View adLayout = ViewBindings.findChildViewById(rootView, id);
      if (adLayout == null) {
        break missingId;
      }
      // The include's root is found by id, then handed to its own binding.
      EmptyStateBinding binding_adLayout = EmptyStateBinding.bind(adLayout);

      // EmptyStateBinding.bind has already cast the include root above. An include whose root is
      // not a ShimmerFrameLayout throws ClassCastException before this or any later id is checked.
      id = R.id.btn_next;
      ImageView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.indicator_view;
      IndicatorView indicatorView = ViewBindings.findChildViewById(rootView, id);
      if (indicatorView == null) {
        break missingId;
      }

      id = R.id.native_ad_layout;
      View nativeAdLayout = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdLayout == null) {
        break missingId;
      }
      IncludedPanelBinding binding_nativeAdLayout = IncludedPanelBinding.bind(nativeAdLayout);

      return new FragmentOnboardingBinding((ConstraintLayout) rootView, binding_adLayout, btnNext,
          indicatorView, binding_nativeAdLayout);
    }
    // Reached only through a break. id then holds the first id not found, for example
    // indicator_view when the dots are absent, and its resource name becomes the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
