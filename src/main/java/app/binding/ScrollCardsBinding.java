/*
 * Binds the scroll_cards layout, whose root is a ScrollView, to final fields. These cover its
 * cards, images, icons, labels, LocaleTextTextView texts, a frame container and plain View
 * children. inflate builds and optionally attaches the tree, then passes the root to bind. bind
 * resolves each child by id in a fixed order and builds the holder only once all are present;
 * otherwise it throws naming the first missing id. No nested holders are built, so every failure
 * names an id that bind itself looks up.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import metalurgus.github.com.lib.views.LocaleTextTextView;

import tv.remote.santacontrol.santatvremote.alltvremote.R;

public final class ScrollCardsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * cardOne to cardFour use ids card_one to card_four. cardFive is looked up later, after
   * imageOne, following the order in bind.
   */
  @NonNull
  public final MaterialCardView cardOne;

  @NonNull
  public final MaterialCardView cardTwo;

  @NonNull
  public final MaterialCardView cardThree;

  @NonNull
  public final MaterialCardView cardFour;

  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final MaterialCardView cardFive;

  /**
   * iconOne and iconTwo are AppCompatImageView, while the image fields are plain ImageView. A
   * child under icon_one or icon_two must be an AppCompatImageView for the assignment to hold.
   */
  @NonNull
  public final AppCompatImageView iconOne;

  @NonNull
  public final AppCompatImageView iconTwo;

  @NonNull
  public final ImageView imageTwo;

  @NonNull
  public final ImageView imageThree;

  @NonNull
  public final ImageView imageFour;

  @NonNull
  public final ImageView imageFive;

  @NonNull
  public final ImageView imageSix;

  @NonNull
  public final ImageView imageSeven;

  /**
   * textOne, textTwo and textThree to textFive are LocaleTextTextView, while labelOne to labelFour
   * are plain TextView.
   */
  @NonNull
  public final LocaleTextTextView textOne;

  @NonNull
  public final LocaleTextTextView textTwo;

  @NonNull
  public final FrameLayout frameContainer;

  /**
   * Same object as rootView; bind sets it by casting the root, not through a lookup.
   */
  @NonNull
  public final ScrollView scrollContent;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final TextView labelFour;

  @NonNull
  public final LocaleTextTextView textThree;

  @NonNull
  public final LocaleTextTextView textFour;

  @NonNull
  public final LocaleTextTextView textFive;

  /**
   * viewOne, viewTwo and viewThree are typed only as View, so any view class found under view_one,
   * view_two or view_three passes bind.
   */
  @NonNull
  public final View viewOne;

  @NonNull
  public final View viewTwo;

  @NonNull
  public final View viewThree;

  /**
   * Called only from bind after every lookup succeeded. The argument order in bind's final call
   * must match this parameter list, since several neighbouring parameters share a type and a swap
   * would still compile.
   */
  private ScrollCardsBinding(@NonNull ScrollView rootView, @NonNull MaterialCardView cardOne,
      @NonNull MaterialCardView cardTwo, @NonNull MaterialCardView cardThree,
      @NonNull MaterialCardView cardFour, @NonNull ImageView imageOne,
      @NonNull MaterialCardView cardFive, @NonNull AppCompatImageView iconOne,
      @NonNull AppCompatImageView iconTwo, @NonNull ImageView imageTwo,
      @NonNull ImageView imageThree, @NonNull ImageView imageFour, @NonNull ImageView imageFive,
      @NonNull ImageView imageSix, @NonNull ImageView imageSeven,
      @NonNull LocaleTextTextView textOne, @NonNull LocaleTextTextView textTwo,
      @NonNull FrameLayout frameContainer, @NonNull ScrollView scrollContent,
      @NonNull TextView labelOne, @NonNull TextView labelTwo, @NonNull TextView labelThree,
      @NonNull TextView labelFour, @NonNull LocaleTextTextView textThree,
      @NonNull LocaleTextTextView textFour, @NonNull LocaleTextTextView textFive,
      @NonNull View viewOne, @NonNull View viewTwo, @NonNull View viewThree) {
    this.rootView = rootView;
    this.cardOne = cardOne;
    this.cardTwo = cardTwo;
    this.cardThree = cardThree;
    this.cardFour = cardFour;
    this.imageOne = imageOne;
    this.cardFive = cardFive;
    this.iconOne = iconOne;
    this.iconTwo = iconTwo;
    this.imageTwo = imageTwo;
    this.imageThree = imageThree;
    this.imageFour = imageFour;
    this.imageFive = imageFive;
    this.imageSix = imageSix;
    this.imageSeven = imageSeven;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.frameContainer = frameContainer;
    this.scrollContent = scrollContent;
    this.labelOne = labelOne;
    this.labelTwo = labelTwo;
    this.labelThree = labelThree;
    this.labelFour = labelFour;
    this.textThree = textThree;
    this.textFour = textFour;
    this.textFive = textFive;
    this.viewOne = viewOne;
    this.viewTwo = viewTwo;
    this.viewThree = viewThree;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ScrollCardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for the root's layout params. attachToParent true requires a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.scroll_cards, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScrollCardsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.card_one;
      MaterialCardView cardOne = ViewBindings.findChildViewById(rootView, id);
      if (cardOne == null) {
        break missingId;
      }

      id = R.id.card_two;
      MaterialCardView cardTwo = ViewBindings.findChildViewById(rootView, id);
      if (cardTwo == null) {
        break missingId;
      }

      id = R.id.card_three;
      MaterialCardView cardThree = ViewBindings.findChildViewById(rootView, id);
      if (cardThree == null) {
        break missingId;
      }

      id = R.id.card_four;
      MaterialCardView cardFour = ViewBindings.findChildViewById(rootView, id);
      if (cardFour == null) {
        break missingId;
      }

      // imageOne is looked up between card_four and card_five, so it is reported before card_five
      // when both are absent.
      id = R.id.image_one;
      ImageView imageOne = ViewBindings.findChildViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      id = R.id.card_five;
      MaterialCardView cardFive = ViewBindings.findChildViewById(rootView, id);
      if (cardFive == null) {
        break missingId;
      }

      id = R.id.icon_one;
      AppCompatImageView iconOne = ViewBindings.findChildViewById(rootView, id);
      if (iconOne == null) {
        break missingId;
      }

      id = R.id.icon_two;
      AppCompatImageView iconTwo = ViewBindings.findChildViewById(rootView, id);
      if (iconTwo == null) {
        break missingId;
      }

      id = R.id.image_two;
      ImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      id = R.id.image_three;
      ImageView imageThree = ViewBindings.findChildViewById(rootView, id);
      if (imageThree == null) {
        break missingId;
      }

      id = R.id.image_four;
      ImageView imageFour = ViewBindings.findChildViewById(rootView, id);
      if (imageFour == null) {
        break missingId;
      }

      id = R.id.image_five;
      ImageView imageFive = ViewBindings.findChildViewById(rootView, id);
      if (imageFive == null) {
        break missingId;
      }

      id = R.id.image_six;
      ImageView imageSix = ViewBindings.findChildViewById(rootView, id);
      if (imageSix == null) {
        break missingId;
      }

      id = R.id.image_seven;
      ImageView imageSeven = ViewBindings.findChildViewById(rootView, id);
      if (imageSeven == null) {
        break missingId;
      }

      id = R.id.text_one;
      LocaleTextTextView textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = R.id.text_two;
      LocaleTextTextView textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = R.id.frame_container;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      // This cast sits between lookups. A root that is not a ScrollView throws ClassCastException
      // here, after frame_container was found but before label_one is checked, so a missing label
      // is then never reported.
      ScrollView scrollContent = (ScrollView) rootView;

      id = R.id.label_one;
      TextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = R.id.label_two;
      TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = R.id.label_three;
      TextView labelThree = ViewBindings.findChildViewById(rootView, id);
      if (labelThree == null) {
        break missingId;
      }

      id = R.id.label_four;
      TextView labelFour = ViewBindings.findChildViewById(rootView, id);
      if (labelFour == null) {
        break missingId;
      }

      id = R.id.text_three;
      LocaleTextTextView textThree = ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }

      id = R.id.text_four;
      LocaleTextTextView textFour = ViewBindings.findChildViewById(rootView, id);
      if (textFour == null) {
        break missingId;
      }

      id = R.id.text_five;
      LocaleTextTextView textFive = ViewBindings.findChildViewById(rootView, id);
      if (textFive == null) {
        break missingId;
      }

      // With the View type, this check fails only when no descendant carries the id; the class of
      // the view never matters.
      id = R.id.view_one;
      View viewOne = ViewBindings.findChildViewById(rootView, id);
      if (viewOne == null) {
        break missingId;
      }

      id = R.id.view_two;
      View viewTwo = ViewBindings.findChildViewById(rootView, id);
      if (viewTwo == null) {
        break missingId;
      }

      id = R.id.view_three;
      View viewThree = ViewBindings.findChildViewById(rootView, id);
      if (viewThree == null) {
        break missingId;
      }

      // The root is cast again for rootView. Because scrollContent came from the same cast, both
      // fields hold one ScrollView.
      return new ScrollCardsBinding((ScrollView) rootView, cardOne, cardTwo, cardThree, cardFour,
          imageOne, cardFive, iconOne, iconTwo, imageTwo, imageThree, imageFour, imageFive,
          imageSix, imageSeven, textOne, textTwo, frameContainer, scrollContent, labelOne,
          labelTwo, labelThree, labelFour, textThree, textFour, textFive, viewOne, viewTwo,
          viewThree);
    }
    // getResourceName turns the first failing id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
