/*
 * Binds the views of the activity_audio_album layout to typed fields. inflate builds the tree and
 * hands its root to bind. bind looks up each required child in field order and stops at the first
 * one missing. The two included layouts are wrapped in their own bindings. When every view is
 * found it builds a binding with final fields; a missing view raises NullPointerException naming
 * that view's resource.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.remote.santacontrol.santatvremote.alltvremote.R;

/**
 * Binding for R.layout.activity_audio_album, the files of one album (images or audio): a toolbar
 * with back, cast and more buttons, the grid, and the native ad frame with its loading placeholder.
 */
public final class ActivityAudioAlbumBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView castButton;

  @NonNull
  public final ImageView moreButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FrameLayout frameLayout;

  /**
   * This holds the included placeholder's own binding, not a View, so its children are reached
   * through it.
   */
  @NonNull
  public final ShimmerAdBinding adLayout;

  @NonNull
  public final SectionBinding nativeAdLayout;

  private ActivityAudioAlbumBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull TextView titleText, @NonNull ImageView castButton,
      @NonNull ImageView moreButton, @NonNull RecyclerView recyclerView,
      @NonNull FrameLayout frameLayout, @NonNull ShimmerAdBinding adLayout,
      @NonNull SectionBinding nativeAdLayout) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.titleText = titleText;
    this.castButton = castButton;
    this.moreButton = moreButton;
    this.recyclerView = recyclerView;
    this.frameLayout = frameLayout;
    this.adLayout = adLayout;
    this.nativeAdLayout = nativeAdLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAudioAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAudioAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached, so the parent only supplies layout params, and addView
    // below does any attaching. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_audio_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAudioAlbumBinding bind(@NonNull View rootView) {
    // This holds the id of the lookup in progress. After a break, it still names the view that was
    // missing.
    int id;
    // Labeled block: any failed lookup breaks out to the error code below. The return inside runs
    // only after all eight lookups succeed.
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.cast_button;
      ImageView castButton = ViewBindings.findChildViewById(rootView, id);
      if (castButton == null) {
        break missingId;
      }

      id = R.id.more_button;
      ImageView moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.frame_layout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.ad_layout;
      View adLayout = ViewBindings.findChildViewById(rootView, id);
      if (adLayout == null) {
        break missingId;
      }
      // The included view must be found first; ShimmerAdBinding.bind then binds its own children.
      ShimmerAdBinding binding_adLayout = ShimmerAdBinding.bind(adLayout);

      id = R.id.native_ad_layout;
      View nativeAdLayout = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdLayout == null) {
        break missingId;
      }
      SectionBinding binding_nativeAdLayout = SectionBinding.bind(nativeAdLayout);

      // The cast assumes the layout's root is a ConstraintLayout. Any other root type throws
      // ClassCastException.
      return new ActivityAudioAlbumBinding((ConstraintLayout) rootView, backButton, titleText,
          castButton, moreButton, recyclerView, frameLayout, binding_adLayout,
          binding_nativeAdLayout);
    }
    // Example: if title_text is absent, id still holds R.id.title_text, and the message ends with
    // its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
