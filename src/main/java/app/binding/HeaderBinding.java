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
 * Binding for header, the native ad slot at the top of several screens. Its root is the
 * NativeAdView; the ad's asset views (ad_media, ad_headline, ad_body, ad_call_to_action,
 * ad_app_icon) sit under it and are found by the code that fills the ad.
 */
public final class HeaderBinding implements ViewBinding {
  @NonNull
  private final NativeAdView rootView;

  /**
   * The same NativeAdView that getRoot() returns.
   */
  @NonNull
  public final NativeAdView nativeAdView;

  /**
   * The root again, under the name the recent-remotes screen uses for the ad container.
   */
  @NonNull
  public final NativeAdView content;

  private HeaderBinding(@NonNull NativeAdView rootView, @NonNull NativeAdView nativeAdView,
      @NonNull NativeAdView content) {
    this.rootView = rootView;
    this.nativeAdView = nativeAdView;
    this.content = content;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderBinding bind(@NonNull View rootView) {
    // Both fields are the root, so nothing is looked up and only null is rejected.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a NativeAdView.
    NativeAdView nativeAdView = (NativeAdView) rootView;

    return new HeaderBinding((NativeAdView) rootView, nativeAdView, nativeAdView);
  }
}
