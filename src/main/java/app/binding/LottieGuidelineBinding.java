/*
 * Wraps an already inflated view tree whose root is a ConstraintLayout. It resolves an image, a
 * frame, a guideline, a Lottie animation and three text children by id into final fields. Only
 * bind is offered, so the caller must supply the view. bind either returns a holder with every
 * field set, or throws naming the first id it could not find.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import tv.remote.santacontrol.santatvremote.alltvremote.R;

public final class LottieGuidelineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final FrameLayout frameView;

  /**
   * A ConstraintLayout Guideline, an invisible positioning line that other children can be
   * constrained to; it draws nothing itself.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final LottieAnimationView animationView;

  /**
   * textOne, textTwo and textThree come from ids text_primary, text_secondary and title_text in
   * that order, so the field numbering does not follow the id names.
   */
  @NonNull
  public final TextView textOne;

  @NonNull
  public final TextView textTwo;

  @NonNull
  public final TextView textThree;

  /**
   * Same object as rootView, assigned from the same root cast in bind.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  private LottieGuidelineBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
      @NonNull FrameLayout frameView, @NonNull Guideline guideline,
      @NonNull LottieAnimationView animationView, @NonNull TextView textOne,
      @NonNull TextView textTwo, @NonNull TextView textThree,
      @NonNull ConstraintLayout contentLayout) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.frameView = frameView;
    this.guideline = guideline;
    this.animationView = animationView;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.textThree = textThree;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LottieGuidelineBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.frame_view;
      FrameLayout frameView = ViewBindings.findChildViewById(rootView, id);
      if (frameView == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.animation_view;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      // The lookup order decides which id the error names when several are absent. For example,
      // with text_secondary and title_text both missing, the message names text_secondary, because
      // it is checked first.
      id = R.id.text_primary;
      TextView textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = R.id.text_secondary;
      TextView textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView textThree = ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout. This is reached only once
      // all seven children were found.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      return new LottieGuidelineBinding((ConstraintLayout) rootView, imageView, frameView,
          guideline, animationView, textOne, textTwo, textThree, contentLayout);
    }
    // getResourceName gives the package:type/entry name of the failing id for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
