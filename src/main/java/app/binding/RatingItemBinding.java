/*
 * Binds a CardView-rooted rating item holding a custom rating view, frames and text views. bind
 * looks up the children by id in order and throws a NullPointerException naming the first id
 * without a view. It casts the root itself into the cardTwo field, so cardTwo and getRoot() are
 * one object. inflate inflates the layout and always runs bind on the new root.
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

import tv.remote.santacontrol.santatvremote.alltvremote.presentation.customviews.ratingbar.CustomRatingView;

public final class RatingItemBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final CustomRatingView ratingView;

  @NonNull
  public final FrameLayout frameOne;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final TextView textTwo;

  @NonNull
  public final FrameLayout frameTwo;

  @NonNull
  public final CardView cardTwo;

  @NonNull
  public final TextView textThree;

  @NonNull
  public final TextView textFour;

  /**
   * Private and unchecked; bind is the only caller and passes the root twice, once as rootView and
   * once as cardTwo.
   */
  private RatingItemBinding(@NonNull CardView rootView, @NonNull ConstraintLayout layout,
      @NonNull CustomRatingView ratingView, @NonNull FrameLayout frameOne,
      @NonNull TextView textOne, @NonNull TextView textTwo, @NonNull FrameLayout frameTwo,
      @NonNull CardView cardTwo, @NonNull TextView textThree, @NonNull TextView textFour) {
    this.rootView = rootView;
    this.layout = layout;
    this.ratingView = ratingView;
    this.frameOne = frameOne;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.frameTwo = frameTwo;
    this.cardTwo = cardTwo;
    this.textThree = textThree;
    this.textFour = textFour;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static RatingItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RatingItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the card itself is returned; attachToParent true needs a non-null
    // parent for addView.
    View root = inflater.inflate(2131558532, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RatingItemBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with its id so a missing view can be named.
    int id;
    // Order is layout, ratingView, frameOne, textOne, textTwo, frameTwo, then the root cast, then
    // textThree and textFour; if frameTwo and textFour are both missing, the message names
    // frameTwo's id.
    missingId: {
      id = 2131362209;
      ConstraintLayout layout = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = 2131362229;
      CustomRatingView ratingView = (CustomRatingView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ratingView == null) {
        break missingId;
      }

      id = 2131362232;
      FrameLayout frameOne = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (frameOne == null) {
        break missingId;
      }

      id = 2131362317;
      TextView textOne = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = 2131362619;
      TextView textTwo = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = 2131363111;
      FrameLayout frameTwo = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (frameTwo == null) {
        break missingId;
      }

      // No lookup: cardTwo is the root itself. A root that is not a CardView throws
      // ClassCastException here, after six lookups succeed, and textThree and textFour are never
      // searched.
      CardView cardTwo = (CardView) rootView;

      id = 2131363352;
      TextView textThree = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }

      id = 2131363452;
      TextView textFour = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textFour == null) {
        break missingId;
      }

      // This second cast of the root cannot fail, because the same cast already passed for
      // cardTwo.
      return new RatingItemBinding((CardView) rootView, layout, ratingView, frameOne, textOne,
          textTwo, frameTwo, cardTwo, textThree, textFour);
    }
    // id holds the first id that found no view; getResourceName converts it to a
    // package:type/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
