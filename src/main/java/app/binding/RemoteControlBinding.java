/*
 * Binds the remote-control screen layout: image, card, container and text children, a DPadView
 * custom view and two plain views. bind looks up fourteen children in a fixed order, reuses the
 * root frame itself as topSection, then builds the holder. As a result, rootView and topSection
 * hold the same object. The first child not found stops the lookups and raises a
 * NullPointerException naming its id.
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

import com.google.android.material.card.MaterialCardView;

import tv.remote.santacontrol.santatvremote.alltvremote.presentation.customviews.DPadView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RemoteControlBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final MaterialCardView btnVolume;

  @NonNull
  public final MaterialCardView channelUpDownBtn;

  @NonNull
  public final FrameLayout keyButtons;

  @NonNull
  public final ConstraintLayout keyButtons2;

  @NonNull
  public final ConstraintLayout navigationLayout;

  @NonNull
  public final ImageView nextCircle;

  @NonNull
  public final DPadView remoteDPadView;

  @NonNull
  public final MaterialCardView remoteSettingsButton;

  @NonNull
  public final TextView remoteStatusText;

  /**
   * Same object as rootView; bind sets both from the root frame.
   */
  @NonNull
  public final FrameLayout topSection;

  @NonNull
  public final ImageView tvBackBtn;

  @NonNull
  public final ImageView tvOkBtn;

  @NonNull
  public final View view21;

  @NonNull
  public final View view211;

  private RemoteControlBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView backgroundImage, @NonNull MaterialCardView btnVolume,
      @NonNull MaterialCardView channelUpDownBtn, @NonNull FrameLayout keyButtons,
      @NonNull ConstraintLayout keyButtons2, @NonNull ConstraintLayout navigationLayout,
      @NonNull ImageView nextCircle, @NonNull DPadView remoteDPadView,
      @NonNull MaterialCardView remoteSettingsButton, @NonNull TextView remoteStatusText,
      @NonNull FrameLayout topSection, @NonNull ImageView tvBackBtn, @NonNull ImageView tvOkBtn,
      @NonNull View view21, @NonNull View view211) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.btnVolume = btnVolume;
    this.channelUpDownBtn = channelUpDownBtn;
    this.keyButtons = keyButtons;
    this.keyButtons2 = keyButtons2;
    this.navigationLayout = navigationLayout;
    this.nextCircle = nextCircle;
    this.remoteDPadView = remoteDPadView;
    this.remoteSettingsButton = remoteSettingsButton;
    this.remoteStatusText = remoteStatusText;
    this.topSection = topSection;
    this.tvBackBtn = tvBackBtn;
    this.tvOkBtn = tvOkBtn;
    this.view21 = view21;
    this.view211 = view211;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RemoteControlBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root gets no parent layout params and is never attached, so placing getRoot
    // in a view tree is left to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RemoteControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps bind working on the layout's own root; the manual
    // addView below then requires parent to be non-null.
    View root = inflater.inflate(2131558839, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemoteControlBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    // Fourteen lookups run in order; the first null breaks out with id still holding that lookup's
    // value.
    missingId: {
      id = 2131361987;
      ImageView backgroundImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = 2131362007;
      MaterialCardView btnVolume = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (btnVolume == null) {
        break missingId;
      }

      id = 2131362021;
      MaterialCardView channelUpDownBtn = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (channelUpDownBtn == null) {
        break missingId;
      }

      id = 2131362133;
      FrameLayout keyButtons = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (keyButtons == null) {
        break missingId;
      }

      id = 2131362189;
      ConstraintLayout keyButtons2 = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (keyButtons2 == null) {
        break missingId;
      }

      id = 2131362202;
      ConstraintLayout navigationLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (navigationLayout == null) {
        break missingId;
      }

      id = 2131362259;
      ImageView nextCircle = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (nextCircle == null) {
        break missingId;
      }

      id = 2131362279;
      // DPadView is a custom view class from the app's presentation package; a different class
      // found under this id fails the cast with ClassCastException.
      DPadView remoteDPadView = (DPadView) ViewBindings.findChildViewById(rootView, id);
      if (remoteDPadView == null) {
        break missingId;
      }

      id = 2131362319;
      MaterialCardView remoteSettingsButton = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (remoteSettingsButton == null) {
        break missingId;
      }

      id = 2131363375;
      TextView remoteStatusText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (remoteStatusText == null) {
        break missingId;
      }

      // The top section is the layout root itself.
      FrameLayout topSection = (FrameLayout) rootView;

      // The topSection cast just above runs before this lookup, so a root that is not a
      // FrameLayout fails with ClassCastException before tvBackBtn, tvOkBtn, view21 and view211
      // are checked.
      id = 2131363526;
      ImageView tvBackBtn = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (tvBackBtn == null) {
        break missingId;
      }

      id = 2131363533;
      ImageView tvOkBtn = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (tvOkBtn == null) {
        break missingId;
      }

      id = 2131363545;
      // view21 and view211 need no cast, since they are kept as plain View; only their absence is
      // checked.
      View view21 = ViewBindings.findChildViewById(rootView, id);
      if (view21 == null) {
        break missingId;
      }

      id = 2131363547;
      View view211 = ViewBindings.findChildViewById(rootView, id);
      if (view211 == null) {
        break missingId;
      }

      // topSection, already cast from rootView, fills both the root slot and the topSection field.
      return new RemoteControlBinding(topSection, backgroundImage, btnVolume,
          channelUpDownBtn, keyButtons, keyButtons2, navigationLayout, nextCircle, remoteDPadView,
          remoteSettingsButton, remoteStatusText, topSection, tvBackBtn, tvOkBtn, view21, view211);
    }
    // Example: if all views up to remoteStatusText are found but tvBackBtn is not, control arrives
    // here with the id last set before the tvBackBtn lookup, and getResourceName supplies the name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
