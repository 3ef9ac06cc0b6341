/*
 * Binds the view_item layout by finding a FrameLayout, three TextViews and a ConstraintLayout
 * under a CardView root and keeping them in final public fields. inflate creates the tree and
 * hands it to bind, and bind can also wrap a tree built elsewhere. The first missing child stops
 * binding with a NullPointerException that names its ID.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.remote.santacontrol.santatvremote.alltvremote.R;

public final class CardTextBinding2 implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final TextView headline;

  /**
   * Holds the cast root itself, the same instance that getRoot returns.
   */
  @NonNull
  public final CardView card;

  @NonNull
  public final TextView caption;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final TextView footnote;

  private CardTextBinding2(@NonNull CardView rootView, @NonNull FrameLayout frame,
      @NonNull TextView headline, @NonNull CardView card, @NonNull TextView caption,
      @NonNull ConstraintLayout layout, @NonNull TextView footnote) {
    this.rootView = rootView;
    this.frame = frame;
    this.headline = headline;
    this.card = card;
    this.caption = caption;
    this.layout = layout;
    this.footnote = footnote;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardTextBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardTextBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView, so the inflater uses parent only for layout params.
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardTextBinding2 bind(@NonNull View rootView) {
    int id;
    // id is written before every lookup, so a break leaves the missing ID in it for the message
    // below.
    missingId: {
      id = R.id.OrgEgou;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.caText;
      TextView headline = ViewBindings.findChildViewById(rootView, id);
      if (headline == null) {
        break missingId;
      }

      // The root is cast here, before the remaining lookups. A root that is not a CardView throws
      // ClassCastException rather than the missing-view error.
      CardView card = (CardView) rootView;

      id = R.id.txvOrgTitle;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.txvlOrgView;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.txvOrgSubTitle;
      TextView footnote = ViewBindings.findChildViewById(rootView, id);
      if (footnote == null) {
        break missingId;
      }

      return new CardTextBinding2((CardView) rootView, frame, headline, card, caption, layout,
          footnote);
    }
    // getResourceName turns the integer ID into its package:type/name form, for example
    // package:id/caText when caText is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
