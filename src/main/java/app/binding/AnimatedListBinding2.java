/*
 * Wraps an inflated list screen and exposes its child views as final fields, so callers skip
 * repeated id lookups. Either inflate overload inflates the layout and passes the root to bind.
 * bind looks up each child by id in a fixed order, binds the included header through
 * HeaderBinding, and only then calls the private constructor. The first id that finds no view ends
 * the lookups and raises a NullPointerException naming that resource, so no binding object ever
 * exists with some fields unfilled. The root must be a ConstraintLayout, because bind casts it
 * twice.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

import tv.remote.santacontrol.santatvremote.alltvremote.R;
import tv.remote.santacontrol.santatvremote.alltvremote.presentation.customviews.AnimatedRecyclerView;

/**
 * Binds 25 views and one nested header binding. Fields are set only by bind, after every lookup is
 * non-null, and layoutFour is the same object as getRoot().
 */
public final class AnimatedListBinding2 implements androidx.viewbinding.ViewBinding {
  /**
   * Holds the exact view passed to bind; getRoot returns it, and layoutFour points at the same
   * object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView textView;

  @NonNull
  public final ConstraintLayout layoutOne;

  @NonNull
  public final FrameLayout frameOne;

  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final FrameLayout frameTwo;

  @NonNull
  public final ImageView imageTwo;

  @NonNull
  public final FrameLayout frameThree;

  @NonNull
  public final ConstraintLayout layoutTwo;

  @NonNull
  public final ConstraintLayout layoutThree;

  @NonNull
  public final FrameLayout frameFour;

  /**
   * Built by HeaderBinding.bind from the view found under the include id, so it is a binding
   * rather than a view; reach the header's children through its own fields.
   */
  @NonNull
  public final HeaderBinding included;

  @NonNull
  public final AnimatedRecyclerView recyclerView;

  @NonNull
  public final LottieAnimationView animation;

  @NonNull
  public final ConstraintLayout layoutFour;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final TextView textTwo;

  @NonNull
  public final TextView textThree;

  @NonNull
  public final TextView textFour;

  @NonNull
  public final TextView textFive;

  @NonNull
  public final TextView textSix;

  @NonNull
  public final TextView textSeven;

  @NonNull
  public final ConstraintLayout layoutFive;

  /**
   * The panel shown while Bluetooth is off.
   */
  @NonNull
  public final FrameLayout frameFive;

  /**
   * The scanning indicator, visible while devices are being looked for.
   */
  @NonNull
  public final View viewScanning;

  /**
   * Private, so bind is its only caller; it copies the arguments without checking them and relies
   * on bind having already rejected every null lookup.
   */
  private AnimatedListBinding2(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView textView, @NonNull ConstraintLayout layoutOne,
      @NonNull FrameLayout frameOne, @NonNull ImageView imageOne, @NonNull FrameLayout frameTwo,
      @NonNull ImageView imageTwo, @NonNull FrameLayout frameThree,
      @NonNull ConstraintLayout layoutTwo, @NonNull ConstraintLayout layoutThree,
      @NonNull FrameLayout frameFour, @NonNull HeaderBinding included,
      @NonNull AnimatedRecyclerView recyclerView, @NonNull LottieAnimationView animation,
      @NonNull ConstraintLayout layoutFour, @NonNull TextView textOne,
      @NonNull TextView textTwo, @NonNull TextView textThree, @NonNull TextView textFour,
      @NonNull TextView textFive, @NonNull TextView textSix, @NonNull TextView textSeven,
      @NonNull ConstraintLayout layoutFive, @NonNull FrameLayout frameFive,
      @NonNull View viewScanning) {
    this.rootView = rootView;
    this.textView = textView;
    this.layoutOne = layoutOne;
    this.frameOne = frameOne;
    this.imageOne = imageOne;
    this.frameTwo = frameTwo;
    this.imageTwo = imageTwo;
    this.frameThree = frameThree;
    this.layoutTwo = layoutTwo;
    this.layoutThree = layoutThree;
    this.frameFour = frameFour;
    this.included = included;
    this.recyclerView = recyclerView;
    this.animation = animation;
    this.layoutFour = layoutFour;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.textThree = textThree;
    this.textFour = textFour;
    this.textFive = textFive;
    this.textSix = textSix;
    this.textSeven = textSeven;
    this.layoutFive = layoutFive;
    this.frameFive = frameFive;
    this.viewScanning = viewScanning;
  }

  /**
   * Returns the root handed to bind, typed as ConstraintLayout because bind casts it before
   * construction; after inflate, this is the newly inflated view, and it is in a parent only when
   * attachToParent was true.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the result is detached and the root's layout_ attributes have no
   * parent to build layout params from; the caller must add the root to a container itself.
   */
  @NonNull
  public static AnimatedListBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null whenever attachToParent is true, because parent.addView
   * is called on it directly.
   */
  @NonNull
  public static AnimatedListBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false even when attaching so the inflater returns the inflated root rather than the
    // parent; a non-null parent still lets it build the root's layout params, and the addView
    // below does the attaching.
    View root = inflater.inflate(2131558429, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the root is attached, so if a lookup fails and bind throws, the root has
    // already been added to the parent.
    return bind(root);
  }

  /**
   * Fails fast on the first missing view in declaration order. For example, if the recycler view's
   * id finds nothing, textView through the header have already been looked up, id holds the
   * recycler's id, and the message names that resource rather than any later field.
   */
  @NonNull
  public static AnimatedListBinding2 bind(@NonNull View rootView) {
    // Each lookup leaves the block with its id so a missing view can be named.
    int id;
    missingId: {
      id = 2131361912;
      // The cast trusts that the view under this id has this class; a view of another class throws
      // ClassCastException here instead of the missing-view NullPointerException.
      AppCompatTextView textView = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = 2131361957;
      ConstraintLayout layoutOne = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (layoutOne == null) {
        break missingId;
      }

      id = 2131361979;
      FrameLayout frameOne = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (frameOne == null) {
        break missingId;
      }

      id = 2131361983;
      ImageView imageOne = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      id = 2131361994;
      FrameLayout frameTwo = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (frameTwo == null) {
        break missingId;
      }

      id = 2131362052;
      ImageView imageTwo = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      id = 2131362053;
      FrameLayout frameThree = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (frameThree == null) {
        break missingId;
      }

      id = 2131362308;
      ConstraintLayout layoutTwo = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (layoutTwo == null) {
        break missingId;
      }

      id = 2131362309;
      ConstraintLayout layoutThree = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (layoutThree == null) {
        break missingId;
      }

      id = 2131362404;
      FrameLayout frameFour = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (frameFour == null) {
        break missingId;
      }

      id = 2131362550;
      // Only the include's root is checked here, and it is fetched as a plain View because
      // HeaderBinding handles its contents.
      View included = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (included == null) {
        break missingId;
      }
      // Called before the remaining lookups, so the header is bound even when a later id turns out
      // to be missing and the whole bind throws.
      HeaderBinding binding_included = HeaderBinding.bind(included);

      id = 2131362641;
      AnimatedRecyclerView recyclerView = (AnimatedRecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131362652;
      LottieAnimationView animation = (LottieAnimationView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (animation == null) {
        break missingId;
      }

      // No lookup for this one: the root itself is cast, so layoutFour and getRoot() are the same
      // object. A root that is not a ConstraintLayout throws ClassCastException at this point,
      // after the thirteen lookups above have succeeded.
      ConstraintLayout layoutFour = (ConstraintLayout) rootView;

      id = 2131363303;
      TextView textOne = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = 2131363323;
      TextView textTwo = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = 2131363324;
      TextView textThree = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }

      id = 2131363326;
      TextView textFour = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textFour == null) {
        break missingId;
      }

      id = 2131363327;
      TextView textFive = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textFive == null) {
        break missingId;
      }

      id = 2131363328;
      TextView textSix = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textSix == null) {
        break missingId;
      }

      id = 2131363372;
      TextView textSeven = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textSeven == null) {
        break missingId;
      }

      id = 2131363420;
      ConstraintLayout layoutFive = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (layoutFive == null) {
        break missingId;
      }

      // These R.id constants take the same path as the numeric ids: on a miss, id keeps this value
      // and getResourceName reports its name.
      id = R.id.frame_five;
      FrameLayout frameFive = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (frameFive == null) {
        break missingId;
      }

      id = R.id.view_scanning;
      View viewScanning = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (viewScanning == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; this second cast of the root cannot fail,
      // because the same cast already passed for layoutFour.
      return new AnimatedListBinding2((ConstraintLayout) rootView, textView, layoutOne, frameOne,
          imageOne, frameTwo, imageTwo, frameThree, layoutTwo, layoutThree, frameFour,
          binding_included, recyclerView, animation, layoutFour, textOne, textTwo, textThree,
          textFour, textFive, textSix, textSeven, layoutFive, frameFive, viewScanning);
    }
    // Runs only after a break, so id is the first id that found nothing; getResourceName returns
    // the name in package:type/entry form, or throws Resources.NotFoundException if the id is not
    // in the app's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers of bind and inflate never need a null check
    // on the result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
