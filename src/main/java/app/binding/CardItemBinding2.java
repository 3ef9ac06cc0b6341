/*
 * Binds a layout whose root is a MaterialCardView to its badge, icon and thumbnail images and two
 * text views. bind resolves these in ascending id order and stops at the first absent one with a
 * NullPointerException naming it. The root card is exposed both through getRoot and through the
 * card field. inflate creates the tree and delegates to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

public final class CardItemBinding2 implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView badge;

  /**
   * This is always the same instance as rootView, taken by casting the root rather than found by
   * id.
   */
  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final TextView titleText;

  /**
   * Arguments are matched by position, and this order differs from the lookup order in bind.
   * badge, icon and thumbnail all share the ImageView type, so misplaced arguments would still
   * compile and silently swap fields.
   */
  private CardItemBinding2(@NonNull MaterialCardView rootView, @NonNull ImageView badge,
      @NonNull MaterialCardView card, @NonNull ImageView icon, @NonNull TextView subtitle,
      @NonNull ImageView thumbnail, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.badge = badge;
    this.card = card;
    this.icon = icon;
    this.subtitle = subtitle;
    this.thumbnail = thumbnail;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardItemBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added separately only when attachToParent is true. In
    // that case parent must be non-null, because addView is called on it.
    View root = inflater.inflate(2131558474, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardItemBinding2 bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    missingId: {
      id = 2131362080;
      ImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = 2131362255;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // The cast runs before the thumbnail lookup, so a root that is not a MaterialCardView throws
      // ClassCastException even if every later child is present.
      MaterialCardView card = (MaterialCardView) rootView;

      id = 2131363120;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = 2131363476;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = 2131363486;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new CardItemBinding2((MaterialCardView) rootView, badge, card, icon, subtitle,
          thumbnail, titleText);
    }
    // id holds whichever lookup failed first. For example, if badge and subtitle are both absent,
    // only 2131362080 is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
