/*
 * Collects the thirteen required children of the remote_touchpad layout into final fields: a
 * MaterialCardView, a plain View for the touch area and eleven ImageViews. inflate builds the tree
 * and passes its root to bind. bind walks the ids in a fixed order, stops at the first one it
 * cannot find and throws a NullPointerException naming it; otherwise it returns one instance.
 * Nothing here attaches listeners; callers do that through the fields.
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

import com.google.android.material.card.MaterialCardView;

import tv.remote.santacontrol.santatvremote.alltvremote.R;

/**
 * Binding for R.layout.remote_touchpad, the Wi-Fi remote's touchpad page: the pad itself, the
 * connected-device card, volume, back and home (a second pair sits beside the pad) and the media
 * row.
 */
public final class RemoteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView cardConnectedDevice;

  /**
   * Typed as View, not a subclass, so any view class under this id binds; touch handling has to be
   * added by the caller.
   */
  @NonNull
  public final View touchPad;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnHome;

  /**
   * A second back button beside btnBack with its own id; both must exist in the layout or bind
   * fails.
   */
  @NonNull
  public final ImageView btnBackSecondary;

  @NonNull
  public final ImageView btnHomeSecondary;

  @NonNull
  public final ImageView btnVolumeUp;

  @NonNull
  public final ImageView btnVolumeDown;

  @NonNull
  public final ImageView btnPrevious;

  @NonNull
  public final ImageView btnRewind;

  @NonNull
  public final ImageView btnPlayPause;

  @NonNull
  public final ImageView btnFastForward;

  @NonNull
  public final ImageView btnNext;

  /**
   * Private: bind is the only caller, and it passes views already found and type-checked.
   */
  private RemoteBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView cardConnectedDevice,
      @NonNull View touchPad,
      @NonNull ImageView btnBack,
      @NonNull ImageView btnHome,
      @NonNull ImageView btnBackSecondary,
      @NonNull ImageView btnHomeSecondary,
      @NonNull ImageView btnVolumeUp,
      @NonNull ImageView btnVolumeDown,
      @NonNull ImageView btnPrevious,
      @NonNull ImageView btnRewind,
      @NonNull ImageView btnPlayPause,
      @NonNull ImageView btnFastForward,
      @NonNull ImageView btnNext) {
    this.rootView = rootView;
    this.cardConnectedDevice = cardConnectedDevice;
    this.touchPad = touchPad;
    this.btnBack = btnBack;
    this.btnHome = btnHome;
    this.btnBackSecondary = btnBackSecondary;
    this.btnHomeSecondary = btnHomeSecondary;
    this.btnVolumeUp = btnVolumeUp;
    this.btnVolumeDown = btnVolumeDown;
    this.btnPrevious = btnPrevious;
    this.btnRewind = btnRewind;
    this.btnPlayPause = btnPlayPause;
    this.btnFastForward = btnFastForward;
    this.btnNext = btnNext;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RemoteBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater. When attachToParent is true the root is added with
    // addView after inflation, which needs a non-null parent.
    View root = inflater.inflate(R.layout.remote_touchpad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemoteBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, on a break, it still names the view that was not found.
    int id;
    missingId: {
      id = R.id.cardConnectedDevice;
      // Found views are assigned to typed locals. A view with the right id but the wrong class
      // throws ClassCastException here instead of reaching the missing-id path.
      MaterialCardView cardConnectedDevice = ViewBindings.findChildViewById(rootView, id);
      if (cardConnectedDevice == null) {
        break missingId;
      }

      id = R.id.touchPad;
      // Any view type is accepted for the touch pad, so only its absence can fail this step.
      View touchPad = ViewBindings.findChildViewById(rootView, id);
      if (touchPad == null) {
        break missingId;
      }

      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnHome;
      ImageView btnHome = ViewBindings.findChildViewById(rootView, id);
      if (btnHome == null) {
        break missingId;
      }

      id = R.id.btnBackSecondary;
      ImageView btnBackSecondary = ViewBindings.findChildViewById(rootView, id);
      if (btnBackSecondary == null) {
        break missingId;
      }

      id = R.id.btnHomeSecondary;
      ImageView btnHomeSecondary = ViewBindings.findChildViewById(rootView, id);
      if (btnHomeSecondary == null) {
        break missingId;
      }

      id = R.id.btnVolumeUp;
      ImageView btnVolumeUp = ViewBindings.findChildViewById(rootView, id);
      if (btnVolumeUp == null) {
        break missingId;
      }

      id = R.id.btnVolumeDown;
      ImageView btnVolumeDown = ViewBindings.findChildViewById(rootView, id);
      if (btnVolumeDown == null) {
        break missingId;
      }

      id = R.id.btnPrevious;
      ImageView btnPrevious = ViewBindings.findChildViewById(rootView, id);
      if (btnPrevious == null) {
        break missingId;
      }

      id = R.id.btnRewind;
      ImageView btnRewind = ViewBindings.findChildViewById(rootView, id);
      if (btnRewind == null) {
        break missingId;
      }

      id = R.id.btnPlayPause;
      ImageView btnPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayPause == null) {
        break missingId;
      }

      id = R.id.btnFastForward;
      ImageView btnFastForward = ViewBindings.findChildViewById(rootView, id);
      if (btnFastForward == null) {
        break missingId;
      }

      id = R.id.btnNext;
      ImageView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      // All thirteen children were found. The cast of rootView itself throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new RemoteBinding((ConstraintLayout) rootView, cardConnectedDevice, touchPad, btnBack, btnHome, btnBackSecondary, btnHomeSecondary, btnVolumeUp, btnVolumeDown, btnPrevious, btnRewind, btnPlayPause, btnFastForward, btnNext);
    }
    // Example: if every view through btnPlayPause is found but btnFastForward is missing, id is
    // R.id.btnFastForward. The message then ends with its full resource name,
    // package:id/btnFastForward.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
