/*
 * Wraps an inflated native_ad_slot frame and hands out the NativeAdView inside it. inflate creates
 * the frame and calls bind, which requires the nativead view below the root and then casts the
 * root to FrameLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.nativead.NativeAdView;

import tv.remote.santacontrol.santatvremote.alltvremote.R;

/**
 * Binding for R.layout.native_ad_slot, the native ad slot included in a screen: a frame holding
 * the NativeAdView whose asset views (ad_headline, ad_media, ad_body, ad_call_to_action,
 * ad_app_icon) loadNativeAd fills.
 */
public final class NativeAdSlotBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final NativeAdView nativead;

  private NativeAdSlotBinding(@NonNull FrameLayout rootView, @NonNull NativeAdView nativead) {
    this.rootView = rootView;
    this.nativead = nativead;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NativeAdSlotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation plus addView keeps root as the frame rather than the parent;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.native_ad_slot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeAdSlotBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.nativead;
      // findChildViewById searches only the root's descendants, so the ad view must sit inside the
      // frame; if the root is itself the ad view, the lookup yields null and the code reaches the
      // throw below.
      NativeAdView nativead = ViewBindings.findChildViewById(rootView, id);
      if (nativead == null) {
        break missingId;
      }

      return new NativeAdSlotBinding((FrameLayout) rootView, nativead);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
