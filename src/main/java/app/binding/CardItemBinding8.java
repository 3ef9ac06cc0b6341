/*
 * Gives typed access to the views of R.layout.cardview_item: a ConstraintLayout root with a badge
 * image, a thumbnail image inside a CardView, and title and subtitle texts. inflate creates the
 * tree and hands its root to bind. bind resolves the five children by id in a fixed order, and if
 * any is absent it throws, naming the first one missing, instead of returning a partial binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.remote.santacontrol.santatvremote.alltvremote.R;

public final class CardItemBinding8 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageView thumbnailImage;

  @NonNull
  public final CardView thumbnailCard;

  @NonNull
  public final TextView titleText;

  private CardItemBinding8(@NonNull ConstraintLayout rootView, @NonNull ImageView badgeImage,
      @NonNull TextView subtitleText, @NonNull ImageView thumbnailImage,
      @NonNull CardView thumbnailCard, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.badgeImage = badgeImage;
    this.subtitleText = subtitleText;
    this.thumbnailImage = thumbnailImage;
    this.thumbnailCard = thumbnailCard;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardItemBinding8 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only this three-argument overload exists. attachToRoot false makes the inflater return the
    // item root with the parent's LayoutParams, and attaching by hand needs a non-null parent.
    View root = inflater.inflate(R.layout.cardview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardItemBinding8 bind(@NonNull View rootView) {
    int id;
    // Lookups run badge, thumbnail card, thumbnail image, subtitle, title, which is not the field
    // order. This sequence decides which id the exception names when several are missing.
    missingId: {
      id = R.id.badge_image;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = R.id.thumbnail_card;
      CardView thumbnailCard = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailCard == null) {
        break missingId;
      }

      id = R.id.thumbnail_image;
      ImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailImage == null) {
        break missingId;
      }

      // Field and id names differ here: subtitleText comes from card_item_subtitle and titleText
      // from card_item_title.
      id = R.id.card_item_subtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.card_item_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes only after all lookups pass, so a root of another type
      // throws ClassCastException rather than the missing-id exception.
      return new CardItemBinding8((ConstraintLayout) rootView, badgeImage, subtitleText,
          thumbnailImage, thumbnailCard, titleText);
    }
    // An absent thumbnail_image, for example, yields a message ending in :id/thumbnail_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
