/*
 * Binds a ConstraintLayout-rooted layout to seven public view fields: an image, a CardView, a
 * LottieAnimationView, a MaterialCardView, the root itself as content, and two TextViews. Either
 * inflate overload builds the tree and passes its root to bind. bind resolves the children in a
 * fixed order and stops at the first one that is absent, throwing a NullPointerException that
 * carries that id's resource name. The constructor runs only once every lookup has succeeded.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LottieCardBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final CardView card;

  @NonNull
  public final LottieAnimationView animation;

  @NonNull
  public final MaterialCardView materialCard;

  /**
   * This is the same object as the root view; bind fills it by casting rootView, not by looking up
   * an id.
   */
  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  private LottieCardBinding2(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull CardView card, @NonNull LottieAnimationView animation,
      @NonNull MaterialCardView materialCard, @NonNull ConstraintLayout content,
      @NonNull TextView title, @NonNull TextView subtitle) {
    this.rootView = rootView;
    this.icon = icon;
    this.card = card;
    this.animation = animation;
    this.materialCard = materialCard;
    this.content = content;
    this.title = title;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so no container supplies layout params and nothing is attached. The
   * caller adds getRoot() wherever it is needed.
   */
  @NonNull
  public static LottieCardBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LottieCardBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root; attaching happens below. A
    // true attachToParent requires a non-null parent.
    View root = inflater.inflate(2131558646, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LottieCardBinding2 bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by resource name.
    int id;
    // When several children are missing, the one checked first is reported. For example, with both
    // card and subtitle absent, id holds card's value when the break fires, so the message names
    // card.
    missingId: {
      id = 2131361986;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = 2131362232;
      CardView card = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = 2131362647;
      LottieAnimationView animation = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (animation == null) {
        break missingId;
      }

      id = 2131362684;
      MaterialCardView materialCard = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (materialCard == null) {
        break missingId;
      }

      // No id is assigned for this step, so a failed cast here is a ClassCastException rather than
      // the missing-view error. rootView must be a ConstraintLayout for both this cast and the
      // constructor call.
      ConstraintLayout content = (ConstraintLayout) rootView;

      id = 2131363304;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = 2131363480;
      TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      return new LottieCardBinding2((ConstraintLayout) rootView, icon, card, animation,
          materialCard, content, title, subtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
