/*
 * Wraps one inflated card layout and exposes its child views as typed public fields, so callers
 * reach them without repeated lookups. Callers either use inflate, which builds the tree from a
 * layout resource and then runs bind, or call bind on a tree they already hold. Bind fetches each
 * required child by id and stops at the first one missing with an exception, so a returned binding
 * never holds a null field.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardItemBinding4 implements ViewBinding {
  private final MaterialCardView rootView;

  /**
   * Holds the same object that getRoot returns, because bind casts the root itself rather than
   * searching for a child.
   */
  public final MaterialCardView card;

  public final ConstraintLayout layout;

  public final ImageView icon;

  public final ImageView image1;

  public final ImageView image2;

  public final ImageView image3;

  public final TextView subtitle;

  public final TextView title;

  private CardItemBinding4(final MaterialCardView rootView,
      final MaterialCardView card, final ConstraintLayout layout,
      final ImageView icon, final ImageView image1, final ImageView image2,
      final ImageView image3, final TextView subtitle, final TextView title) {
    this.rootView = rootView;
    this.card = card;
    this.layout = layout;
    this.icon = icon;
    this.image1 = image1;
    this.image2 = image2;
    this.image3 = image3;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  public MaterialCardView getRoot() {
    return rootView;
  }

  public static CardItemBinding4 inflate(final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    // The parent is passed so the inflater can create layout params that suit it, but attaching is
    // left to the next step; when attachToParent is true, parent must not be null or addView
    // fails.
    final View root = inflater.inflate(2131558611, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CardItemBinding4 bind(final View rootView) {
    // A missing child view leaves the block with its id set for the error below.
    int id;
    missingId: {
      id = 2131362159;
      // The cast runs before the null check, so a child of the wrong class throws
      // ClassCastException here; only an absent id reaches the missing-view error.
      final ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = 2131362290;
      final TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // The card needs no lookup because it is the root; a root that is not a MaterialCardView
      // throws ClassCastException here, after icon and subtitle were already found.
      final MaterialCardView card = (MaterialCardView) rootView;

      id = 2131362483;
      final ImageView image1 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = 2131362503;
      final ImageView image2 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      id = 2131362616;
      final ConstraintLayout layout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = 2131363082;
      final ImageView image3 = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (image3 == null) {
        break missingId;
      }

      id = 2131363450;
      final TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new CardItemBinding4((MaterialCardView) rootView, card, layout, icon, image1, image2,
          image3, subtitle, title);
    }
    // getResourceName turns the failing id into its full resource name for the message; an id the
    // resources do not know would throw Resources.NotFoundException instead.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
