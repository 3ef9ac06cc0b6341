/*
 * Wraps an existing ConstraintLayout-rooted view tree and exposes ten required descendants as
 * typed final fields: an image, four FrameLayouts, a CardView, a LottieAnimationView and three
 * TextViews. There is no inflate method here, so callers must already hold the root and pass it to
 * bind. bind checks the ten ids in the listed order and builds the binding only when all are
 * present. Otherwise it throws a NullPointerException naming the first missing id's resource.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ProgressCardBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final FrameLayout frameStart;

  @NonNull
  public final FrameLayout frameMiddle;

  @NonNull
  public final FrameLayout frameEnd;

  @NonNull
  public final FrameLayout frameBottom;

  @NonNull
  public final CardView card;

  /**
   * Filled from the constructor's animation argument; the field name differs from the parameter,
   * but both refer to the same view.
   */
  @NonNull
  public final LottieAnimationView animationView;

  @NonNull
  public final TextView labelPrimary;

  @NonNull
  public final TextView labelSecondary;

  @NonNull
  public final TextView labelTertiary;

  private ProgressCardBinding2(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull FrameLayout frameStart, @NonNull FrameLayout frameMiddle,
      @NonNull FrameLayout frameEnd, @NonNull FrameLayout frameBottom, @NonNull CardView card,
      @NonNull LottieAnimationView animation, @NonNull TextView labelPrimary,
      @NonNull TextView labelSecondary, @NonNull TextView labelTertiary) {
    this.rootView = rootView;
    this.icon = icon;
    this.frameStart = frameStart;
    this.frameMiddle = frameMiddle;
    this.frameEnd = frameEnd;
    this.frameBottom = frameBottom;
    this.card = card;
    this.animationView = animation;
    this.labelPrimary = labelPrimary;
    this.labelSecondary = labelSecondary;
    this.labelTertiary = labelTertiary;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Precondition: rootView is the ConstraintLayout root of the matching layout, because it is cast
   * without a check when the binding is built.
   */
  @NonNull
  public static ProgressCardBinding2 bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by resource name.
    int id;
    // Every lookup writes id before searching, so when a break leaves the block, id identifies the
    // child that came back null. For example, if icon and card are found but animation is not, the
    // thrown message names animation's resource.
    missingId: {
      id = 2131361983;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = 2131361995;
      FrameLayout frameStart = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameStart == null) {
        break missingId;
      }

      id = 2131361998;
      FrameLayout frameMiddle = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameMiddle == null) {
        break missingId;
      }

      id = 2131362009;
      FrameLayout frameEnd = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameEnd == null) {
        break missingId;
      }

      id = 2131362084;
      FrameLayout frameBottom = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frameBottom == null) {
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

      id = 2131363299;
      TextView labelPrimary = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelPrimary == null) {
        break missingId;
      }

      id = 2131363356;
      TextView labelSecondary = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelSecondary == null) {
        break missingId;
      }

      id = 2131363386;
      TextView labelTertiary = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (labelTertiary == null) {
        break missingId;
      }

      // A ClassCastException here, or in any cast above, means a view with the right id has a
      // different class than this binding expects.
      return new ProgressCardBinding2((ConstraintLayout) rootView, icon, frameStart, frameMiddle,
          frameEnd, frameBottom, card, animation, labelPrimary, labelSecondary, labelTertiary);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
