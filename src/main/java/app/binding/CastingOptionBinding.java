/*
 * Binds the casting_option layout to typed fields: fourteen required views plus the root. inflate
 * builds the tree and passes its root to bind. bind looks each id up in field order and stops at
 * the first one absent, throwing NullPointerException with that id's resource name. Only the
 * panel_switch include is wrapped, in a SectionBinding. Every other view is stored exactly as
 * found. All fields are final.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import tv.remote.santacontrol.santatvremote.alltvremote.R;

/**
 * Binding for R.layout.casting_option, the cast hub: back button, the premium row, the IPTV,
 * audio, photo, video and web-cast cards, the mirroring frame with its three pulsing rings, and the
 * native ad panel.
 */
public final class CastingOptionBinding implements ViewBinding {
  /**
   * The root stays private and is reached only through getRoot, as the ViewBinding interface
   * requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageBadge;

  @NonNull
  public final FrameLayout frameTop;

  @NonNull
  public final ConstraintLayout layoutRow;

  /**
   * The five cards are looked up from card_first to card_fifth in that order. Their names give
   * their position only.
   */
  @NonNull
  public final MaterialCardView cardFirst;

  @NonNull
  public final MaterialCardView cardSecond;

  @NonNull
  public final MaterialCardView cardThird;

  @NonNull
  public final MaterialCardView cardFourth;

  @NonNull
  public final MaterialCardView cardFifth;

  @NonNull
  public final FrameLayout frameBottom;

  /**
   * The dividers are typed as plain View, so a view of any class under these ids is accepted.
   */
  @NonNull
  public final View dividerOne;

  @NonNull
  public final View dividerTwo;

  @NonNull
  public final View dividerThree;

  @NonNull
  public final ImageView imageRowIcon;

  /**
   * This holds the include's binding rather than a View, so callers reach the included children
   * through it.
   */
  @NonNull
  public final SectionBinding panelSwitch;

  private CastingOptionBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageBadge,
      @NonNull FrameLayout frameTop, @NonNull ConstraintLayout layoutRow,
      @NonNull MaterialCardView cardFirst, @NonNull MaterialCardView cardSecond,
      @NonNull MaterialCardView cardThird, @NonNull MaterialCardView cardFourth,
      @NonNull MaterialCardView cardFifth, @NonNull FrameLayout frameBottom,
      @NonNull View dividerOne, @NonNull View dividerTwo, @NonNull View dividerThree,
      @NonNull ImageView imageRowIcon, @NonNull SectionBinding panelSwitch) {
    this.rootView = rootView;
    this.imageBadge = imageBadge;
    this.frameTop = frameTop;
    this.layoutRow = layoutRow;
    this.cardFirst = cardFirst;
    this.cardSecond = cardSecond;
    this.cardThird = cardThird;
    this.cardFourth = cardFourth;
    this.cardFifth = cardFifth;
    this.frameBottom = frameBottom;
    this.dividerOne = dividerOne;
    this.dividerTwo = dividerTwo;
    this.dividerThree = dividerThree;
    this.imageRowIcon = imageRowIcon;
    this.panelSwitch = panelSwitch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CastingOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CastingOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached so the parent only supplies layout params. addView attaches
    // it afterwards when asked. parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.casting_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CastingOptionBinding bind(@NonNull View rootView) {
    // This is updated before each lookup, so after a break it holds the id of the missing view.
    int id;
    // Labeled block: each failed lookup breaks out to the error code after it. The return inside
    // is reached only when all fourteen views were found.
    missingId: {
      id = R.id.image_badge;
      ImageView imageBadge = ViewBindings.findChildViewById(rootView, id);
      if (imageBadge == null) {
        break missingId;
      }

      id = R.id.frame_top;
      FrameLayout frameTop = ViewBindings.findChildViewById(rootView, id);
      if (frameTop == null) {
        break missingId;
      }

      id = R.id.layout_row;
      // The lookup is generic, so the type check happens at this assignment. A view of another
      // class under layout_row throws ClassCastException rather than returning null.
      ConstraintLayout layoutRow = ViewBindings.findChildViewById(rootView, id);
      if (layoutRow == null) {
        break missingId;
      }

      id = R.id.card_first;
      MaterialCardView cardFirst = ViewBindings.findChildViewById(rootView, id);
      if (cardFirst == null) {
        break missingId;
      }

      id = R.id.card_second;
      MaterialCardView cardSecond = ViewBindings.findChildViewById(rootView, id);
      if (cardSecond == null) {
        break missingId;
      }

      id = R.id.card_third;
      MaterialCardView cardThird = ViewBindings.findChildViewById(rootView, id);
      if (cardThird == null) {
        break missingId;
      }

      id = R.id.card_fourth;
      MaterialCardView cardFourth = ViewBindings.findChildViewById(rootView, id);
      if (cardFourth == null) {
        break missingId;
      }

      id = R.id.card_fifth;
      MaterialCardView cardFifth = ViewBindings.findChildViewById(rootView, id);
      if (cardFifth == null) {
        break missingId;
      }

      id = R.id.frame_bottom;
      FrameLayout frameBottom = ViewBindings.findChildViewById(rootView, id);
      if (frameBottom == null) {
        break missingId;
      }

      id = R.id.divider_one;
      View dividerOne = ViewBindings.findChildViewById(rootView, id);
      if (dividerOne == null) {
        break missingId;
      }

      id = R.id.divider_two;
      View dividerTwo = ViewBindings.findChildViewById(rootView, id);
      if (dividerTwo == null) {
        break missingId;
      }

      id = R.id.divider_three;
      View dividerThree = ViewBindings.findChildViewById(rootView, id);
      if (dividerThree == null) {
        break missingId;
      }

      id = R.id.image_row_icon;
      ImageView imageRowIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageRowIcon == null) {
        break missingId;
      }

      // The include's root view must exist before its children can be bound.
      id = R.id.panel_switch;
      View panelSwitch = ViewBindings.findChildViewById(rootView, id);
      if (panelSwitch == null) {
        break missingId;
      }
      // SectionBinding.bind binds the include's own children, starting from its root.
      SectionBinding binding_panelSwitch = SectionBinding.bind(panelSwitch);

      // The root is cast to ConstraintLayout, so the layout must have one as its top view.
      return new CastingOptionBinding((ConstraintLayout) rootView, imageBadge, frameTop, layoutRow,
          cardFirst, cardSecond, cardThird, cardFourth, cardFifth, frameBottom, dividerOne,
          dividerTwo, dividerThree, imageRowIcon, binding_panelSwitch);
    }
    // Example: if divider_two is absent, id still holds R.id.divider_two, and the exception
    // message ends with that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
