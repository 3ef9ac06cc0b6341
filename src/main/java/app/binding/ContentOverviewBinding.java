/*
 * Binds a ConstraintLayout-rooted screen that nests two included layouts, one bound with
 * HeaderBinding and one with SeekArcCardBinding, alongside plain text, image and view fields. bind
 * fetches each view by id in a fixed order; for each include it finds the root first and builds
 * the nested binding from it. The first id that matches nothing aborts with a NullPointerException
 * naming that resource. Only a fully bound result reaches the private constructor, and getRoot
 * returns the view given to bind.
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
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Every public field here comes from a child lookup; the root is kept only in rootView, and no
 * public field points at it.
 */
public final class ContentOverviewBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final ConstraintLayout layoutOne;

  @NonNull
  public final View viewOne;

  @NonNull
  public final FrameLayout frame;

  /**
   * Nested binding over the header include; AnimatedListBinding2 and MainNavigationBinding pair
   * the same include id with HeaderBinding.bind.
   */
  @NonNull
  public final HeaderBinding includedA;

  /**
   * Nested binding for the second include; its views are reached through SeekArcCardBinding's
   * fields, not through this class.
   */
  @NonNull
  public final SeekArcCardBinding includedB;

  @NonNull
  public final TextView textTwo;

  @NonNull
  public final TextView textThree;

  @NonNull
  public final TextView textFour;

  @NonNull
  public final ConstraintLayout layoutTwo;

  @NonNull
  public final TextView textFive;

  @NonNull
  public final TextView textSix;

  @NonNull
  public final View viewTwo;

  @NonNull
  public final View viewThree;

  @NonNull
  public final View viewFour;

  @NonNull
  public final View viewFive;

  @NonNull
  public final View viewSix;

  @NonNull
  public final TextView textSeven;

  @NonNull
  public final TextView textEight;

  /**
   * Private and unchecked; bind passes in the two nested bindings, so the include root views
   * themselves are not stored here.
   */
  private ContentOverviewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageOne,
      @NonNull TextView textOne, @NonNull ConstraintLayout layoutOne, @NonNull View viewOne,
      @NonNull FrameLayout frame, @NonNull HeaderBinding includedA,
      @NonNull SeekArcCardBinding includedB, @NonNull TextView textTwo,
      @NonNull TextView textThree, @NonNull TextView textFour,
      @NonNull ConstraintLayout layoutTwo, @NonNull TextView textFive,
      @NonNull TextView textSix, @NonNull View viewTwo, @NonNull View viewThree,
      @NonNull View viewFour, @NonNull View viewFive, @NonNull View viewSix,
      @NonNull TextView textSeven, @NonNull TextView textEight) {
    this.rootView = rootView;
    this.imageOne = imageOne;
    this.textOne = textOne;
    this.layoutOne = layoutOne;
    this.viewOne = viewOne;
    this.frame = frame;
    this.includedA = includedA;
    this.includedB = includedB;
    this.textTwo = textTwo;
    this.textThree = textThree;
    this.textFour = textFour;
    this.layoutTwo = layoutTwo;
    this.textFive = textFive;
    this.textSix = textSix;
    this.viewTwo = viewTwo;
    this.viewThree = viewThree;
    this.viewFour = viewFour;
    this.viewFive = viewFive;
    this.viewSix = viewSix;
    this.textSeven = textSeven;
    this.textEight = textEight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentOverviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentOverviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root; when a parent is given
    // it supplies layout params, and attaching happens only through the addView below, which needs
    // a non-null parent.
    View root = inflater.inflate(2131558428, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentOverviewBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with its id so a missing view can be named.
    int id;
    // Lookups run in field order. If textTwo and viewSix are both absent, both includes have
    // already been bound and the message names textTwo's id, because the block is left at the
    // first miss.
    missingId: {
      id = 2131361983;
      ImageView imageOne = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      id = 2131362124;
      TextView textOne = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = 2131362207;
      ConstraintLayout layoutOne = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (layoutOne == null) {
        break missingId;
      }

      id = 2131362276;
      // Fetched as a plain View, so any view class under this id is accepted and no cast can fail;
      // the same holds for viewTwo through viewSix.
      View viewOne = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (viewOne == null) {
        break missingId;
      }

      id = 2131362404;
      FrameLayout frame = (FrameLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = 2131362550;
      View includedA = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (includedA == null) {
        break missingId;
      }
      // Built as soon as the include root is found, before the second include is looked up; if
      // includedB is then missing, this header binding is discarded when the exception is thrown.
      HeaderBinding binding_includedA = HeaderBinding.bind(includedA);

      id = 2131362551;
      View includedB = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (includedB == null) {
        break missingId;
      }
      // Same pattern as the header: the include root is found by id on rootView, then passed whole
      // to SeekArcCardBinding.bind, whose result is what includedB stores.
      SeekArcCardBinding binding_includedB = SeekArcCardBinding.bind(includedB);

      id = 2131362910;
      TextView textTwo = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = 2131363107;
      TextView textThree = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }

      id = 2131363276;
      TextView textFour = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textFour == null) {
        break missingId;
      }

      id = 2131363420;
      ConstraintLayout layoutTwo = (ConstraintLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (layoutTwo == null) {
        break missingId;
      }

      id = 2131363421;
      TextView textFive = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textFive == null) {
        break missingId;
      }

      id = 2131363448;
      TextView textSix = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textSix == null) {
        break missingId;
      }

      id = 2131363517;
      View viewTwo = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (viewTwo == null) {
        break missingId;
      }

      id = 2131363518;
      View viewThree = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (viewThree == null) {
        break missingId;
      }

      id = 2131363519;
      View viewFour = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (viewFour == null) {
        break missingId;
      }

      id = 2131363520;
      View viewFive = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (viewFive == null) {
        break missingId;
      }

      id = 2131363521;
      View viewSix = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (viewSix == null) {
        break missingId;
      }

      id = 2131363556;
      TextView textSeven = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textSeven == null) {
        break missingId;
      }

      id = 2131363557;
      TextView textEight = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textEight == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root. No earlier line casts the root, so a root of
      // another type fails only here, after all twenty lookups have succeeded.
      return new ContentOverviewBinding((ConstraintLayout) rootView, imageOne, textOne, layoutOne,
          viewOne, frame, binding_includedA, binding_includedB, textTwo, textThree, textFour,
          layoutTwo, textFive, textSix, viewTwo, viewThree, viewFour, viewFive, viewSix, textSeven,
          textEight);
    }
    // id still holds the id of the failed lookup, which getResourceName turns into a readable
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
