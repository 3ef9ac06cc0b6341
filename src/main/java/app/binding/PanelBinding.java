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
 * Binding for panel, a native ad slot whose root is the NativeAdView. The ad's asset views
 * (ad_media, ad_headline, ad_body, ad_call_to_action, ad_app_icon) sit under it and are found by
 * the code that fills the ad, not by this binding.
 */
public final class PanelBinding implements ViewBinding {
  @NonNull
  private final NativeAdView rootView;

  /**
   * The same NativeAdView that getRoot() returns.
   */
  @NonNull
  public final NativeAdView nativead;

  private PanelBinding(@NonNull NativeAdView rootView, @NonNull NativeAdView nativead) {
    this.rootView = rootView;
    this.nativead = nativead;
  }

  @Override
  @NonNull
  public NativeAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static PanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PanelBinding bind(@NonNull View rootView) {
    // The only field is the root itself, so nothing is looked up and only null is rejected.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a NativeAdView.
    NativeAdView nativead = (NativeAdView) rootView;

    return new PanelBinding((NativeAdView) rootView, nativead);
  }
}
