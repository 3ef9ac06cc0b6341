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

import tv.remote.santacontrol.santatvremote.alltvremote.presentation.customviews.RemoteDPadView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding for the D-pad remote layout: twenty-one required children under a ConstraintLayout root,
 * all non-null after bind.
 */
public final class RemoteDPadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView btnBack;

  @NonNull
  public final ImageView btnHomeIcon;

  @NonNull
  public final ConstraintLayout buttonsLayout;

  @NonNull
  public final MaterialCardView cardOptions;

  @NonNull
  public final ImageView chHomeIcon;

  @NonNull
  public final RemoteDPadView dpad;

  @NonNull
  public final FrameLayout frameLayout4;

  @NonNull
  public final ImageView imageView14;

  @NonNull
  public final ImageView imgExit;

  @NonNull
  public final ImageView imgMenu;

  @NonNull
  public final MaterialCardView optionCard;

  @NonNull
  public final ImageView remoteInfo;

  @NonNull
  public final ImageView remoteKeyboardIcon;

  @NonNull
  public final ImageView remoteVoice;

  @NonNull
  public final MaterialCardView tvSettingsCard;

  @NonNull
  public final ImageView tvSettingsImage;

  @NonNull
  public final TextView txtDpad;

  @NonNull
  public final ImageView volMuteIcon;

  @NonNull
  public final ImageView volUpIcon;

  @NonNull
  public final View viewDivider;

  @NonNull
  public final View viewDivider2;

  /**
   * Only bind calls this. Many parameters share a type, so swapping two of them would still
   * compile; argument order must match the field list.
   */
  private RemoteDPadBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialCardView btnBack,
      @NonNull ImageView btnHomeIcon, @NonNull ConstraintLayout buttonsLayout,
      @NonNull MaterialCardView cardOptions, @NonNull ImageView chHomeIcon,
      @NonNull RemoteDPadView dpad, @NonNull FrameLayout frameLayout4,
      @NonNull ImageView imageView14, @NonNull ImageView imgExit, @NonNull ImageView imgMenu,
      @NonNull MaterialCardView optionCard, @NonNull ImageView remoteInfo,
      @NonNull ImageView remoteKeyboardIcon, @NonNull ImageView remoteVoice,
      @NonNull MaterialCardView tvSettingsCard, @NonNull ImageView tvSettingsImage,
      @NonNull TextView txtDpad, @NonNull ImageView volMuteIcon, @NonNull ImageView volUpIcon,
      @NonNull View viewDivider, @NonNull View viewDivider2) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnHomeIcon = btnHomeIcon;
    this.buttonsLayout = buttonsLayout;
    this.cardOptions = cardOptions;
    this.chHomeIcon = chHomeIcon;
    this.dpad = dpad;
    this.frameLayout4 = frameLayout4;
    this.imageView14 = imageView14;
    this.imgExit = imgExit;
    this.imgMenu = imgMenu;
    this.optionCard = optionCard;
    this.remoteInfo = remoteInfo;
    this.remoteKeyboardIcon = remoteKeyboardIcon;
    this.remoteVoice = remoteVoice;
    this.tvSettingsCard = tvSettingsCard;
    this.tvSettingsImage = tvSettingsImage;
    this.txtDpad = txtDpad;
    this.volMuteIcon = volMuteIcon;
    this.volUpIcon = volUpIcon;
    this.viewDivider = viewDivider;
    this.viewDivider2 = viewDivider2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RemoteDPadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the inflated root that bind needs. Attaching is a separate step
    // and requires a non-null parent.
    View root = inflater.inflate(2131558590, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RemoteDPadBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = 2131362033;
      // A child whose class differs from the cast fails here with ClassCastException, not with the
      // missing-view exception at the end.
      MaterialCardView btnBack = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = 2131362088;
      ImageView btnHomeIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (btnHomeIcon == null) {
        break missingId;
      }

      id = 2131362165;
      ConstraintLayout buttonsLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = 2131362189;
      MaterialCardView cardOptions = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (cardOptions == null) {
        break missingId;
      }

      id = 2131362592;
      ImageView chHomeIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (chHomeIcon == null) {
        break missingId;
      }

      id = 2131362593;
      // The view under this id must be a RemoteDPadView or a subclass of it, or the cast throws.
      RemoteDPadView dpad = (RemoteDPadView) ViewBindings.findChildViewById(rootView, id);
      if (dpad == null) {
        break missingId;
      }

      id = 2131362594;
      FrameLayout frameLayout4 = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameLayout4 == null) {
        break missingId;
      }

      id = 2131362597;
      ImageView imageView14 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView14 == null) {
        break missingId;
      }

      id = 2131362599;
      ImageView imgExit = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgExit == null) {
        break missingId;
      }

      id = 2131362605;
      ImageView imgMenu = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (imgMenu == null) {
        break missingId;
      }

      id = 2131362606;
      MaterialCardView optionCard = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (optionCard == null) {
        break missingId;
      }

      id = 2131362607;
      ImageView remoteInfo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (remoteInfo == null) {
        break missingId;
      }

      id = 2131362608;
      ImageView remoteKeyboardIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (remoteKeyboardIcon == null) {
        break missingId;
      }

      id = 2131362609;
      ImageView remoteVoice = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (remoteVoice == null) {
        break missingId;
      }

      id = 2131362610;
      MaterialCardView tvSettingsCard = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (tvSettingsCard == null) {
        break missingId;
      }

      id = 2131362611;
      ImageView tvSettingsImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (tvSettingsImage == null) {
        break missingId;
      }

      id = 2131363375;
      TextView txtDpad = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtDpad == null) {
        break missingId;
      }

      id = 2131363526;
      ImageView volMuteIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (volMuteIcon == null) {
        break missingId;
      }

      id = 2131363533;
      ImageView volUpIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (volUpIcon == null) {
        break missingId;
      }

      id = 2131363545;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      id = 2131363547;
      View viewDivider2 = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider2 == null) {
        break missingId;
      }

      // There are twenty-two arguments here, and their order must match the constructor. The root
      // cast happens only after every lookup succeeded.
      return new RemoteDPadBinding((ConstraintLayout) rootView, btnBack, btnHomeIcon, buttonsLayout,
          cardOptions, chHomeIcon, dpad, frameLayout4, imageView14, imgExit, imgMenu, optionCard,
          remoteInfo, remoteKeyboardIcon, remoteVoice, tvSettingsCard, tvSettingsImage, txtDpad,
          volMuteIcon, volUpIcon, viewDivider, viewDivider2);
    }
    // id holds the first lookup that returned null, so the message names that view by its resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
