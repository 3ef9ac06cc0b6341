/*
 * Wraps the onboarding_step3 view tree in typed final fields. bind looks up four required children
 * under the root. Two of them are included layouts, and their roots are passed on to
 * IncludedPanelBinding.bind and EmptyStateBinding.bind. Both inflate overloads end in bind, so
 * every instance has passed the same checks, and a missing child ends in a NullPointerException
 * naming its resource id.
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
 * Binding for onboarding_step3, the third onboarding page. nativeAdLayout is the ad slot and
 * shimmerLayout the placeholder shown while the ad loads; both are included layouts.
 */
public final class OnboardingStep3Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnNext;

  @NonNull
  public final IndicatorView indicatorView;

  /**
   * Holds the nested binding object rather than the included view itself.
   */
  @NonNull
  public final IncludedPanelBinding nativeAdLayout;

  @NonNull
  public final EmptyStateBinding shimmerLayout;

  private OnboardingStep3Binding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnNext,
      @NonNull IndicatorView indicatorView, @NonNull IncludedPanelBinding nativeAdLayout,
      @NonNull EmptyStateBinding shimmerLayout) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.indicatorView = indicatorView;
    this.nativeAdLayout = nativeAdLayout;
    this.shimmerLayout = shimmerLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingStep3Binding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container and stays detached, so
    // the caller must add it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingStep3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false for attaching. The parent is passed only so the root's layout
    // params are built for it, and attaching is done by hand below. With attachToParent true,
    // parent must not be null, or addView throws.
    View root = inflater.inflate(R.layout.onboarding_step3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingStep3Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.btn_next;
      // The found view's class is checked at this assignment, so a child with this id but another
      // class throws ClassCastException here instead of breaking out.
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
      // The include's root is found by id, then handed to its own binding.
      IncludedPanelBinding binding_nativeAdLayout = IncludedPanelBinding.bind(nativeAdLayout);

      id = R.id.shimmer_layout;
      View shimmerLayout = ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }
      EmptyStateBinding binding_shimmerLayout = EmptyStateBinding.bind(shimmerLayout);

      // The root itself is cast, so a layout whose root is not a ConstraintLayout fails with
      // ClassCastException even when every child is found.
      return new OnboardingStep3Binding((ConstraintLayout) rootView, btnNext, indicatorView,
          binding_nativeAdLayout, binding_shimmerLayout);
    }
    // id still holds the lookup that failed. If btn_next is found but indicator_view is not, the
    // message ends in indicator_view's resource name, in the form package:id/indicator_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
