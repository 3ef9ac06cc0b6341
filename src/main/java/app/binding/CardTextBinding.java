/*
 * Gives typed access to the views of a card layout whose root is a CardView. inflate inflates the
 * layout and passes the root to bind, which finds each child by id in order. bind throws a
 * NullPointerException naming the first id with no view, and otherwise builds the binding through
 * the private constructor. The cardView field and getRoot return the same root object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Instances come only from bind, and every field is final, so a binding keeps pointing at the
 * views it found even if the view tree changes later.
 */
public final class CardTextBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final TextView textTwo;

  @NonNull
  public final TextView textThree;

  @NonNull
  public final TextView textFour;

  @NonNull
  public final TextView textFive;

  @NonNull
  public final TextView textSix;

  private CardTextBinding(@NonNull CardView rootView, @NonNull FrameLayout frame,
      @NonNull CardView cardView, @NonNull TextView textOne, @NonNull ConstraintLayout layout,
      @NonNull TextView textTwo, @NonNull TextView textThree, @NonNull TextView textFour,
      @NonNull TextView textFive, @NonNull TextView textSix) {
    this.rootView = rootView;
    this.frame = frame;
    this.cardView = cardView;
    this.textOne = textOne;
    this.layout = layout;
    this.textTwo = textTwo;
    this.textThree = textThree;
    this.textFour = textFour;
    this.textFive = textFive;
    this.textSix = textSix;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the card root, not the parent, is returned; when
    // attachToParent is true the parent must be non-null for addView.
    View root = inflater.inflate(2131558533, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardTextBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with its id so a missing view can be named.
    int id;
    // The lookup order decides which id is reported when several views are absent: if both textOne
    // and textSix are missing, the message names textOne's resource, because the block is left at
    // the first miss.
    missingId: {
      id = 2131362024;
      FrameLayout frame = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      // Not looked up: the root is cast to CardView, so cardView and getRoot() are one object; a
      // root that is not a CardView throws ClassCastException here, after the frame lookup
      // succeeds.
      CardView cardView = (CardView) rootView;

      id = 2131363315;
      TextView textOne = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = 2131363318;
      ConstraintLayout layout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = 2131363356;
      TextView textTwo = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = 2131363357;
      TextView textThree = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }

      id = 2131363358;
      TextView textFour = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textFour == null) {
        break missingId;
      }

      id = 2131363359;
      TextView textFive = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textFive == null) {
        break missingId;
      }

      id = 2131363361;
      TextView textSix = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textSix == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the root cast repeats the one already done
      // for cardView, so it cannot fail here.
      return new CardTextBinding((CardView) rootView, frame, cardView, textOne, layout, textTwo,
          textThree, textFour, textFive, textSix);
    }
    // id still holds the value from the failed lookup, and getResourceName turns it into a
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
