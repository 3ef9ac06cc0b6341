/*
 * Inflates a card layout and resolves its required children into typed final fields for direct
 * access. Both inflate overloads end in bind, which checks each child in a fixed order and throws
 * on the first one that is absent. The root card is exposed twice, through getRoot and through
 * cardOuter. Instances hold view references only.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DetailsCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final FrameLayout frameBadge;

  @NonNull
  public final AppCompatButton buttonAction;

  @NonNull
  public final TextView labelName;

  @NonNull
  public final ConstraintLayout layoutDetails;

  @NonNull
  public final TextView labelValue;

  @NonNull
  public final TextView labelStatus;

  @NonNull
  public final TextView labelExtra;

  @NonNull
  public final TextView labelHint;

  /**
   * Same object as rootView: bind assigns the root to both, so there is no separate outer card
   * view.
   */
  @NonNull
  public final CardView cardOuter;

  private DetailsCardBinding(@NonNull CardView rootView, @NonNull FrameLayout frameBadge,
      @NonNull AppCompatButton buttonAction, @NonNull TextView labelName,
      @NonNull ConstraintLayout layoutDetails, @NonNull TextView labelValue,
      @NonNull TextView labelStatus, @NonNull TextView labelExtra, @NonNull TextView labelHint,
      @NonNull CardView cardOuter) {
    this.rootView = rootView;
    this.frameBadge = frameBadge;
    this.buttonAction = buttonAction;
    this.labelName = labelName;
    this.layoutDetails = layoutDetails;
    this.labelValue = labelValue;
    this.labelStatus = labelStatus;
    this.labelExtra = labelExtra;
    this.labelHint = labelHint;
    this.cardOuter = cardOuter;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailsCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and is left for the
    // caller to attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailsCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    View root = inflater.inflate(2131558541, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailsCardBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the exception below, naming its id.
    int id;
    // Lookups run in ascending id order and stop at the first null. For example, if labelName and
    // labelHint were both absent, id would hold labelName's id at the break. Only that name
    // reaches the message, and labelHint is never checked.
    missingId: {
      id = 2131362024;
      FrameLayout frameBadge = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameBadge == null) {
        break missingId;
      }

      id = 2131362261;
      AppCompatButton buttonAction = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (buttonAction == null) {
        break missingId;
      }

      id = 2131363315;
      TextView labelName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelName == null) {
        break missingId;
      }

      id = 2131363318;
      ConstraintLayout layoutDetails =
          (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layoutDetails == null) {
        break missingId;
      }

      id = 2131363356;
      TextView labelValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelValue == null) {
        break missingId;
      }

      id = 2131363357;
      TextView labelStatus = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelStatus == null) {
        break missingId;
      }

      id = 2131363359;
      TextView labelExtra = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelExtra == null) {
        break missingId;
      }

      id = 2131363361;
      TextView labelHint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelHint == null) {
        break missingId;
      }

      // Taken from the root itself rather than looked up. The cast throws ClassCastException if
      // the layout's root is not a CardView.
      CardView cardOuter = (CardView) rootView;

      // Arguments are positional and five of them share the TextView type, so swapping any two
      // would still compile and bind the wrong labels. Keep this order matched to the constructor.
      return new DetailsCardBinding((CardView) rootView, frameBadge, buttonAction, labelName,
          layoutDetails, labelValue, labelStatus, labelExtra, labelHint, cardOuter);
    }
    // Resources.getResourceName returns a package:type/entry name and throws
    // Resources.NotFoundException for an id it does not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
