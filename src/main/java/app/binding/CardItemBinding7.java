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

/**
 * Instances come only from bind, which takes a root the caller has already inflated.
 */
public final class CardItemBinding7 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView arrowIcon;

  /**
   * A nested ConstraintLayout found by id, separate from the root.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final AppCompatImageView firstBadge;

  @NonNull
  public final MaterialCardView firstCard;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final AppCompatImageView secondBadge;

  @NonNull
  public final MaterialCardView secondCard;

  @NonNull
  public final LocaleTextTextView subtitleText;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final LocaleTextTextView titleText;

  @NonNull
  public final LocaleTextTextView valueText;

  /**
   * Private, so every instance comes from bind with all eleven views already checked non-null. The
   * parameter order differs from the field order, so arguments must follow this list.
   */
  private CardItemBinding7(@NonNull ConstraintLayout rootView, @NonNull ImageView arrowIcon,
      @NonNull ConstraintLayout contentLayout, @NonNull MaterialCardView firstCard,
      @NonNull MaterialCardView secondCard, @NonNull AppCompatImageView firstBadge,
      @NonNull AppCompatImageView secondBadge, @NonNull ImageView iconView,
      @NonNull ImageView thumbnail, @NonNull LocaleTextTextView titleText,
      @NonNull LocaleTextTextView subtitleText, @NonNull LocaleTextTextView valueText) {
    this.rootView = rootView;
    this.arrowIcon = arrowIcon;
    this.contentLayout = contentLayout;
    this.firstCard = firstCard;
    this.secondCard = secondCard;
    this.firstBadge = firstBadge;
    this.secondBadge = secondBadge;
    this.iconView = iconView;
    this.thumbnail = thumbnail;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardItemBinding7 bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Labeled block: any failed lookup jumps past the return to the throw, with id naming that
    // lookup. If only the badge checked at 2131362470 is missing, the first five lookups pass and
    // the message names that id.
    missingId: {
      id = 2131361992;
      ImageView arrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrowIcon == null) {
        break missingId;
      }

      id = 2131362004;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The two cards use adjacent ids and are looked up one after the other. If both are missing,
      // only the first one checked is reported.
      id = 2131362090;
      MaterialCardView firstCard = ViewBindings.findChildViewById(rootView, id);
      if (firstCard == null) {
        break missingId;
      }

      id = 2131362091;
      MaterialCardView secondCard = ViewBindings.findChildViewById(rootView, id);
      if (secondCard == null) {
        break missingId;
      }

      id = 2131362468;
      AppCompatImageView firstBadge = ViewBindings.findChildViewById(rootView, id);
      if (firstBadge == null) {
        break missingId;
      }

      id = 2131362470;
      AppCompatImageView secondBadge = ViewBindings.findChildViewById(rootView, id);
      if (secondBadge == null) {
        break missingId;
      }

      id = 2131362487;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = 2131362495;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = 2131363347;
      // The three text views are LocaleTextTextView, not plain TextView. A layout that declares
      // another class for these ids fails the assignment from findChildViewById.
      LocaleTextTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131363467;
      LocaleTextTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131363469;
      LocaleTextTextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // The cast runs only after all eleven lookups pass. A root of another type throws
      // ClassCastException here rather than the missing-view exception.
      return new CardItemBinding7((ConstraintLayout) rootView, arrowIcon, contentLayout, firstCard,
          secondCard, firstBadge, secondBadge, iconView, thumbnail, titleText, subtitleText,
          valueText);
    }
    // Reached only through a break, so id always holds the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
