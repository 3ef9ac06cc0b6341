/*
 * Binds a D-pad panel layout holding four material cards, eleven numbered icon images, a
 * RemoteDPadView custom view, a frame, an inner constraint layout, a text and two divider views.
 * bind looks up all twenty-one children in a fixed order and casts each to its field's type. It
 * constructs the holder only when none is missing; otherwise it throws a NullPointerException with
 * the name of the first absent id. The icon and card numbers in the field names do not follow the
 * lookup order, so match fields by name, not by position.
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

import tv.remote.santacontrol.santatvremote.alltvremote.presentation.customviews.RemoteDPadView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Constructed only through bind, since the constructor is private; all twenty-one public fields
 * are final and non-null once built.
 */
public final class RemoteDPadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView card1;

  @NonNull
  public final ImageView icon4;

  @NonNull
  public final ConstraintLayout buttonsLayout;

  @NonNull
  public final MaterialCardView card2;

  @NonNull
  public final ImageView icon3;

  /**
   * Typed as the app's RemoteDPadView, so bind's cast fails with ClassCastException if another
   * view class sits under its id.
   */
  @NonNull
  public final RemoteDPadView dPad;

  @NonNull
  public final FrameLayout frameLayout4;

  @NonNull
  public final ImageView icon8;

  @NonNull
  public final ImageView icon2;

  @NonNull
  public final ImageView icon6;

  @NonNull
  public final MaterialCardView card3;

  @NonNull
  public final ImageView icon9;

  @NonNull
  public final ImageView icon5;

  @NonNull
  public final ImageView icon1;

  @NonNull
  public final MaterialCardView card4;

  @NonNull
  public final ImageView icon10;

  @NonNull
  public final TextView txtDpad;

  @NonNull
  public final ImageView icon7;

  @NonNull
  public final ImageView icon11;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  /**
   * Twenty-two parameters, root first; the order here must match both the call in bind and the
   * field assignments, since many share the same type and a swapped pair would still compile.
   */
  private RemoteDPadBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialCardView card1,
      @NonNull ImageView icon4, @NonNull ConstraintLayout buttonsLayout,
      @NonNull MaterialCardView card2, @NonNull ImageView icon3,
      @NonNull RemoteDPadView dPad, @NonNull FrameLayout frameLayout4,
      @NonNull ImageView icon8, @NonNull ImageView icon2, @NonNull ImageView icon6,
      @NonNull MaterialCardView card3, @NonNull ImageView icon9,
      @NonNull ImageView icon5, @NonNull ImageView icon1,
      @NonNull MaterialCardView card4, @NonNull ImageView icon10,
      @NonNull TextView txtDpad, @NonNull ImageView icon7, @NonNull ImageView icon11,
      @NonNull View divider1, @NonNull View divider2) {
    this.rootView = rootView;
    this.card1 = card1;
    this.icon4 = icon4;
    this.buttonsLayout = buttonsLayout;
    this.card2 = card2;
    this.icon3 = icon3;
    this.dPad = dPad;
    this.frameLayout4 = frameLayout4;
    this.icon8 = icon8;
    this.icon2 = icon2;
    this.icon6 = icon6;
    this.card3 = card3;
    this.icon9 = icon9;
    this.icon5 = icon5;
    this.icon1 = icon1;
    this.card4 = card4;
    this.icon10 = icon10;
    this.txtDpad = txtDpad;
    this.icon7 = icon7;
    this.icon11 = icon11;
    this.divider1 = divider1;
    this.divider2 = divider2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root narrowed to ConstraintLayout, the same object bind received.
    return rootView;
  }

  @NonNull
  public static RemoteDPadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate passes parent without attaching so the root can use parent layout params; with
    // attachToParent true, a null parent fails at addView.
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
    // Each step sets id before the lookup, so on the first null the labelled break leaves id equal
    // to the value that failed, and later steps are skipped.
    missingId: {
      id = 2131362033;
      // Cast to MaterialCardView from the Material Components library; all four card fields follow
      // this pattern.
      MaterialCardView card1 = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (card1 == null) {
        break missingId;
      }

      id = 2131362088;
      ImageView icon4 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon4 == null) {
        break missingId;
      }

      id = 2131362165;
      ConstraintLayout buttonsLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = 2131362189;
      MaterialCardView card2 = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (card2 == null) {
        break missingId;
      }

      id = 2131362592;
      ImageView icon3 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon3 == null) {
        break missingId;
      }

      id = 2131362593;
      RemoteDPadView dPad = (RemoteDPadView) ViewBindings.findChildViewById(rootView, id);
      if (dPad == null) {
        break missingId;
      }

      id = 2131362594;
      FrameLayout frameLayout4 = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameLayout4 == null) {
        break missingId;
      }

      id = 2131362597;
      ImageView icon8 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon8 == null) {
        break missingId;
      }

      id = 2131362599;
      ImageView icon2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon2 == null) {
        break missingId;
      }

      id = 2131362605;
      ImageView icon6 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon6 == null) {
        break missingId;
      }

      id = 2131362606;
      MaterialCardView card3 = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (card3 == null) {
        break missingId;
      }

      id = 2131362607;
      ImageView icon9 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon9 == null) {
        break missingId;
      }

      id = 2131362608;
      ImageView icon5 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon5 == null) {
        break missingId;
      }

      id = 2131362609;
      ImageView icon1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon1 == null) {
        break missingId;
      }

      id = 2131362610;
      MaterialCardView card4 = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (card4 == null) {
        break missingId;
      }

      id = 2131362611;
      ImageView icon10 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon10 == null) {
        break missingId;
      }

      id = 2131363375;
      TextView txtDpad = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txtDpad == null) {
        break missingId;
      }

      id = 2131363526;
      ImageView icon7 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon7 == null) {
        break missingId;
      }

      id = 2131363533;
      ImageView icon11 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon11 == null) {
        break missingId;
      }

      id = 2131363545;
      // divider1 and divider2 stay plain View, so no cast can fail for them; only their absence is
      // checked.
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = 2131363547;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order exactly; the root cast to
      // ConstraintLayout happens here, after all lookups succeed.
      return new RemoteDPadBinding((ConstraintLayout) rootView, card1, icon4, buttonsLayout,
          card2, icon3, dPad, frameLayout4, icon8, icon2, icon6, card3,
          icon9, icon5, icon1, card4, icon10, txtDpad,
          icon7, icon11, divider1, divider2);
    }
    // Example: if every view up to card3 is found but icon9 is not, id holds the value set just
    // before the icon9 lookup, and the exception message carries that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
