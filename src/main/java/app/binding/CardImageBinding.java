/*
 * Wraps an inflated layout whose root is a MaterialCardView and gives callers typed references to
 * it, an image and a text label. inflate builds the view tree and hands its root to bind. bind
 * resolves each child by id and either returns a filled binding or throws at the first child it
 * cannot find.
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

import tv.remote.santacontrol.santatvremote.alltvremote.R;

/**
 * Binds a layout whose root is itself the card. It exposes the card, one image and its name.
 */
public final class CardImageBinding implements ViewBinding {
  /**
   * Holds the same object as cardView, and getRoot returns it.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final ImageView imageIcon;

  @NonNull
  public final TextView appName;

  private CardImageBinding(@NonNull MaterialCardView rootView, @NonNull MaterialCardView cardView,
      @NonNull ImageView imageIcon, @NonNull TextView appName) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.imageIcon = imageIcon;
    this.appName = appName;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the new card rather than the parent, which is the
    // view bind needs. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(2131558618, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardImageBinding bind(@NonNull View rootView) {
    // findChildViewById searches only below the root, so the card is taken from the root itself by
    // cast. A root of another type throws ClassCastException before any lookup.
    MaterialCardView cardView = (MaterialCardView) rootView;

    int id;
    missingId: {
      id = 2131362591;
      ImageView imageIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageIcon == null) {
        break missingId;
      }

      id = R.id.app_name;
      TextView appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      return new CardImageBinding(cardView, cardView, imageIcon, appName);
    }
    // id still holds the last value tried, so the message names the first missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
