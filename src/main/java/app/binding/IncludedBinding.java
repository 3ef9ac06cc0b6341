/*
 * Wraps an inflated included_panel view whose root must itself be a NativeAdView, so callers reach
 * the ad view through a typed field instead of a lookup. Both inflate overloads end in bind, which
 * only casts the root and searches for no child.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.gms.ads.nativead.NativeAdView;

import tv.remote.santacontrol.santatvremote.alltvremote.R;

/**
 * Binding for the native ad slot included in the list screen (R.layout.included_panel): its root
 * is the NativeAdView.
 */
public final class IncludedBinding implements ViewBinding {
  @NonNull
  private final NativeAdView rootView;

  @NonNull
  public final NativeAdView nativeAdView;

  private IncludedBinding(@NonNull NativeAdView rootView, @NonNull NativeAdView nativeAdView) {
    this.rootView = rootView;
    this.nativeAdView = nativeAdView;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludedBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding afterwards keeps root as the inflated view rather
    // than the parent; a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.included_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludedBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Throws ClassCastException if the root is not a NativeAdView.
    NativeAdView nativeAdView = (NativeAdView) rootView;
    return new IncludedBinding((NativeAdView) rootView, nativeAdView);
  }
}
