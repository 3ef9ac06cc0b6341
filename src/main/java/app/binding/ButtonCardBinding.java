/*
 * Gives typed, final references to the children of a card layout: an action button, an image, a
 * card and two text views. Callers either inflate the layout through one of the two inflate
 * methods, which both end in bind, or pass a view they already built straight to bind. bind looks
 * up each child by resource id in a fixed order and throws as soon as one is absent, so a binding
 * that is returned has every field set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ButtonCardBinding implements ViewBinding {
  @NonNull
  public final AppCompatButton buttonAction;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ConstraintLayout layoutContent;

  @NonNull
  public final ImageView imageView;

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView textSubtitle;

  @NonNull
  public final TextView textTitle;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no argument is null here.
   */
  private ButtonCardBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton buttonAction,
      @NonNull ConstraintLayout layoutContent, @NonNull ImageView imageView,
      @NonNull CardView cardView, @NonNull TextView textTitle, @NonNull TextView textSubtitle) {
    this.rootView = rootView;
    this.buttonAction = buttonAction;
    this.layoutContent = layoutContent;
    this.imageView = imageView;
    this.cardView = cardView;
    this.textTitle = textTitle;
    this.textSubtitle = textSubtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view, while a given parent is still used
    // for the root's layout params. Attaching happens below, so bind gets the inflated root in
    // both cases. When attachToParent is true, parent must not be null, or addView throws.
    View root = inflater.inflate(2131558439, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonCardBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds its resource id.
    int id;
    missingId: {
      id = 2131361978;
      AppCompatButton buttonAction = ViewBindings.findChildViewById(rootView, id);
      if (buttonAction == null) {
        break missingId;
      }

      // The root view itself serves as the content layout.
      ConstraintLayout layoutContent = (ConstraintLayout) rootView;

      id = 2131362522;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131362685;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = 2131363288;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = 2131363393;
      TextView textSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (textSubtitle == null) {
        break missingId;
      }

      return new ButtonCardBinding((ConstraintLayout) rootView, buttonAction, layoutContent,
          imageView, cardView, textTitle, textSubtitle);
    }
    // getResourceName turns the failed id into its full package:type/entry name for the message.
    // The exception is unchecked, so callers are not made to catch it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
