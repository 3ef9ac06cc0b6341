/*
 * Inflates one layout and exposes its thirteen required children as final fields: two Lottie
 * animations, five images or icons, two nested ConstraintLayouts and several LocaleTextTextView
 * labels. inflate builds the view tree and hands its root to bind. bind checks the ids in
 * ascending order and throws a NullPointerException naming the first one it cannot find. Only a
 * complete set of views produces an instance, and getRoot() returns the root that was passed in.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import metalurgus.github.com.lib.views.LocaleTextTextView;

public final class LottieItemBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to ConstraintLayout. It is distinct from containerLayout and
   * overlayLayout, which are children found by id.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout containerLayout;

  /**
   * The two animation views are stored only; this class neither loads nor starts them.
   */
  @NonNull
  public final LottieAnimationView firstAnimation;

  @NonNull
  public final LottieAnimationView secondAnimation;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final LocaleTextTextView labelOne;

  @NonNull
  public final LocaleTextTextView labelTwo;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ConstraintLayout overlayLayout;

  @NonNull
  public final ImageView markerImage;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final LocaleTextTextView valueOne;

  @NonNull
  public final LocaleTextTextView valueThree;

  @NonNull
  public final LocaleTextTextView valueTwo;

  /**
   * The parameter order differs from field declaration order. bind passes arguments by position,
   * so swapping two LocaleTextTextView arguments there would still compile but store the wrong
   * views.
   */
  private LottieItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconView,
      @NonNull ConstraintLayout containerLayout, @NonNull LottieAnimationView firstAnimation,
      @NonNull LottieAnimationView secondAnimation, @NonNull LocaleTextTextView labelOne,
      @NonNull ImageView leftIcon, @NonNull LocaleTextTextView labelTwo,
      @NonNull ConstraintLayout overlayLayout, @NonNull ImageView markerImage,
      @NonNull ImageView rightIcon, @NonNull LocaleTextTextView valueOne,
      @NonNull LocaleTextTextView valueTwo, @NonNull LocaleTextTextView valueThree) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.containerLayout = containerLayout;
    this.firstAnimation = firstAnimation;
    this.secondAnimation = secondAnimation;
    this.labelOne = labelOne;
    this.leftIcon = leftIcon;
    this.labelTwo = labelTwo;
    this.overlayLayout = overlayLayout;
    this.markerImage = markerImage;
    this.rightIcon = rightIcon;
    this.valueOne = valueOne;
    this.valueTwo = valueTwo;
    this.valueThree = valueThree;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LottieItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so parent supplies only layout params. Attachment happens below,
    // and only when asked, which needs a non-null parent.
    View root = inflater.inflate(2131558550, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Whether attached or not, the result of bind is returned, so a missing view throws even after
    // the root was added to parent.
    return bind(root);
  }

  @NonNull
  public static LottieItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Labeled block: each null result breaks out with id set to the id just tried. For example, if
    // everything up to labelTwo is found but overlayLayout is not, id holds 2131363317 at the
    // throw.
    missingId: {
      id = 2131361987;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = 2131362203;
      ConstraintLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
      if (containerLayout == null) {
        break missingId;
      }

      id = 2131362637;
      LottieAnimationView firstAnimation = ViewBindings.findChildViewById(rootView, id);
      if (firstAnimation == null) {
        break missingId;
      }

      id = 2131362650;
      LottieAnimationView secondAnimation = ViewBindings.findChildViewById(rootView, id);
      if (secondAnimation == null) {
        break missingId;
      }

      id = 2131362657;
      LocaleTextTextView labelOne = ViewBindings.findChildViewById(rootView, id);
      if (labelOne == null) {
        break missingId;
      }

      id = 2131363311;
      ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = 2131363315;
      LocaleTextTextView labelTwo = ViewBindings.findChildViewById(rootView, id);
      if (labelTwo == null) {
        break missingId;
      }

      id = 2131363317;
      ConstraintLayout overlayLayout = ViewBindings.findChildViewById(rootView, id);
      if (overlayLayout == null) {
        break missingId;
      }

      id = 2131363331;
      ImageView markerImage = ViewBindings.findChildViewById(rootView, id);
      if (markerImage == null) {
        break missingId;
      }

      id = 2131363343;
      ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = 2131363350;
      LocaleTextTextView valueOne = ViewBindings.findChildViewById(rootView, id);
      if (valueOne == null) {
        break missingId;
      }

      id = 2131363353;
      LocaleTextTextView valueTwo = ViewBindings.findChildViewById(rootView, id);
      if (valueTwo == null) {
        break missingId;
      }

      id = 2131363480;
      LocaleTextTextView valueThree = ViewBindings.findChildViewById(rootView, id);
      if (valueThree == null) {
        break missingId;
      }

      // Argument order follows the constructor, not the lookup order or field order. Note that
      // valueTwo comes before valueThree here.
      return new LottieItemBinding((ConstraintLayout) rootView, iconView, containerLayout,
          firstAnimation, secondAnimation, labelOne, leftIcon, labelTwo, overlayLayout,
          markerImage, rightIcon, valueOne, valueTwo, valueThree);
    }
    // The id is turned into a resource name so the message names the view instead of giving a raw
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
