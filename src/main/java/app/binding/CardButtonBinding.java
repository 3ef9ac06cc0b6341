/*
 * Holds direct references to the views of the sign_in_button layout so callers can skip repeated
 * lookups. You can inflate the layout through inflate, which then calls bind, or pass an existing
 * tree to bind. bind looks up five children by ID, casts the root to CardView and builds the
 * holder with final fields. A missing child stops binding with a NullPointerException that names
 * that ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import tv.remote.santacontrol.santatvremote.alltvremote.R;

public final class CardButtonBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final AppCompatButton button;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final TextView subtitle;

  /**
   * This is the same CardView instance as rootView. bind assigns the cast root to both, so it is
   * not a child view.
   */
  @NonNull
  public final CardView card;

  private CardButtonBinding(@NonNull CardView rootView, @NonNull FrameLayout frame,
      @NonNull AppCompatButton button, @NonNull TextView titleText,
      @NonNull ConstraintLayout layout, @NonNull TextView subtitle, @NonNull CardView card) {
    this.rootView = rootView;
    this.frame = frame;
    this.button = button;
    this.titleText = titleText;
    this.layout = layout;
    this.subtitle = subtitle;
    this.card = card;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false. With a non-null parent it still uses that parent to build
    // layout params, and attaching happens on the next line only when asked. Passing
    // attachToParent true with a null parent fails at parent.addView.
    View root = inflater.inflate(R.layout.sign_in_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardButtonBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so when a lookup returns null and breaks out, id still
    // holds the missing ID. Lookups run in this order, so the first absent view is the one
    // reported.
    missingId: {
      id = R.id.imgOrgLogo;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.signInButton;
      AppCompatButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.txvOrgTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.txvlOrgView;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.txvOrgSubTitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      CardView card = (CardView) rootView;

      return new CardButtonBinding((CardView) rootView, frame, button, titleText, layout, subtitle,
          card);
    }
    // Example: if txvOrgTitle is absent, id equals R.id.txvOrgTitle here, and the message ends
    // with its package:id/txvOrgTitle resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
