/*
 * Gives typed access to a large FrameLayout-rooted layout with 31 required descendants: mostly
 * MaterialCardViews and ImageViews, plus a seek bar, a switch, two ConstraintLayouts, TextViews,
 * ImageButtons and two plain Views. inflate builds the tree from one layout resource, optionally
 * attaches it to a parent, and delegates to bind. bind resolves the 31 ids one after another
 * inside a labeled block, so the first absent view stops the scan and is reported by resource name
 * in a NullPointerException. Only after all lookups succeed does the private constructor copy the
 * views into final fields, so a returned binding has every field set. The binding keeps no other
 * state and sets up no listeners.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.switchmaterial.SwitchMaterial;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SettingsPanelBinding implements ViewBinding {
  /**
   * Returned by getRoot; every other field is a descendant found under this view.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * A ConstraintLayout found by id. It is distinct from the root, which is a FrameLayout.
   */
  @NonNull
  public final ConstraintLayout panel;

  @NonNull
  public final MaterialCardView cardHeader;

  @NonNull
  public final ImageView iconHeader;

  @NonNull
  public final MaterialCardView cardDetails;

  @NonNull
  public final MaterialCardView cardAlerts;

  @NonNull
  public final ImageView iconAlerts;

  @NonNull
  public final MaterialCardView cardSound;

  @NonNull
  public final ImageView iconSound;

  @NonNull
  public final ImageView iconWifi;

  @NonNull
  public final ImageView iconBluetooth;

  @NonNull
  public final ImageView iconData;

  @NonNull
  public final ImageView iconLocation;

  @NonNull
  public final MaterialCardView cardAirplane;

  @NonNull
  public final MaterialCardView cardRoaming;

  @NonNull
  public final MaterialCardView cardHotspot;

  @NonNull
  public final MaterialCardView cardNfc;

  @NonNull
  public final ImageView iconVibrate;

  @NonNull
  public final ImageView iconBrightness;

  @NonNull
  public final MaterialCardView cardBattery;

  @NonNull
  public final MaterialCardView cardPower;

  /**
   * Typed as AppCompatSeekBar, so the view under its id must be that class or a subclass for bind
   * to succeed.
   */
  @NonNull
  public final AppCompatSeekBar seekBar;

  @NonNull
  public final TextView labelVolume;

  /**
   * Typed as SwitchMaterial; a switch of another class under this id makes bind throw
   * ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final SwitchMaterial switchToggle;

  /**
   * The second ConstraintLayout looked up by id. Like panel, it is a container inside the root,
   * not the root itself.
   */
  @NonNull
  public final ConstraintLayout settingsRow;

  @NonNull
  public final TextView labelTitle;

  @NonNull
  public final TextView labelSummary;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final MaterialCardView cardAction;

  @NonNull
  public final ImageButton menuButton;

  /**
   * divider and spacer are typed only as View, so bind applies no cast to them and accepts any
   * view class under their ids.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final View spacer;

  /**
   * Arguments are positional, and many share a type (MaterialCardView, ImageView), so the compiler
   * cannot catch a swapped pair. The call in bind must list them in exactly this order, or fields
   * silently point at the wrong views.
   */
  private SettingsPanelBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout panel,
      @NonNull MaterialCardView cardHeader, @NonNull ImageView iconHeader,
      @NonNull MaterialCardView cardDetails, @NonNull MaterialCardView cardAlerts,
      @NonNull ImageView iconAlerts, @NonNull MaterialCardView cardSound,
      @NonNull ImageView iconSound, @NonNull ImageView iconWifi, @NonNull ImageView iconBluetooth,
      @NonNull ImageView iconData, @NonNull ImageView iconLocation,
      @NonNull MaterialCardView cardAirplane, @NonNull MaterialCardView cardRoaming,
      @NonNull MaterialCardView cardHotspot, @NonNull MaterialCardView cardNfc,
      @NonNull ImageView iconVibrate, @NonNull ImageView iconBrightness,
      @NonNull MaterialCardView cardBattery, @NonNull MaterialCardView cardPower,
      @NonNull AppCompatSeekBar seekBar, @NonNull TextView labelVolume,
      @NonNull SwitchMaterial switchToggle, @NonNull ConstraintLayout settingsRow,
      @NonNull TextView labelTitle, @NonNull TextView labelSummary, @NonNull ImageButton backButton,
      @NonNull MaterialCardView cardAction, @NonNull ImageButton menuButton, @NonNull View divider,
      @NonNull View spacer) {
    this.rootView = rootView;
    this.panel = panel;
    this.cardHeader = cardHeader;
    this.iconHeader = iconHeader;
    this.cardDetails = cardDetails;
    this.cardAlerts = cardAlerts;
    this.iconAlerts = iconAlerts;
    this.cardSound = cardSound;
    this.iconSound = iconSound;
    this.iconWifi = iconWifi;
    this.iconBluetooth = iconBluetooth;
    this.iconData = iconData;
    this.iconLocation = iconLocation;
    this.cardAirplane = cardAirplane;
    this.cardRoaming = cardRoaming;
    this.cardHotspot = cardHotspot;
    this.cardNfc = cardNfc;
    this.iconVibrate = iconVibrate;
    this.iconBrightness = iconBrightness;
    this.cardBattery = cardBattery;
    this.cardPower = cardPower;
    this.seekBar = seekBar;
    this.labelVolume = labelVolume;
    this.switchToggle = switchToggle;
    this.settingsRow = settingsRow;
    this.labelTitle = labelTitle;
    this.labelSummary = labelSummary;
    this.backButton = backButton;
    this.cardAction = cardAction;
    this.menuButton = menuButton;
    this.divider = divider;
    this.spacer = spacer;
  }

  /**
   * The return type is narrowed from ViewBinding's View to FrameLayout, so callers get the
   * concrete root type without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // the parent while still returning the layout root rather than parent. The explicit addView
    // below then does the attaching. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(2131558578, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The same bind path handles roots inflated here and roots created elsewhere, so its checks
    // apply to both.
    return bind(root);
  }

  @NonNull
  public static SettingsPanelBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by resource name.
    int id;
    // Break-out block: each failed lookup jumps past the return to the reporting code below,
    // carrying id as it was set just before that lookup.
    missingId: {
      id = 2131361892;
      ConstraintLayout panel = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (panel == null) {
        break missingId;
      }

      id = 2131362096;
      MaterialCardView cardHeader = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (cardHeader == null) {
        break missingId;
      }

      id = 2131361985;
      ImageView iconHeader = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconHeader == null) {
        break missingId;
      }

      id = 2131361999;
      MaterialCardView cardDetails = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (cardDetails == null) {
        break missingId;
      }

      id = 2131362098;
      MaterialCardView cardAlerts = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (cardAlerts == null) {
        break missingId;
      }

      id = 2131362008;
      ImageView iconAlerts = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconAlerts == null) {
        break missingId;
      }

      id = 2131362022;
      MaterialCardView cardSound = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (cardSound == null) {
        break missingId;
      }

      id = 2131362039;
      ImageView iconSound = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconSound == null) {
        break missingId;
      }

      id = 2131362040;
      ImageView iconWifi = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconWifi == null) {
        break missingId;
      }

      id = 2131362041;
      ImageView iconBluetooth = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconBluetooth == null) {
        break missingId;
      }

      id = 2131362042;
      ImageView iconData = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconData == null) {
        break missingId;
      }

      id = 2131362043;
      ImageView iconLocation = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconLocation == null) {
        break missingId;
      }

      id = 2131362045;
      MaterialCardView cardAirplane = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (cardAirplane == null) {
        break missingId;
      }

      id = 2131362049;
      MaterialCardView cardRoaming = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (cardRoaming == null) {
        break missingId;
      }

      id = 2131362059;
      MaterialCardView cardHotspot = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (cardHotspot == null) {
        break missingId;
      }

      id = 2131362189;
      MaterialCardView cardNfc = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (cardNfc == null) {
        break missingId;
      }

      id = 2131362498;
      ImageView iconVibrate = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconVibrate == null) {
        break missingId;
      }

      id = 2131362500;
      ImageView iconBrightness = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (iconBrightness == null) {
        break missingId;
      }

      id = 2131362629;
      MaterialCardView cardBattery = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (cardBattery == null) {
        break missingId;
      }

      id = 2131363129;
      MaterialCardView cardPower = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (cardPower == null) {
        break missingId;
      }

      // The AppCompatSeekBar and SwitchMaterial casts below are unchecked. A plain SeekBar or
      // SwitchCompat under these ids would pass the null check and then throw ClassCastException.
      id = 2131363180;
      AppCompatSeekBar seekBar = (AppCompatSeekBar) ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = 2131363181;
      TextView labelVolume = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelVolume == null) {
        break missingId;
      }

      id = 2131363254;
      SwitchMaterial switchToggle = (SwitchMaterial) ViewBindings.findChildViewById(rootView, id);
      if (switchToggle == null) {
        break missingId;
      }

      id = 2131363255;
      ConstraintLayout settingsRow = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (settingsRow == null) {
        break missingId;
      }

      id = 2131363363;
      TextView labelTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelTitle == null) {
        break missingId;
      }

      id = 2131363375;
      TextView labelSummary = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelSummary == null) {
        break missingId;
      }

      id = 2131363526;
      ImageButton backButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      // Lookups run in the written order, which is not ascending by id here: this id is checked
      // before menuButton's smaller one. So if both views are missing, the message names
      // cardAction.
      id = 2131363535;
      MaterialCardView cardAction = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (cardAction == null) {
        break missingId;
      }

      id = 2131363533;
      ImageButton menuButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (menuButton == null) {
        break missingId;
      }

      id = 2131363545;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = 2131363547;
      View spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      // The root cast to FrameLayout is unchecked. A root of another class throws
      // ClassCastException here, after all 31 lookups have passed.
      return new SettingsPanelBinding((FrameLayout) rootView, panel, cardHeader, iconHeader,
          cardDetails, cardAlerts, iconAlerts, cardSound, iconSound, iconWifi, iconBluetooth,
          iconData, iconLocation, cardAirplane, cardRoaming, cardHotspot, cardNfc, iconVibrate,
          iconBrightness, cardBattery, cardPower, seekBar, labelVolume, switchToggle, settingsRow,
          labelTitle, labelSummary, backButton, cardAction, menuButton, divider, spacer);
    }
    // Reached only through a break, with id holding the value of the lookup that returned null.
    // For example, with panel absent, id is the first value assigned and the scan ends after a
    // single search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
