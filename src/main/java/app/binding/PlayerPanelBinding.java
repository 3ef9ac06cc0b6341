/*
 * Maps a ConstraintLayout-rooted panel to typed fields: a frame, two inner ConstraintLayouts,
 * three images and four LocaleTextTextView labels. Either inflate overload produces the view tree
 * and defers to bind. bind walks the children in ascending id order and stops at the first one
 * absent and throws. Otherwise it returns a binding whose fields are all non-null.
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

import metalurgus.github.com.lib.views.LocaleTextTextView;

public final class PlayerPanelBinding implements ViewBinding {
  /**
   * Returned by getRoot. The cast to ConstraintLayout happens only in bind's final step.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Uses the same id value as LottieCardBinding's frameRoot, and textTwo shares that class's
   * textName id. Lookups stay within each binding's own root.
   */
  @NonNull
  public final FrameLayout frameLayer;

  @NonNull
  public final ConstraintLayout layoutBottom;

  /**
   * Resolved by id like the other fields. A view that has this id but a different class fails with
   * ClassCastException at assignment.
   */
  @NonNull
  public final LocaleTextTextView textOne;

  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final LocaleTextTextView textTwo;

  @NonNull
  public final ConstraintLayout layoutTop;

  @NonNull
  public final ImageView imageTwo;

  @NonNull
  public final ImageView imageThree;

  @NonNull
  public final LocaleTextTextView textThree;

  @NonNull
  public final LocaleTextTextView textFour;

  private PlayerPanelBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout frameLayer,
      @NonNull ConstraintLayout layoutBottom, @NonNull LocaleTextTextView textOne,
      @NonNull ImageView imageOne, @NonNull LocaleTextTextView textTwo,
      @NonNull ConstraintLayout layoutTop, @NonNull ImageView imageTwo,
      @NonNull ImageView imageThree, @NonNull LocaleTextTextView textThree,
      @NonNull LocaleTextTextView textFour) {
    this.rootView = rootView;
    this.frameLayer = frameLayer;
    this.layoutBottom = layoutBottom;
    this.textOne = textOne;
    this.imageOne = imageOne;
    this.textTwo = textTwo;
    this.layoutTop = layoutTop;
    this.imageTwo = imageTwo;
    this.imageThree = imageThree;
    this.textThree = textThree;
    this.textFour = textFour;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate with no parent and no attachment. The root's layout params are then not
   * resolved against a container.
   */
  @NonNull
  public static PlayerPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlayerPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the return value as the panel root; otherwise bind would receive
    // parent. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(2131558534, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlayerPanelBinding bind(@NonNull View rootView) {
    // Holds the current lookup's id so the exception after the block can name it.
    int id;
    missingId: {
      id = 2131362024;
      FrameLayout frameLayer = ViewBindings.findChildViewById(rootView, id);
      if (frameLayer == null) {
        break missingId;
      }

      id = 2131362203;
      ConstraintLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = 2131362657;
      LocaleTextTextView textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = 2131363311;
      ImageView imageOne = ViewBindings.findChildViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      id = 2131363315;
      LocaleTextTextView textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = 2131363317;
      ConstraintLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = 2131363331;
      ImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      id = 2131363343;
      ImageView imageThree = ViewBindings.findChildViewById(rootView, id);
      if (imageThree == null) {
        break missingId;
      }

      id = 2131363350;
      LocaleTextTextView textThree = ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }

      id = 2131363353;
      LocaleTextTextView textFour = ViewBindings.findChildViewById(rootView, id);
      if (textFour == null) {
        break missingId;
      }

      // The root type is checked here, after every child is found.
      return new PlayerPanelBinding((ConstraintLayout) rootView, frameLayer, layoutBottom,
          textOne, imageOne, textTwo, layoutTop, imageTwo, imageThree, textThree, textFour);
    }
    // Example: if only textThree is missing, id is 2131363350 when the break fires, and its
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
