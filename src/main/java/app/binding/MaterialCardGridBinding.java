/*
 * Wraps an existing view tree rooted at a ConstraintLayout. The tree holds two MaterialCardViews,
 * two AppCompatImageViews, three other ImageViews, a nested ConstraintLayout and three
 * LocaleTextTextViews. There is no inflate method, so the layout must be inflated or included
 * elsewhere and its root passed to bind. bind resolves all eleven children by ID in a fixed order
 * and throws a NullPointerException naming the first ID it cannot find.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import metalurgus.github.com.lib.views.LocaleTextTextView;

import tv.remote.santacontrol.santatvremote.alltvremote.R;

public final class MaterialCardGridBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ConstraintLayout layout;

  /**
   * The First/Second/Third field suffixes follow the ID suffixes: card1/card2, ico1/ico2, txt1 to
   * txt3, and uploaded/uploaded2 for the badges.
   */
  @NonNull
  public final MaterialCardView cardFirst;

  @NonNull
  public final MaterialCardView cardSecond;

  @NonNull
  public final AppCompatImageView iconFirst;

  @NonNull
  public final AppCompatImageView iconSecond;

  @NonNull
  public final ImageView badgeFirst;

  @NonNull
  public final ImageView badgeSecond;

  @NonNull
  public final LocaleTextTextView titleFirst;

  @NonNull
  public final LocaleTextTextView titleSecond;

  @NonNull
  public final LocaleTextTextView titleThird;

  private MaterialCardGridBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView image,
      @NonNull ConstraintLayout layout, @NonNull MaterialCardView cardFirst,
      @NonNull MaterialCardView cardSecond, @NonNull AppCompatImageView iconFirst,
      @NonNull AppCompatImageView iconSecond, @NonNull ImageView badgeFirst,
      @NonNull ImageView badgeSecond, @NonNull LocaleTextTextView titleFirst,
      @NonNull LocaleTextTextView titleSecond, @NonNull LocaleTextTextView titleThird) {
    this.rootView = rootView;
    this.image = image;
    this.layout = layout;
    this.cardFirst = cardFirst;
    this.cardSecond = cardSecond;
    this.iconFirst = iconFirst;
    this.iconSecond = iconSecond;
    this.badgeFirst = badgeFirst;
    this.badgeSecond = badgeSecond;
    this.titleFirst = titleFirst;
    this.titleSecond = titleSecond;
    this.titleThird = titleThird;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MaterialCardGridBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run BackImage, ConOne, card1, card2, ico1, ico2, uploaded, uploaded2, txt1, txt2,
    // txt3. id is set before each one, so a break leaves the first absent ID in it.
    missingId: {
      id = R.id.BackImage;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.ConOne;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.card1;
      MaterialCardView cardFirst = ViewBindings.findChildViewById(rootView, id);
      if (cardFirst == null) {
        break missingId;
      }

      id = R.id.card2;
      MaterialCardView cardSecond = ViewBindings.findChildViewById(rootView, id);
      if (cardSecond == null) {
        break missingId;
      }

      // ico1 and ico2 must be AppCompatImageView instances, and a plain ImageView under either ID
      // throws ClassCastException on assignment. The uploaded IDs accept any ImageView.
      id = R.id.ico1;
      AppCompatImageView iconFirst = ViewBindings.findChildViewById(rootView, id);
      if (iconFirst == null) {
        break missingId;
      }

      id = R.id.ico2;
      AppCompatImageView iconSecond = ViewBindings.findChildViewById(rootView, id);
      if (iconSecond == null) {
        break missingId;
      }

      id = R.id.uploaded;
      ImageView badgeFirst = ViewBindings.findChildViewById(rootView, id);
      if (badgeFirst == null) {
        break missingId;
      }

      id = R.id.uploaded2;
      ImageView badgeSecond = ViewBindings.findChildViewById(rootView, id);
      if (badgeSecond == null) {
        break missingId;
      }

      id = R.id.txt1;
      LocaleTextTextView titleFirst = ViewBindings.findChildViewById(rootView, id);
      if (titleFirst == null) {
        break missingId;
      }

      id = R.id.txt2;
      LocaleTextTextView titleSecond = ViewBindings.findChildViewById(rootView, id);
      if (titleSecond == null) {
        break missingId;
      }

      id = R.id.txt3;
      LocaleTextTextView titleThird = ViewBindings.findChildViewById(rootView, id);
      if (titleThird == null) {
        break missingId;
      }

      // This is reached only when all eleven lookups succeed. The root cast throws
      // ClassCastException if the tree's top view is not a ConstraintLayout.
      return new MaterialCardGridBinding((ConstraintLayout) rootView, image, layout, cardFirst,
          cardSecond, iconFirst, iconSecond, badgeFirst, badgeSecond, titleFirst, titleSecond,
          titleThird);
    }
    // Example: if txt3 is missing, every earlier lookup has passed and id is R.id.txt3, so
    // getResourceName yields its package:id/txt3 form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
