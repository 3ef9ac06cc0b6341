/*
 * Holds typed, final references to the views of a card layout: a title row, an icon, a label and a
 * negative and positive button pair. Callers can inflate the layout with either inflate overload,
 * or pass an already inflated view to bind. Both routes end in bind, which looks up each required
 * child by id and throws if any is absent, so every constructed instance holds all its references.
 * The root card is stored twice, as the private rootView returned by getRoot and as the public
 * cardView field.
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

public final class CardButtonsBinding implements ViewBinding {
  /**
   * The same object as cardView; bind passes the root card into both constructor slots.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatButton btnNegative;

  @NonNull
  public final AppCompatButton btnPositive;

  @NonNull
  public final ConstraintLayout buttonsLayout;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView textLabel;

  @NonNull
  public final ConstraintLayout titleLayout;

  @NonNull
  public final TextView titleText;

  /**
   * Private, so within this class only bind creates instances, and it has already checked each of
   * these views against null.
   */
  private CardButtonsBinding(@NonNull CardView rootView, @NonNull AppCompatButton btnNegative,
      @NonNull AppCompatButton btnPositive, @NonNull ConstraintLayout buttonsLayout,
      @NonNull CardView cardView, @NonNull ImageView iconImage, @NonNull TextView textLabel,
      @NonNull ConstraintLayout titleLayout, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.buttonsLayout = buttonsLayout;
    this.cardView = cardView;
    this.iconImage = iconImage;
    this.textLabel = textLabel;
    this.titleLayout = titleLayout;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Passing
    // false keeps inflate returning this layout's own root, which bind needs, and attaching is
    // done separately below.
    View root = inflater.inflate(2131558546, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardButtonsBinding bind(@NonNull View rootView) {
    int id;
    // The first child that is not found leaves this block with its id set.
    missingId: {
      // Each step writes its id into id before searching, so a break leaves id holding the first
      // view that was not found. The order of these checks decides which absent view gets
      // reported.
      id = 2131361986;
      AppCompatButton btnNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnNegative == null) {
        break missingId;
      }

      id = 2131362066;
      AppCompatButton btnPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnPositive == null) {
        break missingId;
      }

      // If this and the two earlier lookups succeed, the cast below runs next. It throws
      // ClassCastException when rootView is not a CardView, before the remaining four views are
      // checked.
      id = 2131362197;
      ConstraintLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      // The card is the root view itself.
      CardView cardView = (CardView) rootView;

      id = 2131362260;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = 2131363315;
      TextView textLabel = ViewBindings.findChildViewById(rootView, id);
      if (textLabel == null) {
        break missingId;
      }

      id = 2131363318;
      ConstraintLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = 2131363361;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only when all seven lookups found a view.
      return new CardButtonsBinding(cardView, btnNegative, btnPositive, buttonsLayout,
          cardView, iconImage, textLabel, titleLayout, titleText);
    }
    // getResourceName turns the numeric id into its resource name, so the message names the absent
    // view instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
