/*
 * Holds typed references to the children of a ConstraintLayout root: a label, a material card,
 * primary and secondary texts, an icon, a seek arc with its container frame, two plain views, a
 * counter text, two image buttons and a value text. There is no inflate method, so bind receives a
 * view inflated elsewhere. bind looks up the thirteen children by id and throws on the first one
 * absent. The private constructor stores them, and getRoot returns the root that bind cast at the
 * end.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import tv.remote.santacontrol.santatvremote.alltvremote.presentation.customviews.ShaderSeekArc;

public final class SeekArcCardBinding implements ViewBinding {
  @NonNull
  public final ImageButton buttonFirst;

  @NonNull
  public final ImageButton buttonSecond;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final ShaderSeekArc seekArc;

  @NonNull
  public final FrameLayout seekArcContainer;

  @NonNull
  public final TextView textCounter;

  @NonNull
  public final TextView textPrimary;

  @NonNull
  public final TextView textSecondary;

  @NonNull
  public final TextView textValue;

  @NonNull
  public final View viewFirst;

  @NonNull
  public final View viewSecond;

  /**
   * Only bind calls this, passing views in lookup order. rootView is assigned here even though its
   * field is declared at the end of the class.
   */
  private SeekArcCardBinding(@NonNull ConstraintLayout rootView, @NonNull TextView labelText,
      @NonNull MaterialCardView cardView, @NonNull TextView textPrimary,
      @NonNull TextView textSecondary, @NonNull ImageView imageIcon,
      @NonNull ShaderSeekArc seekArc, @NonNull FrameLayout seekArcContainer,
      @NonNull View viewFirst, @NonNull View viewSecond, @NonNull TextView textCounter,
      @NonNull ImageButton buttonFirst, @NonNull ImageButton buttonSecond,
      @NonNull TextView textValue) {
    this.rootView = rootView;
    this.labelText = labelText;
    this.cardView = cardView;
    this.textPrimary = textPrimary;
    this.textSecondary = textSecondary;
    this.imageIcon = imageIcon;
    this.seekArc = seekArc;
    this.seekArcContainer = seekArcContainer;
    this.viewFirst = viewFirst;
    this.viewSecond = viewSecond;
    this.textCounter = textCounter;
    this.buttonFirst = buttonFirst;
    this.buttonSecond = buttonSecond;
    this.textValue = textValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SeekArcCardBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      id = 2131362085;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = 2131362189;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = 2131362241;
      TextView textPrimary = ViewBindings.findChildViewById(rootView, id);
      if (textPrimary == null) {
        break missingId;
      }

      id = 2131362909;
      TextView textSecondary = ViewBindings.findChildViewById(rootView, id);
      if (textSecondary == null) {
        break missingId;
      }

      id = 2131363088;
      ImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      // The arc is looked up before its container, so if both are absent, the message names the
      // arc.
      id = 2131363182;
      ShaderSeekArc seekArc = ViewBindings.findChildViewById(rootView, id);
      if (seekArc == null) {
        break missingId;
      }

      id = 2131363179;
      FrameLayout seekArcContainer = ViewBindings.findChildViewById(rootView, id);
      if (seekArcContainer == null) {
        break missingId;
      }

      // viewFirst and viewSecond are typed as plain View, so any view class with the matching id
      // passes. Only absence can fail these two lookups.
      id = 2131363274;
      View viewFirst = ViewBindings.findChildViewById(rootView, id);
      if (viewFirst == null) {
        break missingId;
      }

      id = 2131363275;
      View viewSecond = ViewBindings.findChildViewById(rootView, id);
      if (viewSecond == null) {
        break missingId;
      }

      id = 2131363375;
      TextView textCounter = ViewBindings.findChildViewById(rootView, id);
      if (textCounter == null) {
        break missingId;
      }

      // The buttons are typed ImageButton, so the layout must use that class or a subclass for
      // these ids. Otherwise the assignment throws ClassCastException.
      id = 2131363526;
      ImageButton buttonFirst = ViewBindings.findChildViewById(rootView, id);
      if (buttonFirst == null) {
        break missingId;
      }

      id = 2131363533;
      ImageButton buttonSecond = ViewBindings.findChildViewById(rootView, id);
      if (buttonSecond == null) {
        break missingId;
      }

      id = 2131363555;
      TextView textValue = ViewBindings.findChildViewById(rootView, id);
      if (textValue == null) {
        break missingId;
      }

      return new SeekArcCardBinding((ConstraintLayout) rootView, labelText, cardView, textPrimary,
          textSecondary, imageIcon, seekArc, seekArcContainer, viewFirst, viewSecond, textCounter,
          buttonFirst, buttonSecond, textValue);
    }
    // No binding is returned on this path. A caller that wants to tolerate a missing view has to
    // catch NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * Declared after the methods, yet it is set once in the constructor like the other final fields
   * and exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;
}
